package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of selectEval: the latest user reviews shown on the home page for a city.
 */
public class HomeCommentBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * HomeFragment casts this to ArrayList, which is what Gson builds for a List field.
     */
    private List<EvalListBean> evalList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<EvalListBean> getEvalList() {
        return evalList;
    }

    /**
     * One review: who wrote it, for which shop and car, its text, date, star grade and photos.
     */
    public static class EvalListBean {

        private String headImg;
        private String userName;
        private String shopName;
        /**
         * The review text.
         */
        private String connect;
        /**
         * Review date in epoch milliseconds; boxed because the adapter checks it for null.
         */
        private Long date;
        /**
         * Star grade from 1 to 5.
         */
        private float gread;
        /**
         * The reviewer's car model name.
         */
        private String car;
        /**
         * Iterated without a null check, so the server sends an empty list when there are no
         * photos.
         */
        private List<ImgListBean> imgList;

        public String getHeadImg() {
            return headImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getConnect() {
            return connect;
        }

        public Long getDate() {
            return date;
        }

        public float getGread() {
            return gread;
        }

        public String getCar() {
            return car;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * One review photo.
         */
        public static class ImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
