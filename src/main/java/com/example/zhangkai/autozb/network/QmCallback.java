/*
 * Turns a Retrofit Callback into onSuccess and onFailed hooks and adds app-wide handling on the
 * way. A non-null body may first cause a toast of a failing BaseRsp's message and, when its
 * resultType is 401, a one-time start of ReLoginActivity. A null body or a transport failure shows
 * a network-unavailable toast and calls onFailed with a null response. The screen used to start
 * ReLoginActivity is found by reflection on the callback's enclosing instance.
 */
package com.example.zhangkai.autozb.network;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.response.BaseRsp;
import com.example.zhangkai.autozb.ui.register.ReLoginActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class QmCallback<T> implements Callback<T> {
    /**
     * resultType of an answer to an expired token (the account logged in elsewhere): log in again.
     */
    private static final int RESULT_TYPE_RELOGIN = 401;
    /**
     * Set on the first 401, so a callback object reused for several calls opens the relogin screen
     * at most once.
     */
    private boolean showLoginDialog = false;

    // 去掉"Response"后尝试解析为JSON，解析失败时打印异常
    public void onString(String result) {
        if (result != null) {
            if (result.contains("Response")) {
                result = result.replace("Response", "");
            }
            try {
                new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onProgress(int progress, int max) {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T rsp = response.body();
        if (rsp == null) {
            // body() is null for unsuccessful HTTP replies, so these count as failures and also
            // get the network toast.
            onFailure(call, new NullPointerException());
        } else {
            String resultMsg = null;
            if (showMsgToast()) {
                if (rsp instanceof BaseRsp) {
                    BaseRsp baseRsp = (BaseRsp) rsp;
                    if (!baseRsp.isResultFlag()) {
                        resultMsg = baseRsp.getResultMsg();
                        baseRsp.getResultType();
                    }
                }
                if (!TextUtils.isEmpty(resultMsg)) {
                    ToastUtils.showToast(MyApplication.getInstance(), resultMsg);
                }
            }

            // 登录已失效：从发起请求的页面打开重新登录页
            if (!showLoginDialog && getResultType(rsp) == RESULT_TYPE_RELOGIN) {
                showLoginDialog = true;
                showReLogin();
            }

            // onSuccess still runs after a 401 and after a message toast, so subclasses see every
            // non-null body.
            onSuccess(rsp);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Returning false from showMsgToast also suppresses this toast; onFailed is called either
        // way.
        if (showMsgToast()) {
            ToastUtils.showToast(MyApplication.getInstance(), R.string.network_is_not_available);
        }
        onFailed(null, t);
    }

    /**
     * Reads the hidden this$0 field that Java gives a non-static inner or anonymous class for its
     * enclosing instance; for a callback written as an anonymous class inside an Activity, that
     * instance is the Activity. A class without the field yields null, because every exception is
     * swallowed.
     */
    private static Object getOuterClassObject(Object object) {
        Object outerObject = null;
        Field field = null;

        try {
            field = object.getClass().getDeclaredField("this$0");
            if (field != null) {
                field.setAccessible(true);
                outerObject = field.get(object);
            }
        } catch (Exception e) {
        }

        return outerObject;
    }

    /**
     * The resultType field of a response bean, or 0 when it has none.
     */
    private static int getResultType(Object rsp) {
        try {
            // getDeclaredField looks only at the runtime class, so an inherited resultType is not
            // found; that case, a missing field and a field getInt cannot read all give 0.
            Field field = rsp.getClass().getDeclaredField("resultType");
            field.setAccessible(true);
            return field.getInt(rsp);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens ReLoginActivity from the screen (or the fragment's screen) this callback was written in,
     * or from the application when there is none.
     */
    private void showReLogin() {
        Object outer = getOuterClassObject(this);
        if (outer instanceof Fragment) {
            // Only the directly enclosing instance is checked; a detached fragment's getActivity()
            // is null, and that case falls through to the application path.
            outer = ((Fragment) outer).getActivity();
        }
        if (outer instanceof Activity) {
            ((Activity) outer).startActivity(new Intent((Activity) outer, ReLoginActivity.class));
        } else {
            Intent intent = new Intent(MyApplication.getInstance(), ReLoginActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    public abstract void onSuccess(T rsp);
    public abstract void onFailed(T rsp, Throwable e);

    public boolean showMsgToast() {
        return true;
    }
}
