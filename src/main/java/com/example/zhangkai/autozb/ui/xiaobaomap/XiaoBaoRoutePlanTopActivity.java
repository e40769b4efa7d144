/*
 * Lets the user pick a destination from recent search history or saved common addresses, or go on
 * to the full search screen. onCreate makes the window draw edge to edge and, on API 28 and above,
 * records any display-cutout rectangles. It then binds the views and loads both lists from their
 * DAOs. A single RecyclerView is shared, and the two radio buttons swap its adapter and text
 * colours. Choosing an entry posts a SerchEvent on the default EventBus and finishes, so a
 * subscriber must already be registered to receive it.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.XiaoBaoCommentAddressAdapter;
import com.example.zhangkai.autozb.adapter.xiaobaomap.XiaoBaoHistoryRouteAdapter;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;
import com.example.zhangkai.autozb.db.bean.SearchHistoryBean;
import com.example.zhangkai.autozb.db.dao.CommonAddressDao;
import com.example.zhangkai.autozb.db.dao.SearchHistoryDao;
import com.example.zhangkai.autozb.event.SerchEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结束页面，包含常用地址和历史地址
 */

public class XiaoBaoRoutePlanTopActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioButton rbtn_record;
    private RadioButton rbtn_address;
    private RecyclerView baidurouteplantop_recycle;
    private XiaoBaoHistoryRouteAdapter routeAdapter;
    private XiaoBaoCommentAddressAdapter addressAdapter;
    private ArrayList<SearchHistoryBean> searchHistoryBeans;
    private SearchHistoryDao historyDao;
    private CommonAddressDao addressDao;
    private ArrayList<CommonAddressBean> commonAddressBeans;
    /**
     * Cutout rectangles from the API 28 path. They stay null when there is no cutout, when insets
     * are unavailable or below API 28, and getIsRects treats that as no notch.
     */
    private List<Rect> boundingRects;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above this sets the decor's flags to light status bar plus layout
        // fullscreen. Later setSystemUiVisibility calls in this method keep the light-status flag.
        setStatusBarLightMode(this, true);
        //全面屏 刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //声明正文展示在刘海屏显示区域。需要的内容区域不能被刘海屏显示区域遮挡
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into a cutout along the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            //设置全屏显示
            View decorView = getWindow().getDecorView();
            // OR-ing keeps the flags the decor already had while hiding the navigation and status
            // bars and letting the layout run under the status bar.
            int option = decorView.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            // transportStatus also runs on this path. On API 21 and above it sets the decor
            // visibility to its own option set, replacing the option just applied except for the
            // light-status flag.
            transportStatus(this);
            //判断刘海屏，设置状态栏与应用内容重叠的部分
            if (decorView != null) {
                // getRootWindowInsets exists only from API 23, so the insets stay null on older
                // builds.
                WindowInsets windowInsets = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    windowInsets = decorView.getRootWindowInsets();
                }
                if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cutout = windowInsets.getDisplayCutout();
                    }
                    //没有刘海时cutout为null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && cutout != null) {
                        // A non-null cutout supplies its bounding rectangles, which initView later
                        // checks through getIsRects to size the top spacer.
                        boundingRects = cutout.getBoundingRects();
                        getIsRects();
                    }
                }
                // Insets are only available once the decor is attached, so the cutout is also
                // read when they are dispatched.
                decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        DisplayCutout dispatchedCutout = insets.getDisplayCutout();
                        if (dispatchedCutout != null) {
                            boundingRects = dispatchedCutout.getBoundingRects();
                            applyTopSpacerHeight();
                        }
                        return v.onApplyWindowInsets(insets);
                    }
                });
            }
        } else {
            //设置沉浸式状态栏
            transportStatus(this);
        }

        // set after requestWindowFeature above, which fails once content is set
        setContentView(R.layout.activity_xiaobaorouteplantop);
        //初始化View
        initView();
        //设置监听
        initData();
    }

    private void initView() {
        // The spacer keeps its layout height unless a cutout was recorded. In that case it is set
        // to the system status bar height so the content starts below the notch.
        View view = findViewById(R.id.activity_baidurouteplantop_vv_top);
        //刘海屏设置状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()){
                //刘海屏设置状态栏的高度
                int statusBarHeight = getStatusBarHeight(XiaoBaoRoutePlanTopActivity.this);
                // Width matches the parent, and height comes from getStatusBarHeight, which is 0
                // when the dimen resource is missing.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                view.setLayoutParams(layoutParams);
            }
        }
        ImageView iv_back = (ImageView) findViewById(R.id.activity_baidurouteplantop_iv_back);
        iv_back.setOnClickListener(this);
        rbtn_record = (RadioButton) findViewById(R.id.activity_baidurouteplantop_rbtn_record);
        rbtn_record.setOnClickListener(this);
        rbtn_address = (RadioButton) findViewById(R.id.activity_baidurouteplantop_rbtn_address);
        rbtn_address.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.activity_baidurouteplantop_edit);
        textView.setOnClickListener(this);
        //找到RecycleView
        baidurouteplantop_recycle = (RecyclerView) findViewById(R.id.activity_baidurouteplantop_recycle);
    }

    private void initData() {
        //查找历史
        historyDao = new SearchHistoryDao(this);
        // The history list is kept in a field so the clear handler below can empty it before
        // notifying the adapter.
        searchHistoryBeans = historyDao.selectTop();
        //---------recycle尾部添加button-----------------
        //创建布局管理器
        baidurouteplantop_recycle.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        routeAdapter = new XiaoBaoHistoryRouteAdapter(this, searchHistoryBeans);
        // History is shown first, and the record radio button re-attaches this adapter later.
        baidurouteplantop_recycle.setAdapter(routeAdapter);
        //历史记录 清空事件的监听
        routeAdapter.setOnBottomClickListener(new XiaoBaoHistoryRouteAdapter.OnBottomClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position of 1 deletes all history rows from the database and empties the
                // in-memory list before notifying the adapter. Any other value only hides the
                // list.
                if (position == 1) {
                    //清空数据库
                    historyDao.deleted();
                    //清空列表
                    searchHistoryBeans.clear();
                    //显示中添加在底部的item
                    routeAdapter.notifyDataSetChanged();
                } else {
                    baidurouteplantop_recycle.setVisibility(View.GONE);
                }
            }
        });
        //历史地址详情的监听
        routeAdapter.setOnItemClickListener(new XiaoBaoHistoryRouteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String resultname, double resultlongitude, double resultlatitude, String resulttype, String resultaddress, String resultregion, String resultcity, String resultinfo, int id) {
                //将点击地址的坐标经纬度地址,通过EventBus发送到Activity
                EventBus.getDefault().post(new SerchEvent(resultcity, resultname, resultlatitude, resultlongitude));
                finish();
            }
        });

        //查找常用地址
        addressDao = new CommonAddressDao(this);
        // Common addresses are loaded now, but their adapter is attached only when the address
        // radio button is tapped.
        commonAddressBeans = addressDao.selectTop();
        //创建adapter
        addressAdapter = new XiaoBaoCommentAddressAdapter(this, commonAddressBeans);
        //条目的点击监听
        addressAdapter.setOnItemClickListener(new XiaoBaoCommentAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, double longitude, double latitude, String city, String address) {
                //将点击地址的坐标经纬度地址,通过EventBus发送到Activity
                EventBus.getDefault().post(new SerchEvent(city, name, latitude, longitude));
                finish();
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_baidurouteplantop_iv_back:
                finish();
                break;
            case R.id.activity_baidurouteplantop_edit:
                // finish only marks this activity to close, so the startActivity after it still
                // launches the search screen, which takes this screen's place instead of stacking
                // on it.
                finish();
                startActivity(new Intent(XiaoBaoRoutePlanTopActivity.this, XiaoBaoSearchDestinationActivity.class));
                break;
            case R.id.activity_baidurouteplantop_rbtn_record:
                //设置文字颜色变化
                rbtn_address.setTextColor(getResources().getColor(R.color.login_top_tv));
                rbtn_record.setTextColor(getResources().getColor(R.color.text_color));
                //显示RecycleView
                baidurouteplantop_recycle.setVisibility(View.VISIBLE);
                //设置adapter
                baidurouteplantop_recycle.setAdapter(routeAdapter);
                break;
            case R.id.activity_baidurouteplantop_rbtn_address:
                rbtn_record.setTextColor(getResources().getColor(R.color.login_top_tv));
                rbtn_address.setTextColor(getResources().getColor(R.color.text_color));
                //显示recycleview
                baidurouteplantop_recycle.setVisibility(View.VISIBLE);
                // Swapping adapters on the one RecyclerView makes it rebind from scratch. The
                // history adapter object is kept for when the user switches back.
                baidurouteplantop_recycle.setAdapter(addressAdapter);
                break;
            default:
                break;
        }
    }

    //刘海屏设置状态栏的高度
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's status_bar_height dimen by name. getIdentifier returns 0 when
        // the resource is not found, which gives a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    //全面屏（沉浸式状态栏）
    public void transportStatus(Activity activity) {
        // API 19–20 only have the translucent flags, so they are used there. The navigation bar is
        // made translucent only when isHaveNavigationBar reports that none is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//4.4到5.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (!isHaveNavigationBar(activity)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = activity.getWindow();
            // From Lollipop on, the translucent flags are cleared in favour of layout flags plus
            // transparent bar colours. Those colours need FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to
            // take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // This replaces the decor's visibility flags, keeping only a light-status-bar flag set
            // earlier.
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    // 判断navigation bar是否存在
    public boolean isHaveNavigationBar(Activity act) {
// 1.获取是否存在虚拟按键
        boolean hasNavigationBar = false;
        Resources rs = act.getResources();
        // Starts from the framework's config_showNavigationBar bool, and the answer defaults to
        // false when that resource is absent.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // 2.选择性判断是否因为开启全面屏手势而显示存在虚拟键
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys property overrides the config value: "1" forces false, "0"
            // forces true, and any other value, null included, leaves it unchanged.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                // 全面屏手势有显示一条白条
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                // 有显示三个虚拟按键
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            Log.w("TAG", e);
        }
        return hasNavigationBar;
    }

    private void applyTopSpacerHeight() {
        View view = findViewById(R.id.activity_baidurouteplantop_vv_top);
        if (view != null && getIsRects()) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this)));
        }
    }

    //获取是否有刘海屏
    public boolean getIsRects() {
        // True only after onCreate or the insets listener has stored a non-empty rectangle list
        // from a real cutout.
        return boundingRects != null && boundingRects.size() > 0;
    }

    /**
     * Returns true when it changed the flags on API 23 and above, and false otherwise. darkmode
     * true asks for dark status-bar icons, while false clears every system UI flag by setting 0.
     */
    public boolean setStatusBarLightMode(Activity activity, boolean darkmode) {
        /**
         * Android 6.0设置状态栏字体颜色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkmode) {  //需要黑色字体
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {  //需要白色字体，清除View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR状态
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            return true;
        }
        return false;
    }
}
