/*
 * Signals a head image change to every registered ChangHeadImgCallBack through one lazily created
 * shared instance; changHeadImg carries no data, so receivers get only the event.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.ChangHeadImgCallBack;

import java.util.ArrayList;

public class ChangeHeadImgListener {
    public static ChangeHeadImgListener listener;
    ArrayList<ChangHeadImgCallBack> backs = new ArrayList<>();

    public static ChangeHeadImgListener getInstance() {
        if (listener == null) {
            listener = new ChangeHeadImgListener();
        }
        return listener;
    }

    public void addList(ChangHeadImgCallBack callBack) {
        backs.add(callBack);
    }

    public void removeList(ChangHeadImgCallBack callBack) {
        if (backs.contains(callBack)) {
            backs.remove(callBack);
        }
    }
    //修改头像监听
    public void changHeadImg(){
        // Callbacks run in the order they were added, and with none registered the call does
        // nothing.
        for (ChangHeadImgCallBack callBack : backs) {
            callBack.changeHeadImg();
        }
    }
}
