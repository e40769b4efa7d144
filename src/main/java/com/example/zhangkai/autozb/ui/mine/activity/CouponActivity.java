/*
 * Shows the signed-in user's coupons in three tabs (unused, used, expired), each backed by its own
 * RecyclerView adapter, and lets the user redeem an exchange code or open the coupon center web
 * page. initData shows a spinner, fetches all three lists with the stored token and builds the tab
 * labels with their counts. The tab listener then swaps adapters as the user switches tabs. A
 * successful redemption, or a couponRefrsh callback from the shared couponStatuesListener, runs
 * reFrsh, which clears and rebuilds the tabs and adapters from a fresh fetch. The activity stays
 * registered with that listener from onCreate until onDestroy.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.mine.CouponOutUseAdapter;
import com.example.zhangkai.autozb.adapter.mine.CouponUnuseAdapter;
import com.example.zhangkai.autozb.adapter.mine.CouponUseAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.couponStatuesCallBack;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.listener.couponStatuesListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.DiscountCouponOutBean;
import com.example.zhangkai.autozb.network.bean.ExchangeCodeBean;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.ClearEditText;
import com.example.zhangkai.autozb.webview.WebViewActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券页面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener, couponStatuesCallBack {

    private ImageView mCouponIvBack;
    private TextView mCouponToolbarTitle;
    private ClearEditText mCouponClearEditText;
    private Button mCouponBtn;
    private TabLayout mCouponTablelayout;
    private RecyclerView mCouponRecycle;
    /**
     * Progress spinner for the current request. Each request creates a new one in this field, so
     * every callback dismisses whichever spinner was created last.
     */
    private KProgressHUD hud;
    /**
     * The three lists below hold the server lists from the latest successful fetch and are handed
     * to the adapters as they are; each successful fetch replaces them.
     */
    private ArrayList<DiscountCouponOutBean.UnUsedCouponListBean> unUsedCouponList;
    private ArrayList<DiscountCouponOutBean.UsedCouponListBean> usedCouponList;
    private ArrayList<DiscountCouponOutBean.OutCouponListBean> outCouponList;
    /**
     * Adapters for tab positions 1, 0 and 2 respectively; they stay null until the first
     * successful fetch.
     */
    private CouponUseAdapter useadApter;
    private CouponUnuseAdapter unUseadApter;
    private CouponOutUseAdapter outApter;
    private RelativeLayout rv_title;
    private Button mCouponBtnCouponcenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registers this activity as a couponStatuesCallBack so that couponRefrsh can reload the
        // lists when triggered from elsewhere; onDestroy removes it, so the registration never
        // outlives the activity.
        couponStatuesListener.getInstance().addList(this);
        // initView must run first, because initData uses the tab layout and RecyclerView it looks
        // up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        couponStatuesListener.getInstance().removeList(this);
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.coupon_rv_title);
        mCouponIvBack = (ImageView) findViewById(R.id.coupon_iv_back);
        mCouponIvBack.setOnClickListener(this);
        mCouponToolbarTitle = (TextView) findViewById(R.id.coupon_toolbar_title);
        mCouponClearEditText = (ClearEditText) findViewById(R.id.coupon_clearEditText);
        mCouponBtn = (Button) findViewById(R.id.coupon_btn);
        mCouponBtn.setOnClickListener(this);
        mCouponTablelayout = (TabLayout) findViewById(R.id.coupon_tablelayout);
        mCouponRecycle = (RecyclerView) findViewById(R.id.coupon_recycle);
        mCouponBtnCouponcenter = (Button) findViewById(R.id.coupon_btn_couponcenter);
        mCouponBtnCouponcenter.setOnClickListener(this);

        //版本不低于28且为异形屏时，标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final boolean rects = getIsRects();
            if (rects) {
                final int statusBarHeight = getStatusBarHeight(this);
                // The height is the px_90 dimension cast to int, and a top margin equal to the
                // status bar height pushes the title bar below the cutout area.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) getResources().getDimension(R.dimen.px_90)));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
    }

    private void initData() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();

        // Tab positions map 0 to unused, 1 to used and 2 to expired. The listener is attached
        // before any tab exists, and adding the first tab to an empty TabLayout selects it and
        // fires onTabSelected. On the first load that happens before the adapters are built, hence
        // the null checks.
        mCouponTablelayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    if (unUseadApter != null) {
                        mCouponRecycle.setAdapter(unUseadApter);
                        unUseadApter.notifyDataSetChanged();
                    }
                } else if (position == 1) {
                    if (useadApter != null) {
                        mCouponRecycle.setAdapter(useadApter);
                        useadApter.notifyDataSetChanged();
                    }
                } else if (position == 2) {
                    if (outApter != null) {
                        mCouponRecycle.setAdapter(outApter);
                        outApter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //查询优惠券列表
        RetrofitClient.getApis().getMyDiscountCoupon(MyApplication.getToken()).enqueue(new QmCallback<DiscountCouponOutBean>() {
            @Override
            public void onSuccess(DiscountCouponOutBean body) {
                // resultFlag separates a server-side refusal, which gets a toast and zero-count
                // tabs, from success; transport failures go to onFailed instead.
                boolean resultFlag = body.isResultFlag();
                if (resultFlag) {
                    //创建tablayout
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("未使用(" + body.getUnUsedCouponList().size() + ")"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("使用记录(" + body.getUsedCouponList().size() + ")"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("已过期(" + body.getOutCouponList().size() + ")"));
                    // The casts assume the getters return ArrayList instances; any other List type
                    // would throw ClassCastException.
                    unUsedCouponList = (ArrayList<DiscountCouponOutBean.UnUsedCouponListBean>) body.getUnUsedCouponList();
                    usedCouponList = (ArrayList<DiscountCouponOutBean.UsedCouponListBean>) body.getUsedCouponList();
                    outCouponList = (ArrayList<DiscountCouponOutBean.OutCouponListBean>) body.getOutCouponList();
                    useadApter = new CouponUseAdapter(CouponActivity.this, usedCouponList);
                    unUseadApter = new CouponUnuseAdapter(CouponActivity.this, unUsedCouponList);
                    outApter = new CouponOutUseAdapter(CouponActivity.this, outCouponList);
                    // The layout manager is set before the unused adapter is attached, because
                    // that is the list the default first tab shows.
                    mCouponRecycle.setLayoutManager(new LinearLayoutManager(CouponActivity.this));
                    mCouponRecycle.setAdapter(unUseadApter);
                    // Tapping the use-now action on an unused coupon notifies the
                    // couponStatuesListener through couponNowUse and closes this screen.
                    unUseadApter.setOnItemClickListener(new CouponUnuseAdapter.OnItemImmediatelyClickListener() {
                        @Override
                        public void onItemClick() {
                            couponStatuesListener.getInstance().couponNowUse();
                            finish();
                        }
                    });
                    // The item spacing is added here on the first load. reFrsh reuses the same
                    // RecyclerView, whose decorations persist, and adds it only if none is present.
                    mCouponRecycle.addItemDecoration(new OrderItemDecoration(((int) getResources().getDimension(R.dimen.px_20))));
                    hud.dismiss();
                } else {
                    ToastUtils.showToast(CouponActivity.this, body.getResultMsg());
                    // On refusal the tabs still appear with zero counts, but no adapters are
                    // created, so switching tabs shows nothing.
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("未使用(0)"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("使用记录(0)"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("已过期(0)"));
                    hud.dismiss();
                }
            }

            @Override
            public void onFailed(DiscountCouponOutBean body, Throwable throwable) {
                // On a transport failure only the spinner is dismissed and no tabs are added.
                hud.dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_iv_back:
                finish();
                break;
            case R.id.coupon_btn:
                // Blank or whitespace-only input is rejected with a toast before any request is
                // made; only the trimmed text is sent.
                String exchangeCode = mCouponClearEditText.getText().toString().trim();
                if (TextUtils.isEmpty(exchangeCode)) {
                    ToastUtils.showToast(this, "兑换码输入为空");
                    return;
                }
                sendExchangeCodeUrl(mCouponClearEditText.getText().toString().trim());
                break;
            case R.id.coupon_btn_couponcenter:
                // Opens the coupon center in WebViewActivity, passing the page address under
                // "WebUrl" and the screen title under "title".
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("WebUrl", "http://www.shop.example/#/couponCenter/couponindex");
                hashMap.put("title", "领券中心");
                startActivity(WebViewActivity.class, hashMap);
                break;
            default:
                break;
        }

    }

    /**
     * Redeems the given code for the current token. On success the spinner closes, reFrsh reloads
     * the lists so the new coupon and the updated counts appear, and the server message is
     * toasted. On refusal only the message is toasted.
     */
    private void sendExchangeCodeUrl(String exchangeCode) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getDiscountCouponByExchangeCode(exchangeCode, MyApplication.getToken()).enqueue(new QmCallback<ExchangeCodeBean>() {
            @Override
            public void onSuccess(ExchangeCodeBean body) {
                boolean resultFlag = body.isResultFlag();
                if (resultFlag) {
                    hud.dismiss();
                    reFrsh();
                    ToastUtils.showToast(CouponActivity.this, body.getResultMsg());
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(CouponActivity.this, body.getResultMsg());
                }
            }

            @Override
            public void onFailed(ExchangeCodeBean body, Throwable throwable) {
                hud.dismiss();
            }
        });
    }

    @Override
    public void couponRefrsh() {
        reFrsh();
    }

    @Override
    public void couponUse() {

    }

    /**
     * Repeats the initData fetch for a screen that is already built. removeAllTabs runs first so
     * the three fresh labels replace the old ones instead of being appended as tabs 3 to 5, and
     * new adapters replace the old ones. The tab listener fires for the re-added first tab and
     * briefly shows the previous unused adapter until the new one is set below.
     */
    private void reFrsh() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        //查询优惠券列表
        RetrofitClient.getApis().getMyDiscountCoupon(MyApplication.getToken()).enqueue(new QmCallback<DiscountCouponOutBean>() {
            @Override
            public void onSuccess(DiscountCouponOutBean body) {
                boolean resultFlag = body.isResultFlag();
                if (resultFlag) {
                    //创建tablayout
                    mCouponTablelayout.removeAllTabs();
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("未使用(" + body.getUnUsedCouponList().size() + ")"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("使用记录(" + body.getUsedCouponList().size() + ")"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("已过期(" + body.getOutCouponList().size() + ")"));
                    unUsedCouponList = (ArrayList<DiscountCouponOutBean.UnUsedCouponListBean>) body.getUnUsedCouponList();
                    usedCouponList = (ArrayList<DiscountCouponOutBean.UsedCouponListBean>) body.getUsedCouponList();
                    outCouponList = (ArrayList<DiscountCouponOutBean.OutCouponListBean>) body.getOutCouponList();
                    useadApter = new CouponUseAdapter(CouponActivity.this, usedCouponList);
                    unUseadApter = new CouponUnuseAdapter(CouponActivity.this, unUsedCouponList);
                    outApter = new CouponOutUseAdapter(CouponActivity.this, outCouponList);
                    mCouponRecycle.setLayoutManager(new LinearLayoutManager(CouponActivity.this));
                    mCouponRecycle.setAdapter(unUseadApter);
                    if (mCouponRecycle.getItemDecorationCount() == 0) {
                        mCouponRecycle.addItemDecoration(new OrderItemDecoration(((int) getResources().getDimension(R.dimen.px_20))));
                    }
                    unUseadApter.setOnItemClickListener(new CouponUnuseAdapter.OnItemImmediatelyClickListener() {
                        @Override
                        public void onItemClick() {
                            couponStatuesListener.getInstance().couponNowUse();
                            finish();
                        }
                    });
                    hud.dismiss();
                } else {
                    ToastUtils.showToast(CouponActivity.this, body.getResultMsg());
                    useadApter = null;
                    unUseadApter = null;
                    outApter = null;
                    mCouponRecycle.setAdapter(null);
                    mCouponTablelayout.removeAllTabs();
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("未使用(0)"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("使用记录(0)"));
                    mCouponTablelayout.addTab(mCouponTablelayout.newTab().setText("已过期(0)"));
                    hud.dismiss();
                }
            }

            @Override
            public void onFailed(DiscountCouponOutBean body, Throwable throwable) {
                // As in initData, a failed request leaves the current tabs and lists as they are.
                hud.dismiss();
            }
        });
    }
}
