/*
 * Displays a paged history list fetched with RetrofitClient getMapData in an LRecyclerView that
 * supports pull-to-refresh and load-more. requestData(1) restarts at page 1 and replaces the list,
 * and requestData(2) requests the next page and appends to it. The network callback only changes
 * historyLists and then sends a message code to mHandler, which completes the loading indicator
 * and notifies the wrapping adapter. TOTAL_COUNTER, taken from the server's totalElements, decides
 * when load-more stops asking for pages.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.HistoryFootprintAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.XiaoBaoHistoryItemBean;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * @DETAILS: 超小宝历史轨迹界面
 * @ANNOTATION：
 */
public class XiaoBaoHistoryRecycleActivity extends BaseActivity {
    private LRecyclerView recycle;
    private ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> historyLists;
    /**
     * Stays -1 until the first successful response, so the "all loaded" check in requestData
     * cannot match before then.
     */
    private int TOTAL_COUNTER = -1;
    /**
     * Page size sent to the server and also passed to refreshComplete as the number of items
     * loaded.
     */
    private int REQUEST_COUNT = 50;
    private int REQUEST_PAGE = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SimpleDateFormat format;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        initView();
        initData();
    }

    private void initView() {
        //适配手机状态栏
        View viewById = findViewById(R.id.xiaobaohistory_vv_title);

        //动态设置状态栏的高度
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()){
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
                viewById.setLayoutParams(layoutParams);
            }
        }

        ImageView iv = findViewById(R.id.historyrecycle_iv_back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycle = findViewById(R.id.historyrecycle_recycle);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        historyLists = new ArrayList<>();
        // The adapter receives this formatter and uses it to show times as hours and minutes.
        format = new SimpleDateFormat("HH:mm");

        HistoryFootprintAdapter adapter = new HistoryFootprintAdapter(this,historyLists,format);
        // The history adapter is wrapped for header and footer support, so change notifications go
        // to the wrapper, not to the inner adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(mLRecyclerViewAdapter);
        //设置上拉加载更多的事件监听
        recycle.setLoadMoreEnabled(true);
        recycle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(2);
            }
        });
        //设置上拉加载更多的提示语
        recycle.setFooterViewHint("拼命加载中","没有更多了","网络不给力啊，点击再试一次吧");
        //设置下拉刷新开启
        recycle.setPullRefreshEnabled(true);
        //设置下拉刷新的监听
        recycle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(1);
            }
        });

        //自动加载数据
        recycle.forceToRefresh();
    }

    /**
     * 设置请求数据
     */
    private void requestData(final int type) {
        if (type == 1) {
            REQUEST_PAGE = 1;
            REQUEST_COUNT = 50;
        }else {
            // Each load-more bumps the page before the check below; after a refresh (page 1), the
            // first load-more asks for page 2.
            REQUEST_PAGE = REQUEST_PAGE + 1;
        }
        // Once the list holds every element, load-more only shows the no-more footer (message 4)
        // and sends no request, while a refresh clears the list and reloads. Example: total 120 is
        // reached after pages of 50, 50 and 20.
        if (historyLists.size() == TOTAL_COUNTER && historyLists.size() != 0) {
            if (type != 1) {
                mHandler.sendEmptyMessage(4);
                return;
            }
            historyLists.clear();
        }
        RetrofitClient.getApis().getMapData(REQUEST_PAGE, REQUEST_COUNT, MyApplication.getToken()).enqueue(new QmCallback<XiaoBaoHistoryItemBean>() {
            @Override
            public void onSuccess(XiaoBaoHistoryItemBean response) {
                if (response.isResultFlag()){
                    // The total is refreshed on every successful response, so the stop check
                    // follows server-side changes in count.
                    TOTAL_COUNTER = response.getPage().getTotalElements();
                    if (type == 1){
                        ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> day = (ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean>) response.getPage().getContent();

                        // Refresh replaces the whole list, while the type 2 branch below appends.
                        historyLists.clear();
                        historyLists.addAll(day);
                        if (day!=null && day.size()>0){
                            // Only the response's own list is emptied; its elements are already
                            // copied into historyLists.
                            day.clear();
                        }
                    }else if (type == 2){
                        ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> day = (ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean>) response.getPage().getContent();

                        historyLists.addAll(day);
                        if (day!=null && day.size()>0){
                            day.clear();
                        }
                    }
                    // The message code equals the request type, so mHandler knows whether a
                    // refresh or a load-more finished.
                    mHandler.sendEmptyMessage(type);
                }else {
                    // A response whose resultFlag is false goes to case 3, which also registers a
                    // reload that retries as a load-more.
                    if (type == 2) {
                        REQUEST_PAGE = REQUEST_PAGE - 1;
                    }
                    mHandler.sendEmptyMessage(3);
                }


            }

            @Override
            public void onFailed(XiaoBaoHistoryItemBean errorResponse, Throwable t) {
                // A failed call is logged and handled like a false resultFlag, through case 3.
                LogUtils.d("sdgfsfsd",t.getMessage());
                if (type == 2) {
                    REQUEST_PAGE = REQUEST_PAGE - 1;
                }
                mHandler.sendEmptyMessage(3);
            }
        });


    }

    /**
     * All view updates after a request go through this handler.
     */
    private WeakHandler mHandler = new WeakHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //下拉刷新成功
                case 1:
                    recycle.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                //加载更多
                case 2:
                    // Keeps load-more active after a page has been appended.
                    recycle.setNoMore(false);
                    recycle.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    recycle.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    recycle.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            requestData(2);
                        }
                    });
                    break;
                //没有更多
                case 4:
                    // Only shows the no-more footer; the list and the adapter are left unchanged.
                    recycle.setNoMore(true);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaobaohistoryrecycle;
    }
}
