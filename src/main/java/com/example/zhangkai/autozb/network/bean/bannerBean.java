package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of queryAllBannerImage: the banner images of one banner slot (type "1" home top, "2"
 * seckill, "3" home second banner, "4" repair screens) for a city. Like LoginBean, resultFlag and
 * resultMsg are read through isFlag and getMsg.
 */
public class bannerBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * HomeFragment casts this to ArrayList, which is what Gson builds for a List field.
     */
    private List<BannerImgListBean> bannerImgList;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public List<BannerImgListBean> getBannerImgList() {
        return bannerImgList;
    }

    /**
     * One banner: its image, the page it opens and that page's title.
     */
    public static class BannerImgListBean {

        private String img;
        /**
         * Web page opened on a tap; "#" means the banner is not clickable.
         */
        private String url;
        private String name;
        /**
         * "1": the page needs a logged-in user, "2": it opens without login.
         */
        private String loging;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getLoging() {
            return loging;
        }
    }
}
