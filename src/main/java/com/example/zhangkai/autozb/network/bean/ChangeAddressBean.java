/*
 * Holds an operation outcome as a message, a success flag, a result type and a token, read and
 * written through plain accessors that check nothing.
 */
package com.example.zhangkai.autozb.network.bean;

public class ChangeAddressBean
{
    private String msg;
    private boolean resultFlag;
    private int resultType;
    private String token;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * Named isFlag over the field resultFlag, so accessor-based mapping sees a property called
     * flag while field-based mapping sees resultFlag.
     */
    public boolean isFlag()
    {
        return resultFlag;
    }

    public void setFlag(boolean resultFlag)
    {
        this.resultFlag = resultFlag;
    }

    public int getResultType()
    {
        return resultType;
    }

    public void setResultType(int resultType)
    {
        this.resultType = resultType;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
