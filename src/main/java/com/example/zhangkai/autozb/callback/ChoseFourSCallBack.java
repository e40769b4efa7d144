package com.example.zhangkai.autozb.callback;

/**
 * Passes the chosen province, city and term as strings, each standing for a filter on the 4S
 * choice.
 */
public interface ChoseFourSCallBack {
    void choseFours(String provinceId,String cityId,String term);
}
