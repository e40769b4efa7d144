/*
 * Shows a city picker: it locates the device for the current-city row and loads the full city list
 * from the server. On load, the cities are sorted by pinyin and shown in a vertical list with
 * section headers. A letter side bar jumps to sections, and the search box filters the list.
 * netXbCityList keeps the unfiltered server result. cityList is the list handed to the adapter
 * and item decoration, and filtering refills it in place. Picking a city posts a ChoseCityEvent
 * and closes the screen. The location callback updates the label and the global position fields in
 * AppConst.
 */
package com.example.zhangkai.autozb.ui.home.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.home.ChoseCityAdapter;
import com.example.zhangkai.autozb.adapter.home.ChoseCityHeadAdapter;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.ChoseCityEvent;
import com.example.zhangkai.autozb.itemdecoration.CityItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.GetAreaBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.PinyinUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.ImageHintEditText;
import com.example.zhangkai.autozb.view.PinyinCityComparator;
import com.example.zhangkai.autozb.view.WaveSideBar;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Registers itself as the location listener, so getBDLocationPos runs whenever a UtilsLocation
 * started here reports a position.
 */
public class ChoseCityActivity extends BaseActivity implements UtilsLocation.BDLocationPosListener {
    private View vv_title;
    private UtilsLocation utilsLocation = null;
    private ImageView iv_currentcityrefresh;
    private Animation rotate;
    private TextView tv_currentcityname;
    private RecyclerView rv_chosecity;
    private WaveSideBar sldebar;
    private CityItemDecoration itemDecoration;
    private ChoseCityAdapter cityAdapter;
    private LinearLayoutManager manager;
    /**
     * Sorted, currently displayed cities; the same object is given to the adapter and the
     * decoration, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<GetAreaBean.XbCityListBean> cityList;
    private PinyinCityComparator pinyinCityComparator;//排序 根据汉字拼音
    private ImageHintEditText clearEditText;
    /**
     * Untouched server list that filterData always searches, so clearing a filter can restore
     * every city.
     */
    private ArrayList<GetAreaBean.XbCityListBean> netXbCityList;
    private KProgressHUD hud;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
        // The network load runs after initView because its callback configures views found there,
        // such as rv_chosecity, sldebar and clearEditText.
        sendGetAreaUrl();
    }

    private void initView() {
        vv_title = findViewById(R.id.chosecity_vv_title);
        ImageView iv_back = (ImageView) findViewById(R.id.chosecity_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_currentcityrefresh = (ImageView) findViewById(R.id.chosecity_iv_currentcityrefresh);
        // Only on API level P and above, and only when getIsRects() is true, the title placeholder
        // is resized to exactly the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                // 标题占位视图高度设为状态栏高度
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                vv_title.setLayoutParams(rl);
            }
        }

        // The refresh icon spins from the start and keeps spinning until a location with a city
        // arrives, because only getBDLocationPos clears the animation.
        rotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_refresh);
        if (rotate != null) {
            // 开始动画
            iv_currentcityrefresh.startAnimation(rotate);
        } else {
            iv_currentcityrefresh.setAnimation(rotate);
            // 开始动画
            iv_currentcityrefresh.startAnimation(rotate);
        }
        iv_currentcityrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotate != null) {
                    // 开始动画
                    iv_currentcityrefresh.startAnimation(rotate);
                } else {
                    iv_currentcityrefresh.setAnimation(rotate);
                    iv_currentcityrefresh.startAnimation(rotate);
                }
                // Manual refresh: restarts the spin, shows a placeholder label and replaces the
                // locator with a new instance before starting it again.
                tv_currentcityname.setText("定位中...");
                utilsLocation = null;
                utilsLocation = new UtilsLocation(ChoseCityActivity.this, 2000);
                utilsLocation.setBdLocationPosListener(ChoseCityActivity.this);
                utilsLocation.startLocation();
            }
        });

        clearEditText = findViewById(R.id.clearEditText);
        tv_currentcityname = (TextView) findViewById(R.id.chosecity_tv_currentcityname);
        rv_chosecity = (RecyclerView) findViewById(R.id.rv_chosecity);
        sldebar = (WaveSideBar) findViewById(R.id.sldebar);



        // Tapping the search box makes it focusable and opens the soft keyboard for it explicitly.
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditText.setFocusable(true);
                clearEditText.setFocusableInTouchMode(true);
                clearEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(clearEditText, 0);
            }
        });


        //获取定位信息（当前城市信息）
        utilsLocation = new UtilsLocation(this, 2000);
        utilsLocation.setBdLocationPosListener(this);
        utilsLocation.startLocation();
    }

    /**
     * The HUD cannot be cancelled by the user, so both onSuccess and onFailed dismiss it; a failed
     * call only hides the HUD and leaves the list empty.
     */
    private void sendGetAreaUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        Call<GetAreaBean> areaBeanCall = RetrofitClient.getApis().getAllXBProvince();
        areaBeanCall.enqueue(new QmCallback<GetAreaBean>() {
            @Override
            public void onSuccess(GetAreaBean getAreaBean) {
                hud.dismiss();
                if (getAreaBean.isResultFlag()) {
                    netXbCityList = (ArrayList<GetAreaBean.XbCityListBean>) getAreaBean.getXbCityList();
                    // With a null or empty list the method returns before any adapter, side bar or
                    // search listener is set, so the screen keeps an empty list and typing filters
                    // nothing.
                    if (netXbCityList == null || netXbCityList.size() <= 0) {
                        return;
                    } else {

                        pinyinCityComparator = new PinyinCityComparator();
                        cityList = new ArrayList<>();
                        cityList.addAll(netXbCityList);
                        // Sorting a copy keeps netXbCityList in server order while cityList
                        // follows the pinyin order that the section headers and side bar use.
                        Collections.sort(cityList, pinyinCityComparator);

                        cityAdapter = new ChoseCityAdapter(ChoseCityActivity.this, cityList);
                        manager = new LinearLayoutManager(ChoseCityActivity.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        rv_chosecity.setLayoutManager(manager);
                        rv_chosecity.setAdapter(cityAdapter);

                        itemDecoration = new CityItemDecoration(ChoseCityActivity.this, cityList);
                        rv_chosecity.addItemDecoration(itemDecoration);

                        // The adapter hands over an inner RecyclerView, and this callback fills it
                        // as a wrapping flex row with a single fixed city entry.
                        cityAdapter.setOnRecycleListener(new ChoseCityAdapter.OnRecycleListener() {
                            @Override
                            public void OnRecycle(RecyclerView recyclerView) {
                                // The px_20 dimension is passed as the second constructor argument
                                // of FlexboxLayoutManager.
                                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(ChoseCityActivity.this, (int) getResources().getDimension(R.dimen.px_20));
                                layoutManager.setFlexDirection(FlexDirection.ROW);
                                layoutManager.setFlexWrap(FlexWrap.WRAP);
                                layoutManager.setAlignItems(AlignItems.STRETCH);
                                recyclerView.setLayoutManager(layoutManager);
                                //添加数据
                                ArrayList<GetAreaBean.XbCityListBean> list = new ArrayList<>();
                                GetAreaBean.XbCityListBean xbCityListBean = new GetAreaBean.XbCityListBean();
                                xbCityListBean.setCity("北京市");
                                list.add(xbCityListBean);

                                ChoseCityHeadAdapter cityHeaderAdapter=new ChoseCityHeadAdapter(ChoseCityActivity.this,list);
                                recyclerView.setAdapter(cityHeaderAdapter);

                                cityHeaderAdapter.setOnItemClickListener(new ChoseCityHeadAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String province) {
                                        // The header entry always reports the fixed city name,
                                        // together with whatever province string the header
                                        // adapter passes to onItemClick.
                                        EventBus.getDefault().post(new ChoseCityEvent(province,"北京市"));
                                        finish();
                                    }
                                });

                            }
                        });

                        cityAdapter.setOnItemClickListener(new ChoseCityAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(String cityName,String provinceName) {
                                EventBus.getDefault().post(new ChoseCityEvent(provinceName,cityName));
                                finish();
                            }
                        });

                        sldebar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
                            @Override
                            public void onLetterChange(String letter) {
                                // Only the first character of the touched letter is used. A
                                // position of -1 means no section starts with that letter, so the
                                // list does not move.
                                int position = cityAdapter.getPositionForSection(letter.charAt(0));
                                // 跳转到当前相应的section 的position
                                if (position != -1) {
                                    // An offset of 0 places the section's first row at the very
                                    // top instead of merely scrolling it into view.
                                    manager.scrollToPositionWithOffset(position, 0);
                                }
                            }
                        });

                        // 根据输入框输入值的改变来过滤搜索
                        clearEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // 根据输入框输入值的改变来过滤搜索
                                filterData(s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });


                    }
                } else {
                    // When the server flag is false, the server's message is shown and no list is
                    // built.
                    ToastUtils.showToast(ChoseCityActivity.this, getAreaBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(GetAreaBean getAreaBean, Throwable t) {
                hud.dismiss();
            }
        });


    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        List<GetAreaBean.XbCityListBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query restores every city from netXbCityList into the shared list.
            cityList.clear();
            cityList.addAll(netXbCityList);
            Collections.sort(cityList, pinyinCityComparator);
            cityAdapter.notifyDataSetChanged();
        } else {
            filterDateList.clear();
            for (GetAreaBean.XbCityListBean data : netXbCityList) {
                String name = data.getCity();
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.converterToSpell(name).contains(filterStr.toString())
                        || PinyinUtils.converterToFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.converterToSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterDateList.add(data);
                }
            }
            // Matches are collected in netXbCityList order and then sorted with the same
            // comparator as the initial load, so the filtered list keeps the pinyin section order.
            Collections.sort(filterDateList, pinyinCityComparator);
            cityList.clear();
            cityList.addAll(filterDateList);
            cityAdapter.getItemViewType(0);
            cityAdapter.notifyDataSetChanged();
        }

    }

    //百度地图回调当前定位区域
    @Override
    public void getBDLocationPos(BDLocation bdLocation) {
        // A report without a city is ignored, leaving the icon spinning and the label unchanged
        // until a later report or a manual refresh.
        if (bdLocation.getCity() != null) {
            iv_currentcityrefresh.clearAnimation();
            tv_currentcityname.setText(bdLocation.getCity());
            // Besides updating the label, the city, address and coordinates are written to the
            // static AppConst fields, which outlive this screen.
            AppConst.CITY = bdLocation.getCity();
            AppConst.LOCATION = bdLocation.getAddrStr();
            double latitude = bdLocation.getLatitude();
            double longtitude = bdLocation.getLongitude();
            AppConst.LATLOCTIONS = latitude;
            AppConst.LNGLOCTIONS = longtitude;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chosecity;
    }
}
