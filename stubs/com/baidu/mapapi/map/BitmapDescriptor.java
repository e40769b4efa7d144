/*
 * Stand-in for Baidu's map SDK (not served here): an icon for markers, from a drawable resource
 * or a bitmap; MapView draws it at the marker's point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** Frees the bitmap; a recycled icon draws as the default marker. */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /** The icon's bitmap, decoded from its resource the first time; null when there is none. */
    Bitmap bitmap(Context context) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }
}
