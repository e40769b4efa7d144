/*
 * Holds a flag, a type code, a message and a token behind plain getters and setters.
 */
package com.example.zhangkai.autozb.network.bean;

public class LoginBean {

    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private String token;

    /**
     * The message and flag accessors are named getMsg, setMsg, isFlag and setFlag, so the
     * properties they expose differ from the field names resultMsg and resultFlag.
     */
    public String getMsg() {
        return resultMsg;
    }

    public void setMsg(String msg) {
        this.resultMsg = msg;
    }

    public boolean isFlag() {
        return resultFlag;
    }

    public void setFlag(boolean flag) {
        this.resultFlag = flag;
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
