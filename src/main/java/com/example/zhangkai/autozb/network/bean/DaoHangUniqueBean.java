package com.example.zhangkai.autozb.network.bean;

/**
 * Response of startDaoHang: the map record opened for a navigation trip.
 */
public class DaoHangUniqueBean {

    private boolean resultFlag;
    private MapDataBean mapData;

    public boolean isResultFlag() {
        return resultFlag;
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
