package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to asking whether a phone number is already registered (yhUser/yhUser/phoneExists):
 * resultFlag is true when it exists. Like LoginBean, it is read through isFlag.
 */
public class phneIsExitBean {

    private boolean resultFlag;

    public boolean isFlag() {
        return resultFlag;
    }
}
