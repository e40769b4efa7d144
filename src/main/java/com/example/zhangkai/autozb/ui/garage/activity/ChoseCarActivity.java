/*
 * Shows the car-brand picker: it loads every brand from the server, sorts them with
 * PinyinComparator and lists them in a RecyclerView with letter section titles, a side letter bar
 * for jumping, and a header grid filled from the CarBrand.json asset. Nearly all wiring happens
 * inside the getAllBrand success callback, so the layout manager, adapter, side bar, search filter
 * and click handlers exist only after data arrives. brandList is the one list shared by
 * SortAdapter and TitleItemDecoration, and filterData rewrites it in place from the untouched
 * netbrandList. Tapping any brand opens a ChoseCarWindow, and an AddCarEvent from the EventBus
 * closes the page.
 */
package com.example.zhangkai.autozb.ui.garage.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.garage.SortAdapter;
import com.example.zhangkai.autozb.adapter.garage.SortTopAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.itemdecoration.TitleItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.sortModelBean;
import com.example.zhangkai.autozb.network.bean.sortModelTopBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCarWindow;
import com.example.zhangkai.autozb.utils.PinyinUtils;
import com.example.zhangkai.autozb.view.ClearEditText;
import com.example.zhangkai.autozb.view.PinyinComparator;
import com.example.zhangkai.autozb.view.WaveSideBar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选车页面
 *
 */

public class ChoseCarActivity extends BaseActivity {

    private ClearEditText clearEditText;
    private PinyinComparator mComparator;
    private RecyclerView chose_recycle;
    /**
     * Backing list handed to both SortAdapter and TitleItemDecoration; filterData clears and
     * refills this same object, so both keep seeing the current rows without being given a new
     * list.
     */
    private List<sortModelBean.BrandListBean> brandList;
    /**
     * Unfiltered brands as the server returned them; filterData always searches this list and
     * never changes it, which is what lets an emptied search box bring every brand back.
     */
    private List<sortModelBean.BrandListBean> netbrandList;
    private SortAdapter mAdapter;
    private LinearLayoutManager manager;
    private TitleItemDecoration mDecoration;
    private WaveSideBar mSideBar;
    private KProgressHUD hud;
    private RelativeLayout keecartitle;
    private SortTopAdapter topAdapter;
    private View linearLayout;
    private Button intelligentrecognition;
    /**
     * Value of the "type" intent extra, passed unchanged into every ChoseCarWindow opened from
     * this page.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registered before loading so an AddCarEvent posted while the page is open finishes it;
        // because the subscriber is sticky, a sticky AddCarEvent already held by the bus is
        // delivered here as soon as registration happens.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        sendAllBrandNetWork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        keecartitle = findViewById(R.id.keecartitle);
        clearEditText = findViewById(R.id.clearEditText);
        ImageView back = findViewById(R.id.chosecar_iv_back);
        chose_recycle = findViewById(R.id.rv_chosecar);
        mSideBar = findViewById(R.id.sldebar);
        linearLayout = findViewById(R.id.lin_view);
        intelligentrecognition = findViewById(R.id.intelligentrecognition);

        // The embedded newline lays the button label out on two lines.
        intelligentrecognition.setText("智能\n识别");

        intelligentrecognition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VinInquireActivity.class);
            }
        });


        //点击返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // On API 28 and above, when getIsRects reports true, the title bar is given a height of
        // px_90 and a top margin equal to the status bar height, so it sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean isRects = getIsRects();
            if (isRects){
                int height = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0,height,0,0);
                keecartitle.setLayoutParams(layoutParams);
            }
        }
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        // Tapping turns on focusability and then requests focus, so the search box accepts typing
        // after a tap even if it started out unable to take focus.
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击EditText使其获取焦点
                clearEditText.setFocusable(true);
                clearEditText.setFocusableInTouchMode(true);
                clearEditText.requestFocus();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void sendAllBrandNetWork() {

        // Non-cancellable spinner; both the success and failure callbacks dismiss it, so it blocks
        // the page only while the request is in flight.
        hud = KProgressHUD.create(ChoseCarActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        /*获取网络数据*/
        RetrofitClient.getApis().getAllBrand()
                .enqueue(new QmCallback<sortModelBean>() {
                    @Override
                    public void onSuccess(sortModelBean sortModelbean) {
                        netbrandList = sortModelbean.getBrandList();
                        // A separate copy rather than the server list itself, so later filtering
                        // can clear brandList without losing netbrandList.
                        brandList = new ArrayList<>();
                        brandList.addAll(netbrandList);
                /* 根据a-z进行排序源数据*/
                        mComparator = new PinyinComparator();
                        // The comparator is kept in a field because filterData sorts its matches
                        // with the same order.
                        Collections.sort(brandList, mComparator);
                /*设置纵向列表属性与适配器*/
                        manager = new LinearLayoutManager(ChoseCarActivity.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        chose_recycle.setLayoutManager(manager);
                        mAdapter = new SortAdapter(ChoseCarActivity.this, brandList);
                        chose_recycle.setAdapter(mAdapter);
                        // Given the same brandList object as the adapter, so the section titles
                        // follow whatever filterData leaves in it.
                        mDecoration = new TitleItemDecoration(ChoseCarActivity.this, brandList);
                        //如果add两个，那么按照先后顺序，依次渲染。
                        chose_recycle.addItemDecoration(mDecoration);
                        chose_recycle.addItemDecoration(new DividerItemDecoration(ChoseCarActivity.this, DividerItemDecoration.VERTICAL));
                        //绑定右侧Bar
                        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
                            @Override
                            public void onLetterChange(String letter) {
                                // getPositionForSection returns -1 when no brand starts with the
                                // touched letter, and then the list stays where it is; otherwise
                                // that first brand is scrolled to the very top, with offset 0.
                                int position = mAdapter.getPositionForSection(letter.charAt(0));
                                if (position != -1) {
                                    manager.scrollToPositionWithOffset(position + 1, 0);
                                }
                            }
                        });

                        // SortAdapter hands over its header RecyclerView through this callback;
                        // each call reads and parses CarBrand.json again and attaches a new
                        // SortTopAdapter laid out in a five-column grid.
                        mAdapter.setOnRecycleListener(new SortAdapter.OnRecycleListener() {
                            @Override
                            public void OnRecycle(RecyclerView headRecyclerview) {

                                headRecyclerview.setLayoutManager(new GridLayoutManager(ChoseCarActivity.this, 5));

                                String topBrandjson = getJson("CarBrand.json");
                                Gson TopbrandGson = new Gson();
                                sortModelTopBean sortModelTopbean = TopbrandGson.fromJson(topBrandjson, sortModelTopBean.class);
                                // This local brandList shadows the field and holds only the header
                                // brands from the asset; the ArrayList cast on the next line
                                // relies on Gson building List fields as ArrayList.
                                List<sortModelTopBean.BrandListBean> brandList = sortModelTopbean.getBrandList();

                                topAdapter = new SortTopAdapter(ChoseCarActivity.this, (ArrayList<sortModelTopBean.BrandListBean>) brandList);
                                headRecyclerview.setAdapter(topAdapter);

                                topAdapter.setOnItemClickListener(new SortTopAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String brand_id) {
                                        // Header taps and main-list taps open the same
                                        // ChoseCarWindow, anchored on lin_view with the tapped
                                        // brand id and the page's type.
                                        ChoseCarWindow choseCarWindow = new ChoseCarWindow(ChoseCarActivity.this, linearLayout, brand_id, type);
                                        choseCarWindow.showView();
                                    }
                                });
                            }
                        });

