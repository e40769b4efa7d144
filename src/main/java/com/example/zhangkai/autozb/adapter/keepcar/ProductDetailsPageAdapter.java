/*
 * Feeds an image carousel with one page per entry in datas. instantiateItem inflates a new page,
 * loads the entry's URL into it through GlideUtils, adds it to the container and returns the view
 * as its own key, so isViewFromObject is an identity check. destroyItem removes that same view.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ProductDetailBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 产品详情的轮播
 */

public class ProductDetailsPageAdapter extends PagerAdapter {
    private Context mcContext;
    private ArrayList<ProductDetailBean.ProductBean.ProductBrandImgListBean> datas = new ArrayList<>();

    public ProductDetailsPageAdapter(Context context, ArrayList<ProductDetailBean.ProductBean.ProductBrandImgListBean> brandimgs) {
        mcContext = context;
        datas = brandimgs;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mcContext, R.layout.item_prodctdetails_normal, null);
        ImageView iv = view.findViewById(R.id.prodctdetails_normal_iv);
        ProductDetailBean.ProductBean.ProductBrandImgListBean imgBean = datas.get(position);
        GlideUtils.displayImage(mcContext, iv, imgBean.getUrl());
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always reports POSITION_NONE, so on notifyDataSetChanged the pager rebuilds every page
        // and a changed list shows at once.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
