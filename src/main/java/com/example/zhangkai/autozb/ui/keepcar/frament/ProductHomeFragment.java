/*
 * Shows one product in a two-page layout inside ProductDetailsActivity. Page one holds an image
 * pager, the product name and the first comments; page two holds parameters and detail images.
 * onCreateView builds the views and then registers with ProductObserverListener, so product data
 * arrives later through getDatas and header taps arrive through getdistance. The shared field page
 * records which page the container shows, and it decides both how the activity's three header
 * labels are colored and how getdistance scrolls.
 */
package com.example.zhangkai.autozb.ui.keepcar.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.ProductDetailsPageAdapter;
import com.example.zhangkai.autozb.adapter.keepcar.ShopServicesDetailsCommentAdapter;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.ProductCallBack;
import com.example.zhangkai.autozb.listener.ProductObserverListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.network.bean.ProductDetailBean;
import com.example.zhangkai.autozb.ui.keepcar.activity.ProductDetailsActivity;
import com.example.zhangkai.autozb.ui.other.CommentDetailsPageActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.MyViewPager;
import com.example.zhangkai.autozb.view.page.PageBehavior;
import com.example.zhangkai.autozb.view.page.PageCoordinatorLayout;
import com.example.zhangkai.autozb.view.page.PageNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the host activity's header TextViews and productid directly, so it only works inside
 * ProductDetailsActivity.
 */
public class ProductHomeFragment extends BaseFragment implements View.OnClickListener, ProductCallBack {


    private MyViewPager mProductoneViewpagerIv;
    private TextView mProductoneTvProductname;
    private TextView mProductoneTvComment;
    private TextView mProductoneTvAllcomment;
    private RecyclerView mProductoneRecycleComment;

    private TextView productone_tv_commentnumber;
    private PageNestedScrollView mPageOne;
    private PageCoordinatorLayout mAllcontainer;
    private LinearLayout two_lin_container;

