package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of findAllProvince: the provinces offered by the area picker.
 */
public class ProvinceOutBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<ProvinceBean> province;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    /**
     * One province with its region code.
     */
    public static class ProvinceBean {

        private String code;
        private String name;
        /**
         * Selection mark kept on the client; the list screens set it when a row is tapped.
         */
        private boolean check;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
