package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of queryPickUpStation: the pick-up stations of one district.
 */
public class NetAddressBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<PickUpStationListBean> pickUpStationList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<PickUpStationListBean> getPickUpStationList() {
        return pickUpStationList;
    }

    /**
     * One pick-up station.
     */
    public static class PickUpStationListBean {

        private int id;
        private String pickUpName;
        /**
         * Selection mark kept on the client; the list screens set it when a row is tapped.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getPickUpName() {
            return pickUpName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
