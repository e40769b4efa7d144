/*
 * Drives a map screen that follows the device position and heading, turns a chosen destination
 * into up to three driving routes, and passes the picked one to the navigation engine.
 * Destinations come from the search screen's result or a sticky SerchEvent, and both start a
 * driving search whose callback fills three route lists, labels the bottom cards and draws a
 * route. Two Timers post to a main-thread Handler: message 0 every 2 s restarts location, and
 * message 1 every 60 s pages the track, measures it and uploads its points. Fields such as
 * mCurrentLat, checkDefault, trackPoints and trackApp.entityName link these flows.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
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
import com.example.zhangkai.autozb.adapter.xiaobaomap.SuggestPlanRouteAdapter;
import com.example.zhangkai.autozb.baidu.BaiduGuideActivity;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.db.bean.SearchHistoryBean;
import com.example.zhangkai.autozb.event.NavigationEndEvent;
import com.example.zhangkai.autozb.event.SerchEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.CurrentKmAndIncomeBean;
import com.example.zhangkai.autozb.network.bean.DaoHangUniqueBean;
import com.example.zhangkai.autozb.network.bean.GuaJiBean;
import com.example.zhangkai.autozb.network.bean.NextSingInMoney;
import com.example.zhangkai.autozb.network.bean.StartGuaJiBean;
import com.example.zhangkai.autozb.network.bean.UserInfoBean;
import com.example.zhangkai.autozb.network.bean.XiaoBapMapPopBean;
import com.example.zhangkai.autozb.popupwindow.MapHomePopWindow;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.BaiduUtils.BitmapUtil;
import com.example.zhangkai.autozb.utils.BaiduUtils.CommonUtil;
import com.example.zhangkai.autozb.utils.BaiduUtils.MapUtil;
import com.example.zhangkai.autozb.utils.BaiduUtils.overlayutil.BadiuDrivingRouteOverlay;
import com.example.zhangkai.autozb.utils.BaiduUtils.overlayutil.DrivingRouteOverlay;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.marqueeview.MarqueeView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 小保地图页
 */

