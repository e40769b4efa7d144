package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Reply with one page of reviews of a product, shop or seckill (yhUser/evaluate/findEvaluatePage).
 */
public class AllCommentBean {

    private boolean resultFlag;
    private String resultMsg;
    private EvaluateListBean evaluateList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public EvaluateListBean getEvaluateList() {
        return evaluateList;
    }

    /**
     * The requested page: its reviews and the total number of reviews over all pages.
     */
    public static class EvaluateListBean {

        private int totalElements;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One review: who wrote it, at which shop, for which car, its text, star grade, time and
         * pictures.
         */
        public static class ContentBean {

            private UserBean user;
            private ShopBean shop;
            private CarBean car;
            private String evaluateContent;
            /**
             * Star grade, 1 to 5.
             */
            private int grade;
            /**
             * Time of the review in epoch milliseconds.
             */
            private long date;
            private List<ImgListBean> imgList;

            public UserBean getUser() {
                return user;
            }

            public ShopBean getShop() {
                return shop;
            }

            public CarBean getCar() {
                return car;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public int getGrade() {
                return grade;
            }

            public long getDate() {
                return date;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            /**
             * The reviewer.
             */
            public static class UserBean {

                private String name;
                private String headImg;

                public String getName() {
                    return name;
                }

                public String getHeadImg() {
                    return headImg;
                }
            }

            /**
             * The shop that did the service.
             */
            public static class ShopBean {

                private String shopName;

                public String getShopName() {
                    return shopName;
                }
            }

            /**
             * The reviewer's car.
             */
            public static class CarBean {

                private String model;

                public String getModel() {
                    return model;
                }
            }

            /**
             * A picture attached to the review.
             */
            public static class ImgListBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
