package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getUserMaintenanceFundRecord: one page of maintenance-fund records.
 */
public class IncomeBreakdownBean {

    private boolean resultFlag;
    private PageBean page;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * Paging wrapper: the records of the requested page and the total record count.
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
         * One fund record: type 1 is income, anything else spending.
         */
        public static class ContentBean {

            private int type;
            /**
             * Epoch milliseconds.
             */
            private long time;
            private String whereFrom;
            /**
             * Signed change of the fund; negative for spending.
             */
            private double fundamount;
            /**
             * Fund balance after this record.
             */
            private double allamount;

            public int getType() {
                return type;
            }

            public long getTime() {
                return time;
            }

            public String getWhereFrom() {
                return whereFrom;
            }

            public double getFundamount() {
                return fundamount;
            }

            public double getAllamount() {
                return allamount;
            }
        }
    }
}
