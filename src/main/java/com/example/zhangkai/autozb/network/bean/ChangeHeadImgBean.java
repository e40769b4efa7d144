/*
 * Holds an operation outcome (message, flag, result type, token) plus a headImg string, each read
 * and written through plain accessors with no checks.
 */
package com.example.zhangkai.autozb.network.bean;

public class ChangeHeadImgBean {
    private String msg;
    private boolean resultFlag;
    private int resultType;
    private String token;
    private String headImg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The accessor name flag differs from the field name resultFlag, so field-based and
     * accessor-based mapping see different property names.
     */
    public boolean isFlag() {
        return resultFlag;
    }

    public void setFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    /**
     * Null until set; the string is returned as stored, with no format check.
     */
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
