package com.example.zhangkai.autozb.network.bean;

/**
 * Plain result of delUserAddress, changeDefultAddress and updateUserAddress.
 */
public class DeleteAddressBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
