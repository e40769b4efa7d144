/*
 * Shows one product's detail screen and reads the product id from the launching intent. Behind a
 * non-cancellable progress HUD it fetches the product, fills the image carousel, name, parameter
 * rows and stacked detail images, and only then requests the first page of comments. The scroll
 * listener and the three title tabs both measure sections from top_line, the comment RecyclerView
 * and rv_comment heights plus px_30. Scrolling therefore recolors the tabs, and tapping a tab
 * scrolls to that section's offset. The HUD is dismissed in each branch of the product callback,
 * and no product data is retried after a failure.
 */
package com.example.zhangkai.autozb.ui.keepcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.ProductDetailsPageAdapter;
import com.example.zhangkai.autozb.adapter.keepcar.ShopServicesDetailsCommentAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.network.bean.ProductDetailBean;
import com.example.zhangkai.autozb.ui.other.CommentDetailsPageActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ShareUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.MyViewPager;
import com.example.zhangkai.autozb.view.page.PageCoordinatorLayout;
import com.example.zhangkai.autozb.view.page.PageNestedScrollView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rv_title;
    /**
     * Set from the "productid" extra in initData (null if absent) and reused by the product
     * request, the comment request and the all-comments click handler.
     */
    public String productid;
    /**
     * Read from the "packageID" extra; stays null when the intent lacks it.
     */
    public String packageID;
    private NestedScrollView nestedscrollview;
    private KProgressHUD hud;
    private ImageView mProductdetailsIvBack;
    public TextView mProductdetailsTvProduct;
    public TextView mProductdetailsTvComment;
    public TextView mProductdetailsTvDetails;
    private ImageView mProductdetailsIvShare;
    private LinearLayout lin_out;
    private MyViewPager mProductoneViewpagerIv;
    private TextView mProductoneTvProductname;
    private TextView mProductoneTvComment;
    private TextView mProductoneTvAllcomment;
    private LinearLayout top_line;
    private PageCoordinatorLayout mAllcontainer;
    private PageNestedScrollView mPageOne;
    private TextView two_tv_brand;
    private TextView two_tv_specification;
    private TextView two_tv_viscosity;
    private TextView two_tv_type;
    private LinearLayout two_lin_container;
    private RecyclerView mProductoneRecycleComment;
    /**
     * Filled in the product success callback; the page listener reads its size, so it must be
     * assigned before the adapter can report page changes.
     */
    private ArrayList<ProductDetailBean.ProductBean.ProductBrandImgListBean> productBrandImgList;
    private TextView viewpager_tv;
    private TextView productone_tv_commentnumber;
    private RelativeLayout rv_comment;
    private View view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_productdetails;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // initView must run before initData, because initData's listeners and callbacks
        // dereference the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        rv_title = findViewById(R.id.productdetails_rv_title);
        mProductdetailsIvBack = (ImageView) findViewById(R.id.productdetails_iv_back);
        mProductdetailsIvBack.setOnClickListener(this);
        mProductdetailsTvProduct = (TextView) findViewById(R.id.productdetails_tv_product);
        mProductdetailsTvProduct.setOnClickListener(this);
        mProductdetailsTvComment = (TextView) findViewById(R.id.productdetails_tv_comment);
        mProductdetailsTvComment.setOnClickListener(this);
        mProductdetailsTvDetails = (TextView) findViewById(R.id.productdetails_tv_details);
        mProductdetailsTvDetails.setOnClickListener(this);
        mProductdetailsIvShare = (ImageView) findViewById(R.id.productdetails_iv_share);
        mProductdetailsIvShare.setOnClickListener(this);
        nestedscrollview = (NestedScrollView) findViewById(R.id.productdetails_nestedscrollview);
        lin_out = (LinearLayout) findViewById(R.id.productdetails_lin_out);
        //第一个页面
        mProductoneViewpagerIv = (MyViewPager) findViewById(R.id.productone_viewpager_iv);
        viewpager_tv = (TextView) findViewById(R.id.productone_viewpager_tv);
        mProductoneTvProductname = (TextView) findViewById(R.id.productone_tv_productname);
        mProductoneTvComment = (TextView) findViewById(R.id.productone_tv_comment);
        mProductoneTvAllcomment = (TextView) findViewById(R.id.productone_tv_allcomment);
        productone_tv_commentnumber = (TextView) findViewById(R.id.productone_tv_commentnumber);
        rv_comment = findViewById(R.id.productone_rv_comment);
        mProductoneRecycleComment = (RecyclerView) findViewById(R.id.productone_recycle_comment);
        top_line = (LinearLayout) findViewById(R.id.pageOne_top_line);
        two_tv_brand = (TextView) findViewById(R.id.producttwo_tv_brand);
        two_tv_specification = (TextView) findViewById(R.id.producttwo_tv_specification);
        two_tv_viscosity = (TextView) findViewById(R.id.producttwo_tv_viscosity);
        two_tv_type = (TextView) findViewById(R.id.producttwo_tv_type);
        two_lin_container = (LinearLayout) findViewById(R.id.producttwo_lin_container);
        //recyclerView嵌套在NestedScrollView中，禁止其获取焦点和嵌套滑动
        mProductoneRecycleComment.setFocusable(false);
        mProductoneRecycleComment.setNestedScrollingEnabled(false);
    }

    private void initData() {

/** 如果系统版本不低于Android 9,此时手机可能是刘海屏手机  */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //判断是否为刘海屏
            if (getIsRects()) {
                //刘海屏手机，则添加状态栏高度为marginTop
                int statusBarHeight = getStatusBarHeight(this);
                // The title bar gets fresh LayoutParams: height px_90 and a top margin equal to
                // the status bar height, so on cutout devices it sits below the notch. Any margins
                // or weight the layout file gave it are replaced.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.px_90)));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(layoutParams);

            }
        }


        //接收intent值
        Intent intent = getIntent();
        // Both extras are plain strings; a missing extra yields null, which is passed unchanged to
        // the API calls below.
        productid = intent.getStringExtra("productid");
        packageID = intent.getStringExtra("packageID");
        //添加loading页面
        hud = KProgressHUD.create(ProductDetailsActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("数据加载中").setCancellable(false);
        // setCancellable(false) means the user cannot dismiss the HUD, so only the product
        // callback's branches remove it.
        hud.show();

        //nestedscrollview的滑动实现title的文字变色
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With T = top_line height, D = px_30, C = comment list height and R = rv_comment
                // height, the comment tab is highlighted for T+D ≤ scrollY < T+C+R. The product
                // tab is highlighted below T+D, and the details tab from T+C+D+R. Example: T=800,
                // D=30, C=500, R=100 gives product below 830, comment for 830–1399, no color
                // change for 1400–1429, and details from 1430. Heights are 0 before layout or data
                // arrive, which collapses these ranges.
                if (scrollY >= (top_line.getHeight() + getResources().getDimension(R.dimen.px_30)) && scrollY < (top_line.getHeight() + mProductoneRecycleComment.getHeight()) + rv_comment.getHeight()) {
                    mProductdetailsTvComment.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                    mProductdetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                    mProductdetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                } else if (scrollY < (top_line.getHeight() + getResources().getDimension(R.dimen.px_30))) {
                    mProductdetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                    mProductdetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                    mProductdetailsTvProduct.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                } else if (scrollY >= (top_line.getHeight() + mProductoneRecycleComment.getHeight()) + getResources().getDimension(R.dimen.px_30) + rv_comment.getHeight()) {
                    mProductdetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                    mProductdetailsTvDetails.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                    mProductdetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                }
            }
        });
        // Product details are requested with the current token; everything else on the page,
        // including the comment request, depends on this response.
        RetrofitClient.getApis().getMaintenanceServiceProductDetail(productid, MyApplication.getToken()).enqueue(new QmCallback<ProductDetailBean>() {
            @Override
            public void onSuccess(ProductDetailBean response) {
                // A false result flag shows the server's message as a toast and leaves the page
                // empty apart from the title bar.
                if (response.isResultFlag()) {
                    //产品明细
                    ProductDetailBean.ProductBean product = response.getProduct();
                    //轮播图的数据，放入viewpager中
                    productBrandImgList = (ArrayList<ProductDetailBean.ProductBean.ProductBrandImgListBean>) product.getProductBrandImgList();
                    ProductDetailsPageAdapter productDetailsPageAdapter = new ProductDetailsPageAdapter(ProductDetailsActivity.this, productBrandImgList);
                    mProductoneViewpagerIv.setAdapter(productDetailsPageAdapter);
                    // The counter starts at "1/N" before any page event; an empty image list still
                    // shows "1/0".
                    viewpager_tv.setText(1 + "/" + productBrandImgList.size());
                    mProductoneViewpagerIv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            // onPageSelected gives a zero-based index, so selecting index 2 of 5
                            // images shows "3/5".
                            viewpager_tv.setText((i + 1 + "/" + productBrandImgList.size()));
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                    //产品标题
                    mProductoneTvProductname.setText(product.getProductName());
                    //产品参数的数据集合
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Parameters are keyed by their param code; a repeated code keeps the last
                    // value, and a missing code makes hashMap.get return null.
                    for (ProductDetailBean.ProductBean.ProductParamListBean productParamListBean : product.getProductParamList()) {
                        hashMap.put(productParamListBean.getParamSet().getParamCode(), productParamListBean.getParamValue());
                    }
                    two_tv_brand.setText("品牌:" + "   " + product.getProductBrand());
                    // String concatenation prints a missing value as "null"; for SPEC "4" the row
                    // reads "规格:   1*4L".
                    two_tv_specification.setText("规格:" + "   " + "1*" + hashMap.get("SPEC") + "L");
                    two_tv_viscosity.setText("粘度:" + "   " + hashMap.get("VISCOSITY"));
                    two_tv_type.setText("类型:" + "   " + hashMap.get("OILBASE"));

                    //添加图片，用lineatLayout添加
                    for (ProductDetailBean.ProductBean.ProductDetailImgListBean productDetailImgListBean : product.getProductDetailImgList()) {
                        ImageView imageView = new ImageView(ProductDetailsActivity.this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        GlideUtils.displayImage(ProductDetailsActivity.this, imageView, productDetailImgListBean.getUrl());
                        two_lin_container.addView(imageView);
                    }
                    String currentCity = null;
                    String province = null;
                    // The stored city and province are used only if both are set; otherwise both
                    // fall back to the same default city.
                    if (AppConst.CITY != null && AppConst.PROVINCE != null) {
                        currentCity = AppConst.CITY;
                        province = AppConst.PROVINCE;
                    } else {
                        currentCity = "北京市";
                        province = "北京市";
                    }
                    //评论接口
                    RetrofitClient.getApis().findEvaluatePage(productid, null, null, "0", 10, 1, currentCity, province).enqueue(new QmCallback<AllCommentBean>() {
                        @Override
                        public void onSuccess(AllCommentBean response) {
                            // Shows the server's total comment count as " (共N)", independent of
                            // how many items this page returned.
                            productone_tv_commentnumber.setText(" (" + "共" + response.getEvaluateList().getTotalElements() + ")");
                            ArrayList<AllCommentBean.EvaluateListBean.ContentBean> mcommentList = (ArrayList<AllCommentBean.EvaluateListBean.ContentBean>) response.getEvaluateList().getContent();
                            // The layout manager, adapter and divider are installed here, on first
                            // data. Calling this callback again would stack another
                            // DividerItemDecoration.
                            mProductoneRecycleComment.setLayoutManager(new LinearLayoutManager(ProductDetailsActivity.this));
                            ShopServicesDetailsCommentAdapter shopDetailsCommentAdapter = new ShopServicesDetailsCommentAdapter(ProductDetailsActivity.this, mcommentList);
                            mProductoneRecycleComment.setAdapter(shopDetailsCommentAdapter);
                            mProductoneRecycleComment.addItemDecoration(new DividerItemDecoration(ProductDetailsActivity.this,LinearLayoutManager.VERTICAL));
                        }

                        // On failure the comment section keeps its empty list and count text, and
                        // the HUD is unaffected since it was already dismissed by the outer
                        // callback.
                        @Override
                        public void onFailed(AllCommentBean errorResponse, Throwable e) {

                        }
                    });

                    // The listener is attached only after product details succeed, so tapping "all
                    // comments" before that or after a failed load does nothing.
                    mProductoneTvAllcomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("productId", productid);
                            map.put("evaluateType", "0");
                            // The target page receives productId and evaluateType "0" through the
                            // BaseActivity helper's map.
                            startActivity(CommentDetailsPageActivity.class, map);

                        }
                    });
                    //全部完成，加载框消失
                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ProductDetailsActivity.this, response.getResultMsg());

                }
            }

            @Override
            public void onFailed(ProductDetailBean errorResponse, Throwable e) {
                // A network failure only hides the HUD; the user gets no message and the views
                // keep their layout defaults.
                hud.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab clicks first set the scroll position and then force the highlight directly. The
        // scroll listener may recolor again as the smooth scroll passes its thresholds.
        switch (v.getId()) {
            case R.id.productdetails_iv_back:
                finish();
                break;
            case R.id.productdetails_iv_share:
                //分享
                ShareUtils.share(this);
                break;
            case R.id.productdetails_tv_comment:
                // fling(0) is called before each smoothScrollTo so any fling still in progress
                // does not keep moving the view away from the target.
                nestedscrollview.fling(0);
                // The comment tab scrolls to offset T+D, the top_line height plus px_30, which is
                // where the comment section is taken to begin.
                nestedscrollview.smoothScrollTo(0, (int) Math.ceil(top_line.getHeight() + getResources().getDimension(R.dimen.px_30)));
                mProductdetailsTvComment.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                mProductdetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                mProductdetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                break;
            case R.id.productdetails_tv_details:
                nestedscrollview.fling(0);
                // The details offset is T+C+D+R, where C is the comment list height, D is px_30
                // and R is the rv_comment height. It is truncated to int, matching the float
                // threshold the scroll listener uses for the details tab.
                nestedscrollview.smoothScrollTo(0, (int) ((top_line.getHeight() + mProductoneRecycleComment.getHeight() + getResources().getDimension(R.dimen.px_30) + rv_comment.getHeight())));
                mProductdetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                mProductdetailsTvDetails.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                mProductdetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                break;
            case R.id.productdetails_tv_product:
                nestedscrollview.fling(0);
                // The product tab scrolls back to the very top, offset 0.
                nestedscrollview.smoothScrollTo(0, 0);
                mProductdetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                mProductdetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                mProductdetailsTvProduct.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                break;
        }
    }
}
