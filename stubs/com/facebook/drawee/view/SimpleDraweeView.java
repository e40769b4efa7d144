/*
 * Stand-in for Fresco's SimpleDraweeView (Fresco is not served here): an ImageView whose
 * setImageURI loads the image at the URI (network, file or content) through Glide, which is on the
 * class path, instead of decoding it on the UI thread.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(this).load(uri).into(this);
    }
}
