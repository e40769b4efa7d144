/*
 * Shows the user's in-store service orders in one RecyclerView, split into five tabs picked with
 * radio buttons: all, 待支付, 可用服务, 已预约 and 待评价. The fragment registers itself with
 * OrderObserverListener as an OrderCallBack. Each getArrivalServiceDatas call sorts the full order
 * list into per-status buckets by orderStatus, rebinds the list for the tab index stored in
 * AppConst.RADIOINDEX, and shows a dot beside every non-empty tab. Tapping a tab restyles the
 * labels, builds a new ArrivalServiceAdapter over that tab's bucket and writes the tab index back
 * into RADIOINDEX, so the next data push keeps the same tab. Row buttons route by orderStatus to
 * payment, booking, cancel, comment, unlock or reorder screens, or send Retrofit requests to
 * cancel a booking or unlock an order, while NoticeOrder drives a scrolling notice bar above the
 * list.
 */
package com.example.zhangkai.autozb.ui.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.order.ArrivalServiceAdapter;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.OrderCallBack;
import com.example.zhangkai.autozb.dialog.CancleReservationDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.network.bean.UnLockNowBean;
import com.example.zhangkai.autozb.popupwindow.CancelOrderReasonPopWindow;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarReservationActivity;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.ui.order.activity.ArrivalServiceOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.order.activity.UnlockOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.pay.CommentSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:Arrival Service Order Fragment 到店服务界面
 **/

public class ArrivalServiceOrderFragment extends BaseFragment implements View.OnClickListener, OrderCallBack {

    /**
     * Root view inflated in onCreateView. initView finds every child view through it, so it must
     * be set before initView runs.
     */
    private View layoutView;
    /**
     * Four of the five tab buttons; the fifth is on a later line. Checked state is set by hand in
     * onClick, where each case checks one button and unchecks the other four. The refresh in
     * getArrivalServiceDatas reads isChecked on these buttons to choose between showing the list
     * and showing the empty view.
     */
    private RadioButton mArrvalserviceorderRbtnAll, mArrvalserviceorderRbtnNopay, mArrvalserviceorderRbtnAvailable, mArrvalserviceorderRbtnReservation;
    /**
     * The single list view reused by every tab. Each tab switch, and each data push, gives it a
     * new adapter; tab switches also give it a new LinearLayoutManager.
     */
    private RecyclerView arrvalserviceorder_recycle;
    /**
     * Current adapter, replaced wholesale rather than updated in place. Every place that creates
     * one sets the row listeners on the new instance right afterwards, because listeners set on an
     * earlier instance belong to that object only.
     */
    private ArrivalServiceAdapter adapter;
    /**
     * Null until the first getArrivalServiceDatas call, and tab taps return early while their
     * bucket is null. orderListRecive holds every order; the others are filtered by orderStatus:
     * -1 goes to orderListNopay, 0 or 2 to orderListAvailable, 1, 5 or 12 to orderListReservation,
     * and 3 to orderListNocomment.
     */
    private ArrayList<ArrivalServiceBean.OrderListBean> orderListRecive, orderListNopay, orderListAvailable, orderListReservation, orderListNocomment;
    /**
     * Scrolling notice strip; its texts and click routing are set in NoticeOrder.
     */
    private MarqueeView mMarqueeView;
    /**
     * marqueeView_lin wraps the notice strip and is hidden when there are no notices. lin_noorder
     * is the empty-state view, shown in place of the list whenever the active bucket is empty.
     */
    private LinearLayout marqueeView_lin, lin_noorder;
    private View view;
    private ArrayList<ArrivalServiceBean.OrderListBean> allList;
    /**
     * Fifth tab button (待评价). It is looked up and handled the same way as the four on the earlier
     * line.
     */
    private RadioButton mArrvalserviceorderRbtnNocomment;
    /**
     * Each dot is visible only while its bucket holds at least one order. The all tab has no dot.
     */
    private View v_nopay, v_available, v_reservation, v_nocomment; //显示每个状态的标识


    /**
     * Inflates with a null root, so the layout's own layout_ attributes are not resolved against a
     * parent here. The order of the next steps matters: initView fills the view fields before this
     * fragment is added as an order listener, because every callback writes to those views without
     * null checks. initData then adds item spacing and the scroll handling.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_arrvalserviceorder, null);
        initView();
        // From this point the observer can call getArrivalServiceDatas and NoticeOrder on this
        // fragment. The registration is undone in onDestroy.
        OrderObserverListener.getInstance().addList(this);
        initData();
        return layoutView;
    }

    /**
     * Removes this fragment from the OrderObserverListener it joined in onCreateView, which ends
     * the pairing begun with addList there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OrderObserverListener.getInstance().removeList(this);
    }

    /**
     * Finds the five tab buttons and makes this fragment their click listener, so onClick
     * dispatches on the view id. It also finds the notice strip, the empty view and the four
     * status dots. It must run before any callback or click, because the rest of the class uses
     * these fields without null checks.
     */
    private void initView() {
        arrvalserviceorder_recycle = layoutView.findViewById(R.id.arrvalserviceorder_recycle);
        mArrvalserviceorderRbtnAll = layoutView.findViewById(R.id.arrvalserviceorder_rbtn_all);
        mArrvalserviceorderRbtnAll.setOnClickListener(this);
        mArrvalserviceorderRbtnNopay = layoutView.findViewById(R.id.arrvalserviceorder_rbtn_nopay);
        mArrvalserviceorderRbtnNopay.setOnClickListener(this);
        mArrvalserviceorderRbtnAvailable = layoutView.findViewById(R.id.arrvalserviceorder_rbtn_available);
        mArrvalserviceorderRbtnAvailable.setOnClickListener(this);
        mArrvalserviceorderRbtnReservation = layoutView.findViewById(R.id.arrvalserviceorder_rbtn_reservation);
        mArrvalserviceorderRbtnReservation.setOnClickListener(this);
        mArrvalserviceorderRbtnNocomment = layoutView.findViewById(R.id.arrvalserviceorder_rbtn_nocomment);
        mArrvalserviceorderRbtnNocomment.setOnClickListener(this);


        mMarqueeView = layoutView.findViewById(R.id.marqueeView);
        marqueeView_lin = layoutView.findViewById(R.id.marqueeView_lin);
        lin_noorder = layoutView.findViewById(R.id.lin_noorder);

        v_nopay = layoutView.findViewById(R.id.arrvalserviceorder_v_nopay);
        v_available = layoutView.findViewById(R.id.arrvalserviceorder_v_available);
        v_reservation = layoutView.findViewById(R.id.arrvalserviceorder_v_reservation);
        v_nocomment = layoutView.findViewById(R.id.arrvalserviceorder_v_nocomment);

    }

