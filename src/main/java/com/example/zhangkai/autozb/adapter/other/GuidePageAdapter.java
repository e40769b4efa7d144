/*
 * Shows a fixed list of drawable resource ids as ViewPager pages. instantiateItem inflates a page
 * layout, loads the id into its image through GlideUtils, adds the page to the container and
 * returns the view as the page key; destroyItem removes that view again.
 */
package com.example.zhangkai.autozb.adapter.other;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {

    private ArrayList<Integer> imgList = new ArrayList<>();
    private View layoutView;
    private Context context;

    public GuidePageAdapter(Context context, ArrayList<Integer> imgList){
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view ==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // layoutView is overwritten on each call and holds only the most recently created page.
        layoutView = View.inflate(context, R.layout.item_guilde,null);
        ImageView imageView = (ImageView) layoutView.findViewById(R.id.guide_iv);
        int imgid = imgList.get(position);
        GlideUtils.displayImage(context,imageView,imgid);
        container.addView(layoutView);
        return layoutView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

}
