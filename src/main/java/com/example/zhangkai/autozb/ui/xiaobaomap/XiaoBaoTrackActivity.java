/*
 * Shows one recorded trip on a Baidu map. It reads a history item that another screen left in
 * DataHolder under the key "content" and parses the item's JSON list of coordinates into
 * trackPoints. It then fills the summary labels from the item's fields and hands the points to
 * MapUtil to draw. All of this happens once, in initView, which onCreate calls after casting the
 * application context to MyApplication for map centring. onDestroy tears down the map and the
 * MapUtil state and drops references to them.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.bean.MapJsonDataBean;
import com.example.zhangkai.autozb.network.bean.XiaoBaoHistoryItemBean;
import com.example.zhangkai.autozb.utils.BaiduUtils.MapUtil;
import com.example.zhangkai.autozb.utils.DataHolder;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XiaoBaoTrackActivity extends BaseActivity {
    private MapView mBaiduview;
    BaiduMap mBaiduMap;
    private MyApplication trackApp = null;
    private MapUtil mapUtil = null;

    /**
     * 轨迹点集合
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    /**  轨迹排序规则 */
    private SortType sortType = SortType.asc;

    private TextView tv_title;
    private TextView tv_startname;
    private TextView tv_endname;
    private TextView tv_startdate;
    private TextView tv_week;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_timeout;
    private TextView tv_distance;
    private TextView tv_amount;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mapbaiduhistory;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        trackApp = (MyApplication)getApplicationContext();
        initView();
    }

    /**
     * Turns off the location layer and custom map styling before destroying the MapView, then
     * clears the points and MapUtil and nulls both references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        MapView.setMapCustomEnable(false);
        mBaiduview.onDestroy();
        mBaiduview = null;
        if(trackPoints != null){
            trackPoints.clear();
        }
        mapUtil.clear();
        mapUtil = null;
    }

    private void initView() {
        mBaiduview = findViewById(R.id.baidumap_history);
        mBaiduMap = mBaiduview.getMap();
        //绘制轨迹工具类
        mapUtil = MapUtil.getInstance();
        mapUtil.init(mBaiduMap);
        mapUtil.setCenter(trackApp);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(8));

        ImageView back=findViewById(R.id.historytrack_iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title=findViewById(R.id.historytrack_tv_title);
        tv_startname=findViewById(R.id.historytrack_tv_startname);
        tv_endname=findViewById(R.id.historytrack_tv_endname);
        tv_startdate=findViewById(R.id.historytrack_tv_startdate);
        tv_week=findViewById(R.id.historytrack_tv_week);
        tv_starttime=findViewById(R.id.historytrack_tv_starttime);
        tv_endtime=findViewById(R.id.historytrack_tv_endtime);
        tv_timeout=findViewById(R.id.historytrack_tv_timeout);
        tv_distance=findViewById(R.id.historytrack_tv_distance);
        tv_amount=findViewById(R.id.historytrack_tv_amount);

        // Expects the caller to have stored the item with DataHolder.setData("content", ...)
        // before starting this screen; the cast assumes the stored value is a ContentBean.
        XiaoBaoHistoryItemBean.PageBean.ContentBean contentBean= (XiaoBaoHistoryItemBean.PageBean.ContentBean) DataHolder.getInstance().getData("content");
        String data=contentBean.getMapJsonData();
        Gson gson=new Gson();
        // The map JSON is an array of objects. Each object becomes a LatLng with latitude first,
        // kept in the array's order, and sortType asc is passed along when drawing.
        List<MapJsonDataBean> beans=gson.fromJson(data,new TypeToken<List<MapJsonDataBean>>(){}.getType());
        for(MapJsonDataBean item:beans){
            LatLng latLng=new LatLng(item.getLatLoctions(),item.getLngLoctions());
            trackPoints.add(latLng);
        }
        // Type 1 is labelled "地图挂机"; every other value, including 0, falls to "驾车导航".
        if(contentBean.getType()==1){
            tv_title.setText("地图挂机");
        }else {
            tv_title.setText("驾车导航");
        }
        tv_startname.setText(contentBean.getStartAddress());
        tv_endname.setText(contentBean.getEndAddress());
        // DateFormat.format accepts a Number as epoch milliseconds, so the numeric date prints as
        // year.month.day; the same value wrapped in a Date feeds the weekday label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        tv_startdate.setText(dateFormat.format(contentBean.getDate()));
        tv_week.setText(getWeekOfDate(new Date(contentBean.getDate())));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        tv_starttime.setText(timeFormat.format(contentBean.getStartTime()));
        // The end time arrives as a String and is parsed to long, while the start time is already
        // numeric. The duration passed to formatSmallTime is their difference in milliseconds: end
        // 5,400,000 minus start 1,800,000 gives 3,600,000.
        tv_endtime.setText(timeFormat.format(Long.parseLong(contentBean.getEndTime())));
        tv_timeout.setText(FmortDateUtils.formatSmallTime(Long.parseLong(contentBean.getEndTime())-contentBean.getStartTime()));
        tv_distance.setText(String.valueOf(contentBean.getKm()));
        tv_amount.setText(String.valueOf(contentBean.getAmount()));

        mapUtil.drawHistoryTrack(trackPoints, sortType,this);
    }
    //获取周几
    private String getWeekOfDate(Date date) {
        String[] weekDaysCode = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(intWeek<0){
            intWeek=0;
        }
        return weekDaysCode[intWeek];
    }
}
