/*
 * Stand-in for the Banner library's image loader (the library is not served here): the app
 * subclasses it to load each banner image. Banner asks createImageView for every page's view and
 * then displayImage to fill it with that page's entry from setImages.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; by default a plain ImageView. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
