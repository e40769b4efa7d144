/*
 * Stand-in for the EasyPhotos album library (not served here): createAlbum returns a builder that
 * opens this stand-in's own plain picker, ui.EasyPhotosActivity, over the image files in the
 * device's pictures folder. The picked files come back to the caller's onActivityResult under
 * RESULT_PHOTOS (their Uris), RESULT_PATHS (their paths) and RESULT_SELECTED_ORIGINAL.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /** Result extra: ArrayList of Parcelable, the Uri of each picked file. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    /** Result extra: ArrayList of String, the path of each picked file. */
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";
    /** Result extra: boolean, whether original-size images were asked for (never, here). */
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    /** Engine of the album being shown; the picker activity loads its thumbnails with it. */
    static ImageEngine imageEngine;

    private EasyPhotos() {
    }

    /**
     * Starts describing an album picker. showCamera asks for a camera entry, which this plain
     * picker does not have; the app always passes false.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    public static ImageEngine getImageEngine() {
        return imageEngine;
    }
}
