/*
 * Shows the service shops passed in the launching intent as markers on a map, together with a "my
 * location" dot. UtilsLocation fixes drive getBDLocationPos, which caches the position and
 * recentres the map, while the orientation sensor rotates the dot through onSensorChanged using
 * that cached position. Tapping a marker opens BaiDuNavigationPopWindow, which offers navigation
 * through an installed map app or a booking. For type "2" the booking returns the picked date
 * through ChoseFourSListener. For type "3" it confirms in a dialog and enqueues makeOrder, then
 * announces success on EventBus. onDestroy tears the location and map down and nulls mBaiduview so
 * that late fixes are dropped.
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.dialog.ConfrimReservationDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ReservationBean;
import com.example.zhangkai.autozb.network.bean.ServiceShopBean;
import com.example.zhangkai.autozb.popupwindow.BaiDuNavigationPopWindow;
import com.example.zhangkai.autozb.popupwindow.NavitionMapPopWindow;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ConvertUtils;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.pickerView.DatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class BaiDuMapActivity extends BaseActivity implements SensorEventListener, UtilsLocation.BDLocationPosListener {
    private static final int accuracyCircleFillColor = -1426063480;
    private static final int accuracyCircleStrokeColor = -1442775296;
    private MapView mBaiduview;
    private GeoCoder geoCoder;
    /**
     * This class never assigns it, so the location configuration receives null.
     */
    BitmapDescriptor mCurrentMarker;
    // 定位相关
    private UtilsLocation location;//获取当前定位位置信息
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Rebuilt by both the location callback and the sensor callback, each filling in the other's
     * latest cached values.
     */
    private MyLocationData locData;
    private SensorManager mSensorManager;
    BaiduMap mBaiduMap;
    private String type ;
    private String orderID ;
    // 方向传感器角度变化
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Latest fix, cached so sensor updates can rebuild the location data without a new fix; these
     * stay 0.0 until the first fix arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    boolean isFirstLoc = true; // 第一次定位标记
    private String orderTypeName ;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Builds the map and the location layer, reads the intent extras, and adds one marker per shop
     * with its click handling. Run from onCreate, after the base class has presumably set the
     * layout from getLayoutId.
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
        // Only fetched here; the orientation listener is registered in onResume.
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        mBaiduMap = mBaiduview.getMap();
        mBaiduMap.setMyLocationConfiguration
                (new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 定位初始化
        mBaiduMap.setMyLocationEnabled(true);
        location = new UtilsLocation(this, 2000);
        location.startLocation();
        location.setBdLocationPosListener(this);
        // 设置缩放等级
        float zoomLevel = 8f;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        orderID = intent.getStringExtra("orderID");
        orderTypeName = intent.getStringExtra("orderTypeName");
        // The launcher must supply this extra, since the loop below calls size() on it directly.
        final ArrayList<ServiceShopBean.ShopListAbleBean> datas = (ArrayList<ServiceShopBean.ShopListAbleBean>) intent.getSerializableExtra("shopListAble");
        //创建BitmapDescriptor对象
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        final ArrayList<Marker> markers = new ArrayList<>();
        // Each shop gets a marker at its own lat/lon with the shared icon and zIndex 9.
        for (int i = 0; i < datas.size(); i++) {
            //创建OverlayOptions属性
            LatLng point = new LatLng(datas.get(i).getLat(), datas.get(i).getLon());
            MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(9)
                    .draggable(true);
            Marker MarkerA = (Marker) mBaiduMap.addOverlay(markerOptions);
            markers.add(MarkerA);
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (markers.contains(marker)) {
                        BaiDuNavigationPopWindow popWindow = new BaiDuNavigationPopWindow(BaiDuMapActivity.this, datas.get(markers.indexOf(marker)), type,orderTypeName);
                        popWindow.showView();
                        popWindow.setMapListener(new BaiDuNavigationPopWindow.MapListener() {
                            @Override
                            public void getMapData(double latitude, double longitude, String address) {
                                // If none of the three AppConst map flags is set, a toast asks the
                                // user to install a map app instead of opening the chooser.
                                if(AppConst.BAIDUMAP||AppConst.TENCENTMAP||AppConst.GAODEMAP){
                                    new NavitionMapPopWindow(BaiDuMapActivity.this,address,latitude,longitude).showView();
                                }else{
                                    ToastUtils.showToast(BaiDuMapActivity.this,"您的手机未安装任何地图，请前往应用市场安装百度/高德/腾讯地图");
                                }
                            }
                        });
                        popWindow.setReservationListener(new BaiDuNavigationPopWindow.ReservationListener() {
                            @Override
                            public void getReservationData(final String shopId, final String address) {

                                // cal is moved forward one day, so nextTime is tomorrow in
                                // yyyy-MM-dd form. Splitting it on "-" gives the year, month and
                                // day strings that are parsed back to ints below. For example,
                                // "yyyy-07-05" gives 7 and 5.
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                cal.add(Calendar.DAY_OF_YEAR, 1);
                                String nextTime = dateFormat.format(cal.getTime());
                                // type must be non-null here, as equals is called on it. Only "2"
                                // and "3" show a picker; any other value makes the booking button
                                // do nothing.
                                if (type.equals("2")) {
                                    final DatePicker picker = new DatePicker(BaiDuMapActivity.this);
                                    picker.setCanceledOnTouchOutside(true);
                                    picker.setUseWeight(true);
                                    picker.setTopPadding(ConvertUtils.toPx(BaiDuMapActivity.this, 10));
                                    picker.setCancelTextColor(getResources().getColor(R.color.normal_description));
                                    picker.setTitleTextColor(getResources().getColor(R.color.red_tv));
                                    picker.setSubmitTextColor(getResources().getColor(R.color.comfirm_color));
                                    picker.setTopLineColor(getResources().getColor(R.color.topline_color));
                                    picker.setDividerColor(getResources().getColor(R.color.red_tv));
                                    // The last selectable day is December 31 of the year two years
                                    // after tomorrow's year.
                                    picker.setRangeEnd(cal.get(Calendar.YEAR) + 2, 12, 31);
                                    picker.setRangeStart(Integer.parseInt(nextTime.split("-")[0]), Integer.parseInt(nextTime.split("-")[1]), Integer.parseInt(nextTime.split("-")[2]));
                                    // The preselected day is tomorrow, because cal has already
                                    // been advanced.
                                    picker.setSelectedItem(cal.get(Calendar.YEAR), Integer.parseInt(nextTime.split("-")[1]), Integer.parseInt(nextTime.split("-")[2]));
                                    picker.setResetWhileWheel(false);
                                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                        @Override
                                        public void onDatePicked(String year, String month, String day) {
                                            // Type "2" only hands the shop, the address and a
                                            // "year-month-day" date back through the
                                            // ChoseFourSListener singleton and closes the map; no
                                            // request is sent here.
                                            ChoseFourSListener.getInstance().setCouponCarData(shopId, address, year + "-" + month + "-" + day);
                                            finish();
                                        }
                                    });
                                    picker.setHeight((int) getResources().getDimension(R.dimen.px_600));
                                    picker.setTitleText("选择时间");
                                    picker.show();
                                } else if (type.equals("3")) {
                                    final DatePicker picker = new DatePicker(BaiDuMapActivity.this);
                                    picker.setCanceledOnTouchOutside(true);
                                    picker.setUseWeight(true);
                                    picker.setTopPadding(ConvertUtils.toPx(BaiDuMapActivity.this, 10));
                                    picker.setCancelTextColor(getResources().getColor(R.color.normal_description));
                                    picker.setTitleTextColor(getResources().getColor(R.color.red_tv));
                                    picker.setSubmitTextColor(getResources().getColor(R.color.comfirm_color));
                                    picker.setTopLineColor(getResources().getColor(R.color.topline_color));
                                    picker.setDividerColor(getResources().getColor(R.color.red_tv));
                                    picker.setRangeEnd(cal.get(Calendar.YEAR) + 2, 12, 31);
                                    picker.setRangeStart(Integer.parseInt(nextTime.split("-")[0]), Integer.parseInt(nextTime.split("-")[1]), Integer.parseInt(nextTime.split("-")[2]));
                                    picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                                    picker.setResetWhileWheel(false);
                                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                        @Override
                                        public void onDatePicked(String year, String month, String day) {

                                            // The dialog shows the date as 年/月/日, the address with
                                            // a leading "-", and the service name. Only doConfirm
                                            // sends the booking.
                                            ConfrimReservationDialog d = new ConfrimReservationDialog(BaiDuMapActivity.this, ( year + "年" + month + "月" + day + "日"), ("-" + address), (orderTypeName+"服务")) {
                                                @Override
                                                public void doConfirm() {
                                                    // The date is sent in the same "year-month-day" form
                                                    // that type "2" hands back.
                                                    sendReservationurl(shopId, year + "-" + month + "-" + day);

                                                }
                                            };
                                            d.show();

                                        }
                                    });
                                    picker.setHeight((int) getResources().getDimension(R.dimen.px_600));
                                    picker.setTitleText("选择时间");
                                    picker.show();
                                }
                            }
                        });
                    }
                    // Returning true consumes every marker click, including ones that matched no
                    // shop.
                    return true;
                }
            });
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_mapbaidu;
    }

    // 通过经纬度获取地址
    private void latlngToAddress(LatLng center) {
        ReverseGeoCodeOption reverseGeoCode = new ReverseGeoCodeOption();
        reverseGeoCode.location(center);
        geoCoder.reverseGeoCode(reverseGeoCode);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geo) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                // A valid reverse-geocode result is only logged; a null result or any search error
                // shows a not-found toast.
                if (result != null && (result.error == SearchResult.ERRORNO.NO_ERROR)) {
                    LogUtils.d("dsfsdfsd", result.getAddress());
                } else {
                    ToastUtils.showToast(BaiDuMapActivity.this, "找不到该地址信息");
                }

            }
        });

    }

    /**
     * Called for each fix from UtilsLocation. Caches the position and accuracy for the sensor
     * path, pushes a new MyLocationData with the current heading, and recentres the map.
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
        // The zoom-18 animation runs only for the first fix. The unconditional block below is
        // issued right after it, so every fix, including the first, ends with a request to centre
        // at zoom 12.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(12.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }

    /**
     * Redraws the dot only when the heading has moved more than 1 degree since the previous event.
     * Example: with lastX at 90.0, x = 90.6 is skipped and lastX becomes 90.6; a following x =
     * 92.0 differs by 1.4, so mCurrentDirection becomes 92. Because lastX updates on every event,
     * a slow drift of under 1 degree per event never redraws.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_ORIENTATION, values[DATA_X] is the azimuth in degrees, which is cast to int for
        // the dot's direction.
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    /**
     * Resumes the MapView with the activity and registers for orientation updates at UI rate each
     * time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBaiduview.onResume();
        // 为系统的方向传感器注册监听器
        mSensorManager.registerListener(this,
                mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduview.onPause();
        mSensorManager.unregisterListener(this);
    }



    /**
     * Enqueues the type "3" booking asynchronously with the shop, this screen's orderID, the
     * chosen date and the app token. When resultFlag is true it posts DownOrderSuccessEvent(true,
     * 1), closes the map and toasts the server message. When resultFlag is false it only toasts
     * that message. onFailed adds nothing to the network toast that QmCallback shows.
     */
    private void sendReservationurl(String shopId,String time) {
        RetrofitClient.getApis().makeOrder(shopId,orderID,time,MyApplication.getToken()).enqueue(new QmCallback<ReservationBean>() {

            @Override
            public void onSuccess(ReservationBean reservationBean) {
                if (reservationBean.isResultFlag()){
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true,1));
                    BaiDuMapActivity.this.finish();
                    ToastUtils.showToast(BaiDuMapActivity.this,reservationBean.getResultMsg());
                }else{
                    ToastUtils.showToast(BaiDuMapActivity.this,reservationBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ReservationBean reservationBean, Throwable e) {

            }
        });




    }
    /**
     * Stops location updates and the location layer before destroying the MapView. Setting
     * mBaiduview to null makes getBDLocationPos ignore any fix delivered afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        location.stopLocation();
        mBaiduMap.setMyLocationEnabled(false);
        MapView.setMapCustomEnable(false);
        mBaiduview.onDestroy();
        mBaiduview = null;
    }
}
