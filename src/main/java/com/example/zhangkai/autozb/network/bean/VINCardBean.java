/*
 * Holds two string fields; the flag is stored in resultFlag but read and written through getFlag
 * and setFlag.
 */
package com.example.zhangkai.autozb.network.bean;

public class VINCardBean {

    private String resultFlag;
    private String genRes;

    public String getFlag() {
        return resultFlag;
    }

    public void setFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getGenRes() {
        return genRes;
    }

    public void setGenRes(String genRes) {
        this.genRes = genRes;
    }
}
