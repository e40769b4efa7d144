package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of findCityByProvinceCode: the cities of one province offered by the area picker.
 */
public class CityOutBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<CityBean> city;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * One city with its region code.
     */
    public static class CityBean {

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
