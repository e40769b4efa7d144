package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getMyIndexIcon: the five home page entry icons (maintenance, service, supplies,
 * seckill, navigation, in that order) with their names and promo labels.
 */
public class HomeIconBean {

    private boolean resultFlag;
    private List<IndexIconsBean> indexIcons;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public List<IndexIconsBean> getIndexIcons() {
        return indexIcons;
    }

    /**
     * One entry icon.
     */
    public static class IndexIconsBean {

        private String iconPic;
        private String iconName;
        /**
         * Promo label shown over the icon; blank when there is none.
         */
        private String iconText;

        public String getIconPic() {
            return iconPic;
        }

        public String getIconName() {
            return iconName;
        }

        public String getIconText() {
            return iconText;
        }
    }
}
