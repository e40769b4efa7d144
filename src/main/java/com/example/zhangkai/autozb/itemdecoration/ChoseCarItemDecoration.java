/*
 * Gives GroupTitleItemDecoration the data count and each model's title, and the base class draws
 * the titles. The header count of 1 leaves row 0 untitled and makes row 1 the first group start.
 * mData keeps the caller's list reference, so changes to that list change the titles.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.content.Context;

import com.example.zhangkai.autozb.network.bean.CarItemBean;

import java.util.List;

/**
 * 选择车型列表的分组标题：相同品牌（brandShowName）的车型归为一组。列表第 0 行是品牌头部，第 p 行对应 mData.get(p - 1)。
 */
public class ChoseCarItemDecoration extends GroupTitleItemDecoration {
    private List<CarItemBean.BrandListBean.ModelListBean> mData;

    public ChoseCarItemDecoration(Context context, List<CarItemBean.BrandListBean.ModelListBean> data) {
        super(context, 1);
        mData = data;
    }

    @Override
    protected int getDataCount() {
        return mData.size();
    }

    @Override
    protected String getDataTitle(int index) {
        return mData.get(index).getBrandShowName();
    }
}
