/*
 * Shows a paged list of history items fetched with the user's token, with pull-to-refresh and
 * load-more on an LRecyclerView. Both gestures call requestData with a type (1 refresh, 2 load
 * more), which adjusts the page counters and enqueues a network request. The callback merges
 * results into historyLists, the same list the wrapped adapter renders, and posts the type as a
 * message to mHandler. The handler then ends the list's refresh or load state and redraws it. The
 * first load starts from forceToRefresh once the adapter and listeners are in place.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.MakeMoneyDetailsAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.XiaoBaoHistoryItemBean;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.WeakHandler;

import java.util.ArrayList;

public class MakeMoneyRecycleViewActivity extends BaseActivity {
    private LRecyclerView recycle;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MakeMoneyDetailsAdapter moneyDetailsAdapter;
    /**
     * Backing list shared by reference with MakeMoneyDetailsAdapter; it is only changed in place
     * with clear and addAll and never reassigned, so the adapter keeps seeing updates.
     */
    private ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> historyLists;
    private double allAmount;
    /**
     * Server's total element count from the last successful response; -1 until then, so the
     * no-more check cannot match before any data arrives.
     */
    private int TOTAL_COUNTER = -1;
    /**
     * Page size sent to the server and passed to refreshComplete; it is reset to 50 on every
     * refresh.
     */
    private int REQUEST_COUNT = 50;
    /**
     * Page number starting at 1; a refresh sets it to 1, and each load-more adds 1 before the
     * request.
     */
    private int REQUEST_PAGE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_makemoneyrecycle;
    }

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
        initData();
    }

    private void initView() {
        ImageView makeMoneyRecycleivBack = findViewById(R.id.makemoneyrecycle_iv_back);
        makeMoneyRecycleivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recycle = findViewById(R.id.makemoneyrecycle_recycle);
    }

    /**
     * MakeMoneyDetailsAdapter is wrapped in LRecyclerViewAdapter, and all change notifications go
     * through the wrapper.
     */
    private void initData() {
        historyLists = new ArrayList<>();
        moneyDetailsAdapter = new MakeMoneyDetailsAdapter(MakeMoneyRecycleViewActivity.this, historyLists);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(moneyDetailsAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.px_1)
                .setColorResource(R.color.chosecar_top_lin_bg)
                .build();
        recycle.addItemDecoration(divider);
        recycle.setLoadMoreEnabled(true);
        recycle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(2);
            }
        });
        recycle.setFooterViewHint("拼命加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        recycle.setPullRefreshEnabled(true);
        recycle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(1);
            }
        });
        // Triggers the refresh listener, so the initial page is loaded by requestData(1).
        recycle.forceToRefresh();
    }


    // 1: refreshed, 2: loaded more, 3: request failed, 4: no more data
    private WeakHandler mHandler = new WeakHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 and 2 match requestData's type after a successful response, 3 is a
            // failed request (a false result flag or a transport failure), and 4 means every
            // element is already loaded.
            switch (msg.what) {
                case 1:
                    recycle.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Clears any earlier no-more state so the footer can load again after new
                    // items arrive.
                    recycle.setNoMore(false);
                    recycle.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    recycle.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // A footer retry after an error goes back through the load-more path,
                    // requestData(2), which asks again for the page that failed.
                    recycle.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            requestData(2);
                        }
                    });
                    break;
                case 4:
                    recycle.setNoMore(true);
                    break;
            }
        }
    };

    /**
     * Type 1 restarts from the first page, and any other value moves to the next page. Example
     * with 120 total elements: a refresh gives 50 items, and two load-mores give 100 and then 120.
     * The next load-more finds size 120 equal to TOTAL_COUNTER and posts 4 without a request,
     * although REQUEST_PAGE has already become 4.
     */
    private void requestData(int type) {
        if (type == 1) {
            REQUEST_PAGE = 1;
            REQUEST_COUNT = 50;
        } else {
            REQUEST_PAGE += 1;
        }
        // The no-more shortcut applies only to load-more with a non-empty list; a refresh always
        // goes to the network.
        if (historyLists.size() == TOTAL_COUNTER
                && historyLists.size() != 0
                && type == 2) {
            mHandler.sendEmptyMessage(4);
        } else {
            RetrofitClient.getApis().getMapData(REQUEST_PAGE, REQUEST_COUNT, MyApplication.getToken()).enqueue(new QmCallback<XiaoBaoHistoryItemBean>
                    () {
                @Override
                public void onSuccess(XiaoBaoHistoryItemBean xiaoBaoHistoryItemBean) {
                    if (xiaoBaoHistoryItemBean.isResultFlag()) {
                        // The total is updated on every success, so later no-more checks use the
                        // newest count.
                        TOTAL_COUNTER = xiaoBaoHistoryItemBean.getPage().getTotalElements();
                        if (type == 1) {
                            // The cast assumes the bean holds an ArrayList; a refresh replaces all
                            // items, while load-more appends.
                            ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> content = (ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean>) xiaoBaoHistoryItemBean.getPage().getContent();
                            historyLists.clear();
                            historyLists.addAll(content);
                            // The items are already copied into historyLists, so the response's
                            // own list is emptied.
                            if (content != null && content.size() > 0) {
                                content.clear();
                            }
                        } else if (type == 2) {
                            ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> content = (ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean>) xiaoBaoHistoryItemBean.getPage().getContent();
                            historyLists.addAll(content);
                            if (content != null && content.size() > 0) {
                                content.clear();
                            }
                        }
                        // Reuses type as the message code, so the handler's cases 1 and 2 mirror
                        // refresh and load-more.
                        mHandler.sendEmptyMessage(type);
                    } else {
                        if (type == 2) {
                            REQUEST_PAGE -= 1;
                        }
                        mHandler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onFailed(XiaoBaoHistoryItemBean xiaoBaoHistoryItemBean, Throwable e) {
                    // A transport failure is logged and reported to mHandler as a failed request.
                    LogUtils.d("sdgfsfsd", e.getMessage());
                    if (type == 2) {
                        REQUEST_PAGE -= 1;
                    }
                    mHandler.sendEmptyMessage(3);
                }
            });
        }
    }
}
