package com.example.zhangkai.autozb.network.bean;

/**
 * Response of selectMapActivity: the sign-in activity currently running on the map.
 */
public class mapActivity {

    private boolean resultFlag;
    private MapActivityBean mapActivity;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public MapActivityBean getMapActivity() {
        return mapActivity;
    }

    /**
     * The running activity; its id is sent with a sign-in.
     */
    public static class MapActivityBean {

        private String activityId;

        public String getActivityId() {
            return activityId;
        }
    }
}
