/*
 * Feeds each city's letter to GroupTitleItemDecoration, which draws and pins the titles. Groups
 * are found by comparing neighbouring rows, so an unsorted list opens a new group each time the
 * letter changes.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.content.Context;

import com.example.zhangkai.autozb.network.bean.GetAreaBean;

import java.util.List;

/**
 * 选择城市列表的字母分组标题。列表第 0 行是热门城市头部，第 p 行对应 mData.get(p - 1)。
 */
public class CityItemDecoration extends GroupTitleItemDecoration {
    private List<GetAreaBean.XbCityListBean> mData;

    public CityItemDecoration(Context context, List<GetAreaBean.XbCityListBean> data) {
        super(context, 1);
        mData = data;
    }

    @Override
    protected int getDataCount() {
        return mData.size();
    }

    @Override
    protected String getDataTitle(int index) {
        return mData.get(index).getLetter();
    }
}
