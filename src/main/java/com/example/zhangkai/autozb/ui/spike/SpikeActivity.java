/*
 * Runs a flash-sale product list screen: a top banner, a scrollable row of category tabs, three
 * sort buttons and a swipe-refreshable list of products. At startup it fires three independent
 * requests: banner images, categories (to build the tabs) and the product list for the current
 * category. The shared fields spikeClassId, sellInteger, priceInteger and the
 * allCheck/sellCheck/priceCheck flags together choose which of the three list requests runs and
 * with what arguments. A tab change, pull-to-refresh or sort click re-issues the matching request,
 * and each response rebuilds the adapter. A sticky SpikeRefrshEvent triggers one extra unsorted
 * reload.
 */
package com.example.zhangkai.autozb.ui.spike;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.spike.SpikeAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.SpikeRefrshEvent;
import com.example.zhangkai.autozb.loader.GlideImageLoader;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.SelectSpike;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.network.bean.bannerBean;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.view.FixedRecyclerView;
import com.example.zhangkai.autozb.webview.WebViewActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpikeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rv_out;
    private ImageView mSpkieIvBack;
    private Banner banner;
    private SwipeRefreshLayout refresh;
    private TabLayout spike_tablelayout;
    private TextView tv_allsort, tv_sellsort, tv_pricesort, spike_tv_bottom;
    private ImageView iv_sellsort, iv_pricesort;
    private FixedRecyclerView mSpikeRecycle;
    private NestedScrollView spike_nestview;
    private AppBarLayout appbarlayout;

    /**
     * Image URLs handed to the banner; cleared and refilled on every successful banner response so
     * refreshes replace the images instead of adding to them.
     */
    private ArrayList<String> mImgUrlList;

    /**
     * Counts SpikeRefrshEvent deliveries; only the first one (refreshEventCount still 0) triggers a reload in
     * receiveEventBus.
     */
    private int refreshEventCount = 0;
    /**
     * Replaced with a new instance on every successful list response; never reused across
     * requests.
     */
    private SpikeAdapter adapter;
    /**
     * Category id sent with every list request; "0" means the first, fixed tab, otherwise the id
     * of the selected class from seckillClassList.
     */
    private String spikeClassId = "0";
    /**
     * Categories from the last class response; tab N (N ≥ 1) maps to index N - 1 here, because tab
     * 0 is the fixed extra tab.
     */
    private ArrayList<SelectSpike.SeckillClassListBean> seckillClassList;
    /**
     * Counts tab selections so the very first one, fired automatically when the first tab is
     * added, does not trigger a reload.
     */
    private int start = 1;
    /**
     * Progress dialog for the current list request; each request overwrites it with a new
     * instance, and its callbacks dismiss whatever hud holds at that moment.
     */
    private KProgressHUD hud;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarLightMode(this, true);
        // Registering with EventBus delivers any SpikeRefrshEvent already posted as sticky
        // straight to receiveEventBus.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event, of any type, so a later instance registering in onCreate does
        // not get an old SpikeRefrshEvent again; this must run before unregister only in the sense
        // that both happen on teardown.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        // Drops the list references on teardown; network callbacks that arrive later still read
        // these fields.
        adapter = null;
        mSpikeRecycle = null;
    }

    /**
     * Binds views and click listeners only; data loading happens in initData, which relies on
     * these fields already being set.
     */
    private void initView() {
        rv_out = (RelativeLayout) findViewById(R.id.spkie_rv_out);
        refresh = (SwipeRefreshLayout) findViewById(R.id.spike_refresh);
        appbarlayout = (AppBarLayout) findViewById(R.id.spike_appbarlayout);
        spike_nestview = (NestedScrollView) findViewById(R.id.spike_nestview);
        mSpkieIvBack = (ImageView) findViewById(R.id.spkie_iv_back);
        banner = (Banner) findViewById(R.id.spike_baner);
        spike_tablelayout = (TabLayout) findViewById(R.id.spike_tablelayout);
        tv_allsort = (TextView) findViewById(R.id.spike_tv_allsort);
        tv_allsort.setOnClickListener(this);
        // The row, its text and its arrow icon all share onClick, so tapping any of the three runs
        // the same sort case.
        RelativeLayout rv_sellsort = (RelativeLayout) findViewById(R.id.spike_rv_sellsort);
        rv_sellsort.setOnClickListener(this);
        tv_sellsort = (TextView) findViewById(R.id.spike_tv_sellsort);
        tv_sellsort.setOnClickListener(this);
        iv_sellsort = (ImageView) findViewById(R.id.spike_iv_sellsort);
        iv_sellsort.setOnClickListener(this);
        RelativeLayout rv_pricesort = (RelativeLayout) findViewById(R.id.spike_rv_pricesort);
        rv_pricesort.setOnClickListener(this);
        tv_pricesort = (TextView) findViewById(R.id.spike_tv_pricesort);
        tv_pricesort.setOnClickListener(this);
        iv_pricesort = (ImageView) findViewById(R.id.spike_iv_pricesort);
        iv_pricesort.setOnClickListener(this);
        mSpikeRecycle = (FixedRecyclerView) findViewById(R.id.spike_recycle);
        spike_tv_bottom = (TextView) findViewById(R.id.spike_tv_bottom);
        spike_tv_bottom.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        mSpkieIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Turns off the list's own nested scrolling so it moves together with the surrounding
        // NestedScrollView.
        mSpikeRecycle.setNestedScrollingEnabled(false);
        mSpikeRecycle.setFocusable(false);
    }

    /**
     * Adjusts the top bar, starts the first three requests and wires refresh, app bar and tab
     * listeners.
     */
    private void initData() {
        // On API 28 and above, when getIsRects() is true, the top bar is pushed down by the status
        // bar height while keeping the px_90 height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(SpikeActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rv_out.setLayoutParams(layoutParams);
            }
        }
        // Must exist before sendSpikebanner's callback, which clears and fills it.
        mImgUrlList = new ArrayList<>();
        // The three requests run independently; the list call uses spikeClassId "0" because no tab
        // has been chosen yet.
        sendSpikebanner();
        sendselectSeckillClass();
        sendSpikeUrl();
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the scroll view's Y offset equals the app
                // bar offset (for example both 0 at the top); the check is skipped during a
                // refresh so the running spinner is not disabled.
                if (!refresh.isRefreshing())
                    refresh.setEnabled(spike_nestview.getScrollY() == verticalOffset);
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads the banner, then reloads the list in whichever sort
                // mode is active; the categories and tabs are not reloaded.
                sendSpikebanner();
                if (allCheck) {
                    sendSpikeUrl();
                } else if (sellCheck) {
                    sendSpikeSellUrl();
                } else if (priceCheck) {
                    sendSpikePriceUrl();
                }
            }
        });
        // Scrollable mode lets any number of category tabs fit in one row.
        spike_tablelayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mSpikeRecycle.setLayoutManager(new LinearLayoutManager(SpikeActivity.this));
        spike_tablelayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 is the fixed tab and maps to class "0"; tab 2, for example, maps to
                // seckillClassList.get(1).
                if (position == 0) {
                    spikeClassId = "0";
                } else {
                    spikeClassId = seckillClassList.get(position - 1).getSeckillClassId();
                }
                // The first selection comes from building the tabs, so it does not reload
                if (start != 1) {
                    // Reloads through handler after 500 ms instead of directly; the handler picks
                    // the request matching the sort mode current at that time.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                start++;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sales sort order toggled on each click between 1 and 2 and sent as-is to
     * getSeckillProductByNumber.
     */
    private Integer sellInteger = 1;
    /**
     * Price sort order, toggled and sent the same way to getSeckillProductByPrice.
     */
    private Integer priceInteger = 1;
    /**
     * Exactly one flag is true at a time; onClick sets all three together, and refresh and handler
     * use them to choose the list request.
     */
    private boolean allCheck = true, sellCheck = false, priceCheck = false;

    @Override
    public void onClick(View v) {
        // Each case updates the arrow icons and the label colours, sets the mode flags and then
        // issues the list request for that mode.
        switch (v.getId()) {
            case R.id.spike_tv_allsort:
                // The all option shows no arrows and sends no sort order.
                iv_sellsort.setVisibility(View.GONE);
                iv_pricesort.setVisibility(View.GONE);
                tv_allsort.setTextColor(getResources().getColor(R.color.red_tv));
                tv_sellsort.setTextColor(getResources().getColor(R.color.text_color));
                tv_pricesort.setTextColor(getResources().getColor(R.color.text_color));
                allCheck = true;
                sellCheck = false;
                priceCheck = false;
                sendSpikeUrl();
                break;
            case R.id.spike_rv_sellsort:
            case R.id.spike_tv_sellsort:
            case R.id.spike_iv_sellsort:
                iv_sellsort.setVisibility(View.VISIBLE);
                iv_pricesort.setVisibility(View.GONE);
                // Starting from 1, the first tap shows the up icon and requests with 2, and the
                // next tap shows the down icon and requests with 1. The value is kept when
                // switching to another sort, so coming back continues the alternation from where
                // it stopped.
                if (sellInteger == 1) {
                    iv_sellsort.setImageResource(R.drawable.icon_sortup);
                    sellInteger = 2;
                } else if (sellInteger == 2) {
                    iv_sellsort.setImageResource(R.drawable.icon_sortdown);
                    sellInteger = 1;
                }
                allCheck = false;
                sellCheck = true;
                priceCheck = false;
                tv_allsort.setTextColor(getResources().getColor(R.color.text_color));
                tv_sellsort.setTextColor(getResources().getColor(R.color.red_tv));
                tv_pricesort.setTextColor(getResources().getColor(R.color.text_color));
                sendSpikeSellUrl();
                break;
            case R.id.spike_rv_pricesort:
            case R.id.spike_tv_pricesort:
            case R.id.spike_iv_pricesort:
                iv_sellsort.setVisibility(View.GONE);
                iv_pricesort.setVisibility(View.VISIBLE);
                // Same alternation as the sales sort, kept separately, so each sort remembers its
                // own last direction.
                if (priceInteger == 1) {
                    iv_pricesort.setImageResource(R.drawable.icon_sortup);
                    priceInteger = 2;
                } else if (priceInteger == 2) {
                    iv_pricesort.setImageResource(R.drawable.icon_sortdown);
                    priceInteger = 1;
                }
                allCheck = false;
                sellCheck = false;
                priceCheck = true;
                tv_allsort.setTextColor(getResources().getColor(R.color.text_color));
                tv_sellsort.setTextColor(getResources().getColor(R.color.text_color));
                tv_pricesort.setTextColor(getResources().getColor(R.color.red_tv));
                sendSpikePriceUrl();
                break;
        }
    }

    /**
     * Handles only what == 1, posted with a delay from the tab listener, and reloads the list in
     * the current sort mode.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (allCheck) {
                    sendSpikeUrl();
                } else if (sellCheck) {
                    sendSpikeSellUrl();
                } else if (priceCheck) {
                    sendSpikePriceUrl();
                }
            }
        }
    };

    /**
     * Loads banner images for the user's location, then sets up images, height and click routing
     * on the banner.
     */
    private void sendSpikebanner() {
        String city = "北京市";
        String province = "北京市";
        // The fixed default city and province are used unless both AppConst values are non-null;
        // one of them alone is not enough.
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            province = AppConst.PROVINCE;
        }
        // Location is passed as city then province, after the constant "2".
        RetrofitClient.getApis().queryAllBannerImage("2", city, province).enqueue(new QmCallback<bannerBean>() {
            @Override
            public void onSuccess(bannerBean data) {
                if (data.isFlag()) {
                    final List<bannerBean.BannerImgListBean> bannerImgList = data.getBannerImgList();
                    // Cleared before refilling so the banner shows only the latest response.
                    mImgUrlList.clear();
                    for (int i = 0; i < bannerImgList.size(); i++) {
                        mImgUrlList.add(bannerImgList.get(i).getImg());
                    }
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(mImgUrlList);
                    // Banner height is the screen height times 320/1334, worked out with
                    // UtilsArith and cut to an int; for a screen height of 1920 that gives about
                    // 460.
                    double multiple = UtilsArith.div(320d, 1334d);
                    double multiple1 = UtilsArith.mul(SpUtils.getScreenHeight(SpikeActivity.this), multiple);
                    AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, (int) multiple1);
                    banner.setLayoutParams(layoutParams);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Banners whose URL is "#" do nothing when clicked. Otherwise a "2"
                            // flag opens the web page directly, a "1" flag opens it only when a
                            // token exists (else the login screen), and any other flag opens it
                            // directly.
                            if (bannerImgList != null && bannerImgList.size() > 0) {
                                // getUrl() and getLoging() are called on the item without null
                                // checks, so a null URL or flag throws here.
                                if ((!bannerImgList.get(position).getUrl().equals("#")) && (bannerImgList.get(position).getLoging().equals("2"))) {
                                    HashMap<String, String> map = new HashMap<>();
                                    // WebViewActivity gets the URL under "WebUrl" and the banner
                                    // name under "title".
                                    map.put("WebUrl", bannerImgList.get(position).getUrl());
                                    map.put("title", bannerImgList.get(position).getName());
                                    startActivity(WebViewActivity.class, map);
                                } else if ((!bannerImgList.get(position).getUrl().equals("#")) && (bannerImgList.get(position).getLoging().equals("1"))) {
                                    if (MyApplication.getToken() == null) {
                                        startActivity(LoginActivity.class);
                                    } else {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("WebUrl", bannerImgList.get(position).getUrl());
                                        map.put("title", bannerImgList.get(position).getName());
                                        startActivity(WebViewActivity.class, map);
                                    }
                                } else if (!bannerImgList.get(position).getUrl().equals("#")) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("WebUrl", bannerImgList.get(position).getUrl());
                                    map.put("title", bannerImgList.get(position).getName());
                                    startActivity(WebViewActivity.class, map);
                                }
                            }
                        }
                    });
                    // Starts the banner only after images, loader, size and listener are set.
                    banner.start();
                } else {
                    // A false flag shows the server message; a transport failure in onFailed is
                    // ignored without a message.
                    ToastUtils.showToast(SpikeActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailed(bannerBean data, Throwable t) {

            }
        });
    }

    /**
     * Loads the categories and rebuilds the tab row; only called once, from initData.
     */
    private void sendselectSeckillClass() {
        RetrofitClient.getApis().selectSeckillClass().enqueue(new QmCallback<SelectSpike>() {
            @Override
            public void onSuccess(SelectSpike data) {
                if (data.isResultFlag()) {
                    // Removing all tabs first keeps the row from growing twice. Adding the first
                    // fixed tab selects it, which fires onTabSelected while start is 1, so no
                    // reload happens.
                    spike_tablelayout.removeAllTabs();
                    spike_tablelayout.addTab(spike_tablelayout.newTab().setText("精选秒杀"));
                    // The cast throws ClassCastException if the bean returns a List that is not an
                    // ArrayList. The list is stored before its tabs are added, so the tab listener
                    // can index it.
                    seckillClassList = (ArrayList<SelectSpike.SeckillClassListBean>) data.getSeckillClassList();
                    for (SelectSpike.SeckillClassListBean bean : seckillClassList
                    ) {
                        spike_tablelayout.addTab(spike_tablelayout.newTab().setText(bean.getName()));
                    }
                } else {
                    ToastUtils.showToast(SpikeActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(SelectSpike data, Throwable t) {

            }
        });
    }

    /**
     * Loads the list for spikeClassId without a sort order and, unlike the two sorted requests,
     * sends the user token.
     */
    private void sendSpikeUrl() {
        if (hud != null) hud.dismiss();
        hud = null;
        // A non-cancellable spinner blocks the screen until one of the callbacks below dismisses
        // it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getSeckillProduct(spikeClassId, MyApplication.getToken()).enqueue(new QmCallback<SpikeBean>() {
            @Override
            public void onSuccess(SpikeBean data) {
                if (mSpikeRecycle == null) return;
                if (data.isResultFlag()) {
                    hud.dismiss();
                    final ArrayList<SpikeBean.SeckillPrimaryTablesBean> seckillPrimaryTables = (ArrayList<SpikeBean.SeckillPrimaryTablesBean>) data.getSeckillPrimaryTables();
                    // A fresh adapter is built from the rows and the server's newDate for every
                    // response, so the old list and its click listener are dropped.
                    adapter = null;
                    adapter = new SpikeAdapter(SpikeActivity.this, seckillPrimaryTables, data.getNewDate());
                    mSpikeRecycle.setAdapter(adapter);
                    adapter.setOnItemClickListener(new SpikeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String seckillId, double precent, long endTime, Long beginTime, Long newDate, int poistion) {
                            // Without a token the user is sent to login. Otherwise the row's
                            // addressCarriages list and the clicked values go to
                            // SpikeDetailsActivity.
                            if (MyApplication.getToken() != null) {
                                ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriages = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) seckillPrimaryTables.get(poistion).getAddressCarriages();
                                Intent intent = new Intent(SpikeActivity.this, SpikeDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                // addressCarriages travels as a Serializable list in a Bundle,
                                // while the other values travel as separate string extras.
                                bundle.putSerializable("addressCarriages", addressCarriages);
                                intent.putExtras(bundle);
                                intent.putExtra("seckillId", seckillId);
                                // Every numeric value is turned into a string with String.valueOf;
                                // a null beginTime or newDate becomes the text "null".
                                intent.putExtra("precent", String.valueOf(precent));
                                intent.putExtra("endTime", String.valueOf(endTime));
                                intent.putExtra("beginTime", String.valueOf(beginTime));
                                intent.putExtra("newDate", String.valueOf(newDate));
                                startActivity(intent);
                            } else {
                                startActivity(LoginActivity.class);
                            }
                        }
                    });
                    // Stops a pull-to-refresh spinner if this request came from one; calling it
                    // when none is showing has no visible effect.
                    refresh.setRefreshing(false);
                } else {
                    // On a false flag the dialog and spinner are still cleared and the list keeps
                    // its previous adapter.
                    hud.dismiss();
                    refresh.setRefreshing(false);
                    ToastUtils.showToast(SpikeActivity.this, data.getResultMsg());
                }
            }

            // A transport failure only clears the dialog and spinner, leaving the current list
            // unchanged and showing no message.
            @Override
            public void onFailed(SpikeBean data, Throwable t) {
                hud.dismiss();
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as sendSpikeUrl, but sorted by sales with sellInteger and sent without the token.
     */
    private void sendSpikeSellUrl() {
        if (hud != null) hud.dismiss();
        hud = null;
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // sellInteger has already been toggled by onClick, so this sends the new value.
        RetrofitClient.getApis().getSeckillProductByNumber(spikeClassId, sellInteger).enqueue(new QmCallback<SpikeBean>() {
            @Override
            public void onSuccess(SpikeBean data) {
                if (mSpikeRecycle == null) return;
                if (data.isResultFlag()) {
                    hud.dismiss();
                    final ArrayList<SpikeBean.SeckillPrimaryTablesBean> seckillPrimaryTables = (ArrayList<SpikeBean.SeckillPrimaryTablesBean>) data.getSeckillPrimaryTables();
                    adapter = null;
                    adapter = new SpikeAdapter(SpikeActivity.this, seckillPrimaryTables, data.getNewDate());
                    mSpikeRecycle.setAdapter(adapter);
                    adapter.setOnItemClickListener(new SpikeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String seckillId, double precent, long endTime, Long beginTime, Long newDate, int poistion) {
                            if (MyApplication.getToken() != null) {
                                ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriages = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) seckillPrimaryTables.get(poistion).getAddressCarriages();
                                Intent intent = new Intent(SpikeActivity.this, SpikeDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("addressCarriages", addressCarriages);
                                intent.putExtras(bundle);
                                intent.putExtra("seckillId", seckillId);
                                intent.putExtra("precent", String.valueOf(precent));
                                intent.putExtra("endTime", String.valueOf(endTime));
                                intent.putExtra("beginTime", String.valueOf(beginTime));
                                intent.putExtra("newDate", String.valueOf(newDate));
                                startActivity(intent);
                            } else {
                                startActivity(LoginActivity.class);
                            }
                        }
                    });
                    refresh.setRefreshing(false);
                } else {
                    hud.dismiss();
                    refresh.setRefreshing(false);
                    ToastUtils.showToast(SpikeActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(SpikeBean data, Throwable t) {
                hud.dismiss();
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as sendSpikeUrl, but sorted by price with priceInteger and sent without the token.
     */
    private void sendSpikePriceUrl() {
        if (hud != null) hud.dismiss();
        hud = null;
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // priceInteger has already been toggled by onClick, so this sends the new value.
        RetrofitClient.getApis().getSeckillProductByPrice(spikeClassId, priceInteger).enqueue(new QmCallback<SpikeBean>() {
            @Override
            public void onSuccess(SpikeBean data) {
                if (mSpikeRecycle == null) return;
                if (data.isResultFlag()) {
                    hud.dismiss();
                    final ArrayList<SpikeBean.SeckillPrimaryTablesBean> seckillPrimaryTables = (ArrayList<SpikeBean.SeckillPrimaryTablesBean>) data.getSeckillPrimaryTables();
                    adapter = null;
                    adapter = new SpikeAdapter(SpikeActivity.this, seckillPrimaryTables, data.getNewDate());
                    mSpikeRecycle.setAdapter(adapter);
                    adapter.setOnItemClickListener(new SpikeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String seckillId, double precent, long endTime, Long beginTime, Long newDate, int poistion) {
                            if (MyApplication.getToken() != null) {
                                ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriages = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) seckillPrimaryTables.get(poistion).getAddressCarriages();
                                Intent intent = new Intent(SpikeActivity.this, SpikeDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("addressCarriages", addressCarriages);
                                intent.putExtras(bundle);
                                intent.putExtra("seckillId", seckillId);
                                intent.putExtra("precent", String.valueOf(precent));
                                intent.putExtra("endTime", String.valueOf(endTime));
                                intent.putExtra("beginTime", String.valueOf(beginTime));
                                intent.putExtra("newDate", String.valueOf(newDate));
                                startActivity(intent);
                            } else {
                                startActivity(LoginActivity.class);
                            }
                        }
                    });
                    refresh.setRefreshing(false);
                } else {
                    hud.dismiss();
                    refresh.setRefreshing(false);
                    ToastUtils.showToast(SpikeActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(SpikeBean data, Throwable t) {
                hud.dismiss();
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Sticky and on the main thread, so an event posted before registration still arrives as soon
     * as onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(SpikeRefrshEvent event) {
        // Only the first delivery reloads. refreshEventCount is raised on every call, so later events are
        // counted but fetch nothing.
        if (refreshEventCount < 1)
            RetrofitClient.getApis().getSeckillProduct(spikeClassId, MyApplication.getToken()).enqueue(new QmCallback<SpikeBean>() {
                @Override
                public void onSuccess(SpikeBean data) {
                    if (mSpikeRecycle == null) return;
                    if (data.isResultFlag()) {
                        final ArrayList<SpikeBean.SeckillPrimaryTablesBean> seckillPrimaryTables = (ArrayList<SpikeBean.SeckillPrimaryTablesBean>) data.getSeckillPrimaryTables();
                        // A new layout manager is installed here as well, replacing the one set in
                        // initData.
                        mSpikeRecycle.setLayoutManager(new LinearLayoutManager(SpikeActivity.this));
                        adapter = null;
                        adapter = new SpikeAdapter(SpikeActivity.this, seckillPrimaryTables, data.getNewDate());
                        mSpikeRecycle.setAdapter(adapter);
                        // The view cache is set to the row count, so every row built stays cached
                        // instead of being recycled while the list is scrolled.
                        mSpikeRecycle.setItemViewCacheSize(seckillPrimaryTables.size());
                        adapter.setOnItemClickListener(new SpikeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(String seckillId, double precent, long endTime, Long beginTime, Long newDate, int poistion) {
                                if (MyApplication.getToken() != null) {
                                    ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriages = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) seckillPrimaryTables.get(poistion).getAddressCarriages();
                                    Intent intent = new Intent(SpikeActivity.this, SpikeDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("addressCarriages", addressCarriages);
                                    intent.putExtras(bundle);
                                    intent.putExtra("seckillId", seckillId);
                                    intent.putExtra("precent", String.valueOf(precent));
                                    intent.putExtra("endTime", String.valueOf(endTime));
                                    intent.putExtra("beginTime", String.valueOf(beginTime));
                                    intent.putExtra("newDate", String.valueOf(newDate));
                                    startActivity(intent);
                                } else {
                                    startActivity(LoginActivity.class);
                                }
                            }
                        });
                    } else {
                        // A false flag shows the server message; onFailed below stays silent.
                        ToastUtils.showToast(SpikeActivity.this, data.getResultMsg());
                    }
                }

                @Override
                public void onFailed(SpikeBean data, Throwable t) {

                }
            });
        refreshEventCount++;
    }

    /**
     * Supplies this screen's layout resource through the BaseActivity override.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_spike;
    }
}
