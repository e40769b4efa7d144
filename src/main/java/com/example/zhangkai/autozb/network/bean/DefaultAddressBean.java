/*
 * Response holder for the default-address lookup, read only through getters: resultFlag reports
 * success and yhUserAddress holds the one address.
 */
package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getDefultAddress: the user's default delivery address.
 */
public class DefaultAddressBean {

    /**
     * Nothing here ties this flag to yhUserAddress, so callers test both the flag and a null
     * address.
     */
    private boolean resultFlag;
    private YhUserAddressBean yhUserAddress;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public YhUserAddressBean getYhUserAddress() {
        return yhUserAddress;
    }

    /**
     * The default address. address is the stored "province||city||district@@detail" string.
     */
    public static class YhUserAddressBean {

        /**
         * Same address key as in GetAllAddressBean's entries.
         */
        private String yhUserAddressId;
        private String consignee;
        private String phone;
        private String address;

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
    }
}
