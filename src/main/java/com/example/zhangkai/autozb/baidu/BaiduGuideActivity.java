/*
 * The navigation screen XiaoBaoMapActivity opens once route planning is ready (handler code
 * 8000). Its bundle carries the start of the route, a BNRoutePlanNode under "routePlanNode". The
 * map shows the start and the user's position, located every two seconds, and draws the road
 * driven from the start; the panel shows the distance driven and the time since the navigation
 * began. Ending the navigation (the "结束导航" control or back) posts NavigationEndEvent(1), which
 * makes MainActivity measure and report this trip's track and then has XiaoBaoMapActivity start a
 * new one, and finishes.
 */
package com.example.zhangkai.autozb.baidu;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.NavigationEndEvent;
import com.example.zhangkai.autozb.utils.UtilsArith;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaiduGuideActivity extends BaseActivity implements View.OnClickListener, UtilsLocation.BDLocationPosListener {
    /**
     * Bundle key of the start node, as XiaoBaoMapActivity puts it.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * 定位间隔，毫秒
     */
    private static final int LOCATE_INTERVAL = 2000;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tv_start, tv_distance, tv_time;
    private UtilsLocation location;
    private Handler handler = new Handler();
    /**
     * The road driven, from the start node through every fix that moved; drawn as one line.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    private Overlay trackLine;
    /**
     * Metres driven along trackPoints.
     */
    private double distance;
    private long startTime;

    /**
     * Each tick locates again (UtilsLocation stops after one good fix).
     */
    private Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            location.startLocation();
            handler.postDelayed(this, LOCATE_INTERVAL);
        }
    };

    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baiduguide;
    }

    private void initView() {
        mMapView = findViewById(R.id.baiduguide_mapview);
        tv_start = findViewById(R.id.baiduguide_tv_start);
        tv_distance = findViewById(R.id.baiduguide_tv_distance);
        tv_time = findViewById(R.id.baiduguide_tv_time);
        findViewById(R.id.baiduguide_tv_end).setOnClickListener(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null));
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * Puts the start on the map and starts locating and the clock.
     */
    private void initData() {
        BNRoutePlanNode startNode = (BNRoutePlanNode) getIntent().getExtras().getSerializable(ROUTE_PLAN_NODE);
        LatLng start = new LatLng(startNode.getLatitude(), startNode.getLongitude());
        trackPoints.add(start);
        tv_start.setText("起点：" + startNode.getName());
        mBaiduMap.addOverlay(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).zIndex(9));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(start).zoom(17.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        startTime = SystemClock.elapsedRealtime();
        showDistance();
        showTime();

        location = new UtilsLocation(this, LOCATE_INTERVAL);
        location.setBdLocationPosListener(this);
        handler.post(locateTask);
        handler.postDelayed(timeTask, 1000);
    }

    /**
     * Moves the location dot and follows it; a fix away from the last point extends the road
     * driven and its distance.
     */
    @Override
    public void getBDLocationPos(BDLocation bdLocation) {
        if (bdLocation == null || mMapView == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
            return;
        }
        LatLng current = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .latitude(current.latitude)
                .longitude(current.longitude).build());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(current);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        LatLng last = trackPoints.get(trackPoints.size() - 1);
        double step = UtilsLocation.getPurpasePointToMePointDistance(last, current);
        if (step > 0) {
            trackPoints.add(current);
            distance += step;
            if (trackLine != null) {
                trackLine.remove();
            }
            trackLine = mBaiduMap.addOverlay(new PolylineOptions().points(trackPoints).width(10).color(0xff3a8cff));
            showDistance();
        }
    }

    private void showDistance() {
        // 米换算成公里，保留两位，例如 1234 米显示 1.23 公里
        tv_distance.setText("已行驶 " + UtilsArith.div(distance, 1000.0, 2) + " 公里");
    }

    /**
     * Elapsed time as 分:秒, or 时:分:秒 from the first hour on.
     */
    private void showTime() {
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        String time = h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
        tv_time.setText("已用时 " + time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baiduguide_tv_end:
                endNavigation();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        endNavigation();
    }

    /**
     * 1 tells MainActivity that this navigation is over, so it stops this trip's trace and reports
     * the trip; then the map starts gathering under a new one.
     */
    private void endNavigation() {
        EventBus.getDefault().post(new NavigationEndEvent(1));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(locateTask);
        handler.removeCallbacks(timeTask);
        location.stopLocation();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }
}
