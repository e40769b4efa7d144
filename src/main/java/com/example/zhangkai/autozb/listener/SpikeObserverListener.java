/*
 * A lazily created shared registry of SpikeCallBack objects that supports only adding and
 * removing; it defines no broadcast method, so the list is read only through contains.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.SpikeCallBack;

import java.util.ArrayList;

public class SpikeObserverListener {
    public static SpikeObserverListener listener;
    ArrayList<SpikeCallBack> backs = new ArrayList<>();

    public static SpikeObserverListener getInstance(){
        if(listener == null){
            listener = new SpikeObserverListener();
        }
        return listener;
    }
    public void addList(SpikeCallBack callBack){
        // Duplicates are kept, since ArrayList.add does no check.
        backs.add(callBack);
    }
    public void removeList(SpikeCallBack callBack){
        if(backs.contains(callBack)){
            backs.remove(callBack);
        }
    }

}
