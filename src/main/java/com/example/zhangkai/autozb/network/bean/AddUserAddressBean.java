package com.example.zhangkai.autozb.network.bean;

/**
 * Response of addUserAddress, carrying the address just created.
 */
public class AddUserAddressBean {

    private boolean resultFlag;
    private String resultMsg;
    private YhUserAddressBean yhUserAddress;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public YhUserAddressBean getYhUserAddress() {
        return yhUserAddress;
    }

    /**
     * The newly saved address; the caller only needs its id.
     */
    public static class YhUserAddressBean {

        private String yhUserAddressId;

        public String getYhUserAddressId() {
            return yhUserAddressId;
        }
    }
}
