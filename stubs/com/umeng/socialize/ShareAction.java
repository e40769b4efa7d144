/*
 * Stand-in for Umeng share's ShareAction (the share SDK is not served here). Sharing goes through
 * the platforms' apps on a device, and none is installed to share to here: share() tells the
 * listener that the chosen platform's app is missing (onStart, then onError), and open() first
 * offers the display list in a dialog, then answers the same way for the platform picked.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMWeb mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    /** Platforms offered by open(). */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        shareTo(mPlatform);
    }

    /** Lets the user pick one of the display list, then shares to it. */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < mDisplayList.length; i++) {
            names[i] = displayName(mDisplayList[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(mDisplayList[which]);
                    }
                })
                .show();
    }

    private void shareTo(SHARE_MEDIA platform) {
        if (mListener == null) {
            return;
        }
        mListener.onStart(platform);
        mListener.onError(platform, new Throwable("没有安装" + displayName(platform) + "客户端"));
    }

    private static String displayName(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            default:
                return platform.name();
        }
    }
}
