/*
 * Shows a bottom-anchored popup that lists suggested places, pre-filled with the destination name,
 * and reports the coordinates of the tapped suggestion to a RoutePlanListener. showView builds a
 * second instance from the stored arguments and shows it. It then calls initView to find the views
 * and initData to attach the list adapter, in that order, because initData uses the RecyclerView
 * that initView finds. The finish, close and edit-text clicks, the back key and a list selection
 * all dismiss the shown instance.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.SuggestPlanRouteAdapter;

import java.util.ArrayList;

public class SuggestRoutePlanWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private SuggestRoutePlanWindow suggestWindow;
    private View layoutView;
    private RecyclerView recycle;
    private ArrayList<PoiInfo> suggestDatas;
    private LatLng latLng;

    /**
     * Callback that receives the coordinates of the suggestion the user picked.
     */
    public interface RoutePlanListener{
        public void getRoutePlan(LatLng latLng);
    }
    private RoutePlanListener routePlanListener;
    private String endName;

    public SuggestRoutePlanWindow(Context context,ArrayList<PoiInfo> suggestDatas,LatLng latLng,String endName){
        this.context=context;
        this.suggestDatas=suggestDatas;
        this.latLng=latLng;
        this.endName=endName;
    }

    public void showView(){
        // The displayed window is this new instance; this object keeps the views, click handling
        // and listener, and dismisses through suggestWindow.
        suggestWindow = new SuggestRoutePlanWindow(context,suggestDatas,latLng,endName);
        layoutView = View.inflate(context, R.layout.pop_suggestbaidurouteplan,null);
        suggestWindow.setContentView(layoutView);

        //设置宽度和高度
        suggestWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Full width and only as tall as its content, anchored to the bottom of the Activity's
        // decor view; no dimming is applied behind it.
        suggestWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        suggestWindow.setFocusable(true);
        suggestWindow.setTouchable(true); // 设置popupwindow可点击
        suggestWindow.getContentView().setFocusable(true);
        suggestWindow.getContentView().setFocusableInTouchMode(true);
        //设置点击popupwindow外屏幕其它部分事件可以触发事件
        suggestWindow.setOutsideTouchable(true);
        suggestWindow.setBackgroundDrawable(null);
        suggestWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        suggestWindow.showAtLocation(((Activity)context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM,0,0);
        //监听返回按键，但仅仅是返回按键
        suggestWindow.getContentView().setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup and consumes the event; other keys pass through.
                if (keyCode== KeyEvent.KEYCODE_BACK){
                    suggestWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        initView();
        initData();
    }

    private void initView(){
        ImageView iv_finish = (ImageView) layoutView.findViewById(R.id.suggestplanpop_iv_finish);
        iv_finish.setOnClickListener(this);
        EditText edit = (EditText) layoutView.findViewById(R.id.suggestplanpop_edit);
        edit.setOnClickListener(this);
        // The edit text only shows the destination name; tapping it dismisses the popup through
        // onClick.
        edit.setText(endName);
        ImageView iv_close = (ImageView) layoutView.findViewById(R.id.suggestplanpop_iv_close);
        iv_close.setOnClickListener(this);
        recycle = (RecyclerView) layoutView.findViewById(R.id.suggestplanpop_recycle);
    }

    private void initData(){
        recycle.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the suggestions and the stored LatLng, and its item click hands back a
        // LatLng.
        SuggestPlanRouteAdapter suggestRouteAdapter = new SuggestPlanRouteAdapter(context,suggestDatas,latLng);
        recycle.setAdapter(suggestRouteAdapter);
        suggestRouteAdapter.setOnItemClickListener(new SuggestPlanRouteAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(LatLng latLng) {
                // routePlanListener must be set through setRoutePlanTopListener before a row is
                // tapped, because it is called without a null check; the popup closes after the
                // listener returns.
                routePlanListener.getRoutePlan(latLng);
                suggestWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All three registered views close the popup; ids not listed here are ignored.
        switch (v.getId()){
            case R.id.suggestplanpop_iv_finish:
                suggestWindow.dismiss();
                break;
            case R.id.suggestplanpop_edit:
                suggestWindow.dismiss();
                break;
            case R.id.suggestplanpop_iv_close:
                suggestWindow.dismiss();
                break;
        }
    }

    public void setRoutePlanTopListener(RoutePlanListener listener) {
        this.routePlanListener = listener;
    }
}
