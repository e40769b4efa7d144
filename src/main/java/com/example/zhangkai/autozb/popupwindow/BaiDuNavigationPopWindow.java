/*
 * Shows a bottom popup with the details of one service shop: its name, address, rating, served
 * count, deduplicated brand logos and distance from the stored current location. Taps on
 * navigation or reservation are handed back to the caller through two listener interfaces. The
 * constructor only stores values. showView builds a second instance from them, inflates
 * pop_baidunavigationdetails, shows it at the bottom of the activity, then runs initView before
 * initData, since initData writes to the views that initView looks up. onClick calls both
 * listeners directly, so each must be set before the user can tap.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.zhangkai.autozb.network.bean.ServiceShopBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.util.ArrayList;

public class BaiDuNavigationPopWindow extends PopupWindow implements View.OnClickListener {

    private TextView tv_shopname; //云修名称
    private RecyclerView recycle; //品牌
    private TextView tv_shopaddress; //地址
    private TextView tv_number; // 评分
    private TextView tv_people; //接受人数
    private Button btn_reservation; //立即预约
    private ImageView iv_navigation;
    private TextView tv_navigation; //导航
    private Context context;
    /**
     * The instance actually shown; the key listener, the dismiss listener and the dismiss calls in
     * onClick act on it.
     */
    private BaiDuNavigationPopWindow navigationWindow;
    private View layoutView;
    private ServiceShopBean.ShopListAbleBean data;
    private MapListener mapListener;
    private ReservationListener reservationListener;
    private String type;
    private String orderTypeName;
    public BaiDuNavigationPopWindow(Context context, ServiceShopBean.ShopListAbleBean data, String type, String orderTypeName){
        this.context = context;
        this.data = data;
        this.type = type;
        this.orderTypeName = orderTypeName;
    }


    public void showView(){

        navigationWindow = new BaiDuNavigationPopWindow(context, data, type, orderTypeName);
        layoutView = View.inflate(context, R.layout.pop_baidunavigationdetails, null);
        navigationWindow.setContentView(layoutView);



        navigationWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        navigationWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        navigationWindow.setFocusable(true);
        navigationWindow.setTouchable(true);
        navigationWindow.getContentView().setFocusable(true);
        navigationWindow.getContentView().setFocusableInTouchMode(true);
        navigationWindow.setOutsideTouchable(true);
        navigationWindow.setBackgroundDrawable(null);
        navigationWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        navigationWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        navigationWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // initView registers this (the outer object) as the click handler, so the listeners set on
        // this are the ones onClick uses.
        initView();
        initData();


    }

    private void initView(){
        tv_shopname = (TextView) layoutView.findViewById(R.id.baidunavigation_tv_shopname);
        recycle = (RecyclerView) layoutView.findViewById(R.id.baidunavigation_recycle);
        tv_shopaddress = (TextView) layoutView.findViewById(R.id.baidunavigation_tv_shopaddress);
        tv_number = (TextView) layoutView.findViewById(R.id.baidunavigation_tv_number);
        tv_people = (TextView) layoutView.findViewById(R.id.baidunavigation_tv_people);
        iv_navigation = (ImageView) layoutView.findViewById(R.id.baidunavigation_iv_navigation);
        iv_navigation.setOnClickListener(this);
        tv_navigation = (TextView) layoutView.findViewById(R.id.baidunavigation_tv_navigation);
        tv_navigation.setOnClickListener(this);
        btn_reservation = (Button) layoutView.findViewById(R.id.baidunavigation_btn_reservation);
        btn_reservation.setOnClickListener(this);

    }

    private void initData(){
        // type must not be null, because equals is called on it; the value "1" hides the
        // reservation button.
        if(type.equals("1")){
            btn_reservation.setVisibility(View.GONE);
        }
        // The cast requires getShopBrandList to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX> shopBrandList = (ArrayList<ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX>) data.getShopBrandList();
        ArrayList<String> brandLogos = new ArrayList<>();
        for(ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX  info : shopBrandList){
            // Keeps each logo once, in first-seen order, comparing by equals: logos [a, b, a, c]
            // give [a, b, c].
            if(brandLogos.size() == 0){
                brandLogos.add(info.getLogo());
            }else{
                boolean isexist = false;
                for(String logo : brandLogos){
                    if(logo.equals(info.getLogo())){
                        isexist = true;
                    }
                }
                if(!isexist){
                    brandLogos.add(info.getLogo());
                }
            }
        }


        // Removing at i shifts the next element into slot i, so i is stepped back to check it.
        // All logos that contain the default logo are removed.
        for(int i=0; i<brandLogos.size(); i++){
            // Uses contains, a substring test, so a logo string that merely includes the default
            // logo is also removed.
            if(brandLogos.get(i).contains(MyApplication.getDefaultCarLogo())){
                brandLogos.remove(i);
                i--;
            }
        }

        ArrayList<String> datas = new ArrayList<>();
        // The default logo always comes first, so the row shows at least one image even when the
        // shop lists no brands; for default d and brand logos [x, d, y], datas is [d, x, y].
        datas.add(MyApplication.getDefaultCarLogo());
        datas.addAll(brandLogos);

        // One span laid out horizontally gives a single row of logos that scrolls sideways.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layout);
        Available4SImgAdapter adapter = new Available4SImgAdapter(context, datas);
        recycle.setAdapter(adapter);
        recycle.addItemDecoration(new Available4SImgDecoration((int) context.getResources().getDimension(R.dimen.px_10)));

        tv_shopname.setText(data.getShopName());
        tv_shopaddress.setText("地址 : " + data.getAddress());
        tv_number.setText(data.getAvgLvl()+"分");
        tv_people.setText(data.getCountShopOrder()+"人接受服务");
        LatLng latLng = new LatLng(AppConst.LATLOCTIONS,AppConst.LNGLOCTIONS);
        LatLng endLatlon = new LatLng(data.getLat(), data.getLon());
        // The distance runs from AppConst's stored point to the shop's point, then is passed to
        // UtilsArith.div with 1000.0 and scale 2 and labelled "km".
        double distance = UtilsLocation.getPurpasePointToMePointDistance(latLng, endLatlon);
        tv_navigation.setText(UtilsArith.div(distance, 1000.0, 2)+"km");

        // On dismiss it sets the activity window to alpha 1 and clears FLAG_DIM_BEHIND, whatever
        // they were before; showView itself does not dim.
        navigationWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 隐藏时，让它恢复原来的亮度
                final WindowManager.LayoutParams params =  ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }


    /**
     * Receives the shop's latitude, longitude and address when a navigation view is tapped.
     */
    public interface MapListener
    {
        void getMapData(double lat, double lon, String address);	//接口回调   数据
    }

    public void setMapListener(MapListener mapListener){
        this.mapListener = mapListener;
    }


    /**
     * Receives the shop's id and name when the reservation button is tapped.
     */
    public interface ReservationListener
    {
        void getReservationData(String id, String shopname);	//接口回调   数据
    }

    public void setReservationListener(ReservationListener reservationListener){
        this.reservationListener = reservationListener;
    }

    @Override
    public void onClick(View view) {
        // Both navigation views close the popup before calling mapListener; the reservation button
        // calls reservationListener and leaves the popup open.
        switch (view.getId()){
            case R.id.baidunavigation_iv_navigation:
            case R.id.baidunavigation_tv_navigation:
                navigationWindow.dismiss();
                mapListener.getMapData(data.getLat(), data.getLon(), data.getAddress());
                break;
            case R.id.baidunavigation_btn_reservation:
                reservationListener.getReservationData(data.getId(), data.getShopName());
                break;
        }
    }
}
