/*
 * MainActivity hosts four tab fragments in a view pager switched by radio buttons. On startup it
 * caches the screen size, requests missing permissions, prepares the local database, checks for a
 * newer app version and deletes old tracking entities. Sticky EventBus events switch tabs or start
 * a chain for measuring a trip. queryHistoryTrack pages track points into trackPoints, then
 * queryMileageTrack asks for the day's distance. onDistanceCallback uploads the points when the
 * distance is at least 100, deletes the entity and may post NavigationEndEvent(0). The chain
 * shares trackPoints, pageIndex, startTime, endTime and navigationEnded across these asynchronous
 * callbacks.
 */
package com.example.zhangkai.autozb.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.DeleteEntityRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TraceLocation;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.UUIDBean;
import com.example.zhangkai.autozb.db.dao.UuidDao;
import com.example.zhangkai.autozb.dialog.VerstionDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.event.HFiveEvent;
import com.example.zhangkai.autozb.event.NavigationEndEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AndroidVersionBean;
import com.example.zhangkai.autozb.network.bean.GuaJiBean;
import com.example.zhangkai.autozb.ui.garage.GarageFragment;
import com.example.zhangkai.autozb.ui.home.HomeFragment;
import com.example.zhangkai.autozb.ui.mine.MineFragment;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.BaiduUtils.BitmapUtil;
import com.example.zhangkai.autozb.utils.BaiduUtils.CommonUtil;
import com.example.zhangkai.autozb.utils.BaiduUtils.MapUtil;
import com.example.zhangkai.autozb.utils.DownLoadUpDateUtils;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.SystemUtil;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.UtilsDate;
import com.example.zhangkai.autozb.view.HomePageViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the tab bar; its click handling goes through onClick, and all views are found in
 * initView.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    // 百度鹰眼服务ID
    private static final long TRACE_SERVICE_ID = 0L;

    /**
     * Checks only the radio button whose constant matches and moves the pager to the same index,
     * e.g. setTabIndex(2) checks the order button and shows page 2. Buttons and adapter must
     * already exist, so initView and initFragments must run first.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;

        tabHomeBtn.setChecked(tabIndex == TAB_HOME);
        tabGarageBtn.setChecked(tabIndex == TAB_GARAGE);

        tabOrderBtn.setChecked(tabIndex == TAB_ORDER);
        tabMineBtn.setChecked(tabIndex == TAB_MINE);

        // Page index equals the tab constant because initFragments adds the fragments in the same
        // order as the constants.
        homepage_ViewPager.setCurrentItem(this.tabIndex);
    }

    private int tabIndex;
    private HomeFragment homeFragment;
    public GarageFragment garageFragment;
    public OrderFragment orderFragment;
    private MineFragment mineFragment;
    private final int TAB_HOME = 0;
    private final int TAB_GARAGE = 1;
    private final int TAB_ORDER = 2;
    private final int TAB_MINE = 3;
    // 选项卡
    private HomePageViewPager homepage_ViewPager;
    // fragment集合
    private ArrayList<BaseFragment> tabFragments;
    // 首页
    private RadioButton tabHomeBtn;
    // 车库
    private RadioButton tabGarageBtn;
    private RadioButton tabOrderBtn;
    private RadioButton tabMineBtn;
    private RelativeLayout rl_discovery;
    private UuidDao uuidDao;
    private TabFragmentAdapter mAdapter;
    private String system;
    private ImageView iv_navi_discovery;
    /**
     * Last open tab (home or mine) chosen while logged out; a login-gated tab snaps back to it,
     * starting at home.
     */
    private int IDDEX = TAB_HOME;
    /**
     * Application object holding the trace client, the trace and entityName; every trace call in
     * this class goes through it.
     */
    public MyApplication trackApp;

    /**
     * Being sticky, the latest event of this type is delivered as soon as onCreate registers, not
     * only when posted later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(HFiveEvent event) {
        // Names other than "order" and "mine" are ignored.
        if (event.getHfiveName().equals("order")) {
            setTabIndex(TAB_ORDER);
        } else if (event.getHfiveName().equals("mine")) {
            setTabIndex(TAB_MINE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(final DownOrderSuccessEvent downOrderSuccessEvent) {
        // Only a successful order of type 3 jumps to the orders tab.
        if (downOrderSuccessEvent.isSuccess() && downOrderSuccessEvent.getType() == 3) {
            setTabIndex(TAB_ORDER);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(final NavigationEndEvent event) {
        // Value 1 stops gathering and tracing before measuring; value 2 re-measures while tracing
        // continues. Any other value, including the 0 this class posts itself, does nothing here,
        // so its own post causes no loop.
        if (event.getIsFinshed() == 1) {
            //结束采集
            trackApp.mClient.stopGather(MyApplication.traceListener);
            trackApp.mClient.stopTrace(trackApp.mTrace, MyApplication.traceListener);
            navigationEnded = true;
            // The history callback only appends, so the list is emptied first or points from an
            // earlier query would be counted twice.
            trackPoints.clear();
            queryHistoryTrack();
        } else if (event.getIsFinshed() == 2) {
            trackPoints.clear();
            queryHistoryTrack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackApp = (MyApplication) getApplicationContext();
        // A stored width of 0 means the size was never cached, so it is read from the display once
        // and saved; later launches reuse the saved values.
        if (SpUtils.getScreenWith(this) == 0) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            SpUtils.setScreenWith(this, width);
            SpUtils.setScreenHeight(this, height);
            AppConst.APPWITH = width;
            AppConst.HEIGHT = height;
        } else {
            AppConst.APPWITH = SpUtils.getScreenWith(this);
            AppConst.HEIGHT = SpUtils.getScreenHeight(this);

        }
        system = SystemUtil.getSystem();
        AppConst.PHONETYPE = system;
        EventBus.getDefault().register(this);
        SpUtils.setInstallAppFirst(this, true);
        BitmapUtil.init();

        // The list stays empty when every permission is already granted, so no request dialog
        // appears then.
        List<String> permissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeedRequestPermissions(permissions)) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
            }
        }

        // A missing database file is created with the helper's onCreate; an existing one runs
        // onUpgrade from 1 to 2 on each launch.
        File file = new File(ReadOrmLiteHelper.DATABASE_PATH);
        if (!file.exists()) {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ReadOrmLiteHelper.DATABASE_PATH, null);
            ReadOrmLiteHelper.getInstance(this).onCreate(db);
            db.close();
        } else {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ReadOrmLiteHelper.DATABASE_PATH, null);
            ReadOrmLiteHelper.getInstance(this).onUpgrade(db, 1, 2);
            db.close();
        }
        // Listeners come first so later queries have them; initView must precede initFragments,
        // initData and initListener, which use the views.
        initTraceListener();
        initView();

        initFragments();
        initData();
        initListener();
        // Recursively removes this folder under external storage on every launch.
        DeleteFile(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "xiaobaovideo"));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Fills the given list with permissions not yet granted and reports whether any were added;
     * before Android M nothing is added, so it returns false.
     */
    private boolean isNeedRequestPermissions(List<String> permissions) {
        addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
        return permissions.size() > 0;
    }

    private void addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BitmapUtil.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * One listener serves both the history and the distance queries, and the history request
     * object is reused so its page index carries across pages.
     */
    private OnTrackListener mTrackListener = null;
    DistanceRequest distanceRequest = new DistanceRequest();
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    /**
     * One-based page of the history query; pages hold 5000 points each.
     */
    private int pageIndex = 1;
    private Long startTime;
    private long endTime;
    private OnEntityListener entityListener = null;

    private void initTraceListener() {
        mTrackListener = new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                // With a non-zero status the points are skipped, but the paging test below still
                // runs on the reported total.
                int total = historyTrackResponse.getTotal();
                if (historyTrackResponse.getStatus() != 0) {
                    LogUtils.d("sdfsdfsdf", "" + historyTrackResponse.getStatus());
                } else if (total != 0) {
                    List<TrackPoint> points = historyTrackResponse.getTrackPoints();
                    if (points != null) {
                        for (TrackPoint trackPoint : points) {
                            // Points at zero coordinates are dropped; others are converted to map
                            // coordinates before being stored.
                            if (!CommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(), trackPoint.getLocation()
                                    .getLongitude())) {
                                trackPoints.add(MapUtil.convertTrace2Map(trackPoint.getLocation()));
                            }
                        }
                    }
                }
                // E.g. total 12000: page 1 gives 12000 > 5000, so page 2 is fetched; 12000 >
                // 10000, so page 3; 12000 > 15000 is false, so paging ends and the distance is
                // queried.
                if (total > (pageIndex * 5000)) {
                    // Pre-increment updates the field, which queryHistoryTrack sets on the request
                    // again.
                    historyTrackRequest.setPageIndex(++pageIndex);
                    MainActivity.this.queryHistoryTrack();
                } else {
                    // Reset so the next measurement starts from page 1.
                    pageIndex = 1;
                    queryMileageTrack();
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse response) {
                super.onDistanceCallback(response);
                double distance = 0;
                distance = response.getDistance();
                // Shorter trips are not uploaded, though the entity is still deleted below.
                if (distance >= 100) {
                    //将轨迹点转成json数组
                    jsonArray = new JSONArray();
                    if (trackPoints.size() > 0) {
                        for (LatLng latLng : trackPoints) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("latLoctions", latLng.latitude);
                                jsonObject.put("lngLoctions", latLng.longitude);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                    }
                    // JSON text is sent as the body under the multipart/form-data media type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonArray.toString());
                    // The entity name serves as the trip id, and the distance is divided by 1000.0
                    // and rounded by UtilsArith before upload, e.g. 2350 becomes the rounded form
                    // of 2.35.
                    endDaoHang(trackApp.entityName, UtilsArith.roundto(UtilsArith.div(distance, 1000.0)), requestBody);
                }
                // Runs after every distance result, whether or not anything was uploaded.
                DeleteEntiyTrack();
                // the navigated trip is measured: the map goes on under a new hang-up trip
                if (navigationEnded) {
                    // The flag is set only by event value 1, so a value-2 re-measure never posts
                    // the follow-up event.
                    navigationEnded = false;
                    EventBus.getDefault().post(new NavigationEndEvent(0));
                }
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                super.onLatestPointCallback(response);
            }
        };

        // Receives nothing useful; it exists so entity delete requests have a listener.
        entityListener = new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation traceLocation) {

            }
        };

    }

    /**
     * Time of the last back press, for the press-twice-to-exit rule.
     */
    private long exitTime = 0;
    private boolean navigationEnded;
    private List<LatLng> trackPoints = new ArrayList<>();

    /**
     * Builds a denoised, thinned history request for the current entity and sends it; the reply
     * arrives in mTrackListener.onHistoryTrackCallback.
     */
    private void queryHistoryTrack() {
        ProcessOption processOption = new ProcessOption();
        processOption.setRadiusThreshold(1);
        processOption.setNeedVacuate(true);
        processOption.setNeedDenoise(true);
        historyTrackRequest.setProcessOption(processOption);
        trackApp.initRequest(historyTrackRequest);
        historyTrackRequest.setEntityName(trackApp.entityName);
        // AppConst.startTime is treated as milliseconds like currentTimeMillis and converted to
        // the seconds used on the request.
        startTime = AppConst.startTime / 1000;
        // Stored in the field so the distance query ends at the same moment as the history query.
        endTime = System.currentTimeMillis() / 1000;
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        historyTrackRequest.setPageIndex(pageIndex);
        // Must match the 5000 used in the paging test in onHistoryTrackCallback.
        historyTrackRequest.setPageSize(5000);
        trackApp.mClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }

    /**
     * Asks for the distance travelled from local midnight of today's date up to the endTime of the
     * last history query.
     */
    private void queryMileageTrack() {
        ProcessOption processOption = new ProcessOption();
        processOption.setRadiusThreshold(1);
        processOption.setNeedVacuate(true);
        processOption.setNeedDenoise(true);
        distanceRequest.setProcessOption(processOption);
        trackApp.initRequest(distanceRequest);
        distanceRequest.setEntityName(trackApp.entityName);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Parses "<today's date> 00:00" to midnight in seconds; on a ParseException startTime
            // keeps the value set by queryHistoryTrack.
            startTime = simpleDateFormat.parse(UtilsDate.getInstance().getDate() + " " + "00:00").getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        distanceRequest.setStartTime(startTime);
        distanceRequest.setEndTime(endTime);
        trackApp.mClient.queryDistance(distanceRequest, mTrackListener);
    }

    /**
     * Passes the result to the share library and then to every fragment, including nested children
     * at any depth, via handleResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < manager.getFragments().size(); i++) {

            Fragment fragment = manager.getFragments().get(i);
            if (fragment != null) {

                handleResult(fragment, requestCode, resultCode, data);
            }
        }

    }

    private void initView() {
        homepage_ViewPager = (HomePageViewPager) findViewById(R.id.homepage_ViewPager);
        tabHomeBtn = (RadioButton) findViewById(R.id.tabHomeBtn);
        tabGarageBtn = (RadioButton) findViewById(R.id.tabGarageBtn);
        tabOrderBtn = (RadioButton) findViewById(R.id.tabOrderBtn);
        tabMineBtn = (RadioButton) findViewById(R.id.tabMineBtn);
        rl_discovery = (RelativeLayout) findViewById(R.id.rl_discovery);
        iv_navi_discovery = (ImageView) findViewById(R.id.iv_navi_discovery);
    }

    private JSONArray jsonArray;

    /**
     * Selects the home tab, starts the version check asynchronously, then purges stored entity
     * ids.
     */
    private void initData() {
        setTabIndex(TAB_HOME);
        RetrofitClient.getApis()
                .getAndroidVersion()
                .enqueue(new QmCallback<AndroidVersionBean>() {
                    @Override
                    public void onSuccess(final AndroidVersionBean androidVersionBean) {
                        if (androidVersionBean.isResultFlag()) {
                            // On a valid reply, any previously downloaded package in Downloads is
                            // deleted before versions are compared.
                            File file = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS) + "/keepcar_release.apk");
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                // Used only when getPackageName returns null.
                                int localVersionCode = 9;
                                if (getPackageName() != null) {
                                    localVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                }
                                // The dialog appears only when the server version is strictly
                                // newer.
                                if (localVersionCode < androidVersionBean.getVersion().getVersionInt()) {
                                    new VerstionDialog(MainActivity.this, R.style.dialog, "小宝养车有新版本更新了", "现在更新", "取消") {
                                        @Override
                                        public void doCancle() {  //取消
                                            // A value of 1 closes the activity on cancel; any
                                            // other value only dismisses the dialog.
                                            if (androidVersionBean.getVersion().getUpdate() == 1) {
                                                finish();
                                            } else {
                                                dismiss();
                                            }
                                        }

                                        @Override
                                        public void doConfirm() {  //更新
                                            // Download starts only when a URL is present; the
                                            // dialog is not dismissed here.
                                            if (androidVersionBean.getVersion().getVersionUrl() != null)
                                                new DownLoadUpDateUtils(MainActivity.this).startDownLoad(androidVersionBean.getVersion().getVersionUrl());
                                        }
                                    }.show();
                                }
                            } catch (PackageManager.NameNotFoundException e) {

                            }
                        }
                    }

                    @Override
                    public void onFailed(AndroidVersionBean androidVersionBean, Throwable t) {

                    }
                });
        // Entries dated before this bound are deleted on the trace service and removed from the
        // local table; the remote result is not awaited.
        Long dd = UtilsDate.getInstance().getAgoTwoDays();
        uuidDao = new UuidDao(this);
        ArrayList<UUIDBean> uuidBeans = uuidDao.selectAll();
        if (uuidBeans != null && uuidBeans.size() > 0) {
            for (int i = 0; i < uuidBeans.size(); i++) {
                if (uuidBeans.get(i).getDate() < dd) {
                    DeleteEntityRequest request = new DeleteEntityRequest();
                    request.setEntityName(uuidBeans.get(i).getUuid());
                    request.setServiceId(TRACE_SERVICE_ID);
                    request.setTag(trackApp.getTag());
                    trackApp.mClient.deleteEntity(request, entityListener);
                    uuidDao.delete(uuidBeans.get(i));
                }
            }
        }
    }

    /**
     * Every tab button and both dial views route to onClick.
     */
    private void initListener() {
        tabHomeBtn.setOnClickListener(this);
        tabGarageBtn.setOnClickListener(this);
        tabOrderBtn.setOnClickListener(this);
        tabMineBtn.setOnClickListener(this);
        rl_discovery.setOnClickListener(this);
        iv_navi_discovery.setOnClickListener(this);
    }

    /**
     * Add order fixes each tab's page index; an offscreen limit of 4 with four pages keeps all of
     * them alive.
     */
    private void initFragments() {
        tabFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        tabFragments.add(homeFragment);
        garageFragment = new GarageFragment();
        tabFragments.add(garageFragment);
        orderFragment = new OrderFragment();
        tabFragments.add(orderFragment);
        mineFragment = new MineFragment();
        tabFragments.add(mineFragment);

        mAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        homepage_ViewPager.setAdapter(mAdapter);
        homepage_ViewPager.setOffscreenPageLimit(4);
    }

    /**
     * Garage and orders need a token; without one the login screen opens and the clicked button is
     * unchecked by restoring the IDDEX tab. Home and mine are open to all and are remembered in
     * IDDEX while logged out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabHomeBtn:
                //首页
                if (MyApplication.getToken() == null) {
                    IDDEX = TAB_HOME;
                }
                setTabIndex(TAB_HOME);
                // Home and mine use a dark status bar mode, garage and orders a light one.
                setStatusBarLightMode(this, false);
                // fling(0) on the home scroll view stops its scrolling when home is reselected.
                if (homeFragment.nestedview != null) {
                    homeFragment.nestedview.fling(0);
                }
                break;
            case R.id.tabGarageBtn:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                    setTabIndex(IDDEX);
                    return;
                }
                setTabIndex(TAB_GARAGE);
                setStatusBarLightMode(this, true);
                break;
            case R.id.tabOrderBtn:  //订单
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                    setTabIndex(IDDEX);
                    return;
                }
                setTabIndex(TAB_ORDER);
                setStatusBarLightMode(this, true);
                break;
            case R.id.tabMineBtn:   //我的
                if (MyApplication.getToken() == null) {
                    IDDEX = TAB_MINE;
                }
                setTabIndex(TAB_MINE);
                setStatusBarLightMode(this, false);
                break;
            case R.id.rl_discovery:
            case R.id.iv_navi_discovery: //电话
                // ACTION_DIAL opens the dialer prefilled without placing the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back within 2000 ms of the previous press finishes the activity; otherwise a toast shows
        // and the time is saved. E.g. presses 1500 ms apart exit, 2500 ms apart toast again. super
        // is skipped for back, so default handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {   //监控/拦截/屏蔽返回键
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time each visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Delivers the result to this fragment, then recurses depth-first through its child fragments,
     * skipping null entries.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fm : fragments) {
                if (fm != null) {
                    handleResult(fm, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Serves the tab fragments by position; with no list it reports zero pages.
     */
    private class TabFragmentAdapter extends FragmentStatePagerAdapter {

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments == null ? null : tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments == null ? 0 : tabFragments.size();
        }
    }

    /**
     * Deletes depth-first, children before the directory, since a non-empty directory cannot be
     * deleted; a path that does not exist is left alone.
     */
    private void DeleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                DeleteFile(files[i]); // 递归调用
            }
            file.delete();  //删除目录本身
        } else if (file.exists()) {
            file.delete();
        } // 否则：要删除的文件不存在
    }

    /**
     * Uploads the trip id, distance and point body with the user token; trackPoints is cleared
     * whether the call succeeds or fails.
     */
    private void endDaoHang(String daohangId, String mile, RequestBody trackPoints) {
        RetrofitClient.getApis()
                .endDaoHang(daohangId, mile, trackPoints, MyApplication.getToken())
                .enqueue(new QmCallback<GuaJiBean>() {
                    @Override
                    public void onSuccess(GuaJiBean guaJiBean) {
                        MainActivity.this.trackPoints.clear();
                        guaJiBean.isResultFlag();
                    }

                    @Override
                    public void onFailed(GuaJiBean guaJiBean, Throwable t) {
                        MainActivity.this.trackPoints.clear();

                    }
                });
    }

    /**
     * Deletes the current entity on the trace service using the same service id and tag as the
     * purge in initData.
     */
    private void DeleteEntiyTrack() {
        DeleteEntityRequest request = new DeleteEntityRequest();
        request.setEntityName(trackApp.entityName);
        request.setServiceId(TRACE_SERVICE_ID);
        request.setTag(trackApp.getTag());
        trackApp.mClient.deleteEntity(request, entityListener);
    }
}