public class XiaoBaoMapActivity extends BaseActivity implements SensorEventListener,
        View.OnClickListener, BaiduMap.OnMapStatusChangeListener,
        OnGetRoutePlanResultListener, UtilsLocation.BDLocationPosListener {
    /**
     * Container of the search box; initData replaces its layout params on API 28+ when getIsRects
     * reports true, so it sits below the status bar.
     */
    private FrameLayout rv_search;
    /**
     * tv_drivecarincome shows the rounded income returned by queryMileageIncome, prefixed with "¥
     * ".
     */
    private TextView tv_search, tv_drivecarincome, tv_marqueen_close;
    private ImageView iv_icon, iv_singin, iv_makemoney;
    /**
     * Receives the styled "签到+amount" label built by initSmallText once getNextSingInMoney
     * succeeds.
     */
    private TextView tv_singin;
    /**
     * The one/two/three views belong to the three route cards; onClick recolours all three sets
     * together so exactly one card looks selected.
     */
    private ImageView iv_onelinghtnumber;
    private TextView tv_onelinghtnumber;
    private ImageView iv_twolinghtnumber;
    private TextView tv_twolinghtnumber;
    private ImageView iv_threelinghtnumber;
    private TextView tv_threelinghtnumber;
    /**
     * Starts navigation with the route currently held in route, using the route method chosen from
     * checkDefault.
     */
    private Button btn_startnavigation;

    /**
     * Banner holding the marquee; hidden by its close button and whenever a driving search returns
     * routes.
     */
    private RelativeLayout rv_marqueen;
    private MarqueeView marqueen;

    private ImageView iv_back;
    /**
     * editdestination shows endaddress once routes are found; the three time and distance views
     * hold formatted values from onGetDrivingRouteResult.
     */
    private TextView editdestination, tv_onetime, tv_onedistance,
            tv_twotime, tv_twodistance, tv_threetime, tv_threedistance;
    /**
     * Its checked state is copied straight into the map's traffic layer on every click.
     */
    private CheckBox baidumap_traffic;

    private MapView mBaiduview;
    /**
     * Taken from mBaiduview in initView; every overlay, camera and location-dot update in this
     * class goes through it, so it must be set before initData runs.
     */
    BaiduMap mBaiduMap;
    BitmapDescriptor mCurrentMarker;
    /**
     * Set to NORMAL in initView and passed once into the location configuration.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * 方向传感器X方向值
     **/
    private Double lastX = 0.0;
    /**
     * Heading in whole degrees, truncated from the orientation sensor; location fixes reuse it so
     * the dot keeps its direction between sensor events.
     */
    private int mCurrentDirection = 0;
    /**
     * Latitude of the last fix from getBDLocationPos; stays 0.0 until the first fix, and
     * routeplanToNavi refuses to plan while it is still 0.0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Radius of the last fix, reused by onSensorChanged and the ambiguous-destination view when
     * they rebuild the location data.
     */
    private float mCurrentAccracy;
    /**
     * Last location data pushed to the map; rebuilt by location fixes, sensor changes and the
     * ambiguous-destination branch, so whichever runs last decides where the dot sits.
     */
    private MyLocationData locData;

    /**
     * When true, the next location fix recentres the camera on the device at the current zoom and
     * then clears this flag; the locate button sets it again.
     */
    boolean isFirstLoc = true;
    /**
     * Application object holding the trace client, the trace and entityName; assigned in initView
     * and used by every track start, stop, query and delete here.
     */
    private MyApplication trackApp = null;

    /**
     * Passed with entityListener to trackApp.getCurrentLocation each time message 0 is handled.
     */
    private OnTrackListener trackListener = null;

    /**
     * Assigned in initTraceListener; used for real-time location and for DeleteEntiyTrack.
     */
    private OnEntityListener entityListener = null;
    /**
     * 覆盖物相关
     */
    private MapUtil mapUtil = null;
    /**
     * Zoom applied when recentring; onMapStatusChangeFinish copies the map's zoom here so later
     * recentres keep what the user chose.
     */
    private float zoom = 15f;

    /**
     * Request code for the destination search screen; onActivityResult also requires result code
     * 520 before acting.
     */
    private int SEARCHREQUESTDODE = 521;

    /**
     * 终点坐标
     */
    private LatLng endPoiLat;
    /**
     * Destination name shown in the route header and sent as the end address to startDaoHang.
     */
    private String endaddress;
    /**
     * The route line currently drawn; the start-navigation button reads its terminal as the
     * navigation end point, and a new search result sets it to null.
     */
    private RouteLine route = null;
    /**
     * Created in initData with this activity as its result listener, and destroyed in onDestroy.
     */
    private RoutePlanSearch routePlanSearch;

    private RelativeLayout baidurouteplanbottom_rv;
    private LinearLayout baidurouteplanbottom_lin, lin_one, lin_two, lin_three;
    private TextView tv_onename, tv_twoname, tv_threename;
    /**
     * One driving overlay reused for every drawn route: each redraw calls removeFromMap before
     * setData and addToMap, so only one route is visible at a time. routeLinesList is sorted by
     * duration, newRouteLinesList by distance, and liveRouteLinesList keeps what is left after
     * removing both first entries.
     */
    private DrivingRouteOverlay overlay;

    /**
     * 常规算路路线列表
     */
    private ArrayList<DrivingRouteLine> routeLinesList;

    /**
     * 根据距离排序后的方案列表
     */
    private ArrayList<DrivingRouteLine> newRouteLinesList;

    /**
     * 除去最短时间和最短距离之外剩下的方案
     */
    private ArrayList<DrivingRouteLine> liveRouteLinesList;


    /**
     * 反地理编码得到的地址
     */
    private String address;

    /**
     * 最后一个轨迹点坐标
     */
    private String point;
    /**
     * Results passed back by the search screen; only the first entry is used as the destination.
     */
    private ArrayList<SearchHistoryBean> resultList;

    /**
     * Folder under external storage handed to the navigation engine and to TTS as their working
     * directory.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    private String mSDCardPath = null;
    /**
     * Set only by the navigation init-success callback; routeplanToNavi shows a toast while it is
     * false but continues.
     */
    private boolean hasInitSuccess = false;
    private static final int authBaseRequestCode = 1;
    /**
     * Permissions that must all be granted before the navigation engine is initialised on API 23
     * and above.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Street address of the last location fix; null until a fix arrives, and routeplanToNavi uses
     * it as both names of the start node.
     */
    private String addrStr = null;

    /**
     * Start node of the last navigation request; the handler reads this field, not the local, when
     * it puts the node into the guide screen's bundle.
     */
    private BNRoutePlanNode mStartNode = null;
    /**
     * Bundle key under which the start node is passed to the guide activity.
     */
    static final String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * 轨迹服务 ID，使用前填入自己的值
     */
    private static final long TRACE_SERVICE_ID = 0L;

    /**
     * Replaced by a fresh 2000 ms instance on every message 0 and on the locate button; each
     * instance reports fixes to getBDLocationPos.
     */
    private UtilsLocation utilsLocation = null;

    /**
     * Spinner created and shown at the start of every routeplanToNavi call; it is dismissed when
     * planning fails or is ready to navigate, and in the default branch of the planning handler.
     */
    private KProgressHUD hud;

    /**
     * List of suggested end points shown when the destination is ambiguous; its visibility is
     * mirrored in isRecycleShowed for the back key.
     */
    private RecyclerView bottomrecycle;
    private View vv_top;

    /**
     * Created on the main thread, so Timer threads hand their work over through it and every map
     * and view call runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 arrives about every 2 s from locateTimer and restarts both the real-time
            // trace location and the device location client.
            if (msg.what == 0) {
                /*
                 * 开启实时定位服务
                 */
                trackApp.getCurrentLocation(entityListener, trackListener);
                // The old instance is dropped and a new one started, so fixes keep flowing to
                // getBDLocationPos at the 2000 ms interval.
                utilsLocation = null;
                utilsLocation = new UtilsLocation(XiaoBaoMapActivity.this, 2000);
                utilsLocation.setBdLocationPosListener(XiaoBaoMapActivity.this);
                utilsLocation.startLocation();
            } else if (msg.what == 1) {
                // Message 1 arrives every 60 s from upDataTimer and starts the history-track query
                // that leads to a distance query and an upload.
                trackPoints.clear();
                queryHistoryTrack();
            }

        }
    };
    /**
     * Both tasks only post a message; the work itself runs later on the main thread through
     * mHandler.
     */
    private TimerTask locateThreetask, upDataThreetask;
    private Timer locateTimer, upDataTimer;
    /**
     * True while the route panel is visible; map clicks, the back key, the header back button and
     * the planning handler all keep it in step with the panel.
     */
    private boolean isShowed = false;
    private boolean isRecycleShowed = false;
    /**
     * Which route card is selected, 1 to 3, starting at 1; the start-navigation button maps it to
     * the route method it passes.
     */
    private int checkDefault = 1;
    /**
     * JSON array of track points rebuilt on each qualifying distance callback and sent as the
     * upload body.
     */
    private JSONArray jsonArray;
    /**
     * Listener for both history-track and distance queries, built in initTraceListener.
     */
    private OnTrackListener mTrackListener = null;
    /**
     * Reused for every distance query; queryMileageTrack resets its filters, entity and time
     * window each time.
     */
    DistanceRequest distanceRequest = new DistanceRequest();
    /**
     * Reused across queries, so the page index set while paging stays on it for the next call.
     */
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    /**
     * One-based page of the history query, 5000 points per page; advanced while paging and reset
     * to 1 after the last page and when navigation ends with event value 0.
     */
    private int pageIndex = 1;
    /**
     * Map coordinates collected from history pages; cleared after each upload attempt, success or
     * failure.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    /**
     * Seconds since the epoch: both queries divide AppConst.startTime and the current time in
     * milliseconds by 1000.
     */
    private Long startTime;
    private long endTime;
    /**
     * Used in onResume to register this activity for orientation updates.
     */
    private SensorManager mSensorManager;


    /**
     * Order matters here: views and the map come first, the navigation engine only starts when its
     * folder exists, and the trace listeners must exist before the timer messages are handled.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks BaseActivity to draw a light status bar over this screen.
        setStatusBarLightMode(this, true);
        // Registers the two sticky subscribers, so a SerchEvent or NavigationEndEvent posted
        // before this screen existed is delivered as soon as it registers.
        EventBus.getDefault().register(this);


        // initView must run first: initData uses its views and mBaiduMap, and trackApp is assigned
        // inside it before startTrace below.
        initView();
        initData();
        // The navigation engine is initialised only when external storage is mounted and the app
        // folder can be prepared.
        if (initDirs()) {
            initNavi();
        }
        // Runs before any queued handler message, because message 0 posted by initData is
        // processed on the main thread only after onCreate returns.
        initTraceListener();

        /**
         * 开启轨迹
         */
        trackApp.mClient.startTrace(trackApp.mTrace, MyApplication.traceListener);

        // Loads the avatar shown in iv_icon.
        sendUserInfoUrl();

        /**
         * 签到钱数
         */
        getNextSingInMoney();

        // Its callback calls selectWindowPic on success and on failure, so the promotional popup
        // always follows the income request.
        queryMileageIncome();
    }

    /**
     * Looks up the views, makes this activity the click listener for every tappable one and
     * configures the map; initData and onCreate rely on mBaiduMap and trackApp set here.
     */
    private void initView() {
//        基础布局
        RelativeLayout root = findViewById(R.id.root);
//        百度地图
        mBaiduview = findViewById(R.id.tracing_mapView);
        // Zoom controls are switched on here, hidden again in initData and shown once the map has
        // loaded, when they can be positioned.
        mBaiduview.showZoomControls(true);

//        路况开关
        baidumap_traffic = findViewById(R.id.baidumap_traffic);
        // The checkbox toggles the traffic layer in onClick.
        baidumap_traffic.setOnClickListener(this);

//        搜索框
        rv_search = findViewById(R.id.xiaobaomap_rv_search);
        tv_search = findViewById(R.id.xiaobaomap_tv_search);
        tv_search.setOnClickListener(this);
//        头像
        iv_icon = findViewById(R.id.xiaobaomap_iv_icon);
        iv_icon.setOnClickListener(this);
//        签到
        LinearLayout lin_singin = findViewById(R.id.xiaobaomap_lin_singin);
        lin_singin.setOnClickListener(this);
        iv_singin = findViewById(R.id.xiaobaomap_iv_singin);
        iv_singin.setOnClickListener(this);
        tv_singin = findViewById(R.id.xiaobaomap_tv_singin);
        tv_singin.setOnClickListener(this);
//      赚钱
        LinearLayout lin_makemoney = findViewById(R.id.xiaobaomap_lin_makemoney);
        lin_makemoney.setOnClickListener(this);
        iv_makemoney = findViewById(R.id.xiaobaomap_iv_makemoney);
        iv_makemoney.setOnClickListener(this);
        TextView tv_makemoney = findViewById(R.id.xiaobaomap_tv_makemoney);
        tv_makemoney.setOnClickListener(this);
//        退出app
        TextView tv_quit = findViewById(R.id.xiaobaomap_tv_quit);
        tv_quit.setOnClickListener(this);
//        轮播赚钱广告位
        rv_marqueen = findViewById(R.id.xiaobaomap_rv_marqueen);
        marqueen = findViewById(R.id.xiaobaomap_marqueen);
        tv_marqueen_close = findViewById(R.id.xiaobaomap_tv_marqueen_close);
        tv_marqueen_close.setOnClickListener(this);

//          定位到自己当前位置
        ImageView iv_locate = findViewById(R.id.xiaobaomap_iv_locate);
        iv_locate.setOnClickListener(this);

//        今日车轮收入
        LinearLayout lin_drivecarincome = findViewById(R.id.xiaobaomap_lin_drivecarincome);
        lin_drivecarincome.setOnClickListener(this);
        tv_drivecarincome = findViewById(R.id.xiaobaomap_tv_drivecarincome);
        tv_drivecarincome.setOnClickListener(this);
        TextView tv_drivecarincomename = findViewById(R.id.xiaobaomap_tv_drivecarincomename);
        tv_drivecarincomename.setOnClickListener(this);

//       导航
        LinearLayout lin_navigation = findViewById(R.id.xiaobaomap_lin_navigation);
        lin_navigation.setOnClickListener(this);
//          导航底部签到
        LinearLayout lin_singinbottom = findViewById(R.id.xiaobaomap_lin_singinbottom);
        lin_singinbottom.setOnClickListener(this);
        ImageView iv_singinbottom = findViewById(R.id.xiaobaomap_iv_singinbottom);
        iv_singinbottom.setOnClickListener(this);
        TextView tv_singinbottom = findViewById(R.id.xiaobaomap_tv_singinbottom);
        tv_singinbottom.setOnClickListener(this);

//        建议终点列表
        bottomrecycle = findViewById(R.id.suggestplanpop_bottomrecycle);


        // Static sign-in and make-money icons are loaded through Glide.
        GlideUtils.displayImage(this, iv_singin, R.drawable.icon_singin);
        GlideUtils.displayImage(this, iv_makemoney, R.drawable.icon_makingmoney);


        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The sensor manager is only kept here; the listener is registered in onResume.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        mBaiduMap = mBaiduview.getMap();
        // Location layer in NORMAL mode with direction shown, using mCurrentMarker as the marker
        // icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        // An overlook of 0 keeps the camera looking straight down instead of tilted.
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));

        // Without this, the MyLocationData pushed by location fixes and sensor events would not be
        // drawn.
        mBaiduMap.setMyLocationEnabled(true);
        /**覆盖物相关*/
        mBaiduMap.setOnMapStatusChangeListener(this);

        // The application context is cast to MyApplication; all trace calls in this class go
        // through it.
        trackApp = (MyApplication) getApplicationContext();
        mapUtil = MapUtil.getInstance();
        // MapUtil is initialised against this map before any track coordinates are converted with
        // it.
        mapUtil.init(mBaiduMap);
        BitmapUtil.init();

