/*
 * Runs the destination search screen: it lists stored search history, sends each typed keyword to
 * the map SDK's suggestion search, and shows the returned places in the same list. Tapping a row
 * records the place in history if its name is new. It then returns the place to the caller as a
 * one-element list and finishes. The home and company rows either post a SerchEvent with the saved
 * address and finish, or open a picker screen for result and save what it returns.
 * searchHistoryBeans is one list instance shared with the adapter, so every change is made in
 * place and followed by notifyDataSetChanged. initView must run before initData, which uses the
 * looked-up views and creates the search objects that onDestroy releases.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.BaiDuSearchDestinationAdapter;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;
import com.example.zhangkai.autozb.db.bean.SearchHistoryBean;
import com.example.zhangkai.autozb.db.dao.CommonAddressDao;
import com.example.zhangkai.autozb.db.dao.SearchHistoryDao;
import com.example.zhangkai.autozb.dialog.NoTitleDialog;
import com.example.zhangkai.autozb.event.SerchEvent;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity registers itself as the click listener for its views and as the callback for the
 * suggestion, POI detail and geocoder searches, so results come back into the methods below.
 */
public class XiaoBaoSearchDestinationActivity extends AppCompatActivity implements View.OnClickListener, OnGetSuggestionResultListener, OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

    private RelativeLayout rv_out;

    private ImageView iv_finish;
    private EditText edit;
    private TextView tv_search;
    private RelativeLayout rv_gohome;
    private TextView tv_gohomeleft;
    private TextView tv_gohomeright;
    private ImageView iv_gohomeright;
    private RelativeLayout rv_gocomany;
    private TextView tv_gocomanyleft;
    private TextView tv_gocomanyright;
    private ImageView iv_gocomanyright;
    private RecyclerView recycle_result;

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private List<SuggestionResult.SuggestionInfo> allSuggestions;
    /**
     * Result code 520 is set when a place is returned to the caller. The picker screen's reply is
     * accepted only with 521, that is SEARCHRESULTCODE + 1, as onActivityResult checks.
     */
    private int SEARCHRESULTCODE = 520;

    /**
     * This same list instance is handed to the adapter in initData, so it is only ever cleared and
     * refilled, never reassigned. A new list would no longer be what the adapter draws.
     */
    private ArrayList<SearchHistoryBean> searchHistoryBeans;
    private BaiDuSearchDestinationAdapter destinationAdapter;
    private SearchHistoryDao historyDao;

    /**
     * The request codes tell onActivityResult whether the picker was opened from the home row or
     * the company row, which decides the saved address type (-111 or -222).
     */
    private static final int HomeRequestCode = 1011;
    private static final int ComanyRequestCode = 1012;


    /**
     * Reset to 0 on each suggestion result and used only to pick which suggestion's uid gets a POI
     * detail request, so in practice the first one.
     */
    private int pageIndex = 0;
    private GeoCoder mSearch;


    private CommonAddressDao addressDao;
    /**
     * Cutout rectangles read in onCreate, or when the insets are dispatched, on Android P and
     * above; getIsRects treats a non-null, non-empty list as a notched display.
     */
    private List<Rect> boundingRects;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // On P and above the window is laid out into the short-edge cutout and the bars are
        // hidden, and then the cutout rectangles are read so initData can move the search bar
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets window content extend into the cutout area on the display's short
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            View decorView = getWindow().getDecorView();
            // 隐藏点状态栏
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // ORing keeps flags already set on the decor view instead of replacing them.
            systemUiVisibility |= flags;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            transportStatus(this);
            if (decorView != null) {
                WindowInsets windowInsets = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    windowInsets = decorView.getRootWindowInsets();
                }
                DisplayCutout displayCutout = null;
                // With no insets, boundingRects stays null, getIsRects returns false, and initData
                // leaves rv_out's layout alone.
                if (windowInsets != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        displayCutout = windowInsets.getDisplayCutout();
                    }
                    // 无刘海屏时 getDisplayCutout() 返回 null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && displayCutout != null) {
                        LogUtils.d("sfdsadfasfs", "**controlView**" + displayCutout.getBoundingRects());
                        LogUtils.d("sfdsadfasfs", "**controlView**" + displayCutout.getSafeInsetBottom());
                        LogUtils.d("sfdsadfasfs", "**controlView**" + displayCutout.getSafeInsetLeft());
                        LogUtils.d("sfdsadfasfs", "**controlView**" + displayCutout.getSafeInsetRight());
                        LogUtils.d("sfdsadfasfs", "**controlView**" + displayCutout.getSafeInsetTop());
                        // The rectangles are kept in a field because initData reads them later
                        // through getIsRects; the call on the next line discards its result.
                        boundingRects = displayCutout.getBoundingRects();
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
                            applySearchBarMargin();
                        }
                        return v.onApplyWindowInsets(insets);
                    }
                });
            }
        } else {
            transportStatus(this);
        }
        // set after requestWindowFeature above, which fails once content is set
        setContentView(R.layout.activity_searchdestinationbaidu);
        // initData sets listeners and layout params on the views found here, so this order must be
        // kept.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three search objects created in initData.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        mSearch.destroy();
    }

    /**
     * Looks up the views and makes this activity the click listener for the close, finish and
     * search controls and for every part of the home and company rows, so onClick can dispatch on
     * the view id. Result list clicks arrive through the adapter's listener instead.
     */
    private void initView() {
        rv_out = (RelativeLayout) findViewById(R.id.searchdestinationbaidu_rv_out);
        ImageView iv_close = (ImageView) findViewById(R.id.searchdestinationbaidu_iv_close);
        iv_close.setOnClickListener(this);
        iv_finish = (ImageView) findViewById(R.id.searchdestinationbaidu_iv_finish);
        iv_finish.setOnClickListener(this);
        edit = (EditText) findViewById(R.id.searchdestinationbaidu_edit);
        tv_search = (TextView) findViewById(R.id.searchdestinationbaidu_tv_search);
        tv_search.setOnClickListener(this);
        rv_gohome = (RelativeLayout) findViewById(R.id.searchdestinationbaidu_rv_gohome);
        rv_gohome.setOnClickListener(this);
        tv_gohomeleft = (TextView) findViewById(R.id.searchdestinationbaidu_tv_gohomeleft);
        tv_gohomeleft.setOnClickListener(this);
        tv_gohomeright = (TextView) findViewById(R.id.searchdestinationbaidu_tv_gohomeright);
        tv_gohomeright.setOnClickListener(this);
        iv_gohomeright = (ImageView) findViewById(R.id.searchdestinationbaidu_iv_gohomeright);
        iv_gohomeright.setOnClickListener(this);
        rv_gocomany = (RelativeLayout) findViewById(R.id.searchdestinationbaidu_rv_gocomany);
        rv_gocomany.setOnClickListener(this);
        tv_gocomanyleft = (TextView) findViewById(R.id.searchdestinationbaidu_tv_gocomanyleft);
        tv_gocomanyleft.setOnClickListener(this);
        tv_gocomanyright = (TextView) findViewById(R.id.searchdestinationbaidu_tv_gocomanyright);
        tv_gocomanyright.setOnClickListener(this);
        iv_gocomanyright = (ImageView) findViewById(R.id.searchdestinationbaidu_iv_gocomanyright);
        iv_gocomanyright.setOnClickListener(this);
        recycle_result = (RecyclerView) findViewById(R.id.searchdestinationbaidu_recycle_result);
    }


    /**
     * The isSetHome and isSetCompany flags are set true only in the same places that assign
     * homeBean or companyBean, and onClick relies on that before reading the bean.
     */
    private boolean isSetHome = false;
    private boolean isSetCompany = false;
    private CommonAddressBean homeBean;
    private CommonAddressBean companyBean;


    /**
     * 初始化
     */
    private void initData() {
        // Uses the rectangles captured in onCreate; below P boundingRects is never set, so this is
        // false.
        boolean rects = getIsRects();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (rects) {
                applySearchBarMargin();
            }
        }
        // This field is the DAO that onActivityResult inserts with.
        addressDao = new CommonAddressDao(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        //反地理编码
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        recycle_result.setFocusable(false);
        recycle_result.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<CommonAddressBean> commonAddressBeans = addressDao.selectAll();
        if (commonAddressBeans != null && commonAddressBeans.size() > 0) {
            for (CommonAddressBean commonAddressBean : commonAddressBeans) {
                // Rows of type -111 become homeBean and rows of type -222 become companyBean. If
                // several rows share a type, the last one returned by selectAll wins, because the
                // loop overwrites the bean. The right-hand label is hidden and the icon swapped to
                // show the address is set.
                if (commonAddressBean.getAddresstype() == -111) {
                    homeBean = commonAddressBean;
                    isSetHome = true;
                    tv_gohomeright.setVisibility(View.GONE);
                    iv_gohomeright.setImageResource(R.drawable.icon_xiaobaosearch_come);
                }
                if (commonAddressBean.getAddresstype() == -222) {
                    isSetCompany = true;
                    companyBean = commonAddressBean;
                    tv_gocomanyright.setVisibility(View.GONE);
                    iv_gocomanyright.setImageResource(R.drawable.icon_xiaobaosearch_come);
                }
            }
        } else {
            // No saved addresses: both rows show their right-hand label and icon so the user can
            // set them.
            isSetHome = false;
            isSetCompany = false;
            tv_gohomeright.setVisibility(View.VISIBLE);
            iv_gohomeright.setVisibility(View.VISIBLE);
            tv_gocomanyright.setVisibility(View.VISIBLE);
            iv_gocomanyright.setVisibility(View.VISIBLE);
        }

        historyDao = new SearchHistoryDao(this);
        // The initial list comes from selectTop and each row is tagged "db", while rows built from
        // suggestions are tagged "net", so the adapter receives the origin of every row.
        searchHistoryBeans = historyDao.selectTop();
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
            for (SearchHistoryBean searchHistoryBean : searchHistoryBeans) {
                searchHistoryBean.setEnterType("db");
            }
        }
        destinationAdapter = new BaiDuSearchDestinationAdapter(this, searchHistoryBeans);
        recycle_result.setAdapter(destinationAdapter);
        recycle_result.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        destinationAdapter.setOnItemClickListener(new BaiDuSearchDestinationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String resultname, double resultlongitude, double resultlatitude, String resulttype, String resultaddress, String resultregion, String resultcity, String resultinfo, int position) {

                // This local holds the whole stored table, not the list on screen.
                ArrayList<SearchHistoryBean> storedHistoryBeans = historyDao.selectAll();
                if (storedHistoryBeans != null && storedHistoryBeans.size() > 0) {

                    boolean isexit = false;
                    for (SearchHistoryBean searchHistoryBean : storedHistoryBeans) {
                        // Duplicates are judged by name alone, so two places with the same name
                        // but different coordinates count as one. The loop does not break, so
                        // every row is checked.
                        if (searchHistoryBean.getResultname().equals(resultname)) {
                            isexit = true;
                        }
                    }
                    if (!isexit) {
                        // The constructor already takes every field; the setters that follow write
                        // the same values again.
                        SearchHistoryBean searchHistoryBean = new SearchHistoryBean(resultname, resulttype, resultinfo, resultaddress, resultregion, resultcity, resultlongitude, resultlatitude);
                        searchHistoryBean.setResultaddress(resultaddress);
                        searchHistoryBean.setResultcity(resultcity);
                        searchHistoryBean.setResultlatitude(resultlatitude);
                        searchHistoryBean.setResultinfo(resultinfo);
                        searchHistoryBean.setResultname(resultname);
                        searchHistoryBean.setResultlongitude(resultlongitude);
                        searchHistoryBean.setResultregion(resultregion);
                        searchHistoryBean.setResulttype(resulttype);
                        historyDao.insert(searchHistoryBean);
                        ArrayList<SearchHistoryBean> mSearchHistoryBeans = new ArrayList<SearchHistoryBean>();
                        mSearchHistoryBeans.add(searchHistoryBean);
                        Intent intent = new Intent(XiaoBaoSearchDestinationActivity.this, XiaoBaoMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resultList", mSearchHistoryBeans);
                        intent.putExtras(bundle);
                        // The result goes to whichever activity started this one for result; the
                        // component named in the intent does not start anything here.
                        setResult(SEARCHRESULTCODE, intent);
                        finish();
                    } else {
                        ArrayList<SearchHistoryBean> mSearchHistoryBeans = new ArrayList<SearchHistoryBean>();
                        SearchHistoryBean searchHistoryBean = new SearchHistoryBean(resultname, resulttype, resultinfo, resultaddress, resultregion, resultcity, resultlongitude, resultlatitude);
                        searchHistoryBean.setResultaddress(resultaddress);
                        searchHistoryBean.setResultcity(resultcity);
                        searchHistoryBean.setResultlatitude(resultlatitude);
                        searchHistoryBean.setResultinfo(resultinfo);
                        searchHistoryBean.setResultname(resultname);
                        searchHistoryBean.setResultlongitude(resultlongitude);
                        searchHistoryBean.setResultregion(resultregion);
                        searchHistoryBean.setResulttype(resulttype);
                        mSearchHistoryBeans.add(searchHistoryBean);
                        Intent intent = new Intent(XiaoBaoSearchDestinationActivity.this, XiaoBaoMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resultList", mSearchHistoryBeans);
                        intent.putExtras(bundle);
                        setResult(SEARCHRESULTCODE, intent);
                        finish();
                    }

                } else {
                    // No stored history at all, so the clicked place is always inserted before
                    // being returned.
                    SearchHistoryBean searchHistoryBean = new SearchHistoryBean(resultname, resulttype, resultinfo, resultaddress, resultregion, resultcity, resultlongitude, resultlatitude);
                    searchHistoryBean.setResultaddress(resultaddress);
                    searchHistoryBean.setResultcity(resultcity);
                    searchHistoryBean.setResultlatitude(resultlatitude);
                    searchHistoryBean.setResultinfo(resultinfo);
                    searchHistoryBean.setResultname(resultname);
                    searchHistoryBean.setResultlongitude(resultlongitude);
                    searchHistoryBean.setResultregion(resultregion);
                    searchHistoryBean.setResulttype(resulttype);
                    historyDao.insert(searchHistoryBean);
                    ArrayList<SearchHistoryBean> mSearchHistoryBeans = new ArrayList<SearchHistoryBean>();
                    mSearchHistoryBeans.add(searchHistoryBean);
                    Intent intent = new Intent(XiaoBaoSearchDestinationActivity.this, XiaoBaoMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultList", mSearchHistoryBeans);
                    intent.putExtras(bundle);
                    setResult(SEARCHRESULTCODE, intent);
                    finish();
                }


            }
        });
        destinationAdapter.setOnBottomClickListener(new BaiDuSearchDestinationAdapter.OnBottomClickListener() {
            @Override
            public void onItemClick() {
                // Confirming empties the stored history table first and then the on-screen list in
                // place. The adapter is notified only when the list had rows to remove.
                NoTitleDialog noTitleDialog = new NoTitleDialog(XiaoBaoSearchDestinationActivity.this, R.style.AlertDialogStyle, "您确定要清空搜索历史吗", "确定", "取消") {
                    @Override
                    public void doConfirm() {
                        historyDao.deleted();
                        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
                            searchHistoryBeans.clear();
                            destinationAdapter.notifyDataSetChanged();
                        }
                    }
                };
                noTitleDialog.show();
            }
        });


        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns early, so clearing the field leaves the last suggestion list
                // on screen and sends no request.
                if (s.length() <= 0) {
                    return;
                }
                // Every edit sends a new suggestion request limited to AppConst.CITY, or to "北京"
                // when that is null. Results arrive asynchronously in onGetSuggestionResult.
                if (AppConst.CITY != null) {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(s.toString())
                            .city(AppConst.CITY));
                } else {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(s.toString())
                            .city("北京"));
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchdestinationbaidu_iv_close:
                // Clearing the text fires the TextWatcher, which returns at once because the text
                // is empty.
                edit.setText("");
                break;
            case R.id.searchdestinationbaidu_iv_finish:
                finish();
                break;
            case R.id.searchdestinationbaidu_tv_search:
                // The search button only closes the screen, with no result set.
                finish();
                break;
            case R.id.searchdestinationbaidu_iv_gohomeright:
            case R.id.searchdestinationbaidu_tv_gohomeleft:
            case R.id.searchdestinationbaidu_tv_gohomeright:
            case R.id.searchdestinationbaidu_rv_gohome:
                // A saved home address is posted as a SerchEvent with city, address, latitude and
                // longitude before closing. Otherwise the picker opens with HomeRequestCode and
                // its answer is handled in onActivityResult.
                if (isSetHome) {
                    //发送总线，关闭并跳转
                    EventBus.getDefault().post(new SerchEvent(homeBean.getResultcity(), homeBean.getResultaddress(), homeBean.getResultlatitude(), homeBean.getResultlongitude()));
                    finish();
                } else {
                    startActivityForResult(new Intent(XiaoBaoSearchDestinationActivity.this, XiaoBaoAddCommentAddressActivity.class), HomeRequestCode);
                }
                break;
            case R.id.searchdestinationbaidu_iv_gocomanyright:
            case R.id.searchdestinationbaidu_tv_gocomanyleft:
            case R.id.searchdestinationbaidu_tv_gocomanyright:
            case R.id.searchdestinationbaidu_rv_gocomany:
                // Same flow as the home row, using companyBean and ComanyRequestCode.
                if (isSetCompany) {
                    //发送总线，关闭并跳转
                    EventBus.getDefault().post(new SerchEvent(companyBean.getResultcity(), companyBean.getResultaddress(), companyBean.getResultlatitude(), companyBean.getResultlongitude()));
                    finish();
                } else {
                    startActivityForResult(new Intent(XiaoBaoSearchDestinationActivity.this, XiaoBaoAddCommentAddressActivity.class), ComanyRequestCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's 521 reply is handled; any other result code, such as a canceled
        // picker, changes nothing. The "key" extra becomes the address, and missing coordinates
        // default to 0.
        if (requestCode == HomeRequestCode && resultCode == SEARCHRESULTCODE + 1) {
            String key = data.getStringExtra("key");
            String info = data.getStringExtra("info");
            double longitude = data.getDoubleExtra("longitude", 0);
            double latitude = data.getDoubleExtra("latitude", 0);
            String city = data.getStringExtra("city");
            CommonAddressBean bean = new CommonAddressBean();
            bean.setAddresstype(-111);
            bean.setResultaddress(key);
            bean.setResultlatitude(latitude);
            bean.setResultlongitude(longitude);
            bean.setResultinfo(info);
            bean.setResultcity(city);
            tv_gohomeright.setVisibility(View.GONE);
            iv_gohomeright.setImageResource(R.drawable.icon_xiaobaosearch_come);
            // Stored with type -111 so the next initData finds it as home; the in-memory state is
            // updated too, so the row works right away.
            addressDao.insert(bean);
            homeBean = bean;
            isSetHome = true;

        } else if (requestCode == ComanyRequestCode && resultCode == SEARCHRESULTCODE + 1) {
            String key = data.getStringExtra("key");
            String info = data.getStringExtra("info");
            double longitude = data.getDoubleExtra("longitude", 0);
            double latitude = data.getDoubleExtra("latitude", 0);
            String city = data.getStringExtra("city");
            CommonAddressBean bean = new CommonAddressBean();
            bean.setAddresstype(-222);
            bean.setResultaddress(key);
            bean.setResultlatitude(latitude);
            bean.setResultlongitude(longitude);
            bean.setResultinfo(info);
            bean.setResultcity(city);
            tv_gocomanyright.setVisibility(View.GONE);
            iv_gocomanyright.setImageResource(R.drawable.icon_xiaobaosearch_come);
            // Stored with type -222 so the next initData finds it as company, and companyBean is
            // set for immediate use.
            addressDao.insert(bean);
            isSetCompany = true;
            companyBean = bean;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or null suggestion list is ignored, leaving the current rows on screen.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        // Clearing in place drops the history or previous suggestion rows from the adapter's list
        // before the new suggestions are added.
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
            searchHistoryBeans.clear();
        }
        // The previous result's list is emptied before the field is pointed at the new one.
        if (allSuggestions != null && allSuggestions.size() > 0) {
            allSuggestions.clear();
            allSuggestions = suggestionResult.getAllSuggestions();
        } else {
            allSuggestions = suggestionResult.getAllSuggestions();
        }
        pageIndex = 0;
        for (SuggestionResult.SuggestionInfo allSuggestion : allSuggestions) {
            // Suggestions without a key, point or uid are skipped. For example, 5 suggestions of
            // which 2 lack a point give 3 rows. City and district are copied even if null.
            if (allSuggestion.key != null && allSuggestion.pt != null && allSuggestion.uid != null) {
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setResultname(allSuggestion.key);
                searchHistoryBean.setResultcity(allSuggestion.city);
                searchHistoryBean.setResultlatitude(allSuggestion.pt.latitude);
                searchHistoryBean.setResultlongitude(allSuggestion.pt.longitude);
                searchHistoryBean.setResultinfo(allSuggestion.district);
                searchHistoryBean.setEnterType("net");
                searchHistoryBeans.add(searchHistoryBean);
            }
        }
        if (allSuggestions != null && allSuggestions.size() > 0 && allSuggestions.get(pageIndex).uid != null) {
            // Requests POI detail for the uid at index 0 of the raw suggestion list, when that
            // entry has one; the answer arrives in onGetPoiDetailResult.
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(allSuggestions.get(pageIndex).uid));
        }

        // Redraws the list after the in-place refill; this also runs when every suggestion was
        // filtered out, leaving the list empty.
        destinationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        poiDetailResult.getAddress();
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {


    }


    /**
     * Reads the platform's status_bar_height dimen by name and returns its pixel size, or 0 when
     * the resource id is not found.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏透明
     * 兼容到android 4.4
     *
     * @param activity
     */

    public void transportStatus(Activity activity) {

//        判断当前SDK版本号，如果是4.4以上，就是支持沉浸式状态栏的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On API 19 and 20 the status bar is made translucent, and the navigation bar is made
            // translucent only when isHaveNavigationBar reports none.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (!isHaveNavigationBar(activity)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the translucent flags are cleared, content is laid out behind
            // the bars, and both bars are drawn transparent. setSystemUiVisibility here replaces
            // the whole flag set except the light-status flag, so other flags set earlier, such as
            // the hide-navigation flags, are not kept.
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Starts from the framework's config_showNavigationBar boolean, then lets the qemu.hw.mainkeys
     * system property override it: "1" means no bar and "0" means a bar, while any other value
     * keeps the config answer. If the reflective property read fails, the error is logged and the
     * config answer stands.
     */
    public boolean isHaveNavigationBar(Activity activity) {
        Resources resources = activity.getResources();
        //获取NavigationBar是否显示的资源ID
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            //根据资源ID获取NavigationBar是否显示的资源标志,资源标志为真则判定当前手机有NavigationBar
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            @SuppressLint("PrivateApi") Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
//            判断是否显示虚拟按键
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            Log.w("TAG", e);
        }
        return hasNavigationBar;
    }


    private void applySearchBarMargin() {
        // The new params replace whatever the layout file gave rv_out: full width, px_100
        // tall, px_20 side margins, and a top margin of status bar height plus px_20. For
        // example, an 80 px status bar and a px_20 of 20 px give a 100 px top margin.
        int statusHeight = getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.px_100));
        layoutParams.setMargins((int) this.getResources().getDimension(R.dimen.px_20), statusHeight + (int) this.getResources().getDimension(R.dimen.px_20), (int) this.getResources().getDimension(R.dimen.px_20), 0);
        rv_out.setLayoutParams(layoutParams);
    }

    public boolean getIsRects() {
        // True only when cutout rectangles were stored in onCreate or by the insets listener and
        // the list is non-empty.
        return boundingRects != null && boundingRects.size() > 0;
    }

    /**
     * 设置状态栏模式
     * 在Android M上有效果
     *
     * @param lightStatusBar 是否设置状态栏文字为深色
     *                       true-状态栏文字为深色
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean setStatusBarLightMode(Activity activity, boolean lightStatusBar) {
        // Below API 23 nothing changes and false is returned. From 23 up the visibility flags are
        // replaced by light-status plus layout-fullscreen, or by 0, and true is returned. onCreate
        // ignores the return value.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            result = true;
        }
        return result;
    }
}
