package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of findAreaByCityCode: the districts of one city offered by the area picker.
 */
public class AreaOutBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<AreaBean> area;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    /**
     * One district with its region code.
     */
    public static class AreaBean {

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
