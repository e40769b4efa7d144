package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of selectOneProductOrder: one seckill (flash-sale) product order, plus the milliseconds
 * left to pay it.
 */
public class SpikeDetalisOrderBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Remaining payment time in milliseconds.
     */
    private long time;
    private ProductOrderBean productOrder;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public long getTime() {
        return time;
    }

    public ProductOrderBean getProductOrder() {
        return productOrder;
    }

    /**
     * The product order. status: -1 unpaid, 0 paid awaiting shipment, 1 shipped, 6 completed,
     * 7 cancelled, 8 refunding, 9 refunded, 10 awaiting return, 11 awaiting refund.
     * distributionType 1 is pickup, 2 delivery with carragePrice as freight. orderPrice is what is
     * paid: productPrice less preferentialPrice plus freight. userAddr has the form
     * "province||city||district@@detail". addTime is epoch milliseconds.
     */
    public static class ProductOrderBean {

        private String orderId;
        private String orderCode;
        private int status;
        private int distributionType;
        private int productNumber;
        private double productPrice;
        private double preferentialPrice;
        private double carragePrice;
        private double orderPrice;
        private long addTime;
        private String userName;
        private String userPhone;
        private String userAddr;
        private ProductBean product;
        private SeckillBean seckill;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getStatus() {
            return status;
        }

        public int getDistributionType() {
            return distributionType;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public double getCarragePrice() {
            return carragePrice;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public long getAddTime() {
            return addTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserAddr() {
            return userAddr;
        }

        public ProductBean getProduct() {
            return product;
        }

        public SeckillBean getSeckill() {
            return seckill;
        }

        /**
         * The plain product behind the order.
         */
        public static class ProductBean {

            private String productName;
            private double orgPrice;
            private List<ProductBrandImgListBean> productBrandImgList;

            public String getProductName() {
                return productName;
            }

            public double getOrgPrice() {
                return orgPrice;
            }

            public List<ProductBrandImgListBean> getProductBrandImgList() {
                return productBrandImgList;
            }

            public static class ProductBrandImgListBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * The seckill the order was placed in; its product's showCase is the picture URL.
         */
        public static class SeckillBean {

            private String seckillName;
            private ProductBeanX product;

            public String getSeckillName() {
                return seckillName;
            }

            public ProductBeanX getProduct() {
                return product;
            }

            public static class ProductBeanX {

                private String showCase;

                public String getShowCase() {
                    return showCase;
                }
            }
        }
    }
}