    /**
     * Adds spacing between rows and ties the parent fragment's orderpage_refrseh view to the
     * list's scroll position. It runs once per onCreateView, so each new view gets one decoration
     * and one scroll listener.
     */
    private void initData() {

        // getDimension returns the px_20 resource already converted to pixels as a float. The int
        // cast drops any fraction, so 20.75 becomes 20.
        arrvalserviceorder_recycle.addItemDecoration(new OrderItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_20)));

        // The parent must be an OrderFragment, or this cast throws ClassCastException. The
        // reference is captured once as final so the anonymous scroll listener can use it on every
        // scroll.
        final OrderFragment parentFragment = (OrderFragment) getParentFragment();
        arrvalserviceorder_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Takes the top edge of the first attached child. It is 0 or more while that row
                // is fully in view at the top, and negative once the row slides up. Example: after
                // scrolling the first row up by 40 px, the value is -40. With no children, or a
                // null view, it falls back to 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // The parent's view is enabled only while the value is 0 or more. In the example
                // above, -40 disables it, and scrolling back until the row's top reaches 0 enables
                // it again. This runs on every scroll event.
                parentFragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }

            // Only forwards to the base class; the fragment keeps no scroll-state of its own.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


    }

    /**
     * Each case follows the same steps. It sets the checked state of all five buttons, restyles
     * the labels so only the chosen one uses initTextBig, and returns if that tab's bucket is
     * still null. Otherwise it binds a new adapter to the bucket, records the tab index in
     * AppConst.RADIOINDEX, swaps the list for the empty view as needed, and attaches the row
     * listeners. The cases differ in small ways: the reorder listener is attached only on the all
     * and 待评价 tabs, and the comment price is rounded only on the 可用服务, 已预约 and 待评价 tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrvalserviceorder_rbtn_all:
                // Nothing in this class groups the buttons, so every case must set all five
                // checked states itself; otherwise two tabs could show as checked at once.
                mArrvalserviceorderRbtnAll.setChecked(true);
                mArrvalserviceorderRbtnNopay.setChecked(false);
                mArrvalserviceorderRbtnAvailable.setChecked(false);
                mArrvalserviceorderRbtnReservation.setChecked(false);
                mArrvalserviceorderRbtnNocomment.setChecked(false);

                // All five labels are rebuilt on every tap. The selected tab gets the
                // tv_styleradio4 appearance through initTextBig, and the rest get tv_styleradio3
                // through initText.
                initText("待评价", mArrvalserviceorderRbtnNocomment);
                initTextBig("全部", mArrvalserviceorderRbtnAll);
                initText("待支付", mArrvalserviceorderRbtnNopay);
                initText("可用服务", mArrvalserviceorderRbtnAvailable);
                initText("已预约", mArrvalserviceorderRbtnReservation);

                // Before any data has arrived the bucket is null, and this return skips the
                // rebinding and leaves AppConst.RADIOINDEX unchanged. The button is still checked
                // and restyled, so the next getArrivalServiceDatas binds the previously recorded
                // tab, while its visibility check follows the newly checked button.
                if (orderListRecive == null) return;
                adapter = null;
                // A fresh adapter over the full list, and below it a fresh LinearLayoutManager.
                // Calling notifyDataSetChanged right after setAdapter makes the view redraw from
                // the new list.
                adapter = new ArrivalServiceAdapter(getActivity(), orderListRecive);
                arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
                arrvalserviceorder_recycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Written only after the adapter is bound. getArrivalServiceDatas reads it to
                // choose which bucket to bind after a refresh: 0 all, 1 待支付, 2 可用服务, 3 已预约, 4 待评价.
                AppConst.RADIOINDEX = 0;

                // The null half of this check always passes because of the early return above. A
                // non-empty list shows the RecyclerView with nested scrolling on. An empty list
                // hides it, turns nested scrolling off and shows lin_noorder.
                if (orderListRecive != null && orderListRecive.size() != 0) {
                    arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                } else {
                    arrvalserviceorder_recycle.setVisibility(View.GONE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                }

                // Row tap. Status 5 opens UnlockOrderDetailsActivity with only orderID. Any other
                // status opens ArrivalServiceOrderDetailsActivity with orderID and orderTypeName.
                adapter.setOnItemClickListener(new ArrivalServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String orderTypeName) {
                        if (orderStatus == 5) {//进入解锁详情页面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                        }
                    }
                });

                // Confirm button. Status -1 opens PayMethodActivity with type keep. Status 0 opens
                // KeepCarReservationActivity with the package id under the key packeageId as
                // written and type 3. Every other status does nothing, and the three price
                // arguments are not passed on.
                adapter.setOnItemConfrimClickListener(new ArrivalServiceAdapter.OnItemConfrimClickListener() {
                    @Override
                    public void onItemClick(String ordeID, int orderStatus, double depositrPrice, double restPrice, double allmoney, String packageId, String carID, String orderTypeName) {
                        if (orderStatus == -1) {
                            //进入支付界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                        } else if (orderStatus == 0) {
                            //如果是保养可用服务，需要进入预约时间界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("orderType", "orderreservation");
                            hashMap.put("packeageId", packageId);
                            hashMap.put("carID", carID);
                            hashMap.put("type", "3");
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                        }
                    }
                });

                // Cancel-area button, routed by status. -1 and 0 both open
                // CancelOrderReasonPopWindow but pass different third arguments, 2 asks for
                // confirmation before cancelling a booking, 3 opens the comment screen, and 5
                // unlocks. Any other status does nothing.
                adapter.setOnItemCacnleClickListener(new ArrivalServiceAdapter.OnItemCacnleClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String storeLogo, String projectName, String price, String carName, double depositrPrice, double restPrice, double allmoney) {
                        if (orderStatus == -1) {
                            //弹出弹窗
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "1").showView();
                        } else if (orderStatus == 0) {
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "2").showView();

                        } else if (orderStatus == 2) {//点击取消预约
                            // An anonymous subclass overrides doConfirm, so the cancel request is
                            // sent only from the dialog's confirm action.
                            new CancleReservationDialog(getActivity()) {
                                @Override
                                public void doConfirm() {
                                    sendCancleOrderUrl(orderID);
                                }
                            }.show();
                        } else if (orderStatus == 3) {//点击评价界面
                            // The key here is the lowercase orderid, unlike the orderID used by
                            // the other screens. On this tab the price string goes through exactly
                            // as the adapter supplied it.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderid", orderID);
                            hashMap.put("image", storeLogo);
                            hashMap.put("projectName", projectName);
                            hashMap.put("price", price);
                            hashMap.put("carName", carName);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(CommentSubmitActivity.class, hashMap);
                        } else if (orderStatus == 5) {//点击立即解锁
                            // The deposit sign picks the path. A deposit of 0 or more sends the
                            // unlock request directly, so 0.0 calls sendNowUnLockOrderUrl. A
                            // negative deposit opens the payment screen with type unlock, so -1.0
                            // goes to PayMethodActivity.
                            if (depositrPrice >= 0) {
                                sendNowUnLockOrderUrl(orderID);
                            } else {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("orderID", orderID);
                                hashMap.put("type", "unlock");
                                getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                            }
                        }
                    }
                });

                // Reorder button. carID is stored under both carID and IdCard before
                // KeepCarActivity opens, and subscribePrice is not passed on. Among the tab cases,
                // only this one and the 待评价 case attach it.
                adapter.setOnItemAgainClickListener(new ArrivalServiceAdapter.OnItemAgainClickListener() {
                    @Override
                    public void onItemClick(String carName, String carlogo, String subscribePrice, String carID) {
                        //点击在来一单
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("carID", carID);
                        hashMap.put("carLogo", carlogo);
                        hashMap.put("carName", carName);
                        hashMap.put("IdCard", carID);
                        getParentActivity().startActivity(KeepCarActivity.class, hashMap);
                    }
                });


                break;
            // 待支付 tab: the same steps as the all tab, with orderListNopay and tab index 1.
            case R.id.arrvalserviceorder_rbtn_nopay:
                mArrvalserviceorderRbtnAll.setChecked(false);
                mArrvalserviceorderRbtnNopay.setChecked(true);
                mArrvalserviceorderRbtnAvailable.setChecked(false);
                mArrvalserviceorderRbtnReservation.setChecked(false);
                mArrvalserviceorderRbtnNocomment.setChecked(false);
                initText("待评价", mArrvalserviceorderRbtnNocomment);
                initText("全部", mArrvalserviceorderRbtnAll);
                initTextBig("待支付", mArrvalserviceorderRbtnNopay);
                initText("可用服务", mArrvalserviceorderRbtnAvailable);
                initText("已预约", mArrvalserviceorderRbtnReservation);
                // Only this case also resets the 待评价 button's base text size to px_24. Because the
                // unit is COMPLEX_UNIT_PX, the pixel value from getDimension is used unchanged.
                // The span appearance set by initText sits on top of this size.
                mArrvalserviceorderRbtnNocomment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.px_24));

                // Until the first data push, this return leaves the previous adapter and
                // RADIOINDEX in place.
                if (orderListNopay == null) return;

                adapter = null;
                adapter = new ArrivalServiceAdapter(getActivity(), orderListNopay);
                arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
                arrvalserviceorder_recycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Index 1 makes the next refresh rebind orderListNopay.
                AppConst.RADIOINDEX = 1;

                // Empty bucket example: with no status -1 orders, the RecyclerView is hidden and
                // lin_noorder is shown, even though the adapter was bound above.
                if (orderListNopay != null && orderListNopay.size() != 0) {
                    arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                } else {
                    arrvalserviceorder_recycle.setVisibility(View.GONE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                }

                // Detail routing is the same as on the other tabs. These rows all came in with
                // status -1, so they normally reach the ArrivalServiceOrderDetailsActivity branch.
                adapter.setOnItemClickListener(new ArrivalServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String orderTypeName) {
                        if (orderStatus == 5) {//进入解锁详情页面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                        }
                    }
                });

                // orderListNopay is filled only with status -1 orders, so the payment branch is
                // the one these rows use.
                adapter.setOnItemConfrimClickListener(new ArrivalServiceAdapter.OnItemConfrimClickListener() {
                    @Override
                    public void onItemClick(String ordeID, int orderStatus, double depositrPrice, double restPrice, double allmoney, String packageId, String carID, String orderTypeName) {
                        if (orderStatus == -1) {
                            //进入支付界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                        } else if (orderStatus == 0) {
                            //如果是保养可用服务，需要进入预约时间界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("orderType", "orderreservation");
                            hashMap.put("packeageId", packageId);
                            hashMap.put("carID", carID);
                            hashMap.put("type", "3");
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                        }
                    }
                });

                // This listener is set with every branch, including status 2, 3 and 5, even though
                // this tab's bucket is built from status -1 orders only.
                adapter.setOnItemCacnleClickListener(new ArrivalServiceAdapter.OnItemCacnleClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String storeLogo, String projectName, String price, String carName, double depositrPrice, double restPrice, double allmoney) {
                        if (orderStatus == -1) {
                            //弹出弹窗
                             new CancelOrderReasonPopWindow(getActivity(), orderID, "1").showView();
                        } else if (orderStatus == 0) {
                             new CancelOrderReasonPopWindow(getActivity(), orderID, "2").showView();

                        } else if (orderStatus == 2) {//点击取消预约
                            new CancleReservationDialog(getActivity()) {
                                @Override
                                public void doConfirm() {
                                    sendCancleOrderUrl(orderID);
                                }
                            }.show();

                        } else if (orderStatus == 3) {//点击评价界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderid", orderID);
                            hashMap.put("image", storeLogo);
                            hashMap.put("projectName", projectName);
                            hashMap.put("price", price);
                            hashMap.put("carName", carName);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(CommentSubmitActivity.class, hashMap);
                        } else if (orderStatus == 5) {//点击立即解锁
                            if (depositrPrice >= 0) {
                                sendNowUnLockOrderUrl(orderID);
                            } else {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("orderID", orderID);
                                hashMap.put("type", "unlock");
                                getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                            }
                        }
                    }
                });

                break;
            // 可用服务 tab: the same steps with orderListAvailable and tab index 2. Its rows are the
            // status 0 and status 2 orders.
            case R.id.arrvalserviceorder_rbtn_available:
                mArrvalserviceorderRbtnAll.setChecked(false);
                mArrvalserviceorderRbtnNopay.setChecked(false);
                mArrvalserviceorderRbtnAvailable.setChecked(true);
                mArrvalserviceorderRbtnReservation.setChecked(false);
                mArrvalserviceorderRbtnNocomment.setChecked(false);
                initText("待评价", mArrvalserviceorderRbtnNocomment);
                initText("全部", mArrvalserviceorderRbtnAll);
                initText("待支付", mArrvalserviceorderRbtnNopay);
                initTextBig("可用服务", mArrvalserviceorderRbtnAvailable);
                initText("已预约", mArrvalserviceorderRbtnReservation);

                // Same early return while no data has arrived, so no adapter is created or indexed
                // for this tab.
                if (orderListAvailable == null) return;

                adapter = null;
                adapter = new ArrivalServiceAdapter(getActivity(), orderListAvailable);
                arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
                arrvalserviceorder_recycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Index 2 makes the next refresh rebind orderListAvailable.
                AppConst.RADIOINDEX = 2;

                if (orderListAvailable != null && orderListAvailable.size() != 0) {
                    arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                } else {
                    arrvalserviceorder_recycle.setVisibility(View.GONE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                }

                adapter.setOnItemClickListener(new ArrivalServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String orderTypeName) {
                        if (orderStatus == 5) {//进入解锁详情页面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                        }
                    }
                });

                // Status 0 rows go to the booking screen. Status 2 rows, which share this bucket,
                // match no branch, so their confirm tap does nothing.
                adapter.setOnItemConfrimClickListener(new ArrivalServiceAdapter.OnItemConfrimClickListener() {
                    @Override
                    public void onItemClick(String ordeID, int orderStatus, double depositrPrice, double restPrice, double allmoney, String packageId, String carID, String orderTypeName) {
                        if (orderStatus == -1) {
                            //进入支付界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                        } else if (orderStatus == 0) {
                            //如果是保养可用服务，需要进入预约时间界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("orderType", "orderreservation");
                            hashMap.put("packeageId", packageId);
                            hashMap.put("carID", carID);
                            hashMap.put("type", "3");
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                        }
                    }
                });

                // Here status 0 opens the reason popup and status 2 asks to cancel the booking, so
                // this tab reaches two different cancel paths.
                adapter.setOnItemCacnleClickListener(new ArrivalServiceAdapter.OnItemCacnleClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String storeLogo, String projectName, String price, String carName, double depositrPrice, double restPrice, double allmoney) {
                        if (orderStatus == -1) {
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "1").showView();

                        } else if (orderStatus == 0) {
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "2").showView();
                        } else if (orderStatus == 2) {//点击取消预约
                            new CancleReservationDialog(getActivity()) {
                                @Override
                                public void doConfirm() {
                                    sendCancleOrderUrl(orderID);
                                }
                            }.show();

                        } else if (orderStatus == 3) {//点击评价界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderid", orderID);
                            hashMap.put("image", storeLogo);
                            hashMap.put("projectName", projectName);
                            // From this tab on, the price is parsed and rounded through
                            // UtilsArith.roundto before it is passed on. A price that is not a
                            // numeric string makes Double.parseDouble throw NumberFormatException,
                            // and a null price throws NullPointerException.
                            hashMap.put("price", UtilsArith.roundto(Double.parseDouble(price)));
                            hashMap.put("carName", carName);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(CommentSubmitActivity.class, hashMap);
                        } else if (orderStatus == 5) {//点击立即解锁
                            // Same deposit rule as elsewhere: 0 or above sends the unlock request,
                            // and below 0 goes to payment.
                            if (depositrPrice >= 0) {
                                sendNowUnLockOrderUrl(orderID);
                            } else {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("orderID", orderID);
                                hashMap.put("type", "unlock");
                                getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                            }
                        }
                    }
                });
                break;
            // 已预约 tab: the same steps with orderListReservation and tab index 3. It holds status
            // 1, 5 and 12 orders.
            case R.id.arrvalserviceorder_rbtn_reservation:
                mArrvalserviceorderRbtnAll.setChecked(false);
                mArrvalserviceorderRbtnNopay.setChecked(false);
                mArrvalserviceorderRbtnAvailable.setChecked(false);
                mArrvalserviceorderRbtnReservation.setChecked(true);
                mArrvalserviceorderRbtnNocomment.setChecked(false);
                initText("待评价", mArrvalserviceorderRbtnNocomment);
                initText("全部", mArrvalserviceorderRbtnAll);
                initText("待支付", mArrvalserviceorderRbtnNopay);
                initText("可用服务", mArrvalserviceorderRbtnAvailable);
                initTextBig("已预约", mArrvalserviceorderRbtnReservation);

                // Nothing is rebound while the bucket is null.
                if (orderListReservation == null) return;

                adapter = null;
                adapter = new ArrivalServiceAdapter(getActivity(), orderListReservation);
                arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
                arrvalserviceorder_recycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Index 3 makes the next refresh rebind orderListReservation.
                AppConst.RADIOINDEX = 3;

                if (orderListReservation != null && orderListReservation.size() != 0) {
                    arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                } else {
                    arrvalserviceorder_recycle.setVisibility(View.GONE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                }

                // In this bucket a status 5 row opens the unlock details, while status 1 and 12
                // rows open the ordinary details screen.
                adapter.setOnItemClickListener(new ArrivalServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String orderTypeName) {
                        if (orderStatus == 5) {//进入解锁详情页面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                        }
                    }
                });

                // Neither confirm branch matches status 1, 5 or 12, so a confirm tap on this tab
                // does nothing for the orders sorted into it.
                adapter.setOnItemConfrimClickListener(new ArrivalServiceAdapter.OnItemConfrimClickListener() {
                    @Override
                    public void onItemClick(String ordeID, int orderStatus, double depositrPrice, double restPrice, double allmoney, String packageId, String carID, String orderTypeName) {
                        if (orderStatus == -1) {
                            //进入支付界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                        } else if (orderStatus == 0) {
                            //如果是保养可用服务，需要进入预约时间界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("orderType", "orderreservation");
                            hashMap.put("packeageId", packageId);
                            hashMap.put("carID", carID);
                            hashMap.put("type", "3");
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                        }
                    }
                });

                // Among this tab's statuses, only 5 has a branch here: it unlocks, or it sends the
                // user to pay when the deposit is negative. Status 1 and 12 fall through with no
                // action.
                adapter.setOnItemCacnleClickListener(new ArrivalServiceAdapter.OnItemCacnleClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String storeLogo, String projectName, String price, String carName, double depositrPrice, double restPrice, double allmoney) {
                        if (orderStatus == -1) {
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "1").showView();

                        } else if (orderStatus == 0) {
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "2").showView();
                        } else if (orderStatus == 2) {//点击取消预约
                            new CancleReservationDialog(getActivity()) {
                                @Override
                                public void doConfirm() {
                                    sendCancleOrderUrl(orderID);
                                }
                            }.show();

                        } else if (orderStatus == 3) {//点击评价界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderid", orderID);
                            hashMap.put("image", storeLogo);
                            hashMap.put("projectName", projectName);
                            // Rounded the same way as on the 可用服务 tab, so the same parse rules
                            // apply to the price string.
                            hashMap.put("price", UtilsArith.roundto(Double.parseDouble(price)));
                            hashMap.put("carName", carName);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(CommentSubmitActivity.class, hashMap);
                        } else if (orderStatus == 5) {//点击立即解锁
                            if (depositrPrice >= 0) {
                                sendNowUnLockOrderUrl(orderID);
                            } else {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("orderID", orderID);
                                hashMap.put("type", "unlock");
                                getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                            }
                        }
                    }
                });
                break;
            // 待评价 tab: the same steps with orderListNocomment and tab index 4. It holds only
            // status 3 orders.
            case R.id.arrvalserviceorder_rbtn_nocomment:
                mArrvalserviceorderRbtnAll.setChecked(false);
                mArrvalserviceorderRbtnNopay.setChecked(false);
                mArrvalserviceorderRbtnAvailable.setChecked(false);
                mArrvalserviceorderRbtnReservation.setChecked(false);
                mArrvalserviceorderRbtnNocomment.setChecked(true);

                initTextBig("待评价", mArrvalserviceorderRbtnNocomment);
                initText("全部", mArrvalserviceorderRbtnAll);
                initText("待支付", mArrvalserviceorderRbtnNopay);
                initText("可用服务", mArrvalserviceorderRbtnAvailable);
                initText("已预约", mArrvalserviceorderRbtnReservation);

                // The early return again leaves the adapter and RADIOINDEX untouched before the
                // first data push.
                if (orderListNocomment == null) return;

                adapter = null;
                adapter = new ArrivalServiceAdapter(getActivity(), orderListNocomment);
                arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
                arrvalserviceorder_recycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Index 4 makes the next refresh rebind orderListNocomment.
                AppConst.RADIOINDEX = 4;

                if (orderListNocomment != null && orderListNocomment.size() != 0) {
                    arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                } else {
                    arrvalserviceorder_recycle.setVisibility(View.GONE);
                    arrvalserviceorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                }

                // These rows are status 3, so they open ArrivalServiceOrderDetailsActivity.
                adapter.setOnItemClickListener(new ArrivalServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String orderTypeName) {
                        if (orderStatus == 5) {//进入解锁详情页面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", orderID);
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                        }
                    }
                });

                // Status 3 rows match neither confirm branch, so this listener does nothing for
                // them.
                adapter.setOnItemConfrimClickListener(new ArrivalServiceAdapter.OnItemConfrimClickListener() {
                    @Override
                    public void onItemClick(String ordeID, int orderStatus, double depositrPrice, double restPrice, double allmoney, String packageId, String carID, String orderTypeName) {
                        if (orderStatus == -1) {
                            //进入支付界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                        } else if (orderStatus == 0) {
                            //如果是保养可用服务，需要进入预约时间界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderID", ordeID);
                            hashMap.put("orderType", "orderreservation");
                            hashMap.put("packeageId", packageId);
                            hashMap.put("carID", carID);
                            hashMap.put("type", "3");
                            hashMap.put("orderTypeName", orderTypeName);
                            getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                        }
                    }
                });

                // Unlike the other tabs, this cancel listener has no status 0 branch. The bucket
                // holds only status 3, so the comment branch is the one these rows use.
                adapter.setOnItemCacnleClickListener(new ArrivalServiceAdapter.OnItemCacnleClickListener() {
                    @Override
                    public void onItemClick(String orderID, int orderStatus, String storeLogo, String projectName, String price, String carName, double depositrPrice, double restPrice, double allmoney) {
                        if (orderStatus == -1) {
                            new CancelOrderReasonPopWindow(getActivity(), orderID, "1").showView();

                        } else if (orderStatus == 2) {//点击取消预约
                            new CancleReservationDialog(getActivity()) {
                                @Override
                                public void doConfirm() {
                                    sendCancleOrderUrl(orderID);
                                }
                            }.show();

                        } else if (orderStatus == 3) {//点击评价界面
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("orderid", orderID);
                            hashMap.put("image", storeLogo);
                            hashMap.put("projectName", projectName);
                            hashMap.put("price", UtilsArith.roundto(Double.parseDouble(price)));
                            hashMap.put("carName", carName);
                            hashMap.put("type", "keep");
                            getParentActivity().startActivity(CommentSubmitActivity.class, hashMap);
                        } else if (orderStatus == 5) {//点击立即解锁
                            if (depositrPrice >= 0) {
                                sendNowUnLockOrderUrl(orderID);
                            } else {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("orderID", orderID);
                                hashMap.put("type", "unlock");
                                getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                            }
                        }
                    }
                });
                // Reorder is attached on this tab as well as on the all tab, with the same
                // carID/IdCard duplication.
                adapter.setOnItemAgainClickListener(new ArrivalServiceAdapter.OnItemAgainClickListener() {
                    @Override
                    public void onItemClick(String carName, String carlogo, String subscribePrice, String carID) {
                        //点击在来一单
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("carID", carID);
                        hashMap.put("carLogo", carlogo);
                        hashMap.put("carName", carName);
                        hashMap.put("IdCard", carID);
                        getParentActivity().startActivity(KeepCarActivity.class, hashMap);
                    }
                });
                break;
        }
    }

    /**
     * Observer callback that receives the full order list. It rebuilds the buckets, binds the
     * bucket chosen by AppConst.RADIOINDEX, updates the dots, shows the list or the empty view for
     * the checked tab, and reattaches all four row listeners on the adapter it just created.
     */
    @Override
    public void getArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> alldatas) {
        // Stores the reference that was passed in, not a copy.
        allList = alldatas;
        // New list objects on every call, so list objects from a previous call are left as they
        // were instead of being cleared and refilled.
        orderListRecive = new ArrayList<>();
        orderListNopay = new ArrayList<>();
        orderListAvailable = new ArrayList<>();
        orderListReservation = new ArrayList<>();
        orderListNocomment = new ArrayList<>();

        orderListRecive.clear();
        orderListNopay.clear();
        orderListAvailable.clear();
        orderListReservation.clear();
        orderListNocomment.clear();


        // orderListRecive takes every order in the order given, and every bucket below keeps that
        // same relative order.
        orderListRecive.addAll(alldatas);
        // Tab 0 binds orderListRecive before the buckets are filled. That is fine because this tab
        // shows the full list, and the buckets are still filled by the loop that follows.
        if (AppConst.RADIOINDEX == 0) {//全部
            adapter = null;
            adapter = new ArrivalServiceAdapter(getActivity(), orderListRecive);
            arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            arrvalserviceorder_recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Each order lands in at most one bucket, and statuses outside the listed values
            // appear only in the all list. Example: statuses -1, 2, 5, 3 and 4 give one order each
            // to 待支付, 可用服务, 已预约 and 待评价, while the 4 stays only in orderListRecive.
            for (ArrivalServiceBean.OrderListBean bean : orderListRecive) {
                if (bean.getOrderStatus() == -1) {
                    orderListNopay.add(bean);
                }
                if (bean.getOrderStatus() == 0 || bean.getOrderStatus() == 2) {
                    orderListAvailable.add(bean);
                }
                if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 1 || bean.getOrderStatus() == 12) {
                    orderListReservation.add(bean);
                }
                if (bean.getOrderStatus() == 3) {
                    orderListNocomment.add(bean);
                }
            }
        } else if (AppConst.RADIOINDEX == 1) {//待支付
            for (ArrivalServiceBean.OrderListBean bean : orderListRecive) {
                if (bean.getOrderStatus() == -1) {
                    orderListNopay.add(bean);
                }
                if (bean.getOrderStatus() == 0 || bean.getOrderStatus() == 2) {
                    orderListAvailable.add(bean);
                }
                if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 1 || bean.getOrderStatus() == 12) {
                    orderListReservation.add(bean);
                }
                if (bean.getOrderStatus() == 3) {
                    orderListNocomment.add(bean);
                }
            }
            // Binds the 待支付 bucket, matching the index that onClick stores for that tab.
            adapter = null;
            adapter = new ArrivalServiceAdapter(getActivity(), orderListNopay);
            arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            arrvalserviceorder_recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (AppConst.RADIOINDEX == 2) {//可用服务
            for (ArrivalServiceBean.OrderListBean bean : orderListRecive) {
                if (bean.getOrderStatus() == -1) {
                    orderListNopay.add(bean);
                }
                if (bean.getOrderStatus() == 0 || bean.getOrderStatus() == 2) {
                    orderListAvailable.add(bean);
                }
                if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 1 || bean.getOrderStatus() == 12) {
                    orderListReservation.add(bean);
                }
                if (bean.getOrderStatus() == 3) {
                    orderListNocomment.add(bean);
                }
            }
            adapter = null;
            // Binds the 可用服务 bucket, which holds the status 0 and 2 orders.
            adapter = new ArrivalServiceAdapter(getActivity(), orderListAvailable);
            arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            arrvalserviceorder_recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else if (AppConst.RADIOINDEX == 3) { //已预约
            for (ArrivalServiceBean.OrderListBean bean : orderListRecive) {
                if (bean.getOrderStatus() == -1) {
                    orderListNopay.add(bean);
                }
                if (bean.getOrderStatus() == 0 || bean.getOrderStatus() == 2) {
                    orderListAvailable.add(bean);
                }
                if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 1 || bean.getOrderStatus() == 12) {
                    orderListReservation.add(bean);
                }
                if (bean.getOrderStatus() == 3) {
                    orderListNocomment.add(bean);
                }
            }
            adapter = null;
            // Binds the 已预约 bucket, which holds the status 1, 5 and 12 orders.
            adapter = new ArrivalServiceAdapter(getActivity(), orderListReservation);
            arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            arrvalserviceorder_recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (AppConst.RADIOINDEX == 4) {//待评价

            for (ArrivalServiceBean.OrderListBean bean : orderListRecive) {
                if (bean.getOrderStatus() == -1) {
                    orderListNopay.add(bean);
                }
                if (bean.getOrderStatus() == 0 || bean.getOrderStatus() == 2) {
                    orderListAvailable.add(bean);
                }
                if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 1 || bean.getOrderStatus() == 12) {
                    orderListReservation.add(bean);
                }
                if (bean.getOrderStatus() == 3) {
                    orderListNocomment.add(bean);
                }
            }
            adapter = null;
            // Binds the 待评价 bucket, which holds only status 3 orders.
            adapter = new ArrivalServiceAdapter(getActivity(), orderListNocomment);
            arrvalserviceorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            arrvalserviceorder_recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The view cache is sized to the total order count, not the shown bucket. Example: 12
        // orders in all keep up to 12 off-screen rows cached, even on a tab that lists only 3.
        arrvalserviceorder_recycle.setItemViewCacheSize(orderListRecive.size());

        // Each dot follows its bucket size: 0 hides it, and 1 or more shows it. It is recomputed
        // on every push whichever tab is shown.
        if (orderListNopay.size() == 0) {
            v_nopay.setVisibility(View.GONE);
        } else {
            v_nopay.setVisibility(View.VISIBLE);
        }
        if (orderListAvailable.size() == 0) {
            v_available.setVisibility(View.GONE);
        } else {
            v_available.setVisibility(View.VISIBLE);
        }
        if (orderListReservation.size() == 0) {
            v_reservation.setVisibility(View.GONE);
        } else {
            v_reservation.setVisibility(View.VISIBLE);
        }
        if (orderListNocomment.size() == 0) {
            v_nocomment.setVisibility(View.GONE);
        } else {
            v_nocomment.setVisibility(View.VISIBLE);
        }

        // The empty-view choice here follows which button is checked, not RADIOINDEX. Unlike
        // onClick, it leaves nested scrolling alone, and if no button is checked it changes
        // nothing.
        if (mArrvalserviceorderRbtnAll.isChecked()) {
            if (orderListRecive != null && orderListRecive.size() != 0) {
                arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            } else {
                arrvalserviceorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            }
        } else if (mArrvalserviceorderRbtnNopay.isChecked()) {
            if (orderListNopay != null && orderListNopay.size() != 0) {
                arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            } else {
                arrvalserviceorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            }
        } else if (mArrvalserviceorderRbtnAvailable.isChecked()) {
            if (orderListAvailable != null && orderListAvailable.size() != 0) {
                arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            } else {
                arrvalserviceorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            }
        } else if (mArrvalserviceorderRbtnReservation.isChecked()) {
            if (orderListReservation != null && orderListReservation.size() != 0) {
                arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            } else {
                arrvalserviceorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            }
        } else if (mArrvalserviceorderRbtnNocomment.isChecked()) {
            if (orderListNocomment != null && orderListNocomment.size() != 0) {
                arrvalserviceorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            } else {
                arrvalserviceorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            }
        }

        // A new adapter is created only when RADIOINDEX is between 0 and 4. For any other value
        // these listeners are set on whatever adapter is already in the field.
        adapter.setOnItemClickListener(new ArrivalServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderID, int orderStatus, String orderTypeName) {
                if (orderStatus == 5) {//进入解锁详情页面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderID", orderID);
                    getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderID", orderID);
                    hashMap.put("orderTypeName", orderTypeName);
                    getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                }
            }
        });

        // Same confirm routing as the tab cases: -1 goes to payment, 0 goes to the booking screen,
        // and every other status does nothing.
        adapter.setOnItemConfrimClickListener(new ArrivalServiceAdapter.OnItemConfrimClickListener() {
            @Override
            public void onItemClick(String ordeID, int orderStatus, double depositrPrice, double restPrice, double allmoney, String packageId, String carID, String orderTypeName) {
                if (orderStatus == -1) {
                    //进入支付界面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderID", ordeID);
                    hashMap.put("type", "keep");
                    getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                } else if (orderStatus == 0) {
                    //如果是保养可用服务，需要进入预约时间界面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderID", ordeID);
                    hashMap.put("orderType", "orderreservation");
                    hashMap.put("packeageId", packageId);
                    hashMap.put("carID", carID);
                    hashMap.put("type", "3");
                    hashMap.put("orderTypeName", orderTypeName);
                    getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                }
            }
        });

        // The refresh path attaches the full cancel routing, including the status 0 branch,
        // whichever tab is bound.
        adapter.setOnItemCacnleClickListener(new ArrivalServiceAdapter.OnItemCacnleClickListener() {
            @Override
            public void onItemClick(String orderID, int orderStatus, String storeLogo, String projectName, String price, String carName, double depositrPrice, double restPrice, double allmoney) {
                if (orderStatus == -1) {
                    new CancelOrderReasonPopWindow(getActivity(), orderID, "1").showView();

                } else if (orderStatus == 0) {
                    new CancelOrderReasonPopWindow(getActivity(), orderID, "2").showView();
                } else if (orderStatus == 2) {//点击取消预约
                    new CancleReservationDialog(getActivity()) {
                        @Override
                        public void doConfirm() {
                            sendCancleOrderUrl(orderID);
                        }
                    }.show();
                } else if (orderStatus == 3) {//点击评价界面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderid", orderID);
                    hashMap.put("image", storeLogo);
                    hashMap.put("projectName", projectName);
                    // On the refresh path the price goes through unrounded, as it does on the all
                    // and 待支付 tabs.
                    hashMap.put("price", price);
                    hashMap.put("carName", carName);
                    hashMap.put("type", "keep");
                    getParentActivity().startActivity(CommentSubmitActivity.class, hashMap);
                } else if (orderStatus == 5) {//点击立即解锁
                    // A deposit of 0 or more calls sendNowUnLockOrderUrl; a negative deposit opens
                    // payment with type unlock.
                    if (depositrPrice >= 0) {
                        sendNowUnLockOrderUrl(orderID);
                    } else {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("orderID", orderID);
                        hashMap.put("type", "unlock");
                        getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                    }
                }
            }
        });

        // After a refresh, reorder is available on every tab, whereas tab taps attach it only on
        // the all and 待评价 tabs.
        adapter.setOnItemAgainClickListener(new ArrivalServiceAdapter.OnItemAgainClickListener() {
            @Override
            public void onItemClick(String carName, String carlogo, String subscribePrice, String carID) {
                //点击在来一单
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("carID", carID);
                hashMap.put("carLogo", carlogo);
                hashMap.put("carName", carName);
                hashMap.put("IdCard", carID);
                getParentActivity().startActivity(KeepCarActivity.class, hashMap);
            }
        });

    }

    // 通知接口(所有可通知的订单)
    @Override
    public void NoticeOrder(List<CharSequence> orderNoticelist, List<String> orderIDList) {
        // The two lists are read in parallel, so item i of orderIDList belongs to notice text i
        // and both must be the same length. An empty notice list hides the strip and leaves the
        // marquee as it was.
        if (orderNoticelist.size() > 0) {
            marqueeView_lin.setVisibility(View.VISIBLE);
            // Shows the strip and starts it cycling through the given texts.
            mMarqueeView.startWithList(orderNoticelist);
            // Each call replaces the click listener, which captures the two lists from this call.
            mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The order id is read by the clicked position, so a shorter orderIDList
                    // throws IndexOutOfBoundsException for the positions beyond its end.
                    hashMap.put("orderID", orderIDList.get(position));
                    // Routing uses equals against two literal messages: the 预约失败 text opens the
                    // ordinary details, and the 被锁定 text opens the unlock details. Any other text
                    // builds the map but starts nothing. A match is guaranteed when the element is
                    // a String with identical content; other CharSequence types depend on their
                    // own equals.
                    if (orderNoticelist.get(position).equals("您有保养订单预约失败，点击查看。")) {
                        getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                    } else if (orderNoticelist.get(position).equals("您有保养订单被锁定，点击解锁。")) {
                        getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                    }
                }
            });
        } else {
            marqueeView_lin.setVisibility(View.GONE);
        }

    }

    /**
     * An OrderCallBack member with an empty body; this fragment ignores online service order data.
     */
    @Override
    public void getOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrdersBeanList, List<ServiceOrderBean.RepairsBean> repairs, List<ServiceOrderBean.ConstructionsBean> constructions, List<ServiceOrderBean.WaitOrdersBean> ordersBeanList, List<ServiceOrderBean.CompleteOrdersBean> completeOrdersBeanList) {

    }

    /**
     * An empty body; product order data pushed by the observer is ignored here.
     */
    @Override
    public void getProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> allDatas, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> waitPay, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> inAccount) {

    }

    /**
     * An empty body, so a quitOrder notification changes nothing in this fragment.
     */
    @Override
    public void quitOrder(String orderID) {

    }


    /***
     * 发送取消订单  预约
     */
    private void sendCancleOrderUrl(String orderID) {
        // Sends the cancel-booking request asynchronously with the order id and the token from
        // MyApplication. The callback runs later, so the list is not changed at the moment the
        // dialog is confirmed.
        RetrofitClient.getApis().
                cancelMakeOrder(orderID, MyApplication.getToken()).
                enqueue(new QmCallback<CancleReservationBean>() {
                    @Override
                    public void onSuccess(CancleReservationBean bean) {
                        // Either way the server's resultMsg is shown as a toast, but only a true
                        // resultFlag also posts DownOrderSuccessEvent(true, 1) to the default
                        // EventBus. Any subscriber to that event is notified; this fragment does
                        // not reload its own lists here.
                        if (bean.isResultFlag()) {
                            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                            ToastUtils.showToast(getActivity(), bean.getResultMsg());
                        } else {
                            ToastUtils.showToast(getActivity(), bean.getResultMsg());
                        }
                    }

                    // A failed call changes no state; QmCallback already shows the network toast.
                    @Override
                    public void onFailed(CancleReservationBean t, Throwable e) {

                    }
                });


    }

    /**
     * 发送立即领取
     */
    private void sendNowUnLockOrderUrl(String orderID) {
        // Sends the unlock-now request asynchronously with the order id and the user token. Both
        // branches below only toast the server's message, and no event is posted, so nothing in
        // this call rebuilds the order lists.
        RetrofitClient.getApis().
                unLockImmediately(orderID, MyApplication.getToken()).
                enqueue(new QmCallback<UnLockNowBean>() {
                    @Override
                    public void onSuccess(UnLockNowBean bean) {
                        if (bean.isResultFlag()) {
                            ToastUtils.showToast(getActivity(), bean.getResultMsg());
                        } else {
                            ToastUtils.showToast(getActivity(), bean.getResultMsg());
                        }
                    }

                    // An empty body, so a failed unlock request leaves this fragment's state
                    // untouched.
                    @Override
                    public void onFailed(UnLockNowBean t, Throwable e) {

                    }
                });


    }


    /**
     * Wraps the whole label in a TextAppearanceSpan using tv_styleradio3, from index 0 to the text
     * length, and replaces the button's text with it. Because the whole text is replaced on each
     * call, the exclusive span flags never affect later typing.
     */
    private void initText(String text, RadioButton textView) {
        SpannableString ss = new SpannableString(text);
        TextAppearanceSpan stytle = new TextAppearanceSpan(getActivity(), R.style.tv_styleradio3);
        ss.setSpan(stytle, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * Same as initText but with tv_styleradio4. onClick calls it for exactly one tab per tap, so
     * only the selected tab uses this appearance.
     */
    private void initTextBig(String text, RadioButton textView) {
        SpannableString ss = new SpannableString(text);
        TextAppearanceSpan stytle = new TextAppearanceSpan(getActivity(), R.style.tv_styleradio4);
        ss.setSpan(stytle, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }


}
