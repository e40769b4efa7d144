package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getAllXBProvince: every city the service is open in, with its index letter and
 * province, for the city picker.
 */
public class GetAreaBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * ChoseCityActivity casts this to ArrayList, which is what Gson builds for a List field.
     */
    private List<XbCityListBean> xbCityList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<XbCityListBean> getXbCityList() {
        return xbCityList;
    }

    /**
     * One open city. The picker also builds one itself for its fixed header entry.
     */
    public static class XbCityListBean {

        private String city;
        /**
         * Upper-case pinyin index letter of the city; "#" sorts first and "@" last.
         */
        private String letter;
        private XbprovinceBean xbprovince;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLetter() {
            return letter;
        }

        public XbprovinceBean getXbprovince() {
            return xbprovince;
        }

        /**
         * The province the city belongs to.
         */
        public static class XbprovinceBean {

            private String province;

            public String getProvince() {
                return province;
            }
        }
    }
}
