/*
 * Shows a full-screen bottom popup that compares up to three driving routes to a named destination
 * and reports which route the user picks. The calling instance binds the inflated views, fills
 * them in initData() and handles every click itself, so all three listeners must be set on it
 * before showView(). initData() reports a default route through the route listener at once. Each
 * row tap recolours the rows, reports that row's route and records the row number in checkDefault,
 * which the start button passes to the navigation listener before the popup closes.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Builds a popup that lists up to three driving routes. The instance the caller creates only holds
 * the data and the listeners; showView() creates a second instance, routePlanWindow, and shows that
 * one. Every dismiss call goes to routePlanWindow.
 */
public class BaiDuRoutePlanWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Cast to Activity in showView() to reach the window's decor view, so it must be an Activity.
     */
    private Context context;
    /**
     * The instance actually on screen; showView() creates it and every dismiss() call here targets
     * it.
     */
    private BaiDuRoutePlanWindow routePlanWindow;
    /**
     * Inflated content of routePlanWindow; initView() looks up every row and button from it, so it
     * must be set before initView() runs.
     */
    private View layoutView;
    private ImageView iv_back;
    private View vv_top;//顶部视图
    private TextView edit;//搜索框
    private TextView tv_onename;//时间短，方案一
    private TextView tv_onetime;//时长
    private TextView tv_onedistance;//距离
    private TextView tv_onelinghtnumber;//红绿灯个数
    private TextView tv_twoname;//时间短，方案二
    private TextView tv_twotime;//时长
    private TextView tv_twodistance;//距离
    private TextView tv_twolinghtnumber;//红绿灯个数
    private TextView tv_threename;//时间短，方案三
    private TextView tv_threetime;//时长
    private TextView tv_threedistance;//距离
    private TextView tv_threelinghtnumber;//红绿灯个数
    private LinearLayout lin_one;
    private LinearLayout lin_two;
    private LinearLayout lin_three;
    /**
     * Copy of routeLines taken before any sorting or removal; its size decides which route each
     * row maps to on a tap.
     */
    private ArrayList<DrivingRouteLine> newRouteLines;
    /**
     * With two routes this is an unsorted copy; with three or more it is sorted by ascending
     * duration, and element 0 backs row one.
     */
    private ArrayList<DrivingRouteLine> newRouteOneLines;
    /**
     * Sorted by ascending distance when there are three or more routes; element 0 backs row two.
     */
    private ArrayList<DrivingRouteLine> newRouteTwoLines;
    /**
     * This instance's own list; initData() may sort it (two routes) or remove entries from it
     * (three or more), and the click handlers read it afterwards in that changed state.
     */
    private ArrayList<DrivingRouteLine> routeLines;
    private String endName = null;
    /**
     * Number of the selected row, 1 to 3, handed to the start-navigation listener; row one counts
     * as selected until another row is tapped.
     */
    private int checkDefault = 1;//默认为1
    /**
     * Called with the chosen DrivingRouteLine both from initData() and on each row tap, so a null
     * listener fails as soon as the popup fills.
     */
    public RouteLinesistener routeLineOneListener;
    public StartNavigationistener startNavigationistener;
    public SearchListener searchListener;
    /**
     * When true on API 28 or later, initData() resizes vv_top to liuHaiHeight pixels.
     */
    private boolean isLiuHai;
    private int liuHaiHeight;

    /**
     * Only the list is copied, so sorting and removal in initData() leave the caller's list order
     * intact; the route objects themselves are shared.
     */
    public BaiDuRoutePlanWindow(Context context, ArrayList<DrivingRouteLine> routeLines, String endName, boolean isLiuHai, int liuHaiHeight) {
        this.context = context;
        this.routeLines = new ArrayList<>();
        this.routeLines.addAll(routeLines);
        this.endName = endName;
        this.isLiuHai = isLiuHai;
        this.liuHaiHeight = liuHaiHeight;
    }

    /**
     * Call once, after the listeners are set: it shows the popup, then initView() binds the views
     * and initData() fills them and reports the default route.
     */
    public void showView() {
        routePlanWindow = new BaiDuRoutePlanWindow(context, this.routeLines, this.endName, this.isLiuHai, this.liuHaiHeight);
        layoutView = View.inflate(context, R.layout.pop_baidurouteplan, null);
        //设置弹窗的View
        routePlanWindow.setContentView(layoutView);
        //设置弹窗宽高为全屏
        routePlanWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        routePlanWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点和点击
        routePlanWindow.setFocusable(true);
        routePlanWindow.setTouchable(true);
        // Making the content view focusable in touch mode lets it receive key events, which the
        // back-key listener below depends on.
        routePlanWindow.getContentView().setFocusable(true);
        routePlanWindow.getContentView().setFocusableInTouchMode(true);
        routePlanWindow.setOutsideTouchable(true);//点击外部屏幕消失
        routePlanWindow.setBackgroundDrawable(null);
        routePlanWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);  //设置加载动画
        routePlanWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);//在底部显示

        //处理popupWindow 的返回键事件
        routePlanWindow.getContentView().setOnKeyListener((view, keyCode, keyEvent) -> {
            // Returning true consumes the back key so it closes only the popup; other keys pass
            // through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                routePlanWindow.dismiss();
                return true;
            }
            return false;
        });

        // Both run on this instance's fields, not on routePlanWindow, and only after the popup is
        // already showing.
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Spacer at the top whose height initData() may replace.
        vv_top = layoutView.findViewById(R.id.baidurouteplantop_vv_top);

        // Both bottom containers get this class as click listener, but onClick has no case for
        // their ids, so taps on them do nothing.
        RelativeLayout rv_addnavigation = layoutView.findViewById(R.id.baidurouteplanbottom_rv);
        LinearLayout lin_addnavigation = layoutView.findViewById(R.id.baidurouteplanbottom_lin);
        rv_addnavigation.setOnClickListener(this);
        lin_addnavigation.setOnClickListener(this);

        //左上角返回键
        iv_back = layoutView.findViewById(R.id.baidurouteplantop_iv_back);
        iv_back.setOnClickListener(this);
        edit = layoutView.findViewById(R.id.baidurouteplantop_edit);
        edit.setOnClickListener(this);
        FrameLayout fv_routeplanwdismiss = layoutView.findViewById(R.id.baidurouteplanbottom_fv_dismiss);
        fv_routeplanwdismiss.setOnClickListener(this);
        lin_one = layoutView.findViewById(R.id.baidurouteplanbottom_lin_one);
        lin_one.setOnClickListener(this);
        lin_two = layoutView.findViewById(R.id.baidurouteplanbottom_lin_two);
        lin_two.setOnClickListener(this);
        lin_three = layoutView.findViewById(R.id.baidurouteplanbottom_lin_three);
        lin_three.setOnClickListener(this);
        // Every label in a row is clickable too, so a tap on any part of a row selects it the same
        // way a tap on the row container does.
        tv_onename = layoutView.findViewById(R.id.baidurouteplanbottom_tv_onename);
        tv_onename.setOnClickListener(this);
        tv_onetime = layoutView.findViewById(R.id.baidurouteplanbottom_tv_onetime);
        tv_onetime.setOnClickListener(this);
        tv_onedistance = layoutView.findViewById(R.id.baidurouteplanbottom_tv_onedistance);
        tv_onedistance.setOnClickListener(this);
        tv_onelinghtnumber = layoutView.findViewById(R.id.baidurouteplanbottom_tv_onelinghtnumber);
        tv_onelinghtnumber.setOnClickListener(this);
        tv_twoname = layoutView.findViewById(R.id.baidurouteplanbottom_tv_twoname);
        tv_twoname.setOnClickListener(this);
        tv_twotime = layoutView.findViewById(R.id.baidurouteplanbottom_tv_twotime);
        tv_twotime.setOnClickListener(this);
        tv_twodistance = layoutView.findViewById(R.id.baidurouteplanbottom_tv_twodistance);
        tv_twodistance.setOnClickListener(this);
        tv_twolinghtnumber = layoutView.findViewById(R.id.baidurouteplanbottom_tv_twolinghtnumber);
        tv_twolinghtnumber.setOnClickListener(this);
        tv_threename = layoutView.findViewById(R.id.baidurouteplanbottom_tv_threename);
        tv_threename.setOnClickListener(this);
        tv_threetime = layoutView.findViewById(R.id.baidurouteplanbottom_tv_threetime);
        tv_threetime.setOnClickListener(this);
        tv_threedistance = layoutView.findViewById(R.id.baidurouteplanbottom_tv_threedistance);
        tv_threedistance.setOnClickListener(this);
        tv_threelinghtnumber = layoutView.findViewById(R.id.baidurouteplanbottom_tv_threelinghtnumber);
        tv_threelinghtnumber.setOnClickListener(this);
        //开始导航
        Button btn_startnavigation = layoutView.findViewById(R.id.baidurouteplanbottom_btn_startnavigation);
        btn_startnavigation.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // On API 28 and later, with isLiuHai set, the top spacer takes a fixed height of
        // liuHaiHeight pixels at full width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isLiuHai) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, liuHaiHeight);
                vv_top.setLayoutParams(params);
            }
        }

        //终点名称
        edit.setText(endName);

        //路线
        newRouteLines = new ArrayList<>();
        // Snapshot of the original order and size, taken before routeLines is sorted or trimmed
        // below.
        newRouteLines.addAll(routeLines);
        // With a single route only row one is filled and rows two and three are hidden.
        if (routeLines != null && routeLines.size() == 1) {//长度为1
            tv_onename.setText("方案一");
            String oneTime = conersionTime(routeLines.get(0).getDuration());
            tv_onetime.setText(oneTime);
            // getDistance() is divided by 1000 and shown with 公里 (kilometres); for example 12345
            // becomes 12.345 before UtilsArith.roundto is applied.
            tv_onedistance.setText(UtilsArith.roundto(UtilsArith.div(routeLines.get(0).getDistance(), 1000.0)) + "公里");
            tv_onelinghtnumber.setText(routeLines.get(0).getLightNum() + "");
            lin_two.setVisibility(View.GONE);
            lin_three.setVisibility(View.GONE);
        } else if (routeLines != null && routeLines.size() == 2) {//长度为2
            // In this branch routeLines itself is then sorted in place by ascending duration, so
            // index 0 is the faster route and index 1 the other; the click handler relies on that
            // order.
            newRouteOneLines = new ArrayList<>();
            newRouteOneLines.addAll(routeLines);
            //集合进行排序，按照duration从小到大排列数值
            Collections.sort(routeLines, new Comparator<DrivingRouteLine>() {
                @Override
                public int compare(DrivingRouteLine it2, DrivingRouteLine it1) {
                    if (it2.getDuration() > it1.getDuration()) {
                        return 1;
                    } else if (it2.getDuration() == it1.getDuration()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            //长度为2；原集合routeLines重新排序；时间最少的显示在第二栏（时间少），另一条显示在第一栏（方案二）
            tv_twoname.setText("时间少");
            // The faster route fills row two; for durations 1800 and 1200, the 1200 route (index 0
            // after sorting) lands here.
            String twototalTime = conersionTime(routeLines.get(0).getDuration());
            tv_twotime.setText(twototalTime);
            tv_twodistance.setText(UtilsArith.roundto(UtilsArith.div(routeLines.get(0).getDistance(), 1000.0)) + "公里");
            tv_twolinghtnumber.setText(routeLines.get(0).getLightNum() + "");

            // The slower route, index 1 after the sort, fills row one, which is the preselected
            // row.
            tv_onename.setText("方案二");
            String oneTime = conersionTime(routeLines.get(1).getDuration());
            tv_onetime.setText(oneTime);
            tv_onedistance.setText(UtilsArith.roundto(UtilsArith.div(routeLines.get(1).getDistance(), 1000.0)) + "公里");
            tv_onelinghtnumber.setText(routeLines.get(1).getLightNum() + "");
            lin_three.setVisibility(View.GONE);
        } else if (routeLines != null && routeLines.size() >= 3) {
            newRouteOneLines = new ArrayList<>();
            newRouteOneLines.addAll(routeLines);
            // Sorting a copy keeps routeLines in its original order, which row three depends on.
            Collections.sort(newRouteOneLines, new Comparator<DrivingRouteLine>() {
                @Override
                public int compare(DrivingRouteLine it2, DrivingRouteLine it1) {
                    if (it2.getDuration() > it1.getDuration()) {
                        return 1;
                    } else if (it2.getDuration() == it1.getDuration()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            tv_onename.setText("时间少");
            String onetotalTime = conersionTime(newRouteOneLines.get(0).getDuration());
            tv_onetime.setText(onetotalTime);
            tv_onedistance.setText(UtilsArith.roundto(UtilsArith.div(newRouteOneLines.get(0).getDistance(), 1000.0)) + "公里");
            tv_onelinghtnumber.setText(newRouteOneLines.get(0).getLightNum() + "");

            newRouteTwoLines = new ArrayList<>();
            newRouteTwoLines.addAll(routeLines);
            // Same ascending comparator as above but on distance, applied to a second fresh copy.
            Collections.sort(newRouteTwoLines, new Comparator<DrivingRouteLine>() {
                @Override
                public int compare(DrivingRouteLine it2, DrivingRouteLine it1) {
                    if (it2.getDistance() > it1.getDistance()) {
                        return 1;
                    } else if (it2.getDistance() == it1.getDistance()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            tv_twoname.setText("距离短");
            String twototalTime = conersionTime(newRouteTwoLines.get(0).getDuration());
            tv_twotime.setText(twototalTime);
            tv_twodistance.setText(UtilsArith.roundto(UtilsArith.div(newRouteTwoLines.get(0).getDistance(), 1000.0)) + "公里");
            tv_twolinghtnumber.setText(newRouteTwoLines.get(0).getLightNum() + "");

            // remove(Object) drops the first element equal to each chosen route; if the fastest is
            // also the shortest, the second call finds nothing and only one entry goes. For A(1500
            // s, 9000 m), B(1200 s, 10000 m), C(1800 s, 8000 m): row one B, row two C, routeLines
            // becomes [A], row three A.
            routeLines.remove(newRouteTwoLines.get(0));  //不把重复部分展示出来
            routeLines.remove(newRouteOneLines.get(0));
            tv_threename.setText("方案三");
            String threetotalTime = conersionTime(routeLines.get(0).getDuration());
            tv_threetime.setText(threetotalTime);
            tv_threedistance.setText(UtilsArith.roundto(UtilsArith.div(routeLines.get(0).getDistance(), 1000.0)) + "公里");
            tv_threelinghtnumber.setText(routeLines.get(0).getLightNum() + "");
        }

        // Reports the route row one shows, matching checkDefault of 1: the only route, the slower
        // of two (index 1 after the in-place sort) or the fastest of three or more. With an empty
        // list no branch above or here runs and no route is reported.
        if (newRouteLines.size() == 1) {
            routeLineOneListener.getRoutePlanLines(newRouteLines.get(0));
        } else if (newRouteLines.size() == 2) {
            routeLineOneListener.getRoutePlanLines(routeLines.get(1));
        } else if (newRouteLines.size() >= 3) {
            routeLineOneListener.getRoutePlanLines(newRouteOneLines.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        // Rows map to routes the same way initData() filled them; each row branch colours its own
        // labels blue_navy and resets the other two rows.
        switch (v.getId()) {
            case R.id.baidurouteplanbottom_lin_one://点击第一条导航路线
            case R.id.baidurouteplanbottom_tv_onename:
            case R.id.baidurouteplanbottom_tv_onetime:
            case R.id.baidurouteplanbottom_tv_onedistance:
            case R.id.baidurouteplanbottom_tv_onelinghtnumber:
                tv_onename.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_onetime.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_onedistance.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_onelinghtnumber.setTextColor(context.getResources().getColor(R.color.blue_navy));

                tv_twoname.setTextColor(context.getResources().getColor(R.color.edit_hintbg));
                tv_twotime.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_twodistance.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_twolinghtnumber.setTextColor(context.getResources().getColor(R.color.text_color));

                tv_threename.setTextColor(context.getResources().getColor(R.color.edit_hintbg));
                tv_threetime.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_threedistance.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_threelinghtnumber.setTextColor(context.getResources().getColor(R.color.text_color));

                // Same mapping as the default report in initData(), so tapping row one re-sends
                // the route reported at start.
                if (newRouteLines.size() == 1) {
                    routeLineOneListener.getRoutePlanLines(newRouteLines.get(0));
                } else if (newRouteLines.size() == 2) {
                    routeLineOneListener.getRoutePlanLines(routeLines.get(1));
                } else if (newRouteLines.size() >= 3) {
                    routeLineOneListener.getRoutePlanLines(newRouteOneLines.get(0));
                }
                checkDefault = 1;
                break;
            case R.id.baidurouteplanbottom_lin_two://点击第二条导航路线
            case R.id.baidurouteplanbottom_tv_twoname:
            case R.id.baidurouteplanbottom_tv_twotime:
            case R.id.baidurouteplanbottom_tv_twodistance:
            case R.id.baidurouteplanbottom_tv_twolinghtnumber:
                tv_onename.setTextColor(context.getResources().getColor(R.color.edit_hintbg));
                tv_onetime.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_onedistance.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_onelinghtnumber.setTextColor(context.getResources().getColor(R.color.text_color));

                tv_twoname.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_twotime.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_twodistance.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_twolinghtnumber.setTextColor(context.getResources().getColor(R.color.blue_navy));

                tv_threename.setTextColor(context.getResources().getColor(R.color.edit_hintbg));
                tv_threetime.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_threedistance.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_threelinghtnumber.setTextColor(context.getResources().getColor(R.color.text_color));

                // Row two holds the faster of two routes (index 0 after the in-place sort) or the
                // shortest-distance route of three or more; with one route the row is hidden and
                // nothing is reported.
                if (newRouteLines.size() == 2) {
                    routeLineOneListener.getRoutePlanLines(routeLines.get(0));
                } else if (newRouteLines.size() >= 3) {
                    routeLineOneListener.getRoutePlanLines(newRouteTwoLines.get(0));
                }
                checkDefault = 2;
                break;
            case R.id.baidurouteplanbottom_lin_three://点击第三条导航路线
            case R.id.baidurouteplanbottom_tv_threename:
            case R.id.baidurouteplanbottom_tv_threetime:
            case R.id.baidurouteplanbottom_tv_threedistance:
            case R.id.baidurouteplanbottom_tv_threelinghtnumber:
                tv_onename.setTextColor(context.getResources().getColor(R.color.edit_hintbg));
                tv_onetime.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_onedistance.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_onelinghtnumber.setTextColor(context.getResources().getColor(R.color.text_color));

                tv_twoname.setTextColor(context.getResources().getColor(R.color.edit_hintbg));
                tv_twotime.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_twodistance.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_twolinghtnumber.setTextColor(context.getResources().getColor(R.color.text_color));

                tv_threename.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_threetime.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_threedistance.setTextColor(context.getResources().getColor(R.color.blue_navy));
                tv_threelinghtnumber.setTextColor(context.getResources().getColor(R.color.blue_navy));

                // routeLines now holds the routes left after removing the fastest and shortest, so
                // index 0 is what row three shows; the row is visible only with three or more
                // routes.
                routeLineOneListener.getRoutePlanLines(routeLines.get(0));
                checkDefault = 3;
                break;
            case R.id.baidurouteplantop_edit://点击搜索框
                // The search listener runs first, then the popup closes.
                searchListener.searchListener();
                routePlanWindow.dismiss();
                break;
            case R.id.baidurouteplantop_iv_back://取消导航 ，返回主页面
            case R.id.baidurouteplanbottom_fv_dismiss:
                routePlanWindow.dismiss();
                break;
            case R.id.baidurouteplanbottom_btn_startnavigation://开始导航
                // Passes the row number 1 to 3, not an index into any list held here.
                startNavigationistener.statrRoutePlanLines(checkDefault);
                routePlanWindow.dismiss();
                break;
        }
    }

    //时间转换
    private String conersionTime(int time) {
        // Treats time as seconds and truncates: 3725 gives hour 1 and (3725 % 3600) / 60 = 2, so
        // 1小时2分钟; 1500 gives hour 0 and 25分钟; anything under 60 gives 0分钟.
        int hour = time / 3600;
        if (hour == 0) {//不足一小时只显示分钟
            return (time / 60) + "分钟";
        } else {
            return (hour + "小时" + (time % 3600) / 60 + "分钟");
        }
    }

    //向用户提供切换线路接口
    public interface RouteLinesistener {
        /**
         * Receives the route of the row currently selected.
         */
        void getRoutePlanLines(DrivingRouteLine lines);
    }

    /**
     * Must be set before showView(), since initData() calls this listener straight away.
     */
    public void setRoutePlanListener(RouteLinesistener routeLineOneListener) {
        this.routeLineOneListener = routeLineOneListener;
    }

    /**
     * Receives checkDefault, the selected row number, when the start button is tapped.
     */
    public interface StartNavigationistener {
        void statrRoutePlanLines(int checkDefault);
    }

    public void setStartNavigationListener(StartNavigationistener startNavigationistener) {
        this.startNavigationistener = startNavigationistener;
    }

    /**
     * Called when the search box is tapped, just before the popup closes.
     */
    public interface SearchListener {
        void searchListener();
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