    private LinearLayout top_line;
    /**
     * Starts at 1 and changes only in the toTop and toBottom callbacks: 1 while page one shows, 2
     * after the container moves to page two.
     */
    private int page = 1;
    private View view;
    private TextView two_tv_brand;
    private TextView two_tv_specification;
    private TextView two_tv_viscosity;
    private TextView two_tv_type;
    private TextView viewpager_tv;
    private View layoutView;
    /**
     * Set in initData by casting getActivity(), so any other host activity throws
     * ClassCastException there.
     */
    private ProductDetailsActivity activity;
    /**
     * Kept as a field because the page-change listener in getDatas reads its size each time the
     * page changes.
     */
    private ArrayList<ProductDetailBean.ProductBean.ProductBrandImgListBean> productBrandImgList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_prouctetails, null);
        // initView must run first, because initData attaches listeners to mPageOne and
        // mAllcontainer and reads top_line.
        initView();
        initData();
        // Registration comes after the views exist, so a getDatas call can fill them at once; it
        // is undone in onDestroy.
        ProductObserverListener.getInstance().addList(this);
        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProductObserverListener.getInstance().removeList(this);
    }

    private void initView() {
        mProductoneViewpagerIv = (MyViewPager) layoutView.findViewById(R.id.productone_viewpager_iv);
        viewpager_tv = (TextView) layoutView.findViewById(R.id.productone_viewpager_tv);
        mProductoneTvProductname = (TextView) layoutView.findViewById(R.id.productone_tv_productname);
        mProductoneTvComment = (TextView) layoutView.findViewById(R.id.productone_tv_comment);
        mProductoneTvAllcomment = (TextView) layoutView.findViewById(R.id.productone_tv_allcomment);
        productone_tv_commentnumber = (TextView) layoutView.findViewById(R.id.productone_tv_commentnumber);
        mProductoneRecycleComment = (RecyclerView) layoutView.findViewById(R.id.productone_recycle_comment);
        mPageOne = (PageNestedScrollView) layoutView.findViewById(R.id.pageOne);
        top_line = (LinearLayout) layoutView.findViewById(R.id.pageOne_top_line);

        //第二个界面控件初始化
        two_tv_brand = (TextView) layoutView.findViewById(R.id.producttwo_tv_brand);
        two_tv_specification = (TextView) layoutView.findViewById(R.id.producttwo_tv_specification);
        two_tv_viscosity = (TextView) layoutView.findViewById(R.id.producttwo_tv_viscosity);
        two_tv_type = (TextView) layoutView.findViewById(R.id.producttwo_tv_type);
        two_lin_container = (LinearLayout) layoutView.findViewById(R.id.producttwo_lin_container);

        mAllcontainer = (PageCoordinatorLayout) layoutView.findViewById(R.id.allcontainer);
        // Keeps the comment list from taking focus when it is filled inside the scroll view.
        mProductoneRecycleComment.setFocusable(false);
    }

    private void initData() {
        this.activity = (ProductDetailsActivity) getActivity();
        // With nested scrolling off, the comment list moves with mPageOne as one column instead of
        // scrolling on its own.
        mProductoneRecycleComment.setNestedScrollingEnabled(false);
        mPageOne.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // top_line's height marks where the comments start. With a height of 600 px,
                // scrollY 650 highlights the comment label and scrollY 300 highlights the product
                // label; at exactly 600 the first branch wins. Nothing changes while page is 2.
                if (page == 1 && scrollY >= top_line.getHeight()) {
                    activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
                    activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                } else if (page == 1 && scrollY <= top_line.getHeight()) {
                    activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));

                }
            }
        });
        mAllcontainer.setOnPageChanged(new PageBehavior.OnPageChanged() {
            @Override
            public void toTop() {
                // Back on page one, the details label is cleared, and the other two labels are
                // chosen from wherever mPageOne was left scrolled.
                page = 1;
                activity.mProductdetailsTvDetails.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                if (mPageOne.getScrollY() >= top_line.getHeight()) {
                    activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
                    activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                } else if (mPageOne.getScrollY() < top_line.getHeight()) {
                    activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));

                }
            }

            @Override
            public void toBottom() {
                // On page two only the details label is highlighted, whatever the scroll position
                // of page one.
                page = 2;
                activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                activity.mProductdetailsTvDetails.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getDatas(ProductDetailBean.ProductBean data) {
        //数据展示
        productBrandImgList = (ArrayList<ProductDetailBean.ProductBean.ProductBrandImgListBean>) data.getProductBrandImgList();
        // The pager shows the brand images in list order.
        ProductDetailsPageAdapter productDetailsPageAdapter = new ProductDetailsPageAdapter(getActivity(), productBrandImgList);
        mProductoneViewpagerIv.setAdapter(productDetailsPageAdapter);
        // The counter is 1-based, so with 4 images it starts as 1/4, and onPageSelected(2) later
        // shows 3/4.
        viewpager_tv.setText(1 + "/" + productBrandImgList.size());
        mProductoneViewpagerIv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewpager_tv.setText((position + 1) + "/" + productBrandImgList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mProductoneTvProductname.setText(data.getProductName());

        // Maps each parameter's code to its value so the labels below can look up SPEC, VISCOSITY
        // and OILBASE. If a code repeats, the later value replaces the earlier one.
        HashMap<String, String> map = new HashMap<>();
        for (ProductDetailBean.ProductBean.ProductParamListBean productParamList : data.getProductParamList()) {
            map.put(productParamList.getParamSet().getParamCode(), productParamList.getParamValue());
        }
        two_tv_brand.setText("品牌:   " + data.getProductBrand());
        // A SPEC value of 4 is shown as 1*4L after the label.
        two_tv_specification.setText("规格:   1*" + map.get("SPEC") + "L");
        two_tv_viscosity.setText("粘度:   " + map.get("VISCOSITY"));
        two_tv_type.setText("类型:   " + map.get("OILBASE"));
        ArrayList<ProductDetailBean.ProductBean.ProductDetailImgListBean> productDetailImgList = (ArrayList<ProductDetailBean.ProductBean.ProductDetailImgListBean>) data.getProductDetailImgList();
        // Each detail image becomes its own full-width ImageView, appended to page two in list
        // order.
        for (ProductDetailBean.ProductBean.ProductDetailImgListBean productDetailImg : productDetailImgList) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY fills the width, and adjustViewBounds lets the wrap_content height follow the
            // image's aspect ratio.
            imageView.setAdjustViewBounds(true);

            GlideUtils.displayImage(getActivity(), imageView, productDetailImg.getUrl());
            two_lin_container.addView(imageView);
        }

        // These defaults stay unless AppConst.CITY and AppConst.PROVINCE are both non-null; if
        // only one of them is set, both defaults are used.
        String city = "北京市";
        String province = "北京市";
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            province = AppConst.PROVINCE;
        }
        // Asynchronous request for the product's comments, sent with the chosen city and province.
        // The callback may run after the fragment has left its activity.
        RetrofitClient.getApis().findEvaluatePage(activity.productid, null, null, "0", 10, 1, city, province).enqueue(new QmCallback<AllCommentBean>() {
            @Override
            public void onSuccess(AllCommentBean data) {
                // Without an activity there is no context for the layout manager or adapter, so
                // the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Shows the server's total, not the size of this page of content; for example, 25
                // gives " (共25)".
                productone_tv_commentnumber.setText(" (共" + data.getEvaluateList().getTotalElements() + ")");
                // The list is built only here, once the response arrives; until then the
                // RecyclerView has no layout manager or adapter.
                ArrayList<AllCommentBean.EvaluateListBean.ContentBean> content = (ArrayList<AllCommentBean.EvaluateListBean.ContentBean>) data.getEvaluateList().getContent();
                mProductoneRecycleComment.setLayoutManager(new LinearLayoutManager(getActivity()));
                ShopServicesDetailsCommentAdapter shopServicesDetailsCommentAdapter = new ShopServicesDetailsCommentAdapter(getActivity(), content);
                mProductoneRecycleComment.setAdapter(shopServicesDetailsCommentAdapter);
                mProductoneRecycleComment.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }

            @Override
            public void onFailed(AllCommentBean model, Throwable t) {

            }
        });

        mProductoneTvAllcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same productId and the same evaluate type "0" used for the preview
                // request, so the full page lists the same kind of comments.
                HashMap<String, String> map = new HashMap<>();
                map.put("productId", activity.productid);
                map.put("evaluateType", "0");
                getParentActivity().startActivity(CommentDetailsPageActivity.class, map);

            }
        });
    }

    // 1: scroll to product, 2: scroll to comments, 3: switch to the details page
    @Override
    public void getdistance(int i) {
        // The header-tap cases also set the label colors directly, since a programmatic scroll may
        // land before or after the scroll listener reacts.
        if (i == 1) {
            if (page == 1) {
                // Stopping any fling first keeps leftover momentum from pulling against the smooth
                // scroll to the top.
                mPageOne.fling(0);
                mPageOne.smoothScrollTo(0, 0);
            } else {
                // On page two, only the container is moved back; page one's own scroll position is
                // left unchanged here.
                mAllcontainer.backToTop();
            }
            // The product label is highlighted right away instead of waiting for scroll events.
            activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
        } else if (i == 2) {
            mPageOne.fling(0);
            // The comments begin right below top_line, so scrolling page one by top_line's height
            // brings them to the top.
            mPageOne.smoothScrollTo(0, top_line.getHeight());
            // From page two, the container must also return to page one, or the scroll above would
            // happen out of view.
            if (page == 2) {
                mAllcontainer.backToTop();
                // After backToTop, this scrolls again to top_line's height, replacing the
                // smoothScrollTo above.
                mPageOne.smoothScrollTo(0, top_line.getHeight());

            }
            // The details label is cleared here because case 2 can start from page two, where it
            // was highlighted.
            activity.mProductdetailsTvProduct.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            activity.mProductdetailsTvComment.setTextColor(getActivity().getResources().getColor(R.color.product_top_selectcolor));
            activity.mProductdetailsTvDetails.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        } else if (i == 3) {
            // Unlike cases 1 and 2, this case sets no colors itself; only the toBottom listener in
            // initData colors the labels for page two. Any other value of i does nothing.
            mAllcontainer.scrollToBottom();
        }
    }
}
