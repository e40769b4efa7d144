/*
 * Builds an Android home screen for car services: a header that turns opaque on scroll, a city
 * label, two image carousels, five service tiles, running flash-sale items, a showcase list,
 * reviews, an order-notice ticker and a WeChat mini-program entry. onCreateView registers with the
 * login and order observers and EventBus, then initView binds widgets and initData lays out the
 * header, starts location and sends the first requests. A location fix or chosen city is stored in
 * AppConst and in the fragment's fields, then the city-specific content reloads. Login state and
 * the default car, read from MyApplication, choose the header layout and each tile's target.
 */
package com.example.zhangkai.autozb.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.home.HomeActiivtyAdapter;
import com.example.zhangkai.autozb.adapter.home.HomeCommentAdapter;
import com.example.zhangkai.autozb.adapter.home.HomeSpikeAdapter;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.callback.OrderCallBack;
import com.example.zhangkai.autozb.callback.changeCarCallBack;
import com.example.zhangkai.autozb.db.bean.ImgIconBean;
import com.example.zhangkai.autozb.db.bean.UUIDBean;
import com.example.zhangkai.autozb.db.dao.ImgIconDao;
import com.example.zhangkai.autozb.db.dao.UuidDao;
import com.example.zhangkai.autozb.event.ChangeCarIDEvent;
import com.example.zhangkai.autozb.event.ChoseCityEvent;
import com.example.zhangkai.autozb.event.LocationEvent;
import com.example.zhangkai.autozb.event.MaintenceFundEvent;
import com.example.zhangkai.autozb.itemdecoration.HomeActivityItemDecoration;
import com.example.zhangkai.autozb.itemdecoration.HomeSpikeItemDecoration;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.loader.FrescoImageLoader;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ActivityPopBean;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.network.bean.HomeActivityBean;
import com.example.zhangkai.autozb.network.bean.HomeCommentBean;
import com.example.zhangkai.autozb.network.bean.HomeIconBean;
import com.example.zhangkai.autozb.network.bean.HomeWeiXinBean;
import com.example.zhangkai.autozb.network.bean.MaintenceFundMoneyBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.network.bean.StartGuaJiBean;
import com.example.zhangkai.autozb.network.bean.bannerBean;
import com.example.zhangkai.autozb.popupwindow.ActivityPopWindow;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.ui.home.activity.AccidentRepairActivity;
import com.example.zhangkai.autozb.ui.home.activity.ChoseCityActivity;
import com.example.zhangkai.autozb.ui.home.activity.MaintenanceNoCarActivity;
import com.example.zhangkai.autozb.ui.home.activity.SelfMaintenanceActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarNoCarActivity;
import com.example.zhangkai.autozb.ui.order.activity.ArrivalServiceOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.order.activity.UnlockOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeDetailsActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.DisplayUtil;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.marqueeview.MarqueeView;
import com.example.zhangkai.autozb.webview.WebViewActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes on five callback roles: clicks, login and logout notices, default-car changes from the
 * garage screen, location fixes from UtilsLocation and order notices. Its widget fields are set
 * once in initView, and the callbacks below read them without null checks, so initView has to run
 * before any of them.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, LoginCallBack, changeCarCallBack, UtilsLocation.BDLocationPosListener, OrderCallBack {
    /**
     * App id passed to WXAPIFactory when the mini-program icon is tapped; it is read only inside
     * the click listener that sendWeixin installs.
     */
    private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Scroll container whose vertical offset drives the title-bar fade set up in initData.
     */
    public  NestedScrollView nestedview;
    private View homeView;
    private RelativeLayout rv_title;
    private Banner banner;
    private TextView tv_currentcity;
    private TextView tv_location;
    private FrameLayout fv_container;
    private RelativeLayout rv_container;
    private TextView tv_login;
    private ImageView iv_left;
    private LinearLayout lin_message;
    private TextView tv_carname;
    private TextView tv_idcard;
    private RelativeLayout home_rv_message;
    private FrameLayout lin_keep;
    private ImageView iv_keep;
    private TextView tv_keep;
    private TextView tv_keep_activity;
    private FrameLayout lin_service;
    private ImageView iv_serviece;
    private TextView tv_serviece;
    private TextView tv_serviece_activity;
    private FrameLayout lin_supplies;
    private ImageView iv_supplies;
    private TextView tv_supplies;
    private TextView tv_supplies_activity;
    private FrameLayout lin_spike;
    private ImageView iv_spike;
    private TextView tv_spike;
    private TextView tv_spike_activity;
    private FrameLayout lin_navigation;
    private ImageView iv_navigation;
    private TextView tv_navigation;
    private TextView tv_navigation_activity;
    private ImageView iv_weixin;
    private RelativeLayout home_rv_banertwo;
    private Banner banertwo;
    /**
     * Image URLs for the top banner; sendBannerUrl clears and refills it on each response, so the
     * banner shows only the latest server list.
     */
    private ArrayList<String> mImgUrlList;
    private ImageView iv_homespikemore;
    /**
     * Raw flash-sale tables from the last seckill response, kept before the running-only filter in
     * sendSpikeUrl is applied.
     */
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean> seckillPrimaryTables;
    private RecyclerView recyclespike;
    private RecyclerView recycle_activity;
    private RecyclerView home_recyclecomment;
    /**
     * Location client; initData creates one, and each tap on the navigation tile by a logged-in
     * user replaces it with a new one bound to this fragment.
     */
    private UtilsLocation utilsLocation = null;
    /**
     * City and province used by the banner, showcase and review requests and by the city gate in
     * onClick. They start null and are set by getBDLocationPos and the city-choice event;
     * sendBannerUrl, sendCommetUrl and sendActivityUrl write the Beijing fallback into them when
     * either is still null, so once any of those runs they stay non-null.
     */
    String cityName = null;
    String provinceName = null;
    /**
     * Loading indicator shared by two flows: initData shows one that stays up until the first
     * flash-sale response, and setGuaJiData replaces it with a new one for its own request.
     */
    private KProgressHUD hud;
    /**
     * Server time taken from the last seckill response, compared with each table's begin and end
     * time to decide which tables are running.
     */
    private Long newDate;
    /**
     * Host activity, cast in initData; setGuaJiData reaches the host's trackApp through it.
     */
    private MainActivity activity;

    /**
     * Shows the user's maintenance fund, already rounded by UtilsArith.roundto in
     * requestUserMaintenanceFundData.
     */
    private TextView tv_maintencefundbottom;

    private SwipeRefreshLayout home_refresh;
    private ImgIconDao iconDao;
    /**
     * Icon rows read from the local database once in initData. They fill the tiles before the
     * network answers, and whether the list is empty decides if getHomeIcon updates rows or
     * inserts them.
     */
    private ArrayList<ImgIconBean> imgIconBeans;
    private MarqueeView marqueeView;
    private LinearLayout lin_notice;

    /**
     * Inflates the layout, registers with the login listener, the order observer and EventBus,
     * then binds views and starts loading. onDestroy undoes all three registrations, so any new
     * registration here needs its matching removal there.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home, null);
        LoginListener.getInstance().addList(this);
        OrderObserverListener.getInstance().addList(this);
        // Both subscribers below are sticky, so the latest ChoseCityEvent and ChangeCarIDEvent
        // posted before this call are also delivered to this fragment.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return homeView;
    }

    /**
     * Removes the fragment from the three observers. removeAllStickyEvents clears every sticky
     * event on the default bus, not only the types this fragment subscribes to, so a later sticky
     * subscriber will not receive events posted before this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginListener.getInstance().removeList(this);
        OrderObserverListener.getInstance().removeList(this);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds every widget in homeView and routes the clicks of the city label, the login prompt,
     * the car card, the flash-sale more button and all four views of each of the five tiles to
     * onClick. The review list has nested scrolling turned off so it moves with the outer
     * NestedScrollView.
     */
    private void initView() {
        home_refresh = homeView.findViewById(R.id.home_refresh);
        nestedview = homeView.findViewById(R.id.home_nestedview);
        rv_title = homeView.findViewById(R.id.home_rv_title);
        banner = homeView.findViewById(R.id.banner);
        tv_currentcity = homeView.findViewById(R.id.home_tv_currentcity);
        tv_currentcity.setOnClickListener(this);
        fv_container = homeView.findViewById(R.id.home_fv_container);
        rv_container = homeView.findViewById(R.id.home_rv_container);
        rv_container.setOnClickListener(this);
        tv_location = homeView.findViewById(R.id.home_tv_location);
        rv_container.setOnClickListener(this);
        tv_login = homeView.findViewById(R.id.home_tv_login);
        tv_login.setOnClickListener(this);
        iv_left = homeView.findViewById(R.id.home_iv_left);
        lin_message = homeView.findViewById(R.id.home_lin_message);
        lin_message.setOnClickListener(this);
        tv_carname = homeView.findViewById(R.id.home_tv_carname);
        tv_carname.setOnClickListener(this);
        tv_idcard = homeView.findViewById(R.id.home_tv_idcard);
        tv_idcard.setOnClickListener(this);
        // Each tile is a container, icon, label and badge that share one onClick case, so a tap
        // anywhere on the tile gives the same result.
        lin_keep = homeView.findViewById(R.id.home_lin_keep);
        lin_keep.setOnClickListener(this);
        iv_keep = homeView.findViewById(R.id.home_iv_keep);
        iv_keep.setOnClickListener(this);
        tv_keep = homeView.findViewById(R.id.home_tv_keep);
        tv_keep.setOnClickListener(this);
        tv_keep_activity = homeView.findViewById(R.id.home_tv_keep_activity);
        tv_keep_activity.setOnClickListener(this);

        lin_service = homeView.findViewById(R.id.home_lin_service);
        lin_service.setOnClickListener(this);
        iv_serviece = homeView.findViewById(R.id.home_iv_serviece);
        iv_serviece.setOnClickListener(this);
        tv_serviece = homeView.findViewById(R.id.home_tv_serviece);
        tv_serviece.setOnClickListener(this);
        tv_serviece_activity = homeView.findViewById(R.id.home_tv_serviece_activity);
        tv_serviece_activity.setOnClickListener(this);

        lin_supplies = homeView.findViewById(R.id.home_lin_supplies);
        lin_supplies.setOnClickListener(this);
        iv_supplies = homeView.findViewById(R.id.home_iv_supplies);
        iv_supplies.setOnClickListener(this);
        tv_supplies = homeView.findViewById(R.id.home_tv_supplies);
        tv_supplies.setOnClickListener(this);
        tv_supplies_activity = homeView.findViewById(R.id.home_tv_supplies_activity);
        tv_supplies_activity.setOnClickListener(this);

        lin_spike = homeView.findViewById(R.id.home_lin_spike);
        lin_spike.setOnClickListener(this);
        iv_spike = homeView.findViewById(R.id.home_iv_spike);
        iv_spike.setOnClickListener(this);
        tv_spike = homeView.findViewById(R.id.home_tv_spike);
        tv_spike.setOnClickListener(this);
        tv_spike_activity = homeView.findViewById(R.id.home_tv_spike_activity);
        tv_spike_activity.setOnClickListener(this);
        lin_navigation = homeView.findViewById(R.id.home_lin_navigation);
        lin_navigation.setOnClickListener(this);
        iv_navigation = homeView.findViewById(R.id.home_iv_navigation);
        iv_navigation.setOnClickListener(this);
        tv_navigation = homeView.findViewById(R.id.home_tv_navigation);
        tv_navigation.setOnClickListener(this);
        tv_navigation_activity = homeView.findViewById(R.id.home_tv_navigation_activity);
        tv_navigation_activity.setOnClickListener(this);

        iv_weixin = homeView.findViewById(R.id.home_iv_weixin);
        banertwo = homeView.findViewById(R.id.home_banertwo);
        recycle_activity = homeView.findViewById(R.id.home_recycle_activity);
        recyclespike = homeView.findViewById(R.id.home_recyclespike);
        iv_homespikemore = homeView.findViewById(R.id.home_iv_homespikemore);
        iv_homespikemore.setOnClickListener(this);

        marqueeView = homeView.findViewById(R.id.home_mar_notice);
        lin_notice = homeView.findViewById(R.id.home_lin_notice);

        home_rv_banertwo = homeView.findViewById(R.id.home_rv_banertwo);
        home_recyclecomment = homeView.findViewById(R.id.home_recyclecomment);
        home_recyclecomment.setNestedScrollingEnabled(false);

        home_rv_message = homeView.findViewById(R.id.home_rv_message);
        tv_maintencefundbottom = homeView.findViewById(R.id.home_tv_maintencefundbottom);


    }

    /**
     * Sizes the header, wires the scroll fade, shows the loading spinner, starts location, draws
     * cached tile icons and then sends the icon, second-banner, WeChat and flash-sale requests.
     * The city-specific requests wait for a location fix, a chosen city or a pull to refresh.
     */
    private void initData() {
        // On Android 9 and later, when getParentActivity().getIsRects() is true, the title bar
        // grows by the status bar height and the city and location labels move down by the same
        // amount, so both sit below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getParentActivity().getIsRects()) {
                int h = getParentActivity().getStatusBarHeight(getActivity());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)getActivity().getResources().getDimension(R.dimen.px_70)+h);
                rv_title.setLayoutParams(layoutParams);


                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Both labels share this one params object, so they get the same top margin:
                // status bar height plus the px_30 dimension.
                params.setMargins(0, h+(int)getActivity().getResources().getDimension(R.dimen.px_30), 0, 0);
                tv_currentcity.setLayoutParams(params);
                tv_location.setLayoutParams(params);
            }
        }


            nestedview.smoothScrollTo(0, 20);
            // The three lists are made non-focusable so that filling them does not pull focus, and
            // the scroll position with it, to them.
            recyclespike.setFocusable(false);
            recycle_activity.setFocusable(false);
            home_recyclecomment.setFocusable(false);
            recycle_activity.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The user cannot cancel this spinner; only the sendSpikeUrl callbacks dismiss it, so
            // it stays up until the first flash-sale request succeeds or fails.
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("数据加载中")
                    .setCancellable(false);

            hud.show();

            utilsLocation = new UtilsLocation(getActivity(), 2000);
            utilsLocation.setBdLocationPosListener(this);
            utilsLocation.startLocation();


            recyclespike.addItemDecoration(new HomeSpikeItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_10)));
            recycle_activity.addItemDecoration(new HomeActivityItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_10)));
            home_recyclecomment.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            mImgUrlList = new ArrayList<>();

            // Fades the white title bar in over the first title-height of scrolling. Inside that
            // range alpha is scrollY divided by the title height times 255 and the labels use
            // light colours and white icons with status-bar light mode off; past it the bar is
            // opaque, the labels switch to red icons and dark text and light mode is on. Example:
            // a title height of 140 and scrollY of 70 give scale 0.5 and alpha 127.
            nestedview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                int alpha = 0;
                float scale = 0;

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // alpha and scale are fields of the listener object, so they persist between
                    // calls: alpha is forced to 255 only once when the scroll first passes the
                    // title height and is recomputed whenever the scroll comes back inside it.
                    if (scrollY <= rv_title.getHeight()) {
                        scale = (float) scrollY / rv_title.getHeight();
                        alpha = (int) (scale * 255);
                        rv_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        tv_location.setTextColor(getActivity().getResources().getColor(R.color.trancolor));
                        tv_currentcity.setTextColor(getActivity().getResources().getColor(R.color.white));
                        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_currentcityloc);
                        Drawable rightDauble = getActivity().getResources().getDrawable(R.drawable.icon_currentcityback);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rightDauble.setBounds(0, 0, rightDauble.getMinimumWidth(), rightDauble.getMinimumHeight());
                        tv_currentcity.setCompoundDrawables(drawable, null, rightDauble, null);
                        getParentActivity().setStatusBarLightMode(getActivity(), false);
                    } else {
                        // Setting the colour only when alpha is still below 255 avoids repeating
                        // the same background update on every further scroll step.
                        if (alpha < 255) {
                            alpha = 255;
                            rv_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        }
                        tv_location.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                        tv_currentcity.setTextColor(getActivity().getResources().getColor(R.color.red_tv));
                        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_currentcityredloc);
                        Drawable rightDauble = getActivity().getResources().getDrawable(R.drawable.icon_currentcityredback);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rightDauble.setBounds(0, 0, rightDauble.getMinimumWidth(), rightDauble.getMinimumHeight());
                        tv_currentcity.setCompoundDrawables(drawable, null, rightDauble, null);
                        getParentActivity().setStatusBarLightMode(getActivity(), true);
                    }
                }
            });


            // Header height is screen height times 425/1334, so it keeps the same share of the
            // screen on any device; a 2000-pixel-high screen gets about 637 px. The other ratios
            // over 1334 below are scaled the same way.
            double factor = UtilsArith.div(425, 1334);
            double height = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), factor);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);

            fv_container.setLayoutParams(layoutParams1);

            // Login prompt height is 110/1334, top margin 300/1334 and side margins 25/1334 of
            // screen height; on a 2000-pixel screen that is about 164, 449 and 37 px.
            double loginFactor = UtilsArith.div(110, 1334);
            double loinMarginTop = UtilsArith.div(300, 1334);
            double loginMargin = UtilsArith.div(25, 1334);
            height = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loginFactor);
            double marginTop = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loinMarginTop);
            double marginWidth = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loginMargin);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            layoutParams2.setMargins((int) marginWidth, (int) marginTop, (int) marginWidth, 0);
            rv_container.setLayoutParams(layoutParams2);


            // px2sp turns 45 px into the sp value setTextSize expects, so the text renders at
            // about 45 px; the padding on all four sides is 30/1334 of screen height.
            tv_login.setTextSize(DisplayUtil.px2sp(getActivity(), 45));
            double padding = UtilsArith.div(30, 1334);
            double loadPadding = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), padding);
            tv_login.setPadding((int) loadPadding, (int) loadPadding, (int) loadPadding, (int) loadPadding);


            // sendBannerUrl2 also sends the WeChat icon and flash-sale requests, so this one call
            // starts three sections loading.
            sendBannerUrl2();
            iconDao = new ImgIconDao(getActivity());
            imgIconBeans = iconDao.selectAll();
            // Cached rows are shown by position: the first five go to the keep, service, supplies,
            // spike and navigation tiles in that order, and any further rows are ignored.
            // getHomeIcon overwrites them when fresh data arrives.
            if (imgIconBeans != null && imgIconBeans.size() > 0) {
                for (int i = 0; i < imgIconBeans.size(); i++) {
                    if (i == 0) {
                        GlideUtils.displayImage(getActivity(), iv_keep, imgIconBeans.get(i).getUrl());
                        tv_keep.setText(imgIconBeans.get(i).getName());
                    } else if (i == 1) {
                        GlideUtils.displayImage(getActivity(), iv_serviece, imgIconBeans.get(i).getUrl());
                        tv_serviece.setText(imgIconBeans.get(i).getName());
                    } else if (i == 2) {
                        GlideUtils.displayImage(getActivity(), iv_supplies, imgIconBeans.get(i).getUrl());
                        tv_supplies.setText(imgIconBeans.get(i).getName());
                    } else if (i == 3) {
                        GlideUtils.displayImage(getActivity(), iv_spike, imgIconBeans.get(i).getUrl());
                        tv_spike.setText(imgIconBeans.get(i).getName());
                    } else if (i == 4) {
                        GlideUtils.displayImage(getActivity(), iv_navigation, imgIconBeans.get(i).getUrl());
                        tv_navigation.setText(imgIconBeans.get(i).getName());
                    }
                }
            }
            getHomeIcon();
            // The fragment registers itself with the garage fragment, so a default car change
            // calls changeCar here. This assumes the host is always MainActivity.
            activity = (MainActivity) getActivity();
            activity.garageFragment.setChangeCarListener(HomeFragment.this);
            // With no token the tall header with the login prompt is shown; with a token the car
            // card is shown and the header shrinks to 325/1334 of screen height, the same sizes
            // that login() and exit() apply later.
            if (MyApplication.getToken() == null) {
                home_rv_message.setVisibility(View.GONE);
                rv_container.setVisibility(View.VISIBLE);
            } else {
                home_rv_message.setVisibility(View.VISIBLE);
                rv_container.setVisibility(View.GONE);
                double loginFactor1 = UtilsArith.div(325, 1334);
                double height1 = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loginFactor1);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height1);
                fv_container.setLayoutParams(layoutParams3);
            }

            // A pull reloads the maintenance fund when a user and default car exist, then the city
            // content, the WeChat icon, the second banner and flash sales. Only sendSpikeUrl's
            // callbacks stop the refresh indicator, so it spins until the flash-sale request ends.
            home_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    //刷新操作

                    if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() != null) {
                        requestUserMaintenanceFundData();
                    }

                    sendGetAreaUrl();
                    sendWeixin();
                    sendBannerUrl2();
                    sendSpikeUrl();
                }
            });

    }

    /**
     * Fetches the mini-program entry for the AppConst city, using Beijing for both city and
     * province when either is null; the locals shadow the fields, so the fields are not changed
     * here.
     */
    private void sendWeixin() {
        String cityName = AppConst.CITY;
        String provinceName = AppConst.PROVINCE;
        if (cityName == null || provinceName == null) {
            cityName = "北京市";
            provinceName = "北京市";
        }
        RetrofitClient.getApis().getXCXIcon(cityName, provinceName).enqueue(new QmCallback<HomeWeiXinBean>() {
            @Override
            public void onSuccess(HomeWeiXinBean rsp) {

                // The icon is shown and made tappable only when the result flag is set and the
                // status is 1; otherwise the view keeps whatever it had. A tap without a token
                // opens login instead of launching the mini program.
                if (rsp.isResultFlag()) {
                    if(rsp.getXcxIco().getStatus()==1) {
                        GlideUtils.displayImage(getActivity(), iv_weixin, rsp.getXcxIco().getImg());
                        iv_weixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyApplication.getToken() == null) {
                                    getParentActivity().startActivity(LoginActivity.class);
                                } else {
                                    IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), WECHAT_APPID);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    // The request names the mini program by getYsId, opens the
                                    // page from getPage with the current token appended as a query
                                    // parameter, and takes its type from getEdition. The token is
                                    // read at tap time, so a login after this response is still
                                    // picked up.
                                    req.userName = rsp.getXcxIco().getYsId();
                                    //跳转到的拉起小程序的路径页面
                                    req.path = rsp.getXcxIco().getPage() + "?token=" + MyApplication.getToken();
                                    //小程序类型
                                    req.miniprogramType = rsp.getXcxIco().getEdition();
                                    wxApi.sendReq(req);
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailed(HomeWeiXinBean bean, Throwable tr) {

            }
        });
    }

    /**
     * Loads the top banner for the fragment's city fields. Unlike sendBannerUrl2 it writes the
     * Beijing fallback into the fields, and it reads the image list without checking a result
     * flag, so the response's list must be non-null.
     */
    private void sendBannerUrl() {
        if (cityName == null || provinceName == null) {
            cityName = "北京市";
            provinceName = "北京市";
        }
        RetrofitClient.getApis().queryAllBannerImage("1", cityName, provinceName).enqueue(new QmCallback<bannerBean>() {
            @Override
            public void onSuccess(bannerBean bannerBean) {
                List<bannerBean.BannerImgListBean> bannerImgList = bannerBean.getBannerImgList();
                mImgUrlList.clear();
                for (int i = 0; i < bannerImgList.size(); i++) {
                    mImgUrlList.add(bannerImgList.get(i).getImg());
                }
                banner.setImageLoader(new FrescoImageLoader());
                // Banner height is 325/1334 of screen height, about 487 px on a 2000-pixel screen,
                // and no page indicator is drawn.
                banner.setImages(mImgUrlList);
                banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                double factor = UtilsArith.div(325, 1334);
                double height = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), factor);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                banner.setLayoutParams(layoutParams);
                // Tap rule shared by both banners and the showcase list: a URL of "#" does
                // nothing; loging "2" opens the web view directly; loging "1" opens the web view
                // only with a token and opens login without one; any other loging value also opens
                // the web view. The page title is the item's name.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (!bannerImgList.get(position).getUrl().equals("#") && bannerImgList.get(position).getLoging().equals("2")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("WebUrl", bannerImgList.get(position).getUrl());
                            map.put("title", bannerImgList.get(position).getName());
                            getParentActivity().startActivity(WebViewActivity.class, map);
                        } else if (!bannerImgList.get(position).getUrl().equals("#") && bannerImgList.get(position).getLoging().equals("1")) {
                            if (MyApplication.getToken() == null) {
                                getParentActivity().startActivity(LoginActivity.class);
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("WebUrl", bannerImgList.get(position).getUrl());
                                map.put("title", bannerImgList.get(position).getName());
                                getParentActivity().startActivity(WebViewActivity.class, map);
                            }

                        } else if (!bannerImgList.get(position).getUrl().equals("#")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("WebUrl", bannerImgList.get(position).getUrl());
                            map.put("title", bannerImgList.get(position).getName());
                            getParentActivity().startActivity(WebViewActivity.class, map);
                        }
                    }
                });
                banner.start();
            }

            @Override
            public void onFailed(bannerBean bean, Throwable tr) {

            }
        });

    }

    /**
     * Loads the second banner and shows it as a carousel that does not turn on its own. An empty
     * or null list hides its section, while a false flag leaves the section as it was. The WeChat
     * and flash-sale requests are sent right after this one is queued, not after its response
     * arrives.
     */
    private void sendBannerUrl2() {
        String cityName = AppConst.CITY;
        String provinceName = AppConst.PROVINCE;
        if (cityName == null || provinceName == null) {
            cityName = "北京市";
            provinceName = "北京市";
        }
        RetrofitClient.getApis().queryAllBannerImage("3", cityName, provinceName).enqueue(new QmCallback<bannerBean>() {
            @Override
            public void onSuccess(bannerBean bannerBean) {
                if (bannerBean.isFlag()) {
                    ArrayList<String> iamgeUrls = new ArrayList<>();
                    ArrayList<bannerBean.BannerImgListBean> bannerImgLists = (ArrayList<bannerBean.BannerImgListBean>) bannerBean.getBannerImgList();
                    if (bannerImgLists != null && bannerImgLists.size() > 0) {
                        for (int i = 0; i < bannerImgLists.size(); i++) {
                            iamgeUrls.add(bannerImgLists.get(i).getImg());
                        }
                        banertwo.setImageLoader(new FrescoImageLoader());
                        banertwo.setImages(iamgeUrls);
                        banertwo.setBannerStyle(BannerConfig.NOT_INDICATOR);
                        banertwo.isAutoPlay(false);
                        // Same tap rule as the top banner, applied to this banner's own list.
                        banertwo.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                if (!bannerImgLists.get(position).getUrl().equals("#") && bannerImgLists.get(position).getLoging().equals("2")) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("WebUrl", bannerImgLists.get(position).getUrl());
                                    map.put("title", bannerImgLists.get(position).getName());
                                    getParentActivity().startActivity(WebViewActivity.class, map);
                                } else if (!bannerImgLists.get(position).getUrl().equals("#") && bannerImgLists.get(position).getLoging().equals("1")) {
                                    if (MyApplication.getToken() == null) {
                                        getParentActivity().startActivity(LoginActivity.class);
                                    } else {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("WebUrl", bannerImgLists.get(position).getUrl());
                                        map.put("title", bannerImgLists.get(position).getName());
                                        getParentActivity().startActivity(WebViewActivity.class, map);
                                    }

                                } else if (!bannerImgLists.get(position).getUrl().equals("#")) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("WebUrl", bannerImgLists.get(position).getUrl());
                                    map.put("title", bannerImgLists.get(position).getName());
                                    getParentActivity().startActivity(WebViewActivity.class, map);
                                }
                            }
                        });
                        // Autoplay is disabled before start and stopped again right after it, so
                        // pages change only when the user swipes.
                        banertwo.start();
                        banertwo.stopAutoPlay();
                        home_rv_banertwo.setVisibility(View.VISIBLE);
                    } else {
                        home_rv_banertwo.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(bannerBean bean, Throwable tr) {

            }
        });
        sendWeixin();
        sendSpikeUrl();

    }

    /**
     * Dispatches by view id. Most targets depend on two MyApplication values: the token, meaning a
     * logged-in user, and the default car id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tv_currentcity:
                getParentActivity().startActivity(ChoseCityActivity.class);
                break;
            case R.id.home_rv_container:
            case R.id.home_tv_login:
                getParentActivity().startActivity(LoginActivity.class);
                break;
            case R.id.home_lin_message:
            case R.id.home_tv_carname:
            case R.id.home_tv_idcard:
                // The car card reacts only for a logged-in user without a default car, sending
                // them to pick one; in every other state the tap does nothing.
                if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() == null) {
                    getParentActivity().startActivity(ChoseCarActivity.class);
                }
                break;
            case R.id.home_tv_keep:
            case R.id.home_iv_keep:
            case R.id.home_lin_keep:
            case R.id.home_tv_keep_activity:
                // With a token and a default car, KeepCarActivity receives the car's id, logo,
                // name and IdCard; every other state opens KeepCarNoCarActivity.
                if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("carID", MyApplication.getDefaultCarID());
                    map.put("carLogo", MyApplication.getDefaultCarLogo());
                    map.put("carName", MyApplication.getDefaultCarName());
                    map.put("IdCard", MyApplication.getDefaultCarIDCard());
                    getParentActivity().startActivity(KeepCarActivity.class, map);
                } else if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() == null) {
                    getParentActivity().startActivity(KeepCarNoCarActivity.class);
                } else if (MyApplication.getToken() == null) {
                    getParentActivity().startActivity(KeepCarNoCarActivity.class);
                }

                break;
            case R.id.home_iv_serviece:
            case R.id.home_lin_service:
            case R.id.home_tv_serviece:
            case R.id.home_tv_serviece_activity:
                // The service tile is blocked with a toast when the fragment's cityName is
                // Changchun, so the gate follows both location fixes and chosen cities. A user
                // with a car opens SelfMaintenanceActivity; anyone else opens
                // MaintenanceNoCarActivity with MaintenanceType set to SelfMaintenance.
                if (cityName != null && cityName.equals("长春市")) {
                    ToastUtils.showToast(getActivity(), "该城市暂未开放");
                    return;
                }
                if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() != null) {
                    getParentActivity().startActivity(SelfMaintenanceActivity.class);
                } else if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MaintenanceType", "SelfMaintenance");
                    getParentActivity().startActivity(MaintenanceNoCarActivity.class, map);
                } else if (MyApplication.getToken() == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MaintenanceType", "SelfMaintenance");
                    getParentActivity().startActivity(MaintenanceNoCarActivity.class, map);
                }
                break;
            case R.id.home_tv_supplies:
            case R.id.home_iv_supplies:
            case R.id.home_lin_supplies:
            case R.id.home_tv_supplies_activity:
                // Same city gate as the service tile; past it a user with a car opens
                // AccidentRepairActivity and anyone else opens MaintenanceNoCarActivity with
                // MaintenanceType set to AccidentRepair.
                if (cityName != null && cityName.equals("长春市")) {
                    ToastUtils.showToast(getActivity(), "该城市暂未开放");
                    return;
                }
                if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() != null) {
                    getParentActivity().startActivity(AccidentRepairActivity.class);
                } else if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MaintenanceType", "AccidentRepair");
                    getParentActivity().startActivity(MaintenanceNoCarActivity.class, map);
                } else if (MyApplication.getToken() == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MaintenanceType", "AccidentRepair");
                    getParentActivity().startActivity(MaintenanceNoCarActivity.class, map);
                }
                break;
            case R.id.home_tv_spike:
            case R.id.home_iv_spike:
            case R.id.home_lin_spike:
            case R.id.home_tv_spike_activity:
                // The spike tile and the more button both open SpikeActivity with no login check.
                Intent intent3 = new Intent(getActivity(), SpikeActivity.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.home_iv_navigation:
            case R.id.home_lin_navigation:
            case R.id.home_tv_navigation:
            case R.id.home_tv_navigation_activity:
                // For a logged-in user a new location request starts and setGuaJiData runs at
                // once, so setGuaJiData sends the coordinates already stored in AppConst; the new
                // fix only arrives later through getBDLocationPos.
                if (MyApplication.getToken() != null) {
                    utilsLocation = new UtilsLocation(getActivity(), 2000);
                    utilsLocation.setBdLocationPosListener(this);
                    utilsLocation.startLocation();
                    setGuaJiData();

                } else {
                    getParentActivity().startActivity(LoginActivity.class);
                }

                break;
            case R.id.home_iv_homespikemore:
                Intent intent2 = new Intent(getActivity(), SpikeActivity.class);
                getActivity().startActivity(intent2);
                break;
        }
    }

    /**
     * Login callback: shows the car card, hides the prompt and shrinks the header to 325/1334 of
     * screen height. It sets no card text; changeCar fills that in.
     */
    @Override
    public void login() {
        home_rv_message.setVisibility(View.VISIBLE);
        rv_container.setVisibility(View.GONE);
        double factor = UtilsArith.div(325, 1334);
        double height = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), factor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        fv_container.setLayoutParams(layoutParams);
    }

    /**
     * Logout callback: hides the car card and restores the 425/1334 header and the login prompt's
     * size, margins, text size and padding exactly as initData sets them. The car card's text is
     * left as it was.
     */
    @Override
    public void exit() {
        home_rv_message.setVisibility(View.GONE);
        rv_container.setVisibility(View.VISIBLE);
        double factor = UtilsArith.div(425, 1334);
        double height = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), factor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        fv_container.setLayoutParams(layoutParams);


        double loginFactor = UtilsArith.div(110, 1334);
        double loinMarginTop = UtilsArith.div(300, 1334);
        double loginMargin = UtilsArith.div(25, 1334);
        height = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loginFactor);
        double marginTop = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loinMarginTop);
        double marginWidth = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), loginMargin);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        layoutParams2.setMargins((int) marginWidth, (int) marginTop, (int) marginWidth, 0);
        rv_container.setLayoutParams(layoutParams2);


        tv_login.setTextSize(DisplayUtil.px2sp(getActivity(), 45));
        double padding = UtilsArith.div(30, 1334);
        double loadPadding = UtilsArith.mul(SpUtils.getScreenHeight(getActivity()), padding);
        tv_login.setPadding((int) loadPadding, (int) loadPadding, (int) loadPadding, (int) loadPadding);
    }

    /**
     * Called by the garage fragment, which initData registers with, when the default car changes.
     * It branches on MyApplication state rather than on the passed car: with a token and a car it
     * shows the stored default logo, the passed car's name and its IdCard, with a prompt text when
     * that is empty, and then reloads the fund; with a token but no car it shows add-car prompts
     * and icon; with no token it brings back the login prompt without resizing the header.
     */
    @Override
    public void changeCar(GarageCarBean.CarListBean car) {
        if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() != null) {
            // The logo URL is a fixed prefix plus the default car logo stored in MyApplication,
            // not the logo of the passed car.
            GlideUtils.displayImage(getActivity(), iv_left, "https://cdn.example/carlogo/" + MyApplication.getDefaultCarLogo());
            tv_carname.setText(car.getName());
            if (car.getIdCard() != null && !TextUtils.isEmpty(car.getIdCard())) {
                tv_idcard.setText(car.getIdCard());
            } else {
                tv_idcard.setText("请完善车辆信息");
            }

            tv_idcard.setTextColor(getActivity().getResources().getColor(R.color.edit_hintbg));

            requestUserMaintenanceFundData();
        } else if (MyApplication.getToken() != null && MyApplication.getDefaultCarID() == null) {
            tv_carname.setText("请添加车辆");
            tv_idcard.setText("完善车辆信息");
            tv_idcard.setEnabled(true);
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_titlehavecar);
            iv_left.setImageDrawable(drawable);
        } else if (MyApplication.getToken() == null) {
            home_rv_message.setVisibility(View.GONE);
            rv_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads flash-sale tables, keeps only those running now and rebuilds the horizontal list. The
     * token is sent as is and is null for a guest. Every outcome, including a false flag or a
     * failure, dismisses the spinner and stops the refresh indicator.
     */
    private void sendSpikeUrl() {

        RetrofitClient.getApis().getSeckillProduct("0", MyApplication.getToken()).enqueue(new QmCallback<SpikeBean>() {
            @Override
            public void onSuccess(SpikeBean bean) {
                if (bean.isResultFlag()) {
                    newDate = bean.getNewDate();
                    seckillPrimaryTables = (ArrayList<SpikeBean.SeckillPrimaryTablesBean>) bean.getSeckillPrimaryTables();
                    ArrayList<SpikeBean.SeckillPrimaryTablesBean> newSeckills = new ArrayList<>();
                    double precent = 0;
                    if (seckillPrimaryTables != null) {
                        // For each table the sold share is the summed buy numbers over the summed
                        // all numbers, times 100. A table is kept when it has begun before the
                        // server time, ends after it and is not sold out. Example: 3 of 10 sold
                        // gives 30, kept if running; 10 of 10 gives 100 and is dropped.
                        for (SpikeBean.SeckillPrimaryTablesBean primaryTablesBean : seckillPrimaryTables) {
                            int allNum = 0;
                            int hasNum = 0;
                            List<SpikeBean.SeckillPrimaryTablesBean.SeckillsBean> spikesBeans = primaryTablesBean.getSeckills();
                            for (SpikeBean.SeckillPrimaryTablesBean.SeckillsBean spikeBean : spikesBeans) {
                                allNum += spikeBean.getAllNumber();
                                hasNum += spikeBean.getBuyNumber();
                            }
                            // Any exception while computing the share or comparing the times drops
                            // that table without a message and goes on to the next one.
                            try {
                                precent = UtilsArith.div(hasNum, allNum) * 100;
                                if (primaryTablesBean.getEndTime() - newDate > 0 && (precent != 100) && (primaryTablesBean.getBeginTime() < newDate)) {
                                    newSeckills.add(primaryTablesBean);
                                }
                            } catch (Exception e) {

                            }

                        }
                    }
                    // A new adapter is built for every response and gets the server time; the item
                    // view cache is sized to the number of kept tables so that every card stays in
                    // it.
                    HomeSpikeAdapter spikeAdapter = new HomeSpikeAdapter(getActivity(), newSeckills, bean.getNewDate());
                    recyclespike.setAdapter(spikeAdapter);
                    recyclespike.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
                    recyclespike.setItemViewCacheSize(newSeckills.size());
                    spikeAdapter.setOnItemClickListener(new HomeSpikeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String seckillID, double precent, long endTime, Long beginTime, Long newDate, int position) {
                            if (MyApplication.getToken() != null) {
                                ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriages = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) newSeckills.get(position).getAddressCarriages();
                                Intent intent = new Intent(getActivity(), SpikeDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("addressCarriages", addressCarriages);
                                intent.putExtras(bundle);
                                intent.putExtra("seckillId", seckillID);
                                intent.putExtra("precent", String.valueOf(precent));
                                intent.putExtra("endTime", String.valueOf(endTime));
                                intent.putExtra("beginTime", String.valueOf(beginTime));
                                intent.putExtra("newDate", String.valueOf(newDate));
                                startActivity(intent);
                            } else {
                                getParentActivity().startActivity(LoginActivity.class);
                            }

                        }
                    });
                    hud.dismiss();
                    home_refresh.setRefreshing(false);
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                    home_refresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(SpikeBean bean, Throwable tr) {
                home_refresh.setRefreshing(false);
                hud.dismiss();
            }
        });
    }

    /**
     * Loads reviews for the fragment's city fields, writing the Beijing fallback into them when
     * needed, into a vertical list; a false flag shows the server's message as a toast.
     */
    private void sendCommetUrl() {
        if (cityName == null || provinceName == null) {
            cityName = "北京市";
            provinceName = "北京市";
        }
        RetrofitClient.getApis().selectEval(5, cityName, provinceName).enqueue(new QmCallback<HomeCommentBean>() {
            @Override
            public void onSuccess(HomeCommentBean bean) {
                if (bean.isResultFlag()) {
                    ArrayList<HomeCommentBean.EvalListBean> evalLists = (ArrayList<HomeCommentBean.EvalListBean>) bean.getEvalList();
                    HomeCommentAdapter homeCommentAdapter = new HomeCommentAdapter(getActivity(), evalLists);
                    home_recyclecomment.setLayoutManager(new LinearLayoutManager(getActivity()));
                    home_recyclecomment.setAdapter(homeCommentAdapter);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(HomeCommentBean bean, Throwable tr) {

            }
        });
    }

    /**
     * Loads the showcase for the fragment's city fields, with the same Beijing fallback written
     * into them. Each element of the response is itself a list of items, and a fresh adapter
     * replaces the old one each time.
     */
    private void sendActivityUrl() {
        if (cityName == null || provinceName == null) {
            cityName = "北京市";
            provinceName = "北京市";
        }
        RetrofitClient.getApis().selectShowcase(cityName, provinceName).enqueue(new QmCallback<HomeActivityBean>() {
            // The adapter reference belongs to this callback object, so each request keeps its
            // own.
            private HomeActiivtyAdapter homeActiivtyAdapter;

            @Override
            public void onSuccess(HomeActivityBean homeActivityBean) {

                ArrayList<List<HomeActivityBean.ShowcaseListsBean>> homeActivityBeans = (ArrayList<List<HomeActivityBean.ShowcaseListsBean>>) homeActivityBean.getShowcaseLists();
                recycle_activity.removeAllViews();
                homeActiivtyAdapter = null;
                homeActiivtyAdapter = new HomeActiivtyAdapter(getActivity(), homeActivityBeans, AppConst.APPWITH);
                recycle_activity.setAdapter(homeActiivtyAdapter);
                // The view cache matches the row count and nested scrolling is off, so the outer
                // NestedScrollView handles scrolling for this list.
                recycle_activity.setItemViewCacheSize(homeActivityBeans.size());
                recycle_activity.setHasFixedSize(false);
                recycle_activity.setNestedScrollingEnabled(false);
                homeActiivtyAdapter.setOnItemClickListener(new HomeActiivtyAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String url, String title, String loging) {
                        if (!url.equals("#") && loging.equals("2")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("WebUrl", url);
                            map.put("title", title);
                            getParentActivity().startActivity(WebViewActivity.class, map);
                        } else if (!url.equals("#") && loging.equals("1")) {
                            if (MyApplication.getToken() == null) {
                                getParentActivity().startActivity(LoginActivity.class);
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("WebUrl", url);
                                map.put("title", title);
                                getParentActivity().startActivity(WebViewActivity.class, map);
                            }

                        } else if (!url.equals("#")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("WebUrl", url);
                            map.put("title", title);
                            getParentActivity().startActivity(WebViewActivity.class, map);
                        }
                    }
                });
                homeActiivtyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HomeActivityBean bean, Throwable tr) {

            }
        });
    }


    /**
     * Order-notice callback: shows the ticker when there are notices and hides its row otherwise.
     * orderIDList must line up with noticeList by position, because the tapped index picks the
     * order id from it.
     */
    @Override
    public void NoticeOrder(List<CharSequence> noticeList, List<String> orderIDList) {
        if (noticeList != null && noticeList.size() > 0) {
            lin_notice.setVisibility(View.VISIBLE);
            marqueeView.startWithList(noticeList);
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderID", orderIDList.get(position));
                    // The target depends on the exact notice text: the failed-booking message
                    // opens ArrivalServiceOrderDetailsActivity, the locked-order message opens
                    // UnlockOrderDetailsActivity and any other text opens nothing.
                    if (noticeList.get(position).equals("您有保养订单预约失败，点击查看。")) {
                        getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, map);
                    } else if (noticeList.get(position).equals("您有保养订单被锁定，点击解锁。")) {
                        getParentActivity().startActivity(UnlockOrderDetailsActivity.class, map);
                    }
                }
            });
        } else {
            lin_notice.setVisibility(View.GONE);
        }

    }

    /**
     * Location callback. With a city it shows it, stores city, province, address and coordinates
     * in AppConst and the fields, then requests the popup and the city content and posts a
     * LocationEvent with "lat,lng" and the address; 39.9 and 116.4 become "39.9,116.4". Without a
     * city only the label changes, to Beijing, and nothing reloads. Each navigation tap starts a
     * new request, so this can run again and repeat these requests.
     */
    @Override
    public void getBDLocationPos(BDLocation bdLocation) {
        if (bdLocation.getCity() != null) {
            tv_currentcity.setText(bdLocation.getCity());
            AppConst.CITY = bdLocation.getCity();
            AppConst.PROVINCE = bdLocation.getProvince();
            cityName = bdLocation.getCity();
            provinceName = bdLocation.getProvince();
            // The saved location is city and province joined by a hyphen, in that order.
            SpUtils.setLocation(getActivity(), AppConst.CITY + "-" + AppConst.PROVINCE);
            AppConst.LOCATION = bdLocation.getAddrStr();
            double latitude = bdLocation.getLatitude();//获取纬度信息
            double longitude = bdLocation.getLongitude();//获取经度信息

            AppConst.LATLOCTIONS = latitude;
            AppConst.LNGLOCTIONS = longitude;
            sendActivtyPopUrl();
            sendGetAreaUrl();
            EventBus.getDefault().post(new LocationEvent(latitude + "," + longitude, bdLocation.getAddrStr()));
        } else {
            tv_currentcity.setText("北京");
        }

    }

    /**
     * Sends the three requests that depend on the city; each reads cityName and provinceName, so
     * callers set those fields first, as getBDLocationPos and the city-choice handler do.
     */
    private void sendGetAreaUrl() {
        sendActivityUrl();
        sendBannerUrl();
        sendCommetUrl();
    }

    /**
     * Sticky main-thread handler for IdCard updates: it acts only when the event's car is the
     * current default car, updating the label, using a prompt text when the value is empty, and
     * storing the value in MyApplication. The event's car id is dereferenced, so it must not be
     * null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(ChangeCarIDEvent event) {
        String carId = event.getCarID();
        if (carId.equals(MyApplication.getDefaultCarID())) {
            if (event.getIDCard() != null && !TextUtils.isEmpty(event.getIDCard())) {
                tv_idcard.setText(event.getIDCard());
            } else {
                tv_idcard.setText("请完善车辆信息");
            }
            MyApplication.setDefaultCarIDCard(event.getIDCard());
        }
    }

    /**
     * Sticky handler for a chosen city: updates AppConst, the saved location, the label and the
     * fields, then reloads the city content. The coordinates are left alone, so setGuaJiData keeps
     * sending the last location fix.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(ChoseCityEvent event) {
        AppConst.CITY = event.getCityName();
        AppConst.PROVINCE = event.getProvinceName();
        SpUtils.setLocation(getActivity(), event.getCityName() + "-" + event.getProvinceName());
        tv_currentcity.setText(event.getCityName());
        cityName = event.getCityName();
        provinceName = event.getProvinceName();
        sendGetAreaUrl();
    }

    /**
     * Requests the popup for the AppConst city, falling back to Beijing without touching the
     * fields, and shows an ActivityPopWindow with its image and address when one exists; it is
     * sent on each location fix that has a city.
     */
    private void sendActivtyPopUrl() {
        String cityName = AppConst.CITY;
        String provinceName = AppConst.PROVINCE;
        if (cityName == null || provinceName == null) {
            cityName = "北京市";
            provinceName = "北京市";
        }
        RetrofitClient.getApis().selectPopUp(cityName, provinceName).enqueue(new QmCallback<ActivityPopBean>() {
            @Override
            public void onSuccess(ActivityPopBean bean) {
                if (bean.isResultFlag()) {
                    if (bean.getPopUp() != null) {
                        ActivityPopWindow activityPopWindow = new ActivityPopWindow(getActivity(), bean.getPopUp().getImgUrl(), bean.getPopUp().getAddress(), 1);
                        activityPopWindow.showView();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ActivityPopBean bean, Throwable tr) {

            }
        });
    }

    /**
     * Fetches the tile icons and uses the list only when it has at least five entries, since
     * indices 0 to 4 are read without further checks. Rows get ids 1 to n, id i holding entry i-1;
     * they are updated when the cache read in initData had rows and inserted otherwise. Every
     * entry is stored, but only the first five are shown.
     */
    private void getHomeIcon() {
        RetrofitClient.getApis().getMyIndexIcon(3).enqueue(new QmCallback<HomeIconBean>() {
            @Override
            public void onSuccess(HomeIconBean homeIconBean) {
                if (homeIconBean.isResultFlag()) {
                    List<HomeIconBean.IndexIconsBean> indexIcons = homeIconBean.getIndexIcons();
                    if (indexIcons != null && indexIcons.size() > 4) {

                        if (imgIconBeans != null && imgIconBeans.size() > 0) {
                            // Ids start at 1, so the row for the keep tile has id 1 and the row
                            // for the navigation tile has id 5.
                            for (int i = 1; i <= indexIcons.size(); i++) {
                                ImgIconBean iconBean = new ImgIconBean();
                                iconBean.setId(i);
                                iconBean.setUrl(indexIcons.get(i - 1).getIconPic());
                                iconBean.setName(indexIcons.get(i - 1).getIconName());
                                iconDao.update(iconBean);
                            }

                        } else {
                            for (int i = 1; i <= indexIcons.size(); i++) {
                                ImgIconBean iconBean = new ImgIconBean();
                                iconBean.setId(i);
                                iconBean.setUrl(indexIcons.get(i - 1).getIconPic());
                                iconBean.setName(indexIcons.get(i - 1).getIconName());
                                iconDao.insert(iconBean);
                            }
                        }
                        GlideUtils.displayImage(getActivity(), iv_keep, indexIcons.get(0).getIconPic());
                        GlideUtils.displayImage(getActivity(), iv_serviece, indexIcons.get(1).getIconPic());
                        GlideUtils.displayImage(getActivity(), iv_supplies, indexIcons.get(2).getIconPic());
                        GlideUtils.displayImage(getActivity(), iv_spike, indexIcons.get(3).getIconPic());
                        GlideUtils.displayImage(getActivity(), iv_navigation, indexIcons.get(4).getIconPic());
                        // A null or blank name leaves that tile's current label, so the cached or
                        // layout text stays in place.
                        if (indexIcons.get(0).getIconName() != null && !TextUtils.isEmpty(indexIcons.get(0).getIconName().trim())) {
                            tv_keep.setText(indexIcons.get(0).getIconName());
                        }

                        if (indexIcons.get(1).getIconName() != null && !TextUtils.isEmpty(indexIcons.get(1).getIconName().trim())) {
                            tv_serviece.setText(indexIcons.get(1).getIconName());
                        }
                        if (indexIcons.get(2).getIconName() != null && !TextUtils.isEmpty(indexIcons.get(2).getIconName().trim())) {
                            tv_supplies.setText(indexIcons.get(2).getIconName());
                        }
                        if (indexIcons.get(3).getIconName() != null && !TextUtils.isEmpty(indexIcons.get(3).getIconName().trim())) {
                            tv_spike.setText(indexIcons.get(3).getIconName());
                        }
                        if (indexIcons.get(4).getIconName() != null && !TextUtils.isEmpty(indexIcons.get(4).getIconName().trim())) {
                            tv_navigation.setText(indexIcons.get(4).getIconName());
                        }

                        // A null or blank badge text hides that tile's badge; otherwise the badge
                        // shows the text.
                        if (indexIcons.get(0).getIconText() != null && !TextUtils.isEmpty(indexIcons.get(0).getIconText().trim())) {
                            tv_keep_activity.setText(indexIcons.get(0).getIconText());
                            tv_keep_activity.setVisibility(View.VISIBLE);
                        } else {
                            tv_keep_activity.setVisibility(View.GONE);
                        }

                        if (indexIcons.get(1).getIconText() != null && !TextUtils.isEmpty(indexIcons.get(1).getIconText().trim())) {
                            tv_serviece_activity.setText(indexIcons.get(1).getIconText());
                            tv_serviece_activity.setVisibility(View.VISIBLE);
                        } else {
                            tv_serviece_activity.setVisibility(View.GONE);
                        }

                        if (indexIcons.get(2).getIconText() != null && !TextUtils.isEmpty(indexIcons.get(2).getIconText().trim())) {
                            tv_supplies_activity.setText(indexIcons.get(2).getIconText());
                            tv_supplies_activity.setVisibility(View.VISIBLE);
                        } else {
                            tv_supplies_activity.setVisibility(View.GONE);
                        }

                        if (indexIcons.get(3).getIconText() != null && !TextUtils.isEmpty(indexIcons.get(3).getIconText().trim())) {
                            tv_spike_activity.setText(indexIcons.get(3).getIconText());
                            tv_spike_activity.setVisibility(View.VISIBLE);
                        } else {
                            tv_spike_activity.setVisibility(View.GONE);
                        }

                        if (indexIcons.get(4).getIconText() != null && !TextUtils.isEmpty(indexIcons.get(4).getIconText().trim())) {
                            tv_navigation_activity.setText(indexIcons.get(4).getIconText());
                            tv_navigation_activity.setVisibility(View.VISIBLE);
                        } else {
                            tv_navigation_activity.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFailed(HomeIconBean homeIconBean, Throwable tr) {

            }
        });
    }

    /**
     * Fetches the fund for the current token, shows it rounded by UtilsArith.roundto and posts the
     * same rounded string in a MaintenceFundEvent to any subscriber. A false flag or a failure
     * leaves the old value on screen.
     */
    private void requestUserMaintenanceFundData() {

        RetrofitClient.getApis().getUserMaintenanceFund(MyApplication.getToken()).enqueue(new QmCallback<MaintenceFundMoneyBean>() {
            @Override
            public void onSuccess(MaintenceFundMoneyBean maintenceFundMoneyBean) {
                if (maintenceFundMoneyBean.isResultFlag()) {
                    String roundto = UtilsArith.roundto(maintenceFundMoneyBean.getMaintenanceFund().getFundamount());
                    tv_maintencefundbottom.setText(roundto);
                    EventBus.getDefault().post(new MaintenceFundEvent(UtilsArith.roundto(maintenceFundMoneyBean.getMaintenanceFund().getFundamount())));

                }
            }

            @Override
            public void onFailed(MaintenceFundMoneyBean bean, Throwable tr) {

            }
        });


    }

    /**
     * The remaining OrderCallBack methods are left empty; among the order callbacks this fragment
     * reacts only to NoticeOrder.
     */
    @Override
    public void getArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> arrivalServiceDatas) {

    }

    @Override
    public void getOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrders, List<ServiceOrderBean.RepairsBean> repairs, List<ServiceOrderBean.ConstructionsBean> constructions, List<ServiceOrderBean.WaitOrdersBean> waitOrders, List<ServiceOrderBean.CompleteOrdersBean> orders) {

    }

    @Override
    public void getProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> allProductOrders, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders) {

    }

    @Override
    public void quitOrder(String orderID) {

    }

    /**
     * Starts a trip: shows a new spinner in hud, sends the stored coordinates, address and token,
     * and dismisses the spinner on every outcome. With a map data id it names the host's tracking
     * entity after that id, records the start time in AppConst, opens the map screen and saves the
     * id with a timestamp through UuidDao. A false flag or missing map data shows the server
     * message; a missing id does nothing.
     */
    private void setGuaJiData() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The coordinates are whatever AppConst holds now, joined as "lat,lng"; 31.2 and 121.5
        // become "31.2,121.5".
        String latlngs = AppConst.LATLOCTIONS + "," + AppConst.LNGLOCTIONS;
        RetrofitClient.getApis().setGuaJiData(latlngs, AppConst.LOCATION, MyApplication.getToken()).enqueue(new QmCallback<StartGuaJiBean>() {
            @Override
            public void onSuccess(StartGuaJiBean bean) {
                hud.dismiss();
                if (bean.isResultFlag() && bean.getMapData() != null) {
                    if (bean.getMapData().getMapDataId() != null) {
                        // The entity name is set on both trackApp and its mTrace before the map
                        // screen opens, so the tracking started from that screen uses this id.
                        activity.trackApp.entityName = bean.getMapData().getMapDataId();
                        activity.trackApp.mTrace.setEntityName(activity.trackApp.entityName);
                        LogUtils.d("sdfsdfsdf2",activity.trackApp.entityName);
                        AppConst.startTime = System.currentTimeMillis();
                        getParentActivity().startActivity(XiaoBaoMapActivity.class);
                        UuidDao uuidDao = new UuidDao(getActivity());
                        UUIDBean uuidBean = new UUIDBean();
                        uuidBean.setDate(System.currentTimeMillis());
                        uuidBean.setUuid(bean.getMapData().getMapDataId());
                        uuidDao.insert(uuidBean);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(StartGuaJiBean bean, Throwable tr) {
                hud.dismiss();
            }
        });
    }
}
