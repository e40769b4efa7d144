/*
 * Feeds a ViewPager banner from a list of banner beans. Each page is a layout inflated per
 * position. A full-width ImageView, sized to the px_178 dimension, is added to it and filled by
 * GlideUtils from the bean's image. The page view itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.bannerBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class HomeViewPageAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<bannerBean.BannerImgListBean> bannerImgList = new ArrayList<>();

    public HomeViewPageAdapter(Context context,ArrayList<bannerBean.BannerImgListBean> bannerImgList){
        this.context=context;
        this.bannerImgList=bannerImgList;
    }


    @Override
    public int getCount() {
        return bannerImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_homeviewpager,null);
        RelativeLayout rl_container = view.findViewById(R.id.homeviewpager_rv_container);
        // The height comes from a dimension resource converted to pixels, so every banner image
        // has the same height whatever the picture's aspect, and FIT_XY below stretches it to fill
        // that box.
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int) context.getResources().getDimension(R.dimen.px_178));
        final bannerBean.BannerImgListBean bean = bannerImgList.get(position);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(lpParams);
        GlideUtils.displayImage(context, imageView,bean.getImg());
        rl_container.addView(imageView);

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes ViewPager destroy and rebuild all pages
        // after notifyDataSetChanged, so a changed banner list is actually shown.
        return POSITION_NONE;
    }
}
