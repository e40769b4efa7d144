/*
 * Inflates the seckill product detail layout, binds its views and keeps the host activity's three
 * header tabs (product, comment, details) colored to match what the user is looking at. The
 * PageCoordinatorLayout callbacks switch `page` between the upper page (1) and the lower page (2)
 * and recolor the tabs. The NestedScrollView listener then recolors only the product and comment
 * tabs, and only while `page` is 1, by comparing scrollY with the height of `top_line`. The host
 * must be a SpikeDetailsActivity, because its tab TextViews are written directly.
 */
package com.example.zhangkai.autozb.ui.spike;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.view.MyViewPager;
import com.example.zhangkai.autozb.view.page.PageBehavior;
import com.example.zhangkai.autozb.view.page.PageCoordinatorLayout;
import com.example.zhangkai.autozb.view.page.PageNestedScrollView;

/**
 * @description: 秒杀商品详情
 */
public class SpikeDetailsFragment extends BaseFragment {

    private View layoutView;
    private MyViewPager spike_viewpager_iv;
    private TextView spike_tv_productname;
    private TextView tv_spikeprice;
    private RecyclerView spike_recycle_comment;
    private TextView spike_tv_allcomment;
    private TextView spike_tv_commentnumber;
    //以下格式化界面
    private PageNestedScrollView mPageOne;
    private PageCoordinatorLayout allcontainer;
    private LinearLayout top_line;
    private LinearLayout lin_container; //商品信息
    private LinearLayout lin_typecontainer;
    private TextView viewpager_tv;
    private TextView tv_price;
    private TextView tv_brand;
    private SpikeDetailsActivity activity;

    /**
     * 1 while the upper page is shown and 2 after the lower page is reached. It starts at 1, is
     * written only by the page-change callbacks and is read by the scroll listener.
     */
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_ attributes are not resolved
        // against `container`. The fragment attaches the returned view itself.
        layoutView = inflater.inflate(R.layout.fragment_spikedetails, null);
        // Must run before initData, because initData dereferences the views that initView binds.
        initView();
        initData();
        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        allcontainer = layoutView.findViewById(R.id.allcontainer);
        mPageOne = (PageNestedScrollView) layoutView.findViewById(R.id.pageOne);
        top_line = layoutView.findViewById(R.id.pageOne_top_line);
        spike_viewpager_iv = (MyViewPager) layoutView.findViewById(R.id.spike_viewpager_iv);
        viewpager_tv = layoutView.findViewById(R.id.spiketone_viewpager_tv);
        spike_tv_productname = (TextView) layoutView.findViewById(R.id.spike_tv_productname);
        tv_spikeprice = (TextView) layoutView.findViewById(R.id.spike_tv_spikeprice);
        spike_recycle_comment = (RecyclerView) layoutView.findViewById(R.id.spike_recycle_comment);
        spike_tv_allcomment = (TextView) layoutView.findViewById(R.id.spike_tv_allcomment);
        spike_tv_commentnumber = (TextView) layoutView.findViewById(R.id.spike_tv_commentnumber);
        tv_price = layoutView.findViewById(R.id.spike_tv_price);
        tv_brand = layoutView.findViewById(R.id.spike_tv_brand);
        lin_container = layoutView.findViewById(R.id.spiketwo_lin_container);
        lin_typecontainer = layoutView.findViewById(R.id.spiketwo_lin_typecontainer);

        // Keeps the comment list from taking focus, so focus does not land inside the list when it
        // lies in the scroll view.
        spike_recycle_comment.setFocusable(false);

    }

    private void initData() {
        // Throws ClassCastException if the fragment is placed in any other activity. The listeners
        // below rely on this reference to reach the tab TextViews.
        activity = (SpikeDetailsActivity) getActivity();

        // The list does not scroll on its own; it moves as part of mPageOne, so mPageOne's scrollY
        // reflects how far the user has read.
        spike_recycle_comment.setNestedScrollingEnabled(false);
        spike_recycle_comment.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        allcontainer.setOnPageChanged(new PageBehavior.OnPageChanged() {
            @Override
            public void toTop() {
                // Returning to the upper page re-derives the tab from the current scroll position.
                // For example, if top_line is 300px tall, a scrollY of 450 highlights the comment
                // tab and a scrollY of 120 highlights the product tab.
                page = 1;
                //当以上回滚时，判断当当前滚动位置scrollY
                activity.mSpkiedetailsTvDetails.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                if (mPageOne.getScrollY() >= top_line.getHeight()) {
                    activity.mSpkiedetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
                    activity.mSpkiedetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                } else if (mPageOne.getScrollY() < top_line.getHeight()) {
                    activity.mSpkiedetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    activity.mSpkiedetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
                }
            }

            @Override
            public void toBottom() {
                // On the lower page only the details tab is highlighted. Setting page to 2 also
                // stops the scroll listener from overriding this.
                page = 2;
                activity.mSpkiedetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                activity.mSpkiedetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                activity.mSpkiedetailsTvDetails.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
            }
        });
        mPageOne.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // When scrollY equals top_line's height exactly, the first branch wins and the
                // comment tab is highlighted. The `page == 1` guard makes scroll events on page 2
                // change nothing.
                if (page == 1 && scrollY >= top_line.getHeight()) {
                    activity.mSpkiedetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
                    activity.mSpkiedetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                } else if (page == 1 && scrollY <= top_line.getHeight()) {
                    activity.mSpkiedetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    activity.mSpkiedetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
                }
            }
        });
    }

    /**
     * Applies the tv_styleradio5 appearance over the whole string, from 0 to its length. An empty
     * string produces a zero-length span.
     */
    private void initText(String text, TextView textView) {
        SpannableString spanString = new SpannableString(text);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(getActivity(), R.style.tv_styleradio5);
        spanString.setSpan(textSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }


}
