/*
 * Shows one service shop's details: its banner images, contact text, deduplicated brand logos in
 * pages, and its first page of reviews. Opening the screen reads the shop id and several intent
 * extras, then starts two independent network requests whose callbacks fill the views. Both
 * callbacks share a single loading spinner. The "type" extra decides whether a reservation button
 * is shown and what picking a date does: hand the shop and date back through ChoseFourSListener,
 * or confirm and place an order for the intent's orderID. A scroll listener fades the title bar in
 * as the page scrolls.
 */
package com.example.zhangkai.autozb.ui.keepcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.ShopServicesDetailsCommentAdapter;
import com.example.zhangkai.autozb.adapter.keepcar.ShopServicesDetailsImgAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.dialog.ConfrimReservationDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.loader.GlideImageLoader;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.network.bean.ReservationBean;
import com.example.zhangkai.autozb.network.bean.ServiceShopDetailsBean;
import com.example.zhangkai.autozb.ui.other.CommentDetailsPageActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ConvertUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.view.pickerView.DatePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class FoursShopDetailsActivity extends BaseActivity {

    /**
     * The banner and fours_topfv, its container, fill the top of the page; the container's height
     * is set in initData from the screen height.
     */
    private Banner mFoursTopbanner;
    private FrameLayout fours_topfv;
    private ViewPager mFoursRecycleImg;
    private TextView mFoursName;
    private TextView mFoursTvPhone;
    private TextView mFoursTvLocation;
    private TextView mFoursTvDescription;
    private TextView mFoursTvCommentnumber;
    private RecyclerView mFoursRecycleComments;
    private TextView mFoursTvAllcomments;
    /**
     * Unique brand logo URLs, in first-seen order, for the paged logo ViewPager.
     */
    private ArrayList<String> imgList;
    private ArrayList<String> banerList;
    /**
     * One spinner shared by both requests; whichever callback runs dismisses it, so it may be
     * dismissed twice.
     */
    private KProgressHUD hud;
    private TextView mfours_tv_4S;
    private TextView tv_reservation;
    private ImageView fours_iv_back;
    private RelativeLayout rv_title;
    private TextView fours_tv_title;
    /**
     * Bound to the same view id as mFoursTvCommentnumber; only this field is written, with the
     * total review count.
     */
    private TextView fours_tv_commentnumber;
    private NestedScrollView fours_scorrview;
    /**
     * Passed unchanged from the intent to the review request and to the full-comments screen.
     */
    private String evaluateType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_foursdetails;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because the request callbacks and click listeners
        // use these fields.
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }
    private void initView() {
        fours_scorrview = (NestedScrollView) findViewById(R.id.fours_scorrview);
        fours_topfv = (FrameLayout) findViewById(R.id.fours_topfv);
        mFoursTopbanner = (Banner) findViewById(R.id.fours_topbanner);
        mFoursName = (TextView) findViewById(R.id.fours_name);
        mfours_tv_4S = (TextView) findViewById(R.id.fours_tv_4S);
        fours_tv_commentnumber = (TextView) findViewById(R.id.fours_tv_commentnumber);
        mFoursTvPhone = (TextView) findViewById(R.id.fours_tv_phone);
        mFoursTvLocation = (TextView) findViewById(R.id.fours_tv_location);
        mFoursTvDescription = (TextView) findViewById(R.id.fours_tv_description);
        mFoursRecycleImg = (ViewPager) findViewById(R.id.fours_viewpager_img);
        mFoursTvCommentnumber = (TextView) findViewById(R.id.fours_tv_commentnumber);
        mFoursTvAllcomments = (TextView) findViewById(R.id.fours_tv_allcomments);
        mFoursRecycleComments = (RecyclerView) findViewById(R.id.fours_recycle_comments);
        // Stops the review list, which sits inside the NestedScrollView, from taking focus.
        mFoursRecycleComments.setFocusable(false);
        tv_reservation = (TextView) findViewById(R.id.fours_tv_reservation);

        fours_iv_back = (ImageView) findViewById(R.id.fours_iv_back);
        rv_title = (RelativeLayout) findViewById(R.id.fours_rv_title);
        fours_tv_title = (TextView) findViewById(R.id.fours_tv_title);
        // On Android P and later, when getIsRects() reports true, the title bar grows by the
        // status bar height. For example, px_90 plus a 60 px status bar gives a 150 px bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()) {
            int statusBarHeight = getStatusBarHeight(this);
            //重新给标题设置高度，增加了一个statubar的高度来动态改变标题栏的高度，以完美适配刘海屏手机
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.px_90) + statusBarHeight);
            rv_title.setLayoutParams(params);
        }
        fours_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title text starts in trancolor and keeps it until the page has scrolled past the
        // title bar's height.
        fours_tv_title.setTextColor(getResources().getColor(R.color.trancolor));
        fours_scorrview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // alpha persists between scroll events, so the else branch repaints the background
            // only the first time it is reached after a fade.
            int alpha = 0;
            float scale = 0;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= rv_title.getHeight()) {
                    // The background opacity follows how far the page has scrolled relative to the
                    // bar height. With a 150 px bar and scrollY 75, scale is 0.5 and alpha is 127;
                    // at scrollY 0 the bar is fully clear.
                    scale = (float) scrollY / rv_title.getHeight();
                    alpha = (int) (255 * scale);
                    rv_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    fours_tv_title.setTextColor(getResources().getColor(R.color.trancolor));
                } else {
                    if (alpha < 255) {
                        alpha = 255;
                        rv_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    }
                    // Past the bar's height the background is opaque white and the title turns
                    // text_color.
                    fours_tv_title.setTextColor(getResources().getColor(R.color.text_color));
                }
            }
        });
    }
    /**
     * orderId comes from the intent's "orderID" extra and is sent by sendReservationurl. shopName
     * stays null until the shop-detail response arrives, and the date-pick handlers read it.
     */
    private String orderId;
    private String shopName;
    private void initData() {
        imgList = new ArrayList<>();
        banerList = new ArrayList<>();
        Intent intent = getIntent();
        //shopid就是商户id
        final String shopid = intent.getStringExtra("shopid");
        final String type = intent.getStringExtra("type");
        evaluateType = intent.getStringExtra("evaluateType");
        //orderId是预约需要用的
        orderId = intent.getStringExtra("orderID");
        final String orderTypeName = intent.getStringExtra("orderTypeName");
        // The "type" extra must be present, since equals is called on it here and in the date
        // listener. Any value other than "1" shows the reservation button.
        if (!type.equals("1")) {
            tv_reservation.setVisibility(View.VISIBLE);
        }

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The banner container's height is the screen height times 550/1334. On a 1334 px screen
        // that gives 550; on 1920 px it gives about 791.6, which the int cast truncates to 791.
        double factor = UtilsArith.div(550, 1334.0);
        double height = UtilsArith.mul(SpUtils.getScreenHeight(this), factor);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
        fours_topfv.setLayoutParams(ll);

        // The shop-detail request. On success it does not dismiss the spinner; the review callback
        // or a failure here does that.
        RetrofitClient.getApis().getMaintenanceServiceShopDetail(shopid,
                MyApplication.getToken()).enqueue(new QmCallback<ServiceShopDetailsBean>() {
            @Override
            public void onSuccess(final ServiceShopDetailsBean serviceShopDetailsBean) {
                if (serviceShopDetailsBean.isResultFlag()) {
                    // With no images the banner is never configured or started.
                    if (serviceShopDetailsBean.getShop().getImgList() != null && serviceShopDetailsBean.getShop().getImgList().size() > 0) {
                        for (int i = 0; i < serviceShopDetailsBean.getShop().getImgList().size(); i++) {
                            banerList.add(serviceShopDetailsBean.getShop().getImgList().get(i).getUrl());
                        }
                        mFoursTopbanner.setImageLoader(new GlideImageLoader());
                        mFoursTopbanner.setImages(banerList);
                        mFoursTopbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                        mFoursTopbanner.start();
                    }
                    // Cached for the reservation flow.
                    shopName = serviceShopDetailsBean.getShop().getShopName();
                    mFoursName.setText(serviceShopDetailsBean.getShop().getShopName());
                    mFoursTvPhone.setText(serviceShopDetailsBean.getShop().getPhone());
                    mfours_tv_4S.setText(serviceShopDetailsBean.getShop().getShopType());
                    mFoursTvLocation.setText(serviceShopDetailsBean.getShop().getAddress());
                    // The run of leading spaces indents the description's first line.
                    mFoursTvDescription.setText("          " + serviceShopDetailsBean.getShop().getInduction());
                    ArrayList<ServiceShopDetailsBean.ShopBean.ShopBrandListBean> shopBrandListBeans = (ArrayList<ServiceShopDetailsBean.ShopBean.ShopBrandListBean>) serviceShopDetailsBean.getShop().getShopBrandList();
                    // 去重收集品牌 logo
                    for (ServiceShopDetailsBean.ShopBean.ShopBrandListBean shopBrandListBean : shopBrandListBeans) {
                        // Linear duplicate check on logo URL. Brands A, B, A yield [A, B]. The
                        // getLogo() value is compared with equals on each stored URL, so stored
                        // URLs must be non-null.
                        if (imgList.size() == 0) {
                            imgList.add(shopBrandListBean.getLogo());
                        } else {
                            boolean isadd = false;
                            for (String img : imgList) {
                                if (img.equals(shopBrandListBean.getLogo())) {
                                    isadd = true;
                                }
                            }
                            if (!isadd) {
                                imgList.add(shopBrandListBean.getLogo());
                            }
                        }
                    }
                    // 每页 10 个 logo 时的页数
                    int avgCount = imgList.size() == 0 ? 0
                            : imgList.size() <= 10 ? 1
                            : imgList.size() > 10 && imgList.size() <= 20 ? 2
                            : imgList.size() > 20 && imgList.size() <= 30 ? 3
                            : imgList.size() > 30 && imgList.size() <= 40 ? 4
                            : imgList.size() > 40 && imgList.size() <= 50 ? 5
                            : imgList.size() > 50 && imgList.size() <= 60 ? 6
                            : imgList.size() > 60 && imgList.size() <= 70 ? 7
                            : imgList.size() > 70 && imgList.size() <= 80 ? 8
                            : imgList.size() > 80 && imgList.size() <= 90 ? 9
                            : imgList.size() > 90 && imgList.size() <= 100 ? 10

                            : imgList.size() > 100 && imgList.size() <= 110 ? 11
                            : imgList.size() > 110 && imgList.size() <= 120 ? 12
                            : imgList.size() > 120 && imgList.size() <= 130 ? 13
                            : imgList.size() > 130 && imgList.size() <= 140 ? 14
                            : imgList.size() > 140 && imgList.size() <= 150 ? 15
                            : imgList.size() > 150 && imgList.size() <= 160 ? 16
                            : imgList.size() > 160 && imgList.size() <= 170 ? 17
                            : imgList.size() > 170 && imgList.size() <= 180 ? 18
                            : imgList.size() > 180 && imgList.size() <= 190 ? 19
                            : imgList.size() > 190 && imgList.size() <= 200 ? 20
                            : 0;

                    ShopServicesDetailsImgAdapter shopServicesDetailsImgAdapter = new ShopServicesDetailsImgAdapter(FoursShopDetailsActivity.this, imgList,avgCount);
                    mFoursRecycleImg.setAdapter(shopServicesDetailsImgAdapter);
                    // Keeps avgCount pages on each side of the current page alive, so all logo
                    // pages stay built.
                    mFoursRecycleImg.setOffscreenPageLimit(avgCount);
                    mFoursRecycleImg.setCurrentItem(0);
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(FoursShopDetailsActivity.this, serviceShopDetailsBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ServiceShopDetailsBean serviceShopDetailsBean, Throwable throwable) {
                hud.dismiss();
            }
        });
        // Both values come from AppConst only when both are set; otherwise both fall back to the
        // default city.
        String city, province;
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            province = AppConst.PROVINCE;
        }else {
            city = "北京市";
            province = "北京市";
        }

        // Requests only the first page of 10 reviews; the full list is on
        // CommentDetailsPageActivity.
        RetrofitClient.getApis().findEvaluatePage(null, null,
                shopid,evaluateType, 10, 1, city, province).enqueue(new QmCallback<AllCommentBean>() {
            @Override
            public void onSuccess(AllCommentBean allCommentBean) {
                if (allCommentBean.isResultFlag()) {
                    hud.dismiss();
                    // The label shows the server's total review count, not the up to 10 items
                    // shown here.
                    fours_tv_commentnumber.setText(" (共" + allCommentBean.getEvaluateList().getTotalElements() + ")");
                    ArrayList<AllCommentBean.EvaluateListBean.ContentBean> contentBeans = (ArrayList<AllCommentBean.EvaluateListBean.ContentBean>) allCommentBean.getEvaluateList().getContent();
                    mFoursRecycleComments.setLayoutManager(new LinearLayoutManager(FoursShopDetailsActivity.this));
                    ShopServicesDetailsCommentAdapter shopServicesDetailsCommentAdapter = new ShopServicesDetailsCommentAdapter(FoursShopDetailsActivity.this, contentBeans);
                    mFoursRecycleComments.setAdapter(shopServicesDetailsCommentAdapter);
                    // The outer NestedScrollView then handles all scrolling, so the review list is
                    // laid out at full height.
                    mFoursRecycleComments.setNestedScrollingEnabled(false);
                    mFoursRecycleComments.addItemDecoration(new DividerItemDecoration(FoursShopDetailsActivity.this, DividerItemDecoration.VERTICAL));

                } else {
                    hud.dismiss();
                    ToastUtils.showToast(FoursShopDetailsActivity.this, allCommentBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(AllCommentBean allCommentBean, Throwable throwable) {
                hud.dismiss();
            }
        });

        mFoursTvAllcomments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys "shopId" and "evaluateType" are what startActivity from BaseActivity
                // forwards to the comment screen.
                HashMap<String, String> maps = new HashMap<>();
                maps.put("shopId", shopid);
                maps.put("evaluateType", evaluateType);
                startActivity(CommentDetailsPageActivity.class, maps);
            }
        });
        tv_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePicker picker = new DatePicker(FoursShopDetailsActivity.this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(FoursShopDetailsActivity.this, 10));
                picker.setCancelTextColor(FoursShopDetailsActivity.this.getResources().getColor(R.color.normal_description));
                picker.setTitleTextColor(FoursShopDetailsActivity.this.getResources().getColor(R.color.red_tv));
                picker.setSubmitTextColor(FoursShopDetailsActivity.this.getResources().getColor(R.color.comfirm_color));
                picker.setTopLineColor(FoursShopDetailsActivity.this.getResources().getColor(R.color.topline_color));
                picker.setDividerColor(FoursShopDetailsActivity.this.getResources().getColor(R.color.red_tv));
                // The range end is December 31 two years ahead. It is computed before c is moved
                // to tomorrow below.
                picker.setRangeEnd(c.get(Calendar.YEAR) + 2, 12, 31);//结束时间+2年

                // Type "4" allows booking from today; every other type starts the range at
                // tomorrow.
                if (type.equals("4")) {
                    picker.setRangeStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));//开始时间
                    picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // 从明天开始可选
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    String readTime = sdf.format(c.getTime());
                    int Year = Integer.parseInt(readTime.split("-")[0]);
                    int Month = Integer.parseInt(readTime.split("-")[1]);
                    int Date = Integer.parseInt(readTime.split("-")[2]);
                    picker.setRangeStart(Year, Month, Date);
                    // c has already moved to tomorrow, so c.get(YEAR) matches the parsed Year, and
                    // the selection equals the range start.
                    picker.setSelectedItem(c.get(Calendar.YEAR), Integer.parseInt(readTime.split("-")[1]), Integer.parseInt(readTime.split("-")[2]));
                }
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        if (shopName == null) {
                            ToastUtils.showToast(FoursShopDetailsActivity.this, "商户信息未加载，请稍后重试");
                            return;
                        }
                        // Types "2" and "4" pass the shop id, shopName and the "year-month-day"
                        // string to the ChoseFourSListener singleton and close the screen. Type
                        // "3" asks for confirmation first. Any other type does nothing.
                        if (type.equals("2")) {
                            ChoseFourSListener.getInstance().setCouponCarData(shopid, shopName, year + "-" + month + "-" + day);
                            finish();
                        } else if (type.equals("3")) {
                            new ConfrimReservationDialog(FoursShopDetailsActivity.this, year + "年" + month + "月" + day + "日",
                                    "-" + shopName, orderTypeName + "服务") {
                                @Override
                                public void doConfirm() {
                                    // The confirmed date is sent in "year-month-day" form, built
                                    // from the picker's strings as they are.
                                    sendReservationurl(shopid, year + "-" + month + "-" + day);
                                }
                            }.show();
                        } else if (type.equals("4")) {
                            ChoseFourSListener.getInstance().setCouponCarData(shopid, shopName, year + "-" + month + "-" + day);
                            finish();
                        }
                    }
                });
                picker.setHeight((int) FoursShopDetailsActivity.this.getResources().getDimension(R.dimen.px_600));
                picker.setTitleText("选择时间");
                picker.show();
            }
        });

    }

    /**
     * Places the order for the intent's orderId at shopId on beginDate. On success it posts
     * DownOrderSuccessEvent(true, 1) on the default EventBus before closing, so listeners can
     * react to the new order. A failed result shows only the server message; a failed call has no
     * visible effect.
     */
    private void sendReservationurl(String shopId, String beginDate) {
        RetrofitClient.getApis().makeOrder(shopId, orderId, beginDate,
                MyApplication.getToken()).enqueue(new QmCallback<ReservationBean>() {
            @Override
            public void onSuccess(ReservationBean reservationBean) {
                if (reservationBean.isResultFlag()) {
                    //发送预约成功通知
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                    finish();
                    // The toast uses the activity as context after finish(); the server's message
                    // is shown either way.
                    ToastUtils.showToast(FoursShopDetailsActivity.this, reservationBean.getResultMsg());
                } else {
                    ToastUtils.showToast(FoursShopDetailsActivity.this, reservationBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ReservationBean reservationBean, Throwable throwable) {

            }
        });

    }
}
