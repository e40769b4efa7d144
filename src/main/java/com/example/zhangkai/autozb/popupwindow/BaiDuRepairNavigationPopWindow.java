/*
 * Shows a bottom popup with one repair shop's details and turns taps on it into navigation or
 * reservation callbacks. Calling showView builds a second instance of this class as the visible
 * window, while this instance keeps the inflated views, handles their clicks and holds the two
 * listeners. initData fills the views: a horizontal row of brand logos with the default car logo
 * first, the shop's name, address, rating and order count, and the distance from the stored user
 * location in kilometres. The context must be an Activity, because it is cast to one to anchor the
 * popup and adjust the window.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.Available4SImgAdapter;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.itemdecoration.Available4SImgDecoration;
import com.example.zhangkai.autozb.network.bean.SelfMaintenanceBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The click listener is this outer instance, so the listeners must be set on the object whose
 * showView is called, and set before any tap.
 */
public class BaiDuRepairNavigationPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View layoutView;
    private BaiDuRepairNavigationPopWindow navigationWindow;
    private TextView tv_shopaddress;
    private TextView tv_shopname;
    private RecyclerView recycle;
    private TextView tv_number;
    private TextView tv_people;
    private ImageView iv_navigation;
    private TextView tv_navigation;
    private Button btn_reservation;
    private SelfMaintenanceBean.ShopListBean data;

    /**
     * Only stores the arguments; no content view or size is set until showView runs.
     */
    public BaiDuRepairNavigationPopWindow(Context context, SelfMaintenanceBean.ShopListBean data) {
        this.context = context;
        this.data = data;
    }

    public void showView() {
        // A fresh instance with the same context and data is the window actually displayed, and it
        // is what the back key and the navigation click dismiss.
        navigationWindow = new BaiDuRepairNavigationPopWindow(context, data);
        layoutView = View.inflate(context, R.layout.pop_baidunavigationdetails, null);
        navigationWindow.setContentView(layoutView);
        navigationWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        navigationWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        navigationWindow.setFocusable(true);
        navigationWindow.setTouchable(true);
        // Making the content view focusable in touch mode lets it receive key events, so the
        // back-key listener below can run.
        navigationWindow.getContentView().setFocusable(true);
        navigationWindow.getContentView().setFocusableInTouchMode(true);
        navigationWindow.setOutsideTouchable(true);
        navigationWindow.setBackgroundDrawable(null);
        navigationWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        // Anchors to the Activity's root decor view at the bottom edge with zero offset, so the
        // popup spans the screen width at the bottom.
        navigationWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        navigationWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Both calls run after showAtLocation and use layoutView, so they must follow the inflate
        // above.
        initView();
        initData();
    }

    private void initView() {
        tv_shopname = layoutView.findViewById(R.id.baidunavigation_tv_shopname);
        recycle = layoutView.findViewById(R.id.baidunavigation_recycle);
        tv_shopaddress = layoutView.findViewById(R.id.baidunavigation_tv_shopaddress);
        tv_number = layoutView.findViewById(R.id.baidunavigation_tv_number);
        tv_people = layoutView.findViewById(R.id.baidunavigation_tv_people);
        iv_navigation = layoutView.findViewById(R.id.baidunavigation_iv_navigation);
        iv_navigation.setOnClickListener(this);
        tv_navigation = layoutView.findViewById(R.id.baidunavigation_tv_navigation);
        tv_navigation.setOnClickListener(this);
        btn_reservation = layoutView.findViewById(R.id.baidunavigation_btn_reservation);
        btn_reservation.setOnClickListener(this);
    }

    private void initData() {
        //1.2.车辆品牌logo
        ArrayList<SelfMaintenanceBean.ShopListBean.ShopBrandListBean> shopBrandList = (ArrayList<SelfMaintenanceBean.ShopListBean.ShopBrandListBean>) data.getShopBrandList();
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Builds stringArrayList as a list of logos with duplicates dropped, keeping first-seen
        // order; e.g. A, B, A, C gives A, B, C.
        for (SelfMaintenanceBean.ShopListBean.ShopBrandListBean shopBrandListBean : shopBrandList) {
            //第一次添加
            if (stringArrayList.size() == 0) {
                stringArrayList.add(shopBrandListBean.getLogo());
            } else {
                //不是第一次添加
                boolean isRepeat = false;
                for (String logo : stringArrayList) {
                    if (logo.equals(shopBrandListBean.getLogo())) {
                        isRepeat = true;
                    }
                }
                //不存在相同项 才添加
                if (!isRepeat) {
                    stringArrayList.add(shopBrandListBean.getLogo());
                }
            }
        }
        ArrayList<String> strings = new ArrayList<>();
        // Removes every logo containing the default car logo string, stepping i back so the
        // element shifted into slot i is still checked.
        for (int i = 0; i < stringArrayList.size(); i++) {
            if (stringArrayList.get(i).contains(MyApplication.getDefaultCarLogo())) {
                stringArrayList.remove(i);
                i--;
            }
        }
        // The default logo is always put first, so it appears exactly once at the front; e.g.
        // logos A, D, B where D contains the default become default, A, B.
        strings.add(MyApplication.getDefaultCarLogo());
        strings.addAll(stringArrayList);
        // One span with horizontal orientation lays the logos out as a single scrolling row.
        recycle.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        Available4SImgAdapter available4SImgAdapter = new Available4SImgAdapter(context, strings);
        recycle.setAdapter(available4SImgAdapter);
        //添加间距
        recycle.addItemDecoration(new Available4SImgDecoration((int) context.getResources().getDimension(R.dimen.px_10)));
        tv_shopname.setText(data.getShopName());
        tv_shopaddress.setText("地址 : " + data.getAddress());
        tv_number.setText(data.getAvgLvl() + "分");
        tv_people.setText(data.getCountShopOrder() + "人接受服务");
        //计算距离
        LatLng latLng1 = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
        // Double.parseDouble throws if the shop's lat or lon is null or not numeric.
        LatLng latLng2 = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
        //拿到的计算距离 单位为M
        double me_purpase = UtilsLocation.getPurpasePointToMePointDistance(latLng1, latLng2);
        // The distance comes in metres and is divided by 1000 through UtilsArith.div with scale 2
        // before "km" is appended, so for example 1534 m is passed in as 1534 / 1000.
        tv_navigation.setText(UtilsArith.div(me_purpase, 1000.0, 2) + "km");
        //背景还原
        navigationWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismissal the Activity window's alpha is set back to 1 and its dim-behind
                // flag is cleared.
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baidunavigation_btn_reservation:
                //预约按钮
                reservationListener.getReservationData(data.getId(), data.getShopName());
                break;
            case R.id.baidunavigation_iv_navigation:
            case R.id.baidunavigation_tv_navigation:
                //导航
                navigationWindow.dismiss();
                mapListener.getMapData(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()), data.getAddress());
                break;
        }
    }

    //地图接口
    public interface MapListener {
        /**
         * Receives the shop's parsed coordinates and address when the navigation icon or the
         * distance text is tapped.
         */
        void getMapData(double lat, double lon, String address);
    }

    private MapListener mapListener;

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    //预约接口
    public interface ReservationListener {
        /**
         * Receives the shop id and name when the reservation button is tapped.
         */
        void getReservationData(String shopId, String shopName);
    }

    private ReservationListener reservationListener;

    public void setReservationListener(ReservationListener reservationListener) {
        this.reservationListener = reservationListener;
    }
}
