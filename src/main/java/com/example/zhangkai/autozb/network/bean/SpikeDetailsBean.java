package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getSeckillProductDetails: one seckill product with its banner and detail images.
 */
public class SpikeDetailsBean {

    private boolean resultFlag;
    private String resultMsg;
    private SeckillPrimaryTableBean seckillPrimaryTable;
    private List<SlideshowListBean> slideshowList;
    private List<DetailListBean> detailList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public SeckillPrimaryTableBean getSeckillPrimaryTable() {
        return seckillPrimaryTable;
    }

    public List<SlideshowListBean> getSlideshowList() {
        return slideshowList;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * The seckill product: price range, shipping rates and its purchasable specifications.
     */
    public static class SeckillPrimaryTableBean {

        private String seckillPrimaryTableId;
        private String seckillPrimaryName;
        private String showCase;
        private String video;
        /**
         * Prices come as numeric strings and are parsed with Double.parseDouble.
         */
        private String lowPrice;
        private String highPrice;
        /**
         * Base freight and the surcharge per extra carriage unit.
         */
        private double orgyunfei;
        private double addyunfei;
        private List<ImgListBean> imgList;
        private List<SeckillsBean> seckills;

        public String getSeckillPrimaryTableId() {
            return seckillPrimaryTableId;
        }

        public String getSeckillPrimaryName() {
            return seckillPrimaryName;
        }

        public String getShowCase() {
            return showCase;
        }

        public String getVideo() {
            return video;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public String getHighPrice() {
            return highPrice;
        }

        public double getOrgyunfei() {
            return orgyunfei;
        }

        public double getAddyunfei() {
            return addyunfei;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public List<SeckillsBean> getSeckills() {
            return seckills;
        }

        /**
         * One product image.
         */
        public static class ImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One specification that can be bought in this seckill.
         */
        public static class SeckillsBean {

            private String seckillId;
            private String seckillName;
            private double seckillPrice;
            /**
             * Stock put up for the seckill; sold out once buyNumber reaches it.
             */
            private int allNumber;
            private int buyNumber;
            private double carriageUnit;
            private int distributionType;
            private ProductBean product;
            /**
             * Selection mark kept on the client by the specification popup.
             */
            private boolean check;

            public String getSeckillId() {
                return seckillId;
            }

            public String getSeckillName() {
                return seckillName;
            }

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public int getAllNumber() {
                return allNumber;
            }

            public int getBuyNumber() {
                return buyNumber;
            }

            public double getCarriageUnit() {
                return carriageUnit;
            }

            public int getDistributionType() {
                return distributionType;
            }

            public ProductBean getProduct() {
                return product;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * The product behind a specification; only its picture is shown.
             */
            public static class ProductBean {

                private String showCase;

                public String getShowCase() {
                    return showCase;
                }
            }
        }
    }

    /**
     * One banner image.
     */
    public static class SlideshowListBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * One detail image shown below the comments.
     */
    public static class DetailListBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
