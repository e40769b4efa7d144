/*
 * Single-method listener that signals a head image change.
 */
package com.example.zhangkai.autozb.callback;

public interface ChangHeadImgCallBack {
    void changeHeadImg();
}
