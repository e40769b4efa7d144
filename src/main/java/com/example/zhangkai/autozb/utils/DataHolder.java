/*
 * Passes objects between screens through a process-wide map from keys to weak references, so
 * storing a value does not keep it alive. The receiver must read the value while some other strong
 * reference to it still exists.
 */
package com.example.zhangkai.autozb.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static volatile DataHolder instance;

    /**
     * Uses double-checked locking, and the volatile field makes the constructed instance visible
     * to other threads.
     */
    public static DataHolder getInstance() {
        if (instance == null){
            synchronized (DataHolder.class){
                if (instance == null){
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }

    private Map dataList = new HashMap<>();

    /**
     * 以弱引用存放数据
     */
    public void setData(String key, Object o) {
        WeakReference weakReference = new WeakReference(o);
        dataList.put(key, weakReference);
    }

    /**
     * 取出之前存放的数据，已被回收或不存在时返回null
     */
    public Object getData(String key) {
        Object o = null;
        WeakReference weakReference = (WeakReference) dataList.get(key);
        if (weakReference != null) {
            o = weakReference.get();
        }
        return o;
    }

}