//        路线规划底部方案栏
        baidurouteplanbottom_rv = findViewById(R.id.baidurouteplanbottom_rv);
        vv_top = findViewById(R.id.baidurouteplantop_vv_top);

        iv_back = findViewById(R.id.baidurouteplantop_iv_back);
        iv_back.setOnClickListener(this);
        editdestination = findViewById(R.id.baidurouteplantop_edit);
        editdestination.setOnClickListener(this);
        baidurouteplanbottom_lin = findViewById(R.id.baidurouteplanbottom_lin);
        lin_one = findViewById(R.id.baidurouteplanbottom_lin_one);
        lin_one.setOnClickListener(this);
        tv_onename = findViewById(R.id.baidurouteplanbottom_tv_onename);
        tv_onename.setOnClickListener(this);
        tv_onetime = findViewById(R.id.baidurouteplanbottom_tv_onetime);
        tv_onetime.setOnClickListener(this);
        tv_onedistance = findViewById(R.id.baidurouteplanbottom_tv_onedistance);
        tv_onedistance.setOnClickListener(this);
        iv_onelinghtnumber = findViewById(R.id.baidurouteplanbottom_iv_onelinghtnumber);
        iv_onelinghtnumber.setOnClickListener(this);
        tv_onelinghtnumber = findViewById(R.id.baidurouteplanbottom_tv_onelinghtnumber);
        tv_onelinghtnumber.setOnClickListener(this);
        lin_two = findViewById(R.id.baidurouteplanbottom_lin_two);
        lin_two.setOnClickListener(this);
        tv_twoname = findViewById(R.id.baidurouteplanbottom_tv_twoname);
        tv_twoname.setOnClickListener(this);
        tv_twotime = findViewById(R.id.baidurouteplanbottom_tv_twotime);
        tv_twotime.setOnClickListener(this);
        tv_twodistance = findViewById(R.id.baidurouteplanbottom_tv_twodistance);
        tv_twodistance.setOnClickListener(this);
        iv_twolinghtnumber = findViewById(R.id.baidurouteplanbottom_iv_twolinghtnumber);
        iv_twolinghtnumber.setOnClickListener(this);
        tv_twolinghtnumber = findViewById(R.id.baidurouteplanbottom_tv_twolinghtnumber);
        tv_twolinghtnumber.setOnClickListener(this);

        lin_three = findViewById(R.id.baidurouteplanbottom_lin_three);
        lin_three.setOnClickListener(this);
        tv_threename = findViewById(R.id.baidurouteplanbottom_tv_threename);
        tv_threename.setOnClickListener(this);
        tv_threetime = findViewById(R.id.baidurouteplanbottom_tv_threetime);
        tv_threetime.setOnClickListener(this);
        tv_threedistance = findViewById(R.id.baidurouteplanbottom_tv_threedistance);
        tv_threedistance.setOnClickListener(this);
        iv_threelinghtnumber = findViewById(R.id.baidurouteplanbottom_iv_threelinghtnumber);
        iv_threelinghtnumber.setOnClickListener(this);
        tv_threelinghtnumber = findViewById(R.id.baidurouteplanbottom_tv_threelinghtnumber);
        tv_threelinghtnumber.setOnClickListener(this);
        btn_startnavigation = findViewById(R.id.baidurouteplanbottom_btn_startnavigation);
        btn_startnavigation.setOnClickListener(this);

    }

    /**
     * Prepares route state, map callbacks, the marquee and both timers, and starts the first
     * location request; it assumes initView has already set the views and mBaiduMap.
     */
    private void initData() {
        //状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28+ screens where getIsRects returns true, the search box is re-laid out
            // px_100 tall with px_20 side margins and a top margin of status-bar height plus
            // px_20.
            if (getIsRects()) {
                int top = getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (getResources().getDimension(R.dimen.px_100)));
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.px_20),
                        top + (int) (getResources().getDimension(R.dimen.px_20)),
                        (int) getResources().getDimension(R.dimen.px_20), 0);
                rv_search.setLayoutParams(layoutParams);
            }
        }

        // The three lists start empty so the map click and back-key handlers can test their size
        // before any search has run.
        routeLinesList = new ArrayList<>();
        newRouteLinesList = new ArrayList<>();
        liveRouteLinesList = new ArrayList<>();
        routePlanSearch = RoutePlanSearch.newInstance();
        // Driving results are delivered to onGetDrivingRouteResult on this activity.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // The overlay draws on the map obtained in initView.
        overlay = new BadiuDrivingRouteOverlay(mBaiduMap);
        // Hidden until the map has loaded; the callback then shows the controls and places them at
        // screen width minus px_90 and screen height minus px_500.
        mBaiduview.showZoomControls(false);
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mBaiduview.showZoomControls(true);
                Point pt = new Point();
                pt.x = (int) (SpUtils.getScreenWith(XiaoBaoMapActivity.this) - getResources().getDimension(R.dimen.px_90));
                pt.y = (int) (SpUtils.getScreenHeight(XiaoBaoMapActivity.this) - getResources().getDimension(R.dimen.px_500));
                mBaiduview.setZoomControlsPosition(pt);

            }
        });
