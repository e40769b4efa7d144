/*
 * Shows a full-window sheet from the bottom that lets the user open driving directions to one
 * destination, given as address, latitude and longitude, in the Baidu, Gaode or Tencent map app.
 * showView builds and shows a second instance, dims the host Activity window to alpha 0.6, and
 * then calls initView. initView routes the rows' clicks to this controller, hides rows whose
 * AppConst flag is false and restores the window on dismiss. onClick launches the chosen app,
 * through the Baidu SDK or through an intent URI, and then closes the sheet. The start point and
 * the Gaode destination name come from shared AppConst values.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.AppConst;

public class NavitionMapHomePopWindow extends PopupWindow implements View.OnClickListener{
    // 腾讯地图专用参数
    private static final String TX_HEAD = "qqmap://map/routeplan?type=drive";
    /**
     * startTencentmMap joins TX_HEAD, TX_TO, TX_TOCOORD and TX_END into the route URI, and TX_PKG
     * limits the intent to that package.
     */
    private static final String TX_FROM = "&from=";
    private static final String TX_FROMCOORD = "&fromcoord=";
    private static final String TX_TO = "&to=";
    private static final String TX_TOCOORD = "&tocoord=";
    private static final String TX_END = "&policy=1&referer=myapp";
    private static final String TX_PKG = "com.tencent.map";

    /**
     * The popup actually shown; onClick and the rvBack listener dismiss through it.
     */
    private NavitionMapHomePopWindow navitionMapPopWindow;
    private Context context;
    private View layoutView;
    /**
     * Destination values are copied in by the constructor, which always overwrites the 0.0
     * defaults.
     */
    private double destinationLat=0.0;
    private double destinationLon=0.0;
    private String destinationAddress;

    public NavitionMapHomePopWindow(Context context, String address,double latitude,double longitude) {
        this.context = context;
        this.destinationAddress=address;
        this.destinationLat=latitude;
        this.destinationLon=longitude;
    }

    public void showView() {
        // The shown popup is a new instance built with the same destination; this controller stays
        // the click listener and dismisses it.
        navitionMapPopWindow = new NavitionMapHomePopWindow(context,destinationAddress,destinationLat,destinationLon);

        layoutView = View.inflate(context, R.layout.pop_chosenativitionhome, null);
        navitionMapPopWindow.setContentView(layoutView);

        /*************设置背景透明区域*********************/
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        /*************设置背景透明区域*********************/

        navitionMapPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Width and height are both MATCH_PARENT, so the popup fills the window; initView gives
        // rvBack its own dismiss listener.
        navitionMapPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        navitionMapPopWindow.setFocusable(true);
        navitionMapPopWindow.setTouchable(true);
        navitionMapPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);

        navitionMapPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(),
                Gravity.BOTTOM, 0, 0);

        initView();
    }

    private void initView() {
        TextView tBaidu = (TextView) layoutView.findViewById(R.id.nativitionpop_tv_baidu);
        View vBaidu=layoutView.findViewById(R.id.nativitionpop_v_baidu);
        tBaidu.setOnClickListener(this);
        TextView tGaode = (TextView) layoutView.findViewById(R.id.nativitionpop_tv_gaode);
        View vGaode=layoutView.findViewById(R.id.nativitionpop_v_gaode);
        tGaode.setOnClickListener(this);
        TextView tTengxun= (TextView) layoutView.findViewById(R.id.nativitionpop_tv_tengxun);
        tTengxun.setOnClickListener(this);
        TextView tCancle = (TextView) layoutView.findViewById(R.id.nativitionpop_tv_cancle);
        tCancle.setOnClickListener(this);
        RelativeLayout rvBack=(RelativeLayout) layoutView.findViewById(R.id.nativitionpop_rv_back);
        rvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navitionMapPopWindow.dismiss();
            }
        });

        // Restores alpha 1 and clears the FLAG_DIM_BEHIND set in showView, on every way the popup
        // closes.
        navitionMapPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // Each false AppConst flag hides its row. Baidu and Gaode also hide their paired v view;
        // the Tencent row has none.
        if(!AppConst.BAIDUMAP){
            tBaidu.setVisibility(View.GONE);
            vBaidu.setVisibility(View.GONE);
        }
        if(!AppConst.GAODEMAP){
            tGaode.setVisibility(View.GONE);
            vGaode.setVisibility(View.GONE);
        }
        if(!AppConst.TENCENTMAP){
            tTengxun.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nativitionpop_tv_baidu:
                startBaiDuNavi(destinationLat,destinationLon,destinationAddress);
                break;
            case R.id.nativitionpop_tv_gaode:
                startGaoDeMap();
                break;

            case R.id.nativitionpop_tv_tengxun:
                startTencentmMap();
                break;
            default:
                break;
        }
        // Runs after every branch, including cancel, which falls to default. A Baidu install
        // dialog opened in the branch is a separate window and stays up.
        navitionMapPopWindow.dismiss();
    }

    public void startBaiDuNavi(double endLatitude, double endtLongitude,String address) {
        LatLng endPt = new LatLng(endLatitude, endtLongitude);
        // The start point is the shared location in AppConst.LATLOCTIONS and AppConst.LNGLOCTIONS,
        // named AppConst.LOCATION; the end uses the passed coordinates and address.
        LatLng startPt = new LatLng(AppConst.LATLOCTIONS,AppConst.LNGLOCTIONS);

        RouteParaOption para = new RouteParaOption().startPoint(startPt).startName(AppConst.LOCATION).endPoint(endPt).endName(address);

        // Any exception from the SDK launch is printed and turned into the install prompt instead
        // of being propagated.
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);
        }catch (Exception e){
            e.printStackTrace();
            showInDialog();
        }
    }

    public void showInDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm closes the dialog and hands off to the Baidu SDK helper to get the
                // latest app; cancel only closes.
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void startGaoDeMap(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Coordinates are appended as Double text, e.g. 31.2 and 121.5 give dlat=31.2&dlon=121.5;
        // dname takes AppConst.LOCATION.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap&" +
                "dlat=" + destinationLat + "&dlon=" + destinationLon + "&" +
                "dname="+ AppConst.LOCATION + "&dev=0&t=2"));
        context.startActivity(intent);
    }

    public void startTencentmMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Setting the package means only the Tencent map app can receive this intent.
        intent.setPackage(TX_PKG);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // For address A at 31.2, 121.5 the URI is TX_HEAD followed by
        // &to=A&tocoord=31.2,121.5&policy=1&referer=myapp, with the address inserted as is.
        intent.setData(Uri.parse(TX_HEAD + TX_TO + destinationAddress+ TX_TOCOORD + destinationLat + "," + destinationLon + TX_END));
        context.startActivity(intent);
    }
}
