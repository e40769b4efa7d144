/*
 * Feeds each insurer's letter to GroupTitleItemDecoration with no header rows, so adapter position
 * 0 already starts the first group. Titles are read from the live list reference, so changes to
 * the list appear at the next redraw.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.content.Context;

import com.example.zhangkai.autozb.network.bean.InsuranceCompanyBean;

import java.util.List;

/**
 * 保险公司列表的字母分组标题。列表没有头部，第 p 行对应 mData.get(p)。
 */
public class CompanyItemDecoration extends GroupTitleItemDecoration {
    private List<InsuranceCompanyBean.InsuranceCompanyListBean> mData;

    public CompanyItemDecoration(Context context, List<InsuranceCompanyBean.InsuranceCompanyListBean> data) {
        super(context, 0);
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
