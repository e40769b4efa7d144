/*
 * Shows a paged list of maintenance-fund records fetched over the network, with pull-to-refresh,
 * load-more and a type filter chosen from a popup and delivered back through EventBus. Each fetch
 * goes through requestData, whose callback updates the shared datas list (which the adapter also
 * holds) and posts a numbered message to mHandler; the handler then updates the list view on the
 * main thread. Paging state lives in REQUEST_PAGE, TOTAL_COUNTER and requestSeq, which together
 * decide which page to ask for, when to report no more data and which responses to drop.
 */
package com.example.zhangkai.autozb.ui.maintenancefund;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.maintenancefund.MaintenanceFundDetailsAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.MaintenanceFundFilterEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.IncomeBreakdownBean;
import com.example.zhangkai.autozb.popupwindow.MaintenanceFundFilterPopWindow;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaintenanceFundDetailsActivity extends BaseActivity implements View.OnClickListener{
	private SimpleDateFormat format;
	private TextView tv_filter;
	private View vv_title;
	private RelativeLayout rv_title;
	private ArrayList<IncomeBreakdownBean.PageBean.ContentBean> content;
	private ArrayList<IncomeBreakdownBean.PageBean.ContentBean> datas;
	private MaintenanceFundDetailsAdapter moneyDetailsAdapter;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	private LRecyclerView recycle;
	private int TOTAL_COUNTER = -1; //总条目数量
	private int REQUEST_COUNT = 10; //网络加载时每页加载条目数量
	private int REQUEST_PAGE = 1;
	private boolean isFirstRequest = true ;
	private String recodeType = null;
	/**
	 * Bumped on every refresh-type request; a callback whose captured value no longer matches is
	 * from an older refresh or filter and is ignored.
	 */
	private int requestSeq = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarLightMode(this,true);
		EventBus.getDefault().register(this);
		vv_title = findViewById(R.id.maintenancefunddetails_vv_title);
		/******************* 设置状态栏高度（沉浸式） *******************/
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			// On API 28 and above, and only when getIsRects is true, the spacer view is sized to
			// the status bar height so the title sits below it.
			if (getIsRects()) {
				int statusBarHeight = getStatusBarHeight(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
				vv_title.setLayoutParams(lp);
			}
		}
		rv_title = (RelativeLayout) findViewById(R.id.maintenancefunddetails_rv_title);
		recycle = (LRecyclerView) findViewById(R.id.maintenancefunddetails_recycle);
		tv_filter = (TextView) findViewById(R.id.maintenancefunddetails_tv_filter);
		tv_filter.setOnClickListener(this);
		FrameLayout rv_filter = (FrameLayout)findViewById(R.id.maintenancefunddetails_rv_filter);
		rv_filter.setOnClickListener(this);
		ImageView iv_back = (ImageView)findViewById(R.id.maintenancefunddetails_iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are removed and the handler is nulled; request callbacks check for a
		// null handler, so responses that arrive after destruction are dropped.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		mHandler.removeMessages(3);
		mHandler.removeMessages(4);
		mHandler = null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_maintenancefunddetails;
	}

	private void initData() {
		datas = new ArrayList<IncomeBreakdownBean.PageBean.ContentBean>();
		// The first request starts before the adapter exists; this works because datas is still
		// empty, so the clearing branch that touches mLRecyclerViewAdapter is skipped, and the
		// response arrives later through the callback.
		requestData(1);
		format = new SimpleDateFormat("yyyy.MM.dd");
		// The adapter holds this same datas list, so later changes to it appear after
		// notifyDataSetChanged.
		moneyDetailsAdapter = new MaintenanceFundDetailsAdapter(this,datas,format);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(moneyDetailsAdapter);
		recycle.setAdapter(mLRecyclerViewAdapter);
		recycle.setLayoutManager(new LinearLayoutManager(this));
		DividerDecoration divider = new DividerDecoration.Builder(this)
				.setHeight(R.dimen.px_1)
				.setPadding(R.dimen.px_20)
				.setColorResource(R.color.layout_line_bg)
				.build();
		recycle.addItemDecoration(divider);
		recycle.setLoadMoreEnabled(true);
		recycle.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestData(2);
			}
		});
		//设置底部加载文字提示
		recycle.setFooterViewHint("拼命加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
		recycle.setPullRefreshEnabled(true); //设置可下拉刷新

		recycle.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(1);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void receiveEventBus(MaintenanceFundFilterEvent event){
		// Type 0 clears recodeType, 1 and 2 send "1" and "2"; each case restarts from page 1, and
		// any other type is ignored.
		if(event.getFilterType()==0){//全部
			tv_filter.setText("全部");
			recodeType = null;
			requestData(1);
		}else if(event.getFilterType()==1){//收益
			tv_filter.setText("收益");
			recodeType = "1";
			requestData(1);
		}else if(event.getFilterType()==2){//消费
			tv_filter.setText("消费");
			recodeType = "2";
			requestData(1);
		}
	}

	/**
	 * Type 1 is a first load, refresh or filter change and restarts paging; type 2 appends the
	 * next page.
	 */
	private void requestData(final int type) {
		if (type == 1) {
			REQUEST_PAGE = 1;
			REQUEST_COUNT = 10;
			requestSeq++;
		}
		// All records are loaded once the list size equals the server total. Example with 25
		// records and pages of 10: the lists hold 10, then 20, then 25, and the next load-more
		// sends message 4 instead of a request, while a refresh clears the list and fetches again.
		if (datas.size() == TOTAL_COUNTER && datas.size() != 0) {
			if (type != 1) {
				mHandler.sendEmptyMessage(4);
				return;
			}else{
				datas.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
			}
		}
		// Captured so the callback can tell whether a newer refresh has started since this
		// request.
		final int seq = requestSeq;
		RetrofitClient.getApis().getUserMaintenanceFundRecord(null,recodeType,REQUEST_PAGE,REQUEST_COUNT, MyApplication.getToken())
				.enqueue(new QmCallback<IncomeBreakdownBean>() {
					@Override
					public void onSuccess(IncomeBreakdownBean bean) {
						// 页面已销毁时不再处理结果
						if (mHandler == null || seq != requestSeq) {
							return;
						}
						if (bean.isResultFlag()) {
							isFirstRequest = false;
							if (type == 2 || !isFirstRequest) {
								// Runs after every successful response, so REQUEST_PAGE always
								// points to the next page to fetch.
								REQUEST_PAGE++;
							}
							TOTAL_COUNTER = bean.getPage().getTotalElements();
							if(content != null && content.size() > 0){
								content.clear();
							}
							content = (ArrayList<IncomeBreakdownBean.PageBean.ContentBean>) bean.getPage().getContent();
							// A refresh replaces the list contents; a load-more appends to them.
							if (type == 1) {
								isFirstRequest = true;
								datas.clear();
								datas.addAll(content);
							} else if (type == 2) {
								datas.addAll(content);
							}
							// The message number equals the request type, so the handler knows
							// whether this was a refresh (1) or a load-more (2).
							mHandler.sendEmptyMessage(type);
						} else {
							mHandler.sendEmptyMessage(3);
						}
					}

					@Override
					public void onFailed(IncomeBreakdownBean bean, Throwable t) {
						if (mHandler == null || seq != requestSeq) {
							return;
						}
						mHandler.sendEmptyMessage(3);
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.maintenancefunddetails_rv_filter://筛选
			case R.id.maintenancefunddetails_tv_filter://筛选
				MaintenanceFundFilterPopWindow maintenanceFundFilterPopWindow = new MaintenanceFundFilterPopWindow(this);
				maintenanceFundFilterPopWindow.showView();
				break;
		}
	}

	private WeakHandler mHandler = new WeakHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Messages: 1 is refresh success, 2 is load-more success, 3 is failure, 4 is no
				// more data.
				case 1://首次加载或刷新成功
					isFirstRequest = true;
					recycle.refreshComplete(REQUEST_COUNT);
					mLRecyclerViewAdapter.notifyDataSetChanged();
					break;
				case 2://加载更多成功
					recycle.setNoMore(false);
					recycle.refreshComplete(REQUEST_COUNT);
					mLRecyclerViewAdapter.notifyDataSetChanged();
					break;
				case 3://请求失败
					recycle.refreshComplete(REQUEST_COUNT);
					mLRecyclerViewAdapter.notifyDataSetChanged();
					// After a failure, tapping the footer's error hint retries as a load-more of
					// the current page, because REQUEST_PAGE only advances on success.
					recycle.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
						@Override
						public void reload() {
							requestData(2); // 重新请求
						}
					});
					break;
				case 4://没有更多
					// Switches the footer to its no-more hint; case 2 switches it back to normal
					// loading.
					recycle.setNoMore(true);
					break;
			}
		}
	};
}
