package com.example.zhangkai.autozb.network.bean;

/**
 * Response of setGuaJiData: the map record opened for a new idle (guaji) trip.
 */
public class StartGuaJiBean {

    private boolean resultFlag;
    private String resultMsg;
    private MapDataBean mapData;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public MapDataBean getMapData() {
        return mapData;
    }

    /**
     * The map record the server opened; its id names the trace entity.
     */
    public static class MapDataBean {

        private String mapDataId;

        public String getMapDataId() {
            return mapDataId;
        }
    }
}
