package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getMapData: one page of the user's map trips (idle and navigation).
 */
public class XiaoBaoHistoryItemBean {

    private boolean resultFlag;
    private PageBean page;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * Paging wrapper: the trips of the requested page and the total trip count.
     */
    public static class PageBean {

        private int totalElements;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One trip: type 1 is idle (地图挂机), anything else navigation (驾车导航).
         */
        public static class ContentBean {

            private int type;
            /**
             * Day of the trip, epoch milliseconds.
             */
            private long date;
            /**
             * Epoch milliseconds; 0 when unknown.
             */
            private long startTime;
            /**
             * Epoch milliseconds as a numeric string; null while the trip has no end.
             */
            private String endTime;
            private String startAddress;
            private String endAddress;
            private double km;
            /**
             * Earned on this trip.
             */
            private double amount;
            /**
             * Maintenance-fund balance after this trip.
             */
            private double maintenanceAmount;
            /**
             * JSON array of MapJsonDataBean points of the track.
             */
            private String mapJsonData;

            public int getType() {
                return type;
            }

            public long getDate() {
                return date;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStartAddress() {
                return startAddress;
            }

            public String getEndAddress() {
                return endAddress;
            }

            public double getKm() {
                return km;
            }

            public double getAmount() {
                return amount;
            }

            public double getMaintenanceAmount() {
                return maintenanceAmount;
            }

            public String getMapJsonData() {
                return mapJsonData;
            }
        }
    }
}
