/*
 * Stand-in for Umeng share's image media (the share SDK is not served here): a plain holder of an
 * image resource to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
