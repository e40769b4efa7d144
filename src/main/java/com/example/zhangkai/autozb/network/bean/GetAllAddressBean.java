package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getAllAddress: every delivery address saved for the user.
 */
public class GetAllAddressBean {

    private List<YhUserAddressListBean> yhUserAddressList;

    public List<YhUserAddressListBean> getYhUserAddressList() {
        return yhUserAddressList;
    }

    /**
     * One saved address. address is the stored "province||city||district@@detail" string.
     */
    public static class YhUserAddressListBean {

        private String yhUserAddressId;
        private String consignee;
        private String phone;
        private String address;
        /**
         * 1 marks the user's default address, 0 any other.
         */
        private int defaultAddress;
        /**
         * Client-side mark for the address currently in use on the calling screen.
         */
        private boolean use;

        public String getYhUserAddressId() {
            return yhUserAddressId;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }

        public void setDefaultAddress(int defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        public boolean isUse() {
            return use;
        }

        public void setUse(boolean use) {
            this.use = use;
        }
    }
}
