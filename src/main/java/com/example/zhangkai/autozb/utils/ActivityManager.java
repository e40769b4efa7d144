/*
 * Tracks live screens. createActivity and destoryActivity keep a static list of every created
 * BaseActivity, while resumeActivity and pauseActivity keep a list of those in the foreground,
 * whose last entry getTopActivity reports. The finish methods walk the created list and finish
 * each entry. Both lists are CopyOnWriteArrayLists, so each loop iterates over a snapshot and
 * removals made while finishing do not disturb it.
 */
package com.example.zhangkai.autozb.utils;

import android.app.Activity;

import com.example.zhangkai.autozb.base.BaseActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityManager {

    private static ActivityManager instance;

    private static CopyOnWriteArrayList<BaseActivity> activityStack = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<BaseActivity> forgroundActivitys = new CopyOnWriteArrayList<>();

    private ActivityManager() {

    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Returns the most recently resumed activity that has not yet been paused, or null when the
     * foreground list is empty.
     */
    public BaseActivity getTopActivity(){
        if (forgroundActivitys.size()>0){
            return forgroundActivitys.get(forgroundActivitys.size()-1);
        }else {
            return null;
        }
    }

    /**
     * 在activity入栈
     */
    public void createActivity(BaseActivity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * 在activity出栈
     */
    public void destoryActivity(BaseActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Finishes every tracked instance whose runtime class matches the argument's, including the
     * argument itself when it is in the list.
     */
    public static void finishClassActivity(BaseActivity activity) {
        for (BaseActivity ba : activityStack) {
            if (ba.getClass().equals(activity.getClass())) {
                ba.finish();
            }
        }
    }

    /**
     * activity显示到前台记录
     */
    public void resumeActivity(BaseActivity activity) {
        if (activity != null) {
            forgroundActivitys.add(activity);
        }
    }

    /**
     * activity不在前台显示
     */
    public void pauseActivity(BaseActivity activity) {
        forgroundActivitys.remove(activity);
    }

    /**
     * 结束所有的Activity
     */
    public void finish() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /*
     * 关闭所有的Activity
     * */
    public void finishAllActivity() {
        if (activityStack != null) {
            if (activityStack.size() > 0) {
                for (Activity act : activityStack) {
                    act.finish();
                }
            }
        }
    }

}
