/*
 * Holds an operation outcome as a message, flag, result type and token behind plain accessors that
 * check nothing.
 */
package com.example.zhangkai.autozb.network.bean;

public class DeleteCarBean
{
    private String resultMsg;
    private boolean resultFlag;
    private int resultType;
    private String token;


    /**
     * getMsg and setMsg read and write the field resultMsg, so accessor-based mapping sees a
     * property called msg while field-based mapping sees resultMsg.
     */
    public String getMsg() {
        return resultMsg;
    }

    public void setMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public boolean isFlag() {
        return resultFlag;
    }

    public void setFlag(boolean resultFlag) {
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
