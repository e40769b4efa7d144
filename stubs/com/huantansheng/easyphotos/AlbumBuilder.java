/*
 * Stand-in for EasyPhotos' album builder (the library is not served here): holds how many images
 * may be picked and starts the picker activity for a result.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {

    private final Activity mActivity;
    private final ImageEngine mImageEngine;
    private int mCount = 1;

    AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        mActivity = activity;
        mImageEngine = imageEngine;
    }

    /** The most images the user may tick. */
    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    /** Opens the picker; its result reaches the activity's onActivityResult with requestCode. */
    public void start(int requestCode) {
        EasyPhotos.imageEngine = mImageEngine;
        Intent intent = new Intent(mActivity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
