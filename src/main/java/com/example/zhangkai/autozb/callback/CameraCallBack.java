/*
 * Listener with three media choices: album, new photo, or video.
 */
package com.example.zhangkai.autozb.callback;

public interface CameraCallBack {
    void takeAlbum();
    void takePhoto();
    void takeVideo();
}