                        mAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, String brandid) {
                                ChoseCarWindow choseCarWindow = new ChoseCarWindow(ChoseCarActivity.this, linearLayout, brandid, type);
                                choseCarWindow.showView();
                            }
                        });

                /*根据输入框输入值的改变来过滤搜索*/
                        clearEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The watcher is attached only here, after brandList,
                                // netbrandList, mComparator and mAdapter are all set, so
                                // filterData never runs on null fields.
                                filterData(s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        hud.dismiss();
                    }

                    @Override
                    public void onFailed(sortModelBean sortModelbean, Throwable throwable) {
                        // On failure no adapter, watcher or side-bar listener is set, so the list
                        // stays empty and the search box and side bar have no effect.
                        hud.dismiss();
                    }
                });
    }


    /**
     * 为列表填充拼音首字母数据
     */
    private List<sortModelBean.BrandListBean> filledData(List<sortModelBean.BrandListBean> date) {
        // Builds fresh beans that carry only the brand name and a section letter: the first
        // character of PinyinUtils.getPingYin, uppercased, or "#" when that character is not A to
        // Z; a pinyin starting with "b" gives "B", and one starting with a digit gives "#".
        List<sortModelBean.BrandListBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            sortModelBean.BrandListBean sortModel = new sortModelBean.BrandListBean();
            sortModel.setFirstBrand(date.get(i).getFirstBrand());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getFirstBrand());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetter(sortString.toUpperCase());
            } else {
                sortModel.setLetter("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty query restores every brand from netbrandList; any other query scans
        // netbrandList, and the matches replace brandList's contents before the adapter redraws.
        List<sortModelBean.BrandListBean> mSortList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            brandList.clear();
            brandList.addAll(netbrandList);
            Collections.sort(brandList, mComparator);
            mAdapter.notifyDataSetChanged();
        } else {
            mSortList.clear();
            for (sortModelBean.BrandListBean sortModel : netbrandList) {
                String name = sortModel.getFirstBrand();
                // A brand matches if its name contains the query, or if its getFirstSpell string
                // starts with the query as returned, lowercased or uppercased; for a first-spell
                // string "Bm", the queries "B", "bm" and "BM" all match through one of these three
                // checks.
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        //不区分大小写
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    mSortList.add(sortModel);
                }
            }
            // 根据a-z进行排序
            Collections.sort(mSortList, mComparator);
            // Matches are sorted with the same comparator as the first load, so the section titles
            // stay grouped.
            brandList.clear();
            brandList.addAll(mSortList);
            mAdapter.getItemViewType(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding every id looked up in initViews.
        return R.layout.activity_chosecar;
    }

    /**
     * 读取Asset文件夹中的文件（全部读取）
     *
     * @param fileName
     * @return
     */
    public String getJson(String fileName) {
        // 将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are appended with no separator, which leaves JSON text intact; on IOException any
        // partly read text is dropped and an empty string is returned.
        AssetManager assetManager = getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());//清空
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();//去掉两端空字符串
    }

    /**
     * 收到添加车辆事件后关闭页面
     *
     */

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(final AddCarEvent event) {
        // Closes the brand picker once a car has been added, for example after
        // ChoseEngineCapacityActivity posts AddCarEvent following a successful setCars.
        finish();
    }

}
