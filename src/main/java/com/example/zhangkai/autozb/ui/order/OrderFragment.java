/*
 * Loads the user's orders and order notices from the server and shows them in three tabs (arrival
 * service, product, online service) inside a ViewPager whose page is chosen by three radio
 * buttons. Request results do not go to the tab fragments directly: each response is handed to the
 * OrderObserverListener singleton. Loading starts at view creation when a token exists, again in
 * login() through LoginListener, on sticky EventBus events, and on swipe-to-refresh, which reloads
 * only the checked tab's orders plus the notices. initView must run before initData, and tabs
 * exist only after initData with a token or after login().
 */
package com.example.zhangkai.autozb.ui.order;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.event.HFiveEvent;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.NoticeBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.ui.order.fragment.ArrivalServiceOrderFragment;
import com.example.zhangkai.autozb.ui.order.fragment.OnlineServiceOrderFragment;
import com.example.zhangkai.autozb.ui.order.fragment.ProductOrderFragment;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.HomePageViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单页面
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener, LoginCallBack {
    /**
     * Page indices are fixed by the order of tabFragments: 0 arrival, 1 product, 2 online; onClick
     * and the type-3 event switch pages by these numbers.
     */
    public HomePageViewPager orderpage_viewpager;
    public AppBarLayout app_bar;
    public RadioButton mOrderRbtnArrival;
    public RadioButton mOrderRbtnProduct;
    public RadioButton mOrderRbtnOnline;
    /**
     * Its refresh listener exists only after initRefreshAndNotice has run; the app bar listener
     * turns the gesture on and off.
     */
    public SwipeRefreshLayout orderpage_refrseh;
    public NestedScrollView nestscrollview;
    /**
     * Stays null until a token is present in initData or login() runs; TabFragmentAdapter treats
     * null as zero pages.
     */
    private ArrayList<BaseFragment> tabFragments;
    private TabFragmentAdapter mAdapter;
    private RelativeLayout rv_title;
    private View view;
    private ArrivalServiceOrderFragment arrivalServiceOrderFragment;
    private OnlineServiceOrderFragment onlineServiceOrderFragment;
    private ProductOrderFragment productOrderFragment;
    private View orderView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root view gets no layout params from a
        // container at this point.
        orderView = inflater.inflate(R.layout.fragment_order, null);
        //注册eventbus
        EventBus.getDefault().register(this);
        //注册登录状态监听
        LoginListener.getInstance().addList(this);

        // initData reads rv_title, app_bar, the refresh layout and the pager, so the views must be
        // looked up first.
        initView();
        initData();
        return orderView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears sticky events of every type from the default bus, not only the two handled here,
        // so later subscribers will not receive them.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        LoginListener.getInstance().removeList(this);
    }

    /**
     * Looks up the views; all three radio buttons share onClick as their listener.
     */
    private void initView() {
        orderpage_viewpager = orderView.findViewById(R.id.orderpage_viewpager);
        rv_title = orderView.findViewById(R.id.order_rv_title);
        orderpage_refrseh = orderView.findViewById(R.id.orderpage_refrseh);
        nestscrollview = orderView.findViewById(R.id.orderpage_nestscrollview);
        app_bar = orderView.findViewById(R.id.app_bar);
        mOrderRbtnArrival = orderView.findViewById(R.id.order_rbtn_arrival);
        mOrderRbtnArrival.setOnClickListener(this);
        mOrderRbtnProduct = orderView.findViewById(R.id.order_rbtn_product);
        mOrderRbtnProduct.setOnClickListener(this);
        mOrderRbtnOnline = orderView.findViewById(R.id.order_rbtn_online);
        mOrderRbtnOnline.setOnClickListener(this);
    }

    private void initData() {
        // 异形屏时标题栏下移一个状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getParentActivity().getIsRects()) {
            int statusHeight = getParentActivity().getStatusBarHeight(getActivity());
            // New LayoutParams replace the XML ones, so the height has to be set again here from
            // the px_90 dimension.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.px_90));
            lp1.setMargins(0, statusHeight, 0, 0);
            rv_title.setLayoutParams(lp1);
        }

        // verticalOffset is 0 when the app bar is fully expanded and negative when it collapses,
        // while scrollY is normally 0 or positive, so the two match only when both are 0: bar
        // expanded and scroll view at its top.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The enabled state is left alone during a refresh so the running refresh is not
                // disturbed by the gesture being switched off.
                if (!orderpage_refrseh.isRefreshing()) {
                    orderpage_refrseh.setEnabled(nestscrollview.getScrollY() == verticalOffset);
                }
            }
        });

        // Without a token the pager gets no adapter, the swipe refresh has no listener and no
        // order or notice request is sent. login() builds the tabs, loads the orders and notices
        // and sets the refresh listener later.
        if (MyApplication.getToken() == null) {
            return;
        }
        // Adding order decides page indices: arrival 0, product 1, online 2.
        tabFragments = new ArrayList<>();
        arrivalServiceOrderFragment = new ArrivalServiceOrderFragment();
        tabFragments.add(arrivalServiceOrderFragment);
        productOrderFragment = new ProductOrderFragment();
        tabFragments.add(productOrderFragment);
        onlineServiceOrderFragment = new OnlineServiceOrderFragment();
        tabFragments.add(onlineServiceOrderFragment);
        // The child fragment manager nests the tab fragments inside this fragment's lifecycle.
        mAdapter = new TabFragmentAdapter(getChildFragmentManager());
        orderpage_viewpager.setAdapter(mAdapter);
        orderpage_viewpager.setCurrentItem(0);
        // A limit of 3 covers both other pages, so all three tab fragments stay alive and keep
        // receiving data when not shown.
        orderpage_viewpager.setOffscreenPageLimit(3);

        // The three requests run independently and asynchronously; their results may arrive in any
        // order.
        sendAllCarKeepOrderUrl();
        sendAllCarProductOrderUrl();
        sendAllCarServiceOrderUrl();
        initRefreshAndNotice();
    }

    /**
     * Installs the swipe-refresh listener and sends one notice request. Both initData and login()
     * call it, so each call replaces the listener and fetches notices again.
     */
    private void initRefreshAndNotice() {
        orderpage_refrseh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The checked radio button decides what is reloaded, not the pager's current item;
                // if no button is checked, only the notice request below is sent.
                if (mOrderRbtnArrival.isChecked() ) {
                    // Same request as sendAllCarKeepOrderUrl, but every outcome here also stops
                    // the refresh spinner.
                    RetrofitClient.getApis().getMaintenanceOrderByStatus("0", null, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceBean>() {
                        @Override
                        public void onSuccess(ArrivalServiceBean bean) {
                            if (bean.isResultFlag()) {
                                // The cast requires getOrderList() to return an ArrayList; any
                                // other List type would throw ClassCastException.
                                ArrayList<ArrivalServiceBean.OrderListBean> orderList = (ArrayList<ArrivalServiceBean.OrderListBean>) bean.getOrderList();
                                OrderObserverListener.getInstance().setArrivalServiceDatas(orderList);
                                orderpage_refrseh.setRefreshing(false);
                            } else {
                                ToastUtils.showToast(getActivity(), bean.getResultMsg());
                                orderpage_refrseh.setRefreshing(false);
                            }

                        }

                        @Override
                        public void onFailed(ArrivalServiceBean bean, Throwable throwable) {
                            // On failure only the spinner stops; the observer keeps the data it
                            // had.
                            orderpage_refrseh.setRefreshing(false);
                        }


                    });
                } else if (mOrderRbtnProduct.isChecked() ) {
                    RetrofitClient.getApis().queryAllSeckillOrder(MyApplication.getToken()).enqueue(new QmCallback<AllSpikellOrderBean>() {
                        @Override
                        public void onSuccess(AllSpikellOrderBean bean) {
                            // Same publishing as sendAllCarProductOrderUrl, with the spinner
                            // stopped on every outcome.
                            if (bean.isResultFlag()) {
                                ArrayList<AllSpikellOrderBean.ProductOrderListBean> productOrderList = (ArrayList<AllSpikellOrderBean.ProductOrderListBean>) bean.getProductOrderList();
                                ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders = (ArrayList<AllSpikellOrderBean.UnPayOrdersBean>) bean.getUnPayOrders();
                                ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders = (ArrayList<AllSpikellOrderBean.UnGetOrdersBean>) bean.getUnGetOrders();
                                OrderObserverListener.getInstance().setProductOrderDatas(productOrderList, unPayOrders, unGetOrders);
                                orderpage_refrseh.setRefreshing(false);

                            } else {
                                ToastUtils.showToast(getActivity(), bean.getResultMsg());
                                orderpage_refrseh.setRefreshing(false);
                            }

                        }

                        @Override
                        public void onFailed(AllSpikellOrderBean bean, Throwable throwable) {
                            orderpage_refrseh.setRefreshing(false);
                        }


                    });
                } else if (mOrderRbtnOnline.isChecked() ) {
                    RetrofitClient.getApis().selectAllRepairOrder(MyApplication.getToken()).enqueue(new QmCallback<ServiceOrderBean>() {
                        @Override
                        public void onSuccess(ServiceOrderBean bean) {
                            if (bean.isResultFlag()) {
                                // The server's date is stored globally before the lists are
                                // published.
                                AppConst.NowDate = bean.getNowDate();
                                List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrders = bean.getAllRepairOrders();
                                List<ServiceOrderBean.RepairsBean> repairs = bean.getRepairs();
                                List<ServiceOrderBean.ConstructionsBean> constructions = bean.getConstructions();
                                List<ServiceOrderBean.WaitOrdersBean> waitOrders = bean.getWaitOrders();
                                List<ServiceOrderBean.CompleteOrdersBean> completeOrders = bean.getCompleteOrders();
                                orderpage_refrseh.setRefreshing(false);
                                OrderObserverListener.getInstance().setOnlineServiceOrderDatas(allRepairOrders, repairs, constructions, waitOrders, completeOrders);
                            } else {
                                // A false result flag publishes null for all five lists, so
                                // observers get nulls in place of the previous lists.
                                OrderObserverListener.getInstance().setOnlineServiceOrderDatas(null, null, null, null, null);
                                orderpage_refrseh.setRefreshing(false);
                                ToastUtils.showToast(getActivity(), bean.getResultMsg());
                            }

                        }

                        @Override
                        public void onFailed(ServiceOrderBean bean, Throwable throwable) {
                            // Unlike sendAllCarServiceOrderUrl, a failure here only logs and stops
                            // the spinner; no nulls are published.
                            LogUtils.d("sdfsdfsdf", throwable.getMessage());
                            orderpage_refrseh.setRefreshing(false);
                        }

                    });
                }

                // Notices are fetched on every refresh whatever tab is checked; this request does
                // not touch the spinner.
                RetrofitClient.getApis().getOrderTongZhi(MyApplication.getToken()).enqueue(new QmCallback<NoticeBean>() {
                    @Override
                    public void onSuccess(NoticeBean bean) {
                        if (bean.isResultFlag()) {
                            List<CharSequence> notices = new ArrayList<>();
                            List<String> ids = new ArrayList<>();
                            // notices and ids are parallel: the message at index i belongs to the
                            // order id at index i. Failed bookings come first, then locked orders,
                            // and each order gets its own message. For example, 2 failed and 1
                            // locked order give three messages with ids [f1, f2, l1].
                            if (bean.getOrderListFail().size() > 0) {
                                for (NoticeBean.OrderListFailBean orderListFailBean : bean.getOrderListFail()) {
                                    notices.add("您有保养订单预约失败，点击查看。");
                                    ids.add(orderListFailBean.getId());
                                }
                            }
                            // Locked orders are appended after all failed ones, keeping notices
                            // and ids aligned.
                            if (bean.getOrderLock().size() > 0) {
                                for (NoticeBean.OrderLockBean orderLockBean : bean.getOrderLock()) {
                                    notices.add("您有保养订单被锁定，点击解锁。");
                                    ids.add(orderLockBean.getId());
                                }
                            }
                            // With no failed or locked orders both lists are empty, and publishing
                            // them replaces any earlier notices.
                            OrderObserverListener.getInstance().setNoticeOrderDatas(notices, ids);
                        } else {
                            ToastUtils.showToast(getActivity(), bean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(NoticeBean bean, Throwable throwable) {
                    }
                });
            }
        });
        // First notice fetch, handled exactly like the one inside the refresh listener.
        RetrofitClient.getApis().getOrderTongZhi(MyApplication.getToken()).enqueue(new QmCallback<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean bean) {
                if (bean.isResultFlag()) {
                    List<CharSequence> notices = new ArrayList<>();
                    List<String> ids = new ArrayList<>();
                    if (bean.getOrderListFail().size() > 0) {
                        for (NoticeBean.OrderListFailBean orderListFailBean : bean.getOrderListFail()) {
                            notices.add("您有保养订单预约失败，点击查看。");
                            ids.add(orderListFailBean.getId());
                        }
                    }
                    if (bean.getOrderLock().size() > 0) {
                        for (NoticeBean.OrderLockBean orderLockBean : bean.getOrderLock()) {
                            notices.add("您有保养订单被锁定，点击解锁。");
                            ids.add(orderLockBean.getId());
                        }
                    }
                    OrderObserverListener.getInstance().setNoticeOrderDatas(notices, ids);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(NoticeBean bean, Throwable throwable) {
            }
        });


    }

    /**
     * Reloads one list by event type: 1 arrival, 2 product, 3 online, and type 3 also switches to
     * the online tab. Events with isSuccess false or any other type do nothing. Being sticky, an
     * event posted before registration is delivered when register() is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(DownOrderSuccessEvent event) {
        if (event.isSuccess() && (event.getType() == 1)) {
            sendAllCarKeepOrderUrl();
        } else if (event.isSuccess() && (event.getType() == 2)) {
            sendAllCarProductOrderUrl();
        } else if (event.isSuccess() && (event.getType() == 3)) {
            sendAllCarServiceOrderUrl();
            // All three buttons are set by hand, as in onClick, so exactly one stays checked,
            // matching page 2.
            mOrderRbtnArrival.setChecked(false);
            mOrderRbtnProduct.setChecked(false);
            mOrderRbtnOnline.setChecked(true);
            orderpage_viewpager.setCurrentItem(2);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case checks one button, unchecks the other two and moves to its page; online maps
        // to page 2 and product to page 1, whatever the case order.
        switch (view.getId()) {
            case R.id.order_rbtn_arrival:      //到店服务订单
                mOrderRbtnArrival.setChecked(true);
                mOrderRbtnProduct.setChecked(false);
                mOrderRbtnOnline.setChecked(false);
                orderpage_viewpager.setCurrentItem(0);
                break;

            case R.id.order_rbtn_online:       //上门服务订单
                mOrderRbtnArrival.setChecked(false);
                mOrderRbtnProduct.setChecked(false);
                mOrderRbtnOnline.setChecked(true);
                orderpage_viewpager.setCurrentItem(2);
                break;

            case R.id.order_rbtn_product:      //商品订单
                mOrderRbtnArrival.setChecked(false);
                mOrderRbtnProduct.setChecked(true);
                mOrderRbtnOnline.setChecked(false);
                orderpage_viewpager.setCurrentItem(1);
                break;
            default:

                break;
        }

    }


    /**
     * Builds fresh tab fragments and a new adapter on every call, resets to the arrival tab,
     * reloads all three lists and reinstalls the refresh listener with a notice fetch.
     */
    @Override
    public void login() {

        tabFragments = new ArrayList<>();
        arrivalServiceOrderFragment = new ArrivalServiceOrderFragment();
        tabFragments.add(arrivalServiceOrderFragment);
        productOrderFragment = new ProductOrderFragment();
        tabFragments.add(productOrderFragment);
        onlineServiceOrderFragment = new OnlineServiceOrderFragment();
        tabFragments.add(onlineServiceOrderFragment);
        mAdapter = new TabFragmentAdapter(getChildFragmentManager());
        orderpage_viewpager.setAdapter(mAdapter);
        orderpage_viewpager.setCurrentItem(0);
        orderpage_viewpager.setOffscreenPageLimit(3);
        // Unlike initData, the arrival button is checked explicitly here so the refresh listener
        // has a tab to reload.
        mOrderRbtnArrival.setChecked(true);
        mOrderRbtnProduct.setChecked(false);
        mOrderRbtnOnline.setChecked(false);

        sendAllCarKeepOrderUrl();
        sendAllCarProductOrderUrl();
        sendAllCarServiceOrderUrl();
        initRefreshAndNotice();
    }

    /**
     * Does nothing on logout, so existing tabs and published data stay in place.
     */
    @Override
    public void exit() {

    }

    /**
     * An HFiveEvent named "order" reloads all three lists without changing the tab; other names
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(HFiveEvent event) {
        if (event.getHfiveName().equals("order")) {
            sendAllCarKeepOrderUrl();
            sendAllCarProductOrderUrl();
            sendAllCarServiceOrderUrl();
        }
    }

    /**
     * Reads the outer tabFragments field at call time, so reassigning the list changes what the
     * next getItem and getCount see.
     */
    private class TabFragmentAdapter extends FragmentPagerAdapter {
        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns null only when there are no tabs, and then getCount is 0.
            return tabFragments == null ? null : tabFragments.get(i);
        }

        @Override
        public int getCount() {
            return tabFragments == null ? 0 : tabFragments.size();
        }

    }


    //到店服务订单
    private void sendAllCarKeepOrderUrl() {
        // Fetches arrival service orders with the arguments "0" and null and publishes them
        // through setArrivalServiceDatas.
        RetrofitClient.getApis().getMaintenanceOrderByStatus("0", null, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceBean>() {
            @Override
            public void onSuccess(ArrivalServiceBean bean) {
                if (bean.isResultFlag()) {
                    ArrayList<ArrivalServiceBean.OrderListBean> orderList = (ArrayList<ArrivalServiceBean.OrderListBean>) bean.getOrderList();
                    OrderObserverListener.getInstance().setArrivalServiceDatas(orderList);
                } else {
                    // A false result flag shows the server message and leaves the published data
                    // unchanged.
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ArrivalServiceBean bean, Throwable throwable) {
            }
        });
    }


    //上门订单
    private void sendAllCarServiceOrderUrl() {
        // Fetches online service orders; unlike the other two loaders, both a false flag and a
        // request failure publish null for all five lists.
        RetrofitClient.getApis().selectAllRepairOrder(MyApplication.getToken()).enqueue(new QmCallback<ServiceOrderBean>() {
            @Override
            public void onSuccess(ServiceOrderBean bean) {
                if (bean.isResultFlag()) {
                    // Stores the server's date globally before publishing the five lists.
                    AppConst.NowDate = bean.getNowDate();
                    List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrders = bean.getAllRepairOrders();
                    List<ServiceOrderBean.RepairsBean> repairs = bean.getRepairs();
                    List<ServiceOrderBean.ConstructionsBean> constructions = bean.getConstructions();
                    List<ServiceOrderBean.WaitOrdersBean> waitOrders = bean.getWaitOrders();
                    List<ServiceOrderBean.CompleteOrdersBean> completeOrders = bean.getCompleteOrders();
                    OrderObserverListener.getInstance().setOnlineServiceOrderDatas(allRepairOrders, repairs, constructions, waitOrders, completeOrders);
                } else {
                    OrderObserverListener.getInstance().setOnlineServiceOrderDatas(null, null, null, null, null);
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ServiceOrderBean bean, Throwable throwable) {
                OrderObserverListener.getInstance().setOnlineServiceOrderDatas(null, null, null, null, null);
            }
        });
    }


    //商品订单
    private void sendAllCarProductOrderUrl() {
        // Fetches product orders and publishes three lists, each cast to ArrayList, in the order
        // the observer expects.
        RetrofitClient.getApis().queryAllSeckillOrder(MyApplication.getToken()).enqueue(new QmCallback<AllSpikellOrderBean>() {
            @Override
            public void onSuccess(AllSpikellOrderBean bean) {
                if (bean.isResultFlag()) {
                    ArrayList<AllSpikellOrderBean.ProductOrderListBean> productOrderList = (ArrayList<AllSpikellOrderBean.ProductOrderListBean>) bean.getProductOrderList();
                    ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders = (ArrayList<AllSpikellOrderBean.UnPayOrdersBean>) bean.getUnPayOrders();
                    ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders = (ArrayList<AllSpikellOrderBean.UnGetOrdersBean>) bean.getUnGetOrders();
                    OrderObserverListener.getInstance().setProductOrderDatas(productOrderList, unPayOrders, unGetOrders);
                } else {
                    // A false result flag shows the server message and leaves the published
                    // product data unchanged.
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }

            }

            // Failure is ignored; the previous product data stays.
            @Override
            public void onFailed(AllSpikellOrderBean bean, Throwable throwable) {

            }


        });
    }

}
