/*
 * Holds the four status fields of a server reply (result flag, result type, message and token)
 * behind plain getters and setters; resultFlag reads false and the strings null until set.
 */
package com.example.zhangkai.autozb.network.response;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance can be written with Java serialization, for example as
 * an Intent extra.
 */
public class BaseRsp<T> implements Serializable{
    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private String token;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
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
