/*
 * Relays camera actions through one lazily created shared instance. It holds the registered
 * CameraCallBack objects, and each of getVideo, getPhoto and getAlbum calls the matching method on
 * every one of them in the order they were added.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.CameraCallBack;

import java.util.ArrayList;

// 拍照，相机，相册
public class CameraListener {
    public static CameraListener listener;
    ArrayList<CameraCallBack> backs = new ArrayList<>();

    public static CameraListener getInstance(){
        if(listener == null){
            listener = new CameraListener();
        }
        return listener;
    }
    public void addList(CameraCallBack callBack){
        backs.add(callBack);
    }
    public void removeList(CameraCallBack callBack){
        // contains and remove both match by equals, and only the first matching entry is dropped.
        if(backs.contains(callBack)){
            backs.remove(callBack);
        }
    }
    //拍摄
    public void getVideo(){
        for (CameraCallBack callBack : backs) {
            callBack.takeVideo();
        }
    }
    //拍照
    public void getPhoto(){
        for (CameraCallBack callBack : backs) {
            callBack.takePhoto();
        }
    }
    //相册
    public void getAlbum(){
        for (CameraCallBack callBack : backs) {
            callBack.takeAlbum();
        }
    }

}
