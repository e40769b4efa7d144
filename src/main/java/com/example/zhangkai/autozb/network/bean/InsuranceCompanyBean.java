/*
 * Holds a result made of a flag, a type code, a message and a token, plus a list of
 * InsuranceCompanyListBean entries that each carry an id, a name and a letter as strings. Every
 * member is a plain field behind a getter and setter, so nothing is validated, copied or derived.
 * The flag starts false, the type code starts at 0, and the list stays null until
 * setInsuranceCompanyList is called.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

public class InsuranceCompanyBean {

    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private String token;
    /**
     * The setter stores the given reference and the getter returns it, so later changes to that
     * list show through this bean.
     */
    private List<InsuranceCompanyListBean> insuranceCompanyList;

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

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<InsuranceCompanyListBean> getInsuranceCompanyList() {
        return insuranceCompanyList;
    }

    public void setInsuranceCompanyList(List<InsuranceCompanyListBean> insuranceCompanyList) {
        this.insuranceCompanyList = insuranceCompanyList;
    }

    /**
     * Static nested, so entries can be created without an outer InsuranceCompanyBean instance.
     */
    public static class InsuranceCompanyListBean {

        private String baoXianGongSiId;
        private String baoXianGongSiName;
        private String letter;

        public String getBaoXianGongSiId() {
            return baoXianGongSiId;
        }

        public void setBaoXianGongSiId(String baoXianGongSiId) {
            this.baoXianGongSiId = baoXianGongSiId;
        }

        public String getBaoXianGongSiName() {
            return baoXianGongSiName;
        }

        public void setBaoXianGongSiName(String baoXianGongSiName) {
            this.baoXianGongSiName = baoXianGongSiName;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
