package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of selectShowcase: the home page activity showcase, as rows of images shown side by
 * side.
 */
public class HomeActivityBean {

    /**
     * One inner list per row. HomeFragment casts the outer list to ArrayList, which is what Gson
     * builds for a List field.
     */
    private List<List<ShowcaseListsBean>> showcaseLists;

    public List<List<ShowcaseListsBean>> getShowcaseLists() {
        return showcaseLists;
    }

    /**
     * One showcase image and the page it opens.
     */
    public static class ShowcaseListsBean {

        private String imgUrl;
        /**
         * Web page opened on a tap; "#" means the image is not clickable.
         */
        private String address;
        private String name;
        /**
         * "1": the page needs a logged-in user, "2": it opens without login.
         */
        private String loging;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getLoging() {
            return loging;
        }
    }
}
