package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to sending an SMS verification code (comming/code/getCode).
 */
public class VerificationCodeBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Server-side code token, sent back with the check. For type 1 (register) and 2 (password
     * recovery) the screens expect "code@@codeNum" and split it on "@@", comparing the typed code
     * with codeNum locally.
     */
    private String code;
    /**
     * Time stamp of the sent code, echoed back as the t parameter when the code is checked.
     */
    private String t;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getCode() {
        return code;
    }

    public String getT() {
        return t;
    }
}