//        点击地图上的空白处
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (isShowed) {
                    baidurouteplanbottom_rv.setVisibility(View.GONE);
                    baidurouteplanbottom_lin.setVisibility(View.GONE);
                    isShowed = false;
                } else if (!isShowed && routeLinesList != null && routeLinesList.size() > 0) {
                    isShowed = true;
                    baidurouteplanbottom_rv.setVisibility(View.VISIBLE);
                    baidurouteplanbottom_lin.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unconsumed.
                return false;
            }
        });

        // A single banner message is scrolled by the marquee.
        List<String> marqueeViews = new ArrayList<>();
        marqueeViews.add("挂机也赚钱，挂机三小时保养不用愁");
        marqueen.startWithList(marqueeViews);

        // Two timers on their own threads: locateTimer fires at once and then every 2000 ms with
        // message 0, upDataTimer first fires after 60000 ms and then every 60000 ms with message
        // 1.
        locateTimer = new Timer();
        upDataTimer = new Timer();
        locateThreetask = new TimerTask() {

            public void run() {
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        locateTimer.schedule(locateThreetask, 0, 2000);
        upDataThreetask = new TimerTask() {

            public void run() {
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        upDataTimer.schedule(upDataThreetask, 1000 * 60, 1000 * 60);

        // Location also starts directly so the first fix does not wait for the handler.
        utilsLocation = new UtilsLocation(XiaoBaoMapActivity.this, 2000);
        utilsLocation.setBdLocationPosListener(XiaoBaoMapActivity.this);
        utilsLocation.startLocation();


        // The suggestion list needs a layout manager before the ambiguous-destination branch sets
        // its adapter.
        bottomrecycle.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Returns false when no external storage path is available or creating the folder throws;
     * otherwise returns true, including when the folder already exists.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, compared without
     * regard to case; otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * On API 23+ without every permission in authBaseArr, it requests them and returns;
     * onRequestPermissionsResult calls it again once all are granted.
     */
    private void initNavi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
            @Override
            public void initSuccess() {
                // The flag is set before TTS is started, so routeplanToNavi stops showing its
                // toast once this callback has run.
                hasInitSuccess = true;
                initTTS();
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initFailed() {
                // On failure hasInitSuccess stays false and only a toast is shown.
                Toast.makeText(XiaoBaoMapActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthResult(int status, String msg) {
            }
        });
    }

    /**
     * Grants must all be present; the first missing permission returns false.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts TTS in the same folder as the navigation engine and attaches callbacks and a
     * main-looper handler that only log.
     */
    private void initTTS() {
        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(), getSdcardDir(), APP_FOLDER_NAME,
                "YOUR_TTS_APP_ID");
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                Log.e("BNSDKDemo", "ttsCallback.onPlayStart");
            }

            @Override
            public void onPlayEnd(String speechId) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayEnd");
            }

            @Override
            public void onPlayError(int code, String message) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayError");
            }
        });
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Log.e("BNSDKDemo", "ttsHandler.msg.what=" + msg.what);
                    }
                }
        );
    }

    /**
     * A result value of 0 is PackageManager.PERMISSION_GRANTED; any other value shows a toast and
     * returns without starting the navigation engine.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == authBaseRequestCode) {
            for (int ret : grantResults) {
                if (ret == 0) {
                    continue;
                } else {
                    Toast.makeText(this, "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when every requested permission was granted, so initNavi passes its
            // check and proceeds to init.
            initNavi();
        }
    }

    /**
     * 算路设置起终点 按钮的单击事件, 即开始算路
     */
    private void routeplanToNavi(int mCoType, int routeMethod, LatLng pt) {
        // Shows the spinner, builds start and end nodes, and asks the navigation engine to plan
        // with routeMethod; the click handler always passes coordinate type 3, which selects the
        // current fix as start and pt as end.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中").setCancellable(false);
        hud.show();
        // A missing engine init only shows a toast; planning still goes ahead.
        if (!hasInitSuccess) {
            Toast.makeText(this, "还未初始化!", Toast.LENGTH_SHORT).show();
        }

        /**
         * 默认起点：百度大厦
         */
        BNRoutePlanNode startNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", "百度大厦", mCoType);
        /**
         * 默认终点：北京天安门
         */
        BNRoutePlanNode endNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", "北京天安门", mCoType);

        // Any missing piece of the fix, latitude 0.0, longitude 0.0 or a null address, stops
        // planning with a toast.
        if (mCoType == 3) {
            if (mCurrentLat == 0.0) {
                hud.dismiss();
                ToastUtils.showToast(this, "定位失败,请稍后重试");
                return;
            }
            if (mCurrentLon == 0.0) {
                hud.dismiss();
                ToastUtils.showToast(this, "定位失败,请稍后重试");
                return;
            }
            if (addrStr == null) {
                hud.dismiss();
                ToastUtils.showToast(this, "定位失败,请稍后重试");
                return;
            }
            /**
             * 以当前位置为起点
             */
            startNode = new BNRoutePlanNode(mCurrentLon, mCurrentLat, addrStr, addrStr, mCoType);
            // A null end point also stops with a toast, after the start node has been built.
            if (pt == null) {
                hud.dismiss();
                ToastUtils.showToast(this, "请输入终点");
                return;
            }
            // The end node carries empty names; only its coordinates are used.
            endNode = new BNRoutePlanNode(pt.longitude, pt.latitude, "", "", mCoType);

        }

        /**
         * 将起终点设置到routePlanToNavi的方法中，进行导航
         */
        mStartNode = startNode;
        // The start node is stored in the field before planning so the handler can later put it
        // into the guide screen's bundle.
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(startNode);
        list.add(endNode);
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                list,
                routeMethod,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // A failed plan shows a failure toast; TO_NAVI clears the drawn route, hides
                        // the panel, opens BaiduGuideActivity and reports the trip through
                        // startDaoHang; both end the planning and dismiss the spinner; START and
                        // SUCCESS do nothing; any other message dismisses the spinner.
                        switch (msg.what) {
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_START:
                                break;
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                                break;
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                                hud.dismiss();
                                Toast.makeText(XiaoBaoMapActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
                                break;
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_TO_NAVI:
                                hud.dismiss();
                                // Clearing the overlay, map and panel before opening the guide
                                // leaves no stale route when the user comes back.
                                overlay.removeFromMap();
                                mBaiduMap.clear();
                                baidurouteplanbottom_rv.setVisibility(View.GONE);
                                baidurouteplanbottom_lin.setVisibility(View.GONE);
                                isShowed = false;

                                Intent intent = new Intent(XiaoBaoMapActivity.this, BaiduGuideActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ROUTE_PLAN_NODE, XiaoBaoMapActivity.this.mStartNode);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Positions are sent as "lat,lon" strings built by concatenation,
                                // for example 31.2 and 121.5 become "31.2,121.5".
                                startDaoHang(mCurrentLat + "," + mCurrentLon, pt.latitude + "," + pt.longitude, addrStr, endaddress);
                                break;
                            default:
                                hud.dismiss();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Dispatches every registered view by id: route-card selection, navigation start, search,
     * locate, sign-in and earnings screens, and panel dismissal.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.baidumap_traffic:
                // The traffic layer follows the checkbox state after each tap.
                mBaiduMap.setTrafficEnabled(baidumap_traffic.isChecked());
                break;
//            底部导航 开始路线
            case R.id.baidurouteplanbottom_btn_startnavigation:
                // With at most one route the route method is 16; otherwise the selected card
                // decides it: card 1 uses 256, card 2 uses 128, card 3 uses 8, always toward the
                // terminal of the route being drawn.
                if (routeLinesList == null || routeLinesList.size() <= 1) {
                    routeplanToNavi(3, 16, route.getTerminal().getLocation());
                } else {
                    LatLng terminal = route.getTerminal().getLocation();
                    if (checkDefault == 1) {
                        routeplanToNavi(3, 256, terminal);
                    } else if (checkDefault == 2) {
                        routeplanToNavi(3, 128, terminal);
                    } else if (checkDefault == 3) {
                        routeplanToNavi(3, 8, terminal);
                    }
                }
                break;
//            搜索框
            case R.id.xiaobaomap_tv_search:
                // Both the search box and the route header open the same search screen, and its
                // result is handled in onActivityResult.
                intent = new Intent(XiaoBaoMapActivity.this, XiaoBaoSearchDestinationActivity.class);
                startActivityForResult(intent, SEARCHREQUESTDODE);
                break;

//            路线的编辑按钮
            case R.id.baidurouteplantop_edit:
                intent = new Intent(XiaoBaoMapActivity.this, XiaoBaoSearchDestinationActivity.class);
                startActivityForResult(intent, SEARCHREQUESTDODE);
                break;
//            方案一，导航时算路偏好 256
            case R.id.baidurouteplanbottom_lin_one:
            // All views of card one select it; it is highlighted and cards two and three are
            // dimmed before the route is redrawn.
            case R.id.baidurouteplanbottom_tv_onedistance:
            case R.id.baidurouteplanbottom_tv_onelinghtnumber:
            case R.id.baidurouteplanbottom_tv_onetime:
            case R.id.baidurouteplanbottom_tv_onename:
                tv_onename.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_onetime.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_onedistance.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_onelinghtnumber.setTextColor(getResources().getColor(R.color.blue_navy));
                iv_onelinghtnumber.setImageResource(R.drawable.icon_trafficlight_true);
                tv_twoname.setTextColor(getResources().getColor(R.color.edit_hintbg));
                tv_twotime.setTextColor(getResources().getColor(R.color.text_color));
                tv_twodistance.setTextColor(getResources().getColor(R.color.text_color));
                tv_twolinghtnumber.setTextColor(getResources().getColor(R.color.text_color));
                iv_twolinghtnumber.setImageResource(R.drawable.icon_trafficlight_false);
                tv_threename.setTextColor(getResources().getColor(R.color.edit_hintbg));
                tv_threetime.setTextColor(getResources().getColor(R.color.text_color));
                tv_threedistance.setTextColor(getResources().getColor(R.color.text_color));
                tv_threelinghtnumber.setTextColor(getResources().getColor(R.color.text_color));
                iv_threelinghtnumber.setImageResource(R.drawable.icon_trafficlight_false);

                // With one route it draws routeLinesList index 0; with two, index 1, which is the
                // slower line card one shows as 方案二; with three or more, index 0, the fastest.
                if (newRouteLinesList.size() == 1) {
                    route = routeLinesList.get(0);
                    overlay.removeFromMap();
                    // Marker taps go to the overlay, which also replaces any listener left by the
                    // suggestion markers.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(routeLinesList.get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (newRouteLinesList.size() == 2) {
                    route = routeLinesList.get(1);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(routeLinesList.get(1));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (newRouteLinesList.size() >= 3) {
                    route = routeLinesList.get(0);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(routeLinesList.get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
                // Records the card so the start button picks route method 256.
                checkDefault = 1;
                break;


//                方案二，导航时算路偏好 128
            case R.id.baidurouteplanbottom_lin_two:
            case R.id.baidurouteplanbottom_tv_twodistance:
            case R.id.baidurouteplanbottom_tv_twolinghtnumber:
            case R.id.baidurouteplanbottom_tv_twoname:
            case R.id.baidurouteplanbottom_tv_twotime:
                tv_onename.setTextColor(getResources().getColor(R.color.edit_hintbg));
                tv_onetime.setTextColor(getResources().getColor(R.color.text_color));
                tv_onedistance.setTextColor(getResources().getColor(R.color.text_color));
                tv_onelinghtnumber.setTextColor(getResources().getColor(R.color.text_color));
                iv_onelinghtnumber.setImageResource(R.drawable.icon_trafficlight_false);
                tv_twoname.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_twotime.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_twodistance.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_twolinghtnumber.setTextColor(getResources().getColor(R.color.blue_navy));
                iv_twolinghtnumber.setImageResource(R.drawable.icon_trafficlight_true);
                tv_threename.setTextColor(getResources().getColor(R.color.edit_hintbg));
                tv_threetime.setTextColor(getResources().getColor(R.color.text_color));
                tv_threedistance.setTextColor(getResources().getColor(R.color.text_color));
                tv_threelinghtnumber.setTextColor(getResources().getColor(R.color.text_color));
                iv_threelinghtnumber.setImageResource(R.drawable.icon_trafficlight_false);

                // With two routes it redraws routeLinesList index 1; with three or more it draws
                // newRouteLinesList index 0, the shortest line by distance.
                if (newRouteLinesList.size() == 2) {
                    route = routeLinesList.get(1);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(routeLinesList.get(1));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (newRouteLinesList.size() >= 3) {
                    route = newRouteLinesList.get(0);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(newRouteLinesList.get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
                // Records the card so the start button picks route method 128.
                checkDefault = 2;
                break;

//                方案三，导航时算路偏好 8

            case R.id.baidurouteplanbottom_lin_three:
            case R.id.baidurouteplanbottom_tv_threedistance:
            case R.id.baidurouteplanbottom_tv_threelinghtnumber:
            case R.id.baidurouteplanbottom_tv_threename:
            case R.id.baidurouteplanbottom_tv_threetime:

                tv_onename.setTextColor(getResources().getColor(R.color.edit_hintbg));
                tv_onetime.setTextColor(getResources().getColor(R.color.text_color));
                tv_onedistance.setTextColor(getResources().getColor(R.color.text_color));
                tv_onelinghtnumber.setTextColor(getResources().getColor(R.color.text_color));
                iv_onelinghtnumber.setImageResource(R.drawable.icon_trafficlight_false);
                tv_twoname.setTextColor(getResources().getColor(R.color.edit_hintbg));
                tv_twotime.setTextColor(getResources().getColor(R.color.text_color));
                tv_twodistance.setTextColor(getResources().getColor(R.color.text_color));
                tv_twolinghtnumber.setTextColor(getResources().getColor(R.color.text_color));
                iv_twolinghtnumber.setImageResource(R.drawable.icon_trafficlight_false);
                tv_threename.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_threetime.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_threedistance.setTextColor(getResources().getColor(R.color.blue_navy));
                tv_threelinghtnumber.setTextColor(getResources().getColor(R.color.blue_navy));
                iv_threelinghtnumber.setImageResource(R.drawable.icon_trafficlight_true);

                // Draws the first route left after the fastest and the shortest were removed from
                // liveRouteLinesList.
                route = liveRouteLinesList.get(0);
                overlay.removeFromMap();
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(liveRouteLinesList.get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // Records the card so the start button picks route method 8.
                checkDefault = 3;
                break;


            // The avatar and both sign-in groups all open the sign-in screen.
            case R.id.xiaobaomap_iv_icon:
            case R.id.xiaobaomap_iv_singin:
            case R.id.xiaobaomap_lin_singin:
            case R.id.xiaobaomap_tv_singin:
            case R.id.xiaobaomap_iv_singinbottom:
            case R.id.xiaobaomap_tv_singinbottom:
            case R.id.xiaobaomap_lin_singinbottom:
                startActivity(XiaoBaoSinginActivity.class);
                break;

            // Both income and make-money views open the make-money screen.
            case R.id.xiaobaomap_tv_drivecarincome:
            case R.id.xiaobaomap_lin_drivecarincome:
            case R.id.xiaobaomap_tv_drivecarincomename:
            case R.id.xiaobaomap_iv_makemoney:
            case R.id.xiaobaomap_lin_makemoney:
            case R.id.xiaobaomap_tv_makemoney:
                startActivity(XiaoBaoMakeMoneyActivity.class);
                break;

//            退出app
            case R.id.xiaobaomap_tv_quit:
                // Finishes the activity, which ends the timers and the trace in onDestroy.
                finish();
                break;
//            定位到自己当前点
            case R.id.xiaobaomap_iv_locate:
                // Setting the flag makes the next fix from the new location client recentre the
                // camera.
                isFirstLoc = true;
                utilsLocation = null;
                utilsLocation = new UtilsLocation(XiaoBaoMapActivity.this, 2000);
                utilsLocation.setBdLocationPosListener(XiaoBaoMapActivity.this);
                utilsLocation.startLocation();
                break;
//            关闭轮播条
            case R.id.xiaobaomap_tv_marqueen_close:
                // Hides the banner until a new screen instance is created.
                rv_marqueen.setVisibility(View.GONE);
                break;

            // Clears the drawn route and markers and hides the panel without touching the route
            // lists, so a later map tap can reopen the panel.
            case R.id.baidurouteplantop_iv_back:
                overlay.removeFromMap();
                mBaiduMap.clear();
                baidurouteplanbottom_rv.setVisibility(View.GONE);
                baidurouteplanbottom_lin.setVisibility(View.GONE);
                isShowed = false;
                break;

            case R.id.xiaobaomap_lin_navigation://跳转导航
                // Opens the route-planning top screen.
                startActivity(XiaoBaoRoutePlanTopActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on result code 520; the first search result becomes the destination and a
        // driving search starts from the current fix.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCHREQUESTDODE && resultCode == 520) {
            // The old route is dropped so nothing stale is navigated before the new result
            // arrives.
            route = null;
            resultList = (ArrayList<SearchHistoryBean>) data.getSerializableExtra("resultList");

            // Clears old markers and overlays before the new search result draws its own.
            mBaiduMap.clear();
            if (resultList != null && resultList.size() > 0) {
                endaddress = resultList.get(0).getResultname();
                endPoiLat = new LatLng(resultList.get(0).getResultlatitude(), resultList.get(0).getResultlongitude());

                // The start is the last known fix, while the end is resolved by city and place
                // name rather than by coordinates.
                PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                PlanNode enNode = PlanNode.withCityNameAndPlaceName(resultList.get(0).getResultcity(), resultList.get(0).getResultname());
                // Traffic policy ROUTE_PATH_AND_TRAFFIC is requested; the result arrives in
                // onGetDrivingRouteResult.
                routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                        .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
                        .from(stNode).to(enNode));
            }
        }
    }

    /**
     * 驾车路线规划结果
     *
     * @param drivingRouteResult
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Two paths: an ambiguous address shows suggested end points as a list and markers, and
        // any other result fills the three route lists, labels the cards and draws one route.
        if (drivingRouteResult != null) {
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        // AMBIGUOUS_ROURE_ADDR means the end point could not be resolved uniquely; the search
        // returns suggested end nodes instead of routes.
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            List<PoiInfo> suggestEndNodes = drivingRouteResult.getSuggestAddrInfo().getSuggestEndNode();
            // The current fix is passed to the adapter with the suggestions.
            LatLng pt = new LatLng(mCurrentLat, mCurrentLon);
            SuggestPlanRouteAdapter routeAdapter = new SuggestPlanRouteAdapter(XiaoBaoMapActivity.this, (ArrayList<PoiInfo>) suggestEndNodes, pt);
            bottomrecycle.setAdapter(routeAdapter);

            bottomrecycle.setVisibility(View.VISIBLE);
            isRecycleShowed = true;
            bottomrecycle.scheduleLayoutAnimation();
            // Tapping a suggestion hides the list and searches again from the current fix to that
            // suggestion's coordinates, which cannot be ambiguous again by name.
            routeAdapter.setOnItemClickListener(new SuggestPlanRouteAdapter.OnClickItemListener() {
                @Override
                public void onItemClick(LatLng mLatLng) {
                    bottomrecycle.setVisibility(View.GONE);
                    isRecycleShowed = false;
                    PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                    PlanNode enNode = PlanNode.withLocation(mLatLng);
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                            .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
                            .from(stNode).to(enNode));
                }
            });

            // Two heights for the same bottom-aligned list: px_800 once the first item has
            // scrolled away, and px_450 while item 0 is still visible.
            RelativeLayout.LayoutParams layoutParamsmarqueen = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.px_800));
            RelativeLayout.LayoutParams layoutParamsrecycle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.px_450));
            layoutParamsmarqueen.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsrecycle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_routeplan_in);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_routeplan_out);
            bottomrecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstvisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // For example, scrolling so item 2 is first enlarges the list to px_800;
                        // scrolling back to item 0 shrinks it to px_450.
                        if (firstvisibleItem == 0) {
                            bottomrecycle.setLayoutParams(layoutParamsrecycle);
                        } else {
                            bottomrecycle.setLayoutParams(layoutParamsmarqueen);
                        }
                        getResources().getDimension(R.dimen.n_px_10);
                    }
                }

                @Override
                public void onScrollStateChanged(@android.support.annotation.NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            /**
             * 设置定位位置
             */
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(endPoiLat.latitude + 0)
                    .longitude(endPoiLat.longitude + 0).build();
            // The location dot is moved to the destination, using the current accuracy and
            // heading; the next location fix moves it back to the device.
            mBaiduMap.setMyLocationData(locData);

            /**
             * 地图移动到终点
             */
            LatLng ll = new LatLng(endPoiLat.latitude + 0, endPoiLat.longitude + 0);
            // Camera centred on the destination at the current zoom.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(zoom);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            /**
             * 为每个建议终点添加标记
             */
            BitmapDescriptor bdA = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_xiaobaomap_markpoi);
            // One draggable marker at z-index 9 per suggested end node, all using the same icon.
            for (int i = 0; i < suggestEndNodes.size(); i++) {
                LatLng current = suggestEndNodes.get(i).location;
                MarkerOptions ooA = new MarkerOptions().position(current).icon(bdA)
                        .zIndex(9).draggable(true);
                final Marker MarkerA = (Marker) mBaiduMap.addOverlay(ooA);
                final int finalI = i;
                mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Only a tap on the matching marker starts a driving search to that
                        // suggestion; returning true consumes every marker tap.
                        if (marker == MarkerA) {
                            LatLng mLatLng = suggestEndNodes.get(finalI).location;
                            PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
                            PlanNode enNode = PlanNode.withLocation(mLatLng);
                            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                                    .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
                                    .from(stNode).to(enNode));
                        }
                        return true;
                    }
                });
            }
        } else {
            // All three lists receive the same route lines: routeLinesList is sorted by duration,
            // newRouteLinesList by distance, and liveRouteLinesList loses the first entry of each.
            routeLinesList.clear();
            newRouteLinesList.clear();
            liveRouteLinesList.clear();
            if (drivingRouteResult.getRouteLines() != null) {
                routeLinesList.addAll(drivingRouteResult.getRouteLines());
                newRouteLinesList.addAll(drivingRouteResult.getRouteLines());
                liveRouteLinesList.addAll(drivingRouteResult.getRouteLines());
            }
            if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                // Routes found: the panel opens, while the suggestion list and the banner are
                // hidden.
                isShowed = true;
                bottomrecycle.setVisibility(View.GONE);
                rv_marqueen.setVisibility(View.GONE);
                isRecycleShowed = false;
                baidurouteplanbottom_rv.setVisibility(View.VISIBLE);
                baidurouteplanbottom_lin.setVisibility(View.VISIBLE);
                editdestination.setText(endaddress);
                lin_two.setVisibility(View.VISIBLE);
                lin_three.setVisibility(View.VISIBLE);


                // One route fills only card one; durations are split into hours and minutes, e.g.
                // 3725 s gives 1 hour and 125 s left, shown as 1小时2分钟, while 1790 s shows 29分钟.
                if (routeLinesList != null && routeLinesList.size() == 1) {
                    tv_onename.setText("方案一");
                    int durationSecond = routeLinesList.get(0).getDuration();
                    int hour = durationSecond / 3600;
                    if (hour == 0) {
                        int minute = durationSecond / 60;
                        tv_onetime.setText(minute + "分钟");
                    } else {
                        int restSecond = durationSecond % 3600;
                        int minute = restSecond / 60;
                        tv_onetime.setText(hour + "小时" + minute + "分钟");
                    }
//getDistance 米
                    tv_onedistance.setText(UtilsArith.roundto(UtilsArith.div(routeLinesList.get(0).getDistance(), 1000.0)) + "公里");
                    tv_onelinghtnumber.setText(routeLinesList.get(0).getLightNum() + "");
                    lin_two.setVisibility(View.GONE);
                    lin_three.setVisibility(View.GONE);
                } else if (routeLinesList != null && routeLinesList.size() == 2) {
                    // With two routes, index 0 after sorting by duration is the fastest and fills
                    // card two (时间少); index 1 fills card one (方案二).
                    Collections.sort(routeLinesList, new Comparator<DrivingRouteLine>() {
                        @Override
                        public int compare(DrivingRouteLine car, DrivingRouteLine car2) {
//                            按用时升序
                            if (car.getDuration() > car2.getDuration()) {
                                return 1;
                            } else if (car.getDuration() == car2.getDuration()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });


                    // Card two shows the faster route, so the slower one ends up on card one.
                    tv_twoname.setText("时间少");
                    int durationSecond = routeLinesList.get(0).getDuration();
                    int hour = durationSecond / 3600;
                    if (hour == 0) {
                        int minute = durationSecond / 60;
                        tv_twotime.setText(minute + "分钟");
                    } else {
                        int restSecond = durationSecond % 3600;
                        int minute = restSecond / 60;
                        tv_twotime.setText(hour + "小时" + minute + "分钟");
                    }
//getDistance 米
                    tv_twodistance.setText(UtilsArith.roundto(UtilsArith.div(routeLinesList.get(0).getDistance(), 1000.0)) + "公里");
                    tv_twolinghtnumber.setText(routeLinesList.get(0).getLightNum() + "");


                    tv_onename.setText("方案二");
                    int durationSecond2 = routeLinesList.get(1).getDuration();
                    int hour2 = durationSecond2 / 3600;
                    if (hour2 == 0) {
                        int minute2 = durationSecond2 / 60;
                        tv_onetime.setText(minute2 + "分钟");
                    } else {
                        int restSecond = durationSecond2 % 3600;
                        int minute2 = restSecond / 60;
                        tv_onetime.setText(hour2 + "小时" + minute2 + "分钟");
                    }
//getDistance 米
                    tv_onedistance.setText(UtilsArith.roundto(UtilsArith.div(routeLinesList.get(1).getDistance(), 1000.0)) + "公里");
                    tv_onelinghtnumber.setText(routeLinesList.get(1).getLightNum() + "");


                    // Card three is hidden because only two routes exist.
                    lin_three.setVisibility(View.GONE);
                } else if (routeLinesList != null && routeLinesList.size() >= 3) {
                    // With three routes of 1800 s/15 km (A), 2400 s/12 km (B) and 2000 s/20 km
                    // (C), duration order gives A, C, B, so card one shows A.
                    Collections.sort(routeLinesList, new Comparator<DrivingRouteLine>() {
                        @Override
                        public int compare(DrivingRouteLine car, DrivingRouteLine car2) {
//                            按用时升序
                            if (car.getDuration() > car2.getDuration()) {
                                return 1;
                            } else if (car.getDuration() == car2.getDuration()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    tv_onename.setText("时间少");
                    int durationSecond = routeLinesList.get(0).getDuration();
                    int hour = durationSecond / 3600;
                    if (hour == 0) {
                        int minute = durationSecond / 60;
                        tv_onetime.setText(minute + "分钟");
                    } else {
                        int restSecond = durationSecond % 3600;
                        int minute = restSecond / 60;
                        tv_onetime.setText(hour + "小时" + minute + "分钟");
                    }
//getDistance 米
                    tv_onedistance.setText(UtilsArith.roundto(UtilsArith.div(routeLinesList.get(0).getDistance(), 1000.0)) + "公里");
                    tv_onelinghtnumber.setText(routeLinesList.get(0).getLightNum() + "");

                    // Sorting the second copy by distance gives B, A, C in the example, so card
                    // two shows B.
                    Collections.sort(newRouteLinesList, new Comparator<DrivingRouteLine>() {
                        @Override
                        public int compare(DrivingRouteLine car, DrivingRouteLine car2) {
//                            按距离升序
                            if (car.getDistance() > car2.getDistance()) {
                                return 1;
                            } else if (car.getDistance() == car2.getDistance()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });

                    tv_twoname.setText("距离短");
                    int durationSecond2 = newRouteLinesList.get(0).getDuration();
                    int hour2 = durationSecond2 / 3600;
                    if (hour2 == 0) {
                        int minute2 = durationSecond2 / 60;
                        tv_twotime.setText(minute2 + "分钟");
                    } else {
                        int restSecond = durationSecond2 % 3600;
                        int minute2 = restSecond / 60;
                        tv_twotime.setText(hour2 + "小时" + minute2 + "分钟");
                    }
//getDistance 米
                    tv_twodistance.setText(UtilsArith.roundto(UtilsArith.div(newRouteLinesList.get(0).getDistance(), 1000.0)) + "公里");
                    tv_twolinghtnumber.setText(newRouteLinesList.get(0).getLightNum() + "");

                    // Removing the fastest and the shortest leaves C for card three in the
                    // example; when one line is both fastest and shortest, only it is removed and
                    // the first other line in original order remains.
                    liveRouteLinesList.remove(routeLinesList.get(0));
                    liveRouteLinesList.remove(newRouteLinesList.get(0));

                    tv_threename.setText("方案三");
                    int durationSecond3 = liveRouteLinesList.get(0).getDuration();
                    int hour3 = durationSecond3 / 3600;
                    if (hour3 == 0) {
                        int minute3 = durationSecond3 / 60;
                        tv_threetime.setText(minute3 + "分钟");
                    } else {
                        int restSecond = durationSecond3 % 3600;
                        int minute3 = restSecond / 60;
                        tv_threetime.setText(hour3 + "小时" + minute3 + "分钟");
                    }
//getDistance 米
                    tv_threedistance.setText(UtilsArith.roundto(UtilsArith.div(liveRouteLinesList.get(0).getDistance(), 1000.0)) + "公里");
                    tv_threelinghtnumber.setText(liveRouteLinesList.get(0).getLightNum() + "");
                }

                // The initial drawing follows the count: index 0 of one route, index 1 of two, and
                // for three or more the 方案三 line, matching the default card-one selection only in
                // the first two cases.
                if (newRouteLinesList.size() == 1) {
                    route = routeLinesList.get(0);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(routeLinesList.get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (newRouteLinesList.size() == 2) {
                    route = routeLinesList.get(1);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(routeLinesList.get(1));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (newRouteLinesList.size() >= 3) {
                    route = liveRouteLinesList.get(0);
                    overlay.removeFromMap();
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(liveRouteLinesList.get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            } else {
                // A result without route lines only shows a toast and leaves the panel state as it
                // was.
                ToastUtils.showToast(this, "没检索到线路");
            }

        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Server-error fixes are ignored; every other fix updates the shared position, address and
     * accuracy, redraws the dot and recentres the camera when isFirstLoc is set.
     */
    @Override
    public void getBDLocationPos(BDLocation location) {
        if (location != null) {
            if (location.getLocType() == BDLocation.TypeServerError) {
            } else {
                if (location != null && mBaiduview != null) {
                    // These fields feed routeplanToNavi's start node and every later driving
                    // search.
                    addrStr = location.getAddrStr();
                    mCurrentLat = location.getLatitude();
                    mCurrentLon = location.getLongitude();
                    mCurrentAccracy = location.getRadius();

                    /**
                     * 类似系统中定位点的蓝色点
                     */
                    locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(mCurrentDirection)
                            .latitude(location.getLatitude() + 0)
                            .longitude(location.getLongitude() + 0).build();
                    // The dot uses the fix's radius as accuracy and the sensor heading as
                    // direction.
                    mBaiduMap.setMyLocationData(locData);

                    // Only the first fix after start or after the locate button moves the camera
                    // to the device at the stored zoom.
                    if (isFirstLoc) {
                        isFirstLoc = false;
                        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(ll).zoom(zoom);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    } else {
                        // Later fixes animate with a status built without target or zoom.
                        MapStatus.Builder builder = new MapStatus.Builder();
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X of the orientation sensor is the azimuth in degrees; a change of more than 1
        // degree from the previous reading redraws the dot with the truncated heading, e.g. 91.7
        // becomes 91.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // Updated on every event, so each reading is compared with the one just before it, not
        // with the heading last drawn.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Back first closes an open route panel, then an open suggestion list, consuming the key each
     * time; only when neither is shown does it finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closing the panel also clears the overlay and all map markers.
            if (isShowed && routeLinesList != null && routeLinesList.size() > 0) {
                overlay.removeFromMap();
                mBaiduMap.clear();
                baidurouteplanbottom_rv.setVisibility(View.GONE);
                baidurouteplanbottom_lin.setVisibility(View.GONE);
                isShowed = false;
                return true;
            } else if (isRecycleShowed) {
                overlay.removeFromMap();
                mBaiduMap.clear();
                bottomrecycle.setVisibility(View.GONE);
                isRecycleShowed = false;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        // The map view must be resumed with the activity; the orientation sensor is registered at
        // UI rate so heading changes reach onSensorChanged.
        super.onResume();
        mBaiduview.onResume();
        // Clears any dim-behind flag left on the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduview.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        // Value 2 reaches this class's own subscriber, still registered at this point, which acts
        // only on 0 and so ignores it.
        EventBus.getDefault().post(new NavigationEndEvent(2));
        mHandler = null;
        if (locateTimer != null) {
            locateTimer.cancel();
            locateTimer = null;
        }
        if (locateThreetask != null) {
            locateThreetask.cancel();
            locateThreetask = null;
        }
        if (upDataTimer != null) {
            upDataTimer.cancel();
            upDataTimer = null;
        }
        if (upDataThreetask != null) {
            upDataThreetask.cancel();
            upDataThreetask = null;
        }

        // Real-time location, gathering and the trace are all stopped for the current entity
        // before the map is torn down.
        trackApp.mClient.stopRealTimeLoc();
        trackApp.mClient.stopGather(MyApplication.traceListener);
        trackApp.mClient.stopTrace(trackApp.mTrace, MyApplication.traceListener);
        mBaiduMap.setMyLocationEnabled(false);
        MapView.setMapCustomEnable(false);
        mBaiduview.onDestroy();
        mBaiduview = null;
        mapUtil.clear();
        mapUtil = null;
        routePlanSearch.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Keeps the zoom the user settled on so recentring does not jump back to 15.
        zoom = mBaiduMap.getMapStatus().zoom;
    }

    /**
     * Shows the promotional popup only when the flag is set and an image URL is present; failures
     * are silent.
     */
    private void selectWindowPic() {
        RetrofitClient.getApis().selectWindowPic().enqueue(new QmCallback<XiaoBapMapPopBean>() {
            @Override
            public void onSuccess(XiaoBapMapPopBean object) {
                if (object.isResultFlag() && object.getWindowPic() != null && object.getWindowPic().getImgUrl() != null) {
                    MapHomePopWindow popWindow = new MapHomePopWindow(XiaoBaoMapActivity.this, object.getWindowPic().getImgUrl(), object.getWindowPic().getAddress());
                    popWindow.showView();
                }
            }

            @Override
            public void onFailed(XiaoBapMapPopBean object, Throwable e) {

            }
        });
    }

    /**
     * On success with a prize present, the sign-in label becomes "签到+" followed by the amount,
     * with everything after the first two characters restyled.
     */
    private void getNextSingInMoney() {
        RetrofitClient.getApis().getNextMapSignActivityPrice(MyApplication.getToken()).enqueue(new QmCallback<NextSingInMoney>() {
            @Override
            public void onSuccess(NextSingInMoney object) {
                if (object.isResultFlag()) {
                    if (object.getMapSignActivityPrize() != null) {
                        initSmallText("签到+" + object.getMapSignActivityPrize().getAmount(), tv_singin);
                    }
                }
            }

            @Override
            public void onFailed(NextSingInMoney object, Throwable e) {

            }
        });
    }

    /**
     * Chains into selectWindowPic on both outcomes, so the popup never waits on a second trigger.
     */
    private void queryMileageIncome() {
        RetrofitClient.getApis().getNowKmAndAmount(MyApplication.getToken()).enqueue(new QmCallback<CurrentKmAndIncomeBean>() {
            @Override
            public void onSuccess(CurrentKmAndIncomeBean object) {
                if (object.isResultFlag()) {
                    // The amount is rounded through UtilsArith.roundto and prefixed with "¥ ".
                    tv_drivecarincome.setText("¥ " + UtilsArith.roundto(object.getAmount()));
                }
                selectWindowPic();
            }

            @Override
            public void onFailed(CurrentKmAndIncomeBean object, Throwable e) {
                selectWindowPic();
            }
        });
    }

    /**
     * Loads the user's head image as a circle into iv_icon when the request succeeds.
     */
    private void sendUserInfoUrl() {
        RetrofitClient.getApis().getUserUnfo(MyApplication.getToken()).enqueue(new QmCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean object) {
                if (object.isResultFlag()) {
                    GlideUtils.displayCircleImage(XiaoBaoMapActivity.this, iv_icon, object.getYhUser().getHeadImg());
                }
            }

            @Override
            public void onFailed(UserInfoBean object, Throwable e) {

            }
        });
    }

    /**
     * Reports a navigation start with "lat,lon" strings and both addresses; a returned mapDataId
     * becomes the new trace entity name.
     */
    private void startDaoHang(String startDot, String endDot, String startAddress, String endAddres) {
        RetrofitClient.getApis().startDaoHang(startDot, endDot, startAddress, endAddres,
                MyApplication.getToken()).enqueue(new QmCallback<DaoHangUniqueBean>() {
            @Override
            public void onSuccess(DaoHangUniqueBean object) {
                if (object.isResultFlag() && object.getMapData() != null && object.getMapData().getMapDataId() != null) {
                    // The trace is stopped under the old name and restarted under the new one, so
                    // points from this trip are recorded under the server's id.
                    trackApp.mClient.stopGather(MyApplication.traceListener);
                    trackApp.mClient.stopTrace(trackApp.mTrace, MyApplication.traceListener);
                    trackApp.entityName = object.getMapData().getMapDataId();
                    trackApp.mTrace.setEntityName(trackApp.entityName);

                    /**
                     * 开启轨迹
                     */
                    trackApp.mClient.startTrace(trackApp.mTrace, MyApplication.traceListener);
                    // The periodic upload timer is cancelled; nulling the fields lets onDestroy's
                    // null checks skip them.
                    if (upDataTimer != null) {
                        upDataTimer.cancel();
                        upDataTimer = null;
                    }
                    if (upDataThreetask != null) {
                        upDataThreetask.cancel();
                        upDataThreetask = null;
                    }

                }
            }

            @Override
            public void onFailed(DaoHangUniqueBean object, Throwable e) {

            }
        });
    }

    /**
     * Sticky event from another screen carrying a destination; it clears the map and starts the
     * same driving search as onActivityResult, from the current fix to the event's city and
     * address.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(SerchEvent event) {

        mBaiduMap.clear();

        endaddress = event.getAddres();
        endPoiLat = new LatLng(event.getLat(), event.getLon());

        PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
        PlanNode enNode = PlanNode.withCityNameAndPlaceName(event.getCity(), event.getAddres());
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
                .from(stNode).to(enNode));
    }

    /**
     * Styles the text from index 2 to the end, e.g. "签到+5" keeps 签到 plain and renders "+5" with
     * tv_styleradio5; the text must be at least two characters long.
     */
    private void initSmallText(String content, TextView textView) {
        SpannableString mSpannableString = new SpannableString(content);
        mSpannableString.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio5), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableString);
    }

    /**
     * Builds the listener that turns history pages into trackPoints and then triggers distance
     * queries, plus an entity listener that ignores location callbacks.
     */
    private void initTraceListener() {
        /**
         * 轨迹服务监听器
         */
        mTrackListener = new OnTrackListener() {

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                // Points are kept only for status 0 with a non-zero total, skipping zero
                // coordinates and converting each trace location to map coordinates.
                int total = response.getTotal();
                LogUtils.d("sdfsdfsdf2", response.getEntityName());
                if (0 == response.getStatus()) {
                    if (0 != total) {
                        List<TrackPoint> points = response.getTrackPoints();
                        if (null != points) {
                            for (TrackPoint trackPoint : points) {
                                if (!CommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(),
                                        trackPoint.getLocation().getLongitude())) {
                                    trackPoints.add(MapUtil.convertTrace2Map(trackPoint.getLocation()));
                                }
                            }
                        }
                    }
                }


                // Pages hold 5000 points: with a total of 12000 it requests page 2, then page 3,
                // and stops because 12000 is not above 15000; only the last page starts a distance
                // query, and the next query starts again at page 1.
                if (total > pageIndex * 5000) {
                    pageIndex++;
                    historyTrackRequest.setPageIndex(pageIndex);
                    queryHistoryTrack();
                } else {
                    pageIndex = 1;
                    queryMileageTrack();
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse response) {
                super.onDistanceCallback(response);
                // Only distances of 100 or more lead to an upload; dividing by 1000 later turns
                // the value into kilometres, e.g. 2350 becomes 2.35 before rounding.
                final double distance = response.getDistance();
                if (distance >= 100) {
                    jsonArray = null;
                    // Each point becomes an object with "latLoctions" and "lngLoctions" keys,
                    // in the order the history pages returned them.
                    jsonArray = new JSONArray();
                    if (trackPoints.size() > 0) {
                        for (LatLng trackPoint : trackPoints) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("latLoctions", trackPoint.latitude);
                                json.put("lngLoctions", trackPoint.longitude);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(json);
                        }
                    }
                    // The array is sent as the request body with media type multipart/form-data.
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), jsonArray.toString());

                    if (trackPoints.size() > 0) {
                        // The last collected point, as "lat,lng", is the position reported with
                        // the upload.
                        point = trackPoints.get(trackPoints.size() - 1).latitude + "," + trackPoints.get(trackPoints.size() - 1).longitude;
                    }
                    GeoCoder locationCoder = GeoCoder.newInstance();
                    locationCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        //获取地理位置编码结果
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult result) {
                        }

                        //获取反向地理位置编码结果
                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                            // Both branches upload; when reverse geocoding fails the previous
                            // address is sent instead of a new one.
                            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                                address = result.getAddress();
                                updateGuaJiData(trackApp.entityName, point, address, UtilsArith.roundto(UtilsArith.div(distance, 1000.0)), body);
                            } else {
                                updateGuaJiData(trackApp.entityName, point, address, UtilsArith.roundto(UtilsArith.div(distance, 1000.0)), body);
                            }
                            locationCoder.destroy();

                        }
                    });
                    // The reverse geocode, and so the upload, happens only when there are
                    // collected points.
                    if (trackPoints.size() > 0) {
                        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().
                                newVersion(1)
                                //设置反地理编码位置坐标
                                .location(trackPoints.get(trackPoints.size() - 1));
                        locationCoder.reverseGeoCode(reverseGeoCodeOption);
                    } else {
                        locationCoder.destroy();
                    }
                }
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                super.onLatestPointCallback(response);
            }
        };


        entityListener = new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation location) {

            }
        };
    }

    /**
     * Queries the current entity's filtered track from AppConst.startTime to now in seconds, page
     * size 5000 at the current pageIndex; the result goes to mTrackListener.
     */
    private void queryHistoryTrack() {
        /**
         * 结果过滤选项类
         */
        ProcessOption processOption = new ProcessOption();
        // Filtering uses radius threshold 1 with vacuating and denoising on, the same options as
        // the distance query.
        processOption.setRadiusThreshold(1);
        processOption.setNeedVacuate(true);
        processOption.setNeedDenoise(true);
        historyTrackRequest.setProcessOption(processOption);
        /**
         * 请求标识
         */
        trackApp.initRequest(historyTrackRequest);
        /**
         * 设置轨迹查询实体及起止时间
         */
        historyTrackRequest.setEntityName(trackApp.entityName);
        startTime = AppConst.startTime / 1000L;
        endTime = System.currentTimeMillis() / 1000L;
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        historyTrackRequest.setPageIndex(pageIndex);
        historyTrackRequest.setPageSize(5000);
        trackApp.mClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }

    /**
     * Deletes the trace entity named by trackApp.entityName at that moment, with the app's tag.
     */
    private void DeleteEntiyTrack() {
        /**
         * 删除轨迹请求
         */
        DeleteEntityRequest entityRequest = new DeleteEntityRequest();
        entityRequest.setEntityName(trackApp.entityName);
        entityRequest.setServiceId(TRACE_SERVICE_ID);
        entityRequest.setTag(trackApp.getTag());
        trackApp.mClient.deleteEntity(entityRequest, entityListener);
    }

    /**
     * Asks for the distance covered by the current entity over the same window as the history
     * query; the answer arrives in onDistanceCallback.
     */
    private void queryMileageTrack() {
        /**
         * 结果过滤选项类
         */
        ProcessOption processOption = new ProcessOption();
        processOption.setRadiusThreshold(1);
        processOption.setNeedVacuate(true);
        processOption.setNeedDenoise(true);
        distanceRequest.setProcessOption(processOption);
        /**
         * 请求标识
         */
        trackApp.initRequest(distanceRequest);
        distanceRequest.setEntityName(trackApp.entityName);
        startTime = AppConst.startTime / 1000L;
        endTime = System.currentTimeMillis() / 1000L;
        distanceRequest.setStartTime(startTime);
        distanceRequest.setEndTime(endTime);
        trackApp.mClient.queryDistance(distanceRequest, mTrackListener);
    }

    /**
     * point is the last track point's coordinate string; the body carries the JSON points, and
     * the mileage is in kilometres.
     */
    private void updateGuaJiData(String entityName, String point, String address, String mileage, RequestBody body) {
        RetrofitClient.getApis().updateGuaJiData(entityName, point, address, mileage, body,
                MyApplication.getToken()).enqueue(new QmCallback<GuaJiBean>() {
            @Override
            public void onSuccess(GuaJiBean object) {
                // The points are cleared on success and on failure, so the next upload starts from
                // a freshly queried history.
                trackPoints.clear();
                object.isResultFlag();
            }

            @Override
            public void onFailed(GuaJiBean object, Throwable e) {
                trackPoints.clear();
            }
        });
    }

    /**
     * Acts only on value 0: stops gathering and the trace, resets paging, deletes the entity and
     * asks the server for a new entity id, restarting the trace under it on success.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(NavigationEndEvent event) {
        if (event.getIsFinshed() == 0) {
            trackApp.mClient.stopGather(MyApplication.traceListener);
            trackApp.mClient.stopTrace(trackApp.mTrace, MyApplication.traceListener);
            pageIndex = 1;
            // The delete runs while entityName still holds the old name, before the server
            // callback replaces it.
            DeleteEntiyTrack();
            // The last uploaded point and AppConst.LOCATION go with the request.
            RetrofitClient.getApis().setGuaJiData(point, AppConst.LOCATION, MyApplication.getToken()).enqueue(new QmCallback<StartGuaJiBean>() {
                @Override
                public void onSuccess(StartGuaJiBean object) {
                    if (object.isResultFlag() && object.getMapData() != null && object.getMapData().getMapDataId() != null) {
                        trackApp.entityName = object.getMapData().getMapDataId();
                        trackApp.mTrace.setEntityName(trackApp.entityName);
                        trackApp.mClient.startTrace(trackApp.mTrace, MyApplication.traceListener);
                    }
                }

                @Override
                public void onFailed(StartGuaJiBean object, Throwable e) {

                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaobaomap;
    }

}
