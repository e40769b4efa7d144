/*
 * Stand-in for the Banner library's settings (the library is not served here): the banner style
 * the app passes to Banner.setBannerStyle.
 */
package com.youth.banner;

public class BannerConfig {
    /** No page indicator under the images. */
    public static final int NOT_INDICATOR = 0;
}
