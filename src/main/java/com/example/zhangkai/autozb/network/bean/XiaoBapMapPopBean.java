package com.example.zhangkai.autozb.network.bean;

/**
 * Response of selectWindowPic: the promotional popup shown on the map screen.
 */
public class XiaoBapMapPopBean {

    private boolean resultFlag;
    private WindowPicBean windowPic;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public WindowPicBean getWindowPic() {
        return windowPic;
    }

    /**
     * Popup image and the address it points to.
     */
    public static class WindowPicBean {

        private String imgUrl;
        private String address;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAddress() {
            return address;
        }
    }
}
