/*
 * Stand-in for the Banner library's click listener (the library is not served here): told the
 * position of the image the user tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
