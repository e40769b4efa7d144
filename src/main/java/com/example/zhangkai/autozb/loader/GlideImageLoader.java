/*
 * Lets the banner load each image by handing its String path to Picasso, which loads it into the
 * given ImageView.
 */
package com.example.zhangkai.autozb.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.get().load((String) path).into(imageView);
    }

}
