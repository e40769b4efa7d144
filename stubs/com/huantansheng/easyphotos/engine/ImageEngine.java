/*
 * Stand-in for EasyPhotos' image engine (the library is not served here): how the album picker
 * loads a picture file into a view. The app supplies it (utils.GlideEngine, backed by Glide).
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the image file at path into imageView. */
    void loadPhoto(Context context, String path, ImageView imageView);
}
