/*
 * The repair-shop counterpart of BaiDuMapActivity: shows the shops of the self-maintenance or
 * accident-repair screen (the Serializable extra "shopListAble", a list of
 * SelfMaintenanceBean.ShopListBean) as markers on the map, with the "my location" dot fed by
 * UtilsLocation and turned by the orientation sensor. Tapping a marker opens
 * BaiDuRepairNavigationPopWindow for that shop: navigation opens NavitionMapPopWindow with an
 * installed map app, and booking asks for a date, hands shop id, shop name and "year-month-day"
 * back through ChoseFourSListener (the caller's choseFours marks that shop chosen) and closes the
 * map.
 */
package com.example.zhangkai.autozb.baidu;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.network.bean.SelfMaintenanceBean;
import com.example.zhangkai.autozb.popupwindow.BaiDuRepairNavigationPopWindow;
import com.example.zhangkai.autozb.popupwindow.NavitionMapPopWindow;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ConvertUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.pickerView.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class BaiDuRepairMapActivity extends BaseActivity implements SensorEventListener, UtilsLocation.BDLocationPosListener {
    private MapView mBaiduview;
    BaiduMap mBaiduMap;
    // 定位相关
    private UtilsLocation location;//获取当前定位位置信息
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private MyLocationData locData;
    private SensorManager mSensorManager;
    // 方向传感器角度变化
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Latest fix, cached so sensor updates can rebuild the location data without a new fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    boolean isFirstLoc = true; // 第一次定位标记
    /**
     * The shop behind each marker, so one marker listener serves all of them.
     */
    private HashMap<Marker, SelfMaintenanceBean.ShopListBean> markerShops = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mapbaidu;
    }

    /**
     * Builds the map and its location layer and starts locating, as BaiDuMapActivity does.
     */
    private void initView() {
        mBaiduview = (MapView) findViewById(R.id.baidumap);
        ImageView immgbBack = (ImageView) findViewById(R.id.baidu_iv_back);
        immgbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 普通地图
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        mBaiduMap = mBaiduview.getMap();
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 定位初始化
        mBaiduMap.setMyLocationEnabled(true);
        location = new UtilsLocation(this, 2000);
        location.setBdLocationPosListener(this);
        location.startLocation();
        // 设置缩放等级
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(8f));
    }

    /**
     * One marker per shop at its lat/lon (strings in this bean); a tap on a marker opens that
     * shop's pop-up.
     */
    private void initData() {
        Intent intent = getIntent();
        final ArrayList<SelfMaintenanceBean.ShopListBean> datas = (ArrayList<SelfMaintenanceBean.ShopListBean>) intent.getSerializableExtra("shopListAble");
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        for (SelfMaintenanceBean.ShopListBean shop : datas) {
            LatLng point = new LatLng(Double.parseDouble(shop.getLat()), Double.parseDouble(shop.getLon()));
            MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(9);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            markerShops.put(marker, shop);
        }
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                SelfMaintenanceBean.ShopListBean shop = markerShops.get(marker);
                if (shop != null) {
                    showShop(shop);
                }
                return true;
            }
        });
    }

    private void showShop(SelfMaintenanceBean.ShopListBean shop) {
        BaiDuRepairNavigationPopWindow popWindow = new BaiDuRepairNavigationPopWindow(this, shop);
        popWindow.setMapListener(new BaiDuRepairNavigationPopWindow.MapListener() {
            @Override
            public void getMapData(double lat, double lon, String address) {
                // Without any of the three map apps there is nothing to navigate with.
                if (AppConst.BAIDUMAP || AppConst.TENCENTMAP || AppConst.GAODEMAP) {
                    new NavitionMapPopWindow(BaiDuRepairMapActivity.this, address, lat, lon).showView();
                } else {
                    ToastUtils.showToast(BaiDuRepairMapActivity.this, "您的手机未安装任何地图，请前往应用市场安装百度/高德/腾讯地图");
                }
            }
        });
        popWindow.setReservationListener(new BaiDuRepairNavigationPopWindow.ReservationListener() {
            @Override
            public void getReservationData(String shopId, String shopName) {
                choseReservationTime(shopId, shopName);
            }
        });
        popWindow.showView();
    }

    /**
     * Same picker as the shop list of the calling screens: today up to 31 December two years on,
     * today preselected. The picked date goes back as "year-month-day" with the shop.
     */
    private void choseReservationTime(final String shopId, final String shopName) {
        Calendar cal = Calendar.getInstance();
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setCancelTextColor(getResources().getColor(R.color.normal_description));
        picker.setTitleTextColor(getResources().getColor(R.color.red_tv));
        picker.setSubmitTextColor(getResources().getColor(R.color.comfirm_color));
        picker.setTopLineColor(getResources().getColor(R.color.topline_color));
        picker.setDividerColor(getResources().getColor(R.color.red_tv));
        picker.setRangeEnd(cal.get(Calendar.YEAR) + 2, 12, 31);
        picker.setRangeStart(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The calling screen is registered with ChoseFourSListener and marks this shop
                // chosen with the date in its choseFours.
                ChoseFourSListener.getInstance().setCouponCarData(shopId, shopName, year + "-" + month + "-" + day);
                finish();
            }
        });
        picker.setHeight((int) getResources().getDimension(R.dimen.px_600));
        picker.setTitleText("选择时间");
        picker.show();
    }

    /**
     * Caches each fix for the sensor path, moves the location dot and recentres the map on it.
     */
    @Override
    public void getBDLocationPos(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || mBaiduview == null)
            return;
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
        mCurrentAccracy = location.getRadius();
        locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(12.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Turns the location dot when the heading moves by more than a degree.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaiduview.onResume();
        // 为系统的方向传感器注册监听器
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

    /**
     * Stops locating and the location layer before destroying the MapView; mBaiduview set to null
     * makes getBDLocationPos drop late fixes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        location.stopLocation();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduview.onDestroy();
        mBaiduview = null;
    }
}
