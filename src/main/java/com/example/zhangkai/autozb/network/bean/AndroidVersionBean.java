package com.example.zhangkai.autozb.network.bean;

/**
 * Reply with the latest Android release of the app (comming/version/getAndroidVersion).
 */
public class AndroidVersionBean {

    private boolean resultFlag;
    private VersionBean version;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public VersionBean getVersion() {
        return version;
    }

    /**
     * The released version: its version code, whether the update is forced, and the apk address.
     */
    public static class VersionBean {

        /**
         * Version code of the release, compared with the installed versionCode.
         */
        private int versionInt;
        /**
         * 1 means a forced update: cancelling the dialog closes the app.
         */
        private int update;
        private String versionUrl;

        public int getVersionInt() {
            return versionInt;
        }

        public int getUpdate() {
            return update;
        }

        public String getVersionUrl() {
            return versionUrl;
        }
    }
}
