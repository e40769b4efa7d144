/*
 * Supplies a ViewPager with one image page per entry of the detail image list. Each page is
 * inflated when the pager asks for it, gets its image loaded from the entry's URL through
 * GlideUtils, is added to the container and is returned as the page's key, so isViewFromObject
 * matches by identity and destroyItem removes that same view.
 */
package com.example.zhangkai.autozb.adapter.spike;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.SpikeDetailsBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 描述：产品详情ViewPager的适配器
 */

public class SpikeDetailsPageAdapter extends PagerAdapter {
    private Context mcContext;
    private ArrayList<SpikeDetailsBean.SeckillPrimaryTableBean.ImgListBean> datas;

    public SpikeDetailsPageAdapter(Context mcContext, ArrayList<SpikeDetailsBean.SeckillPrimaryTableBean.ImgListBean> datas) {
        this.mcContext = mcContext;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        // Null or empty data reports zero pages.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mcContext, R.layout.item_prodctdetails_normal, null);

        ImageView prodctdetails_normal_iv = view.findViewById(R.id.prodctdetails_normal_iv);
        // position must be below the list size; the pager only asks for positions under getCount.
        SpikeDetailsBean.SeckillPrimaryTableBean.ImgListBean imgListBean = datas.get(position);
        GlideUtils.displayImage(mcContext, prodctdetails_normal_iv, imgListBean.getUrl());
        container.addView(view);
        return view;
    }
}
