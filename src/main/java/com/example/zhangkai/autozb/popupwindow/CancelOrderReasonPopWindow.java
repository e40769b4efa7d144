/*
 * Shows a bottom popup that loads the reasons for cancelling or refunding an order, lets the user
 * pick one, and sends the choice to the server. showView creates a second instance of this class
 * as the visible popup and dims the host Activity. It then calls initView and initData, which bind
 * the layout, set the title and fetch the reasons through sendGetCauseUrl. The fetch fills
 * causeList, and each item click records the picked text in causeReason. onClick reads both, picks
 * the endpoint by causeType, and on success posts a DownOrderSuccessEvent and closes the popup.
 * The context must be an Activity, because every window change casts it.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.order.CancleOrderReasonAdapter;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.network.bean.QuitOrderBean;
import com.example.zhangkai.autozb.network.bean.ReturnCauseBean;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderReasonPopWindow extends PopupWindow implements View.OnClickListener {
    private TextView tv_title, tv_submit;
    private View layoutView;
    private Context mCnotext;
    private RecyclerView recycle;
    /**
     * The popup that is actually on screen; showView creates it, and every dismiss in the
     * callbacks goes through it rather than through this instance.
     */
    private CancelOrderReasonPopWindow cancelOrderWindow;
    private KProgressHUD hud;
    /**
     * Sent with each submit request to name the order being cancelled or refunded.
     */
    private String orderID;
    /**
     * Selects the title, the reason list and the submit endpoint; only "1", "2", "6" and "7" are
     * matched, and any other value leaves the title unset and makes submit do nothing.
     */
    private String causeType;
    /**
     * Text of the last clicked reason, null until the user picks one; types 1, 2 and 6 send it to
     * the server.
     */
    private String causeReason;
    private CancleOrderReasonAdapter reasonAdapter;
    /**
     * Stays null until the reason list loads successfully; onClick uses null to tell the user the
     * reasons are still loading.
     */
    private ArrayList<ReturnCauseBean.CauseListBean> causeList;

    /**
     * Only stores the arguments; nothing is inflated or shown until showView is called.
     */
    public CancelOrderReasonPopWindow(Context mCnotext, String orderID, String causeType) {
        this.mCnotext = mCnotext;
        this.orderID = orderID;
        this.causeType = causeType;
    }

    public void showView() {
        // A fresh instance, not this one, becomes the visible window, while this object keeps the
        // views, the state and the submit click handler.
        cancelOrderWindow = new CancelOrderReasonPopWindow(mCnotext, orderID, causeType);
        layoutView = View.inflate(mCnotext, R.layout.pop_cancelorderreason, null);
        cancelOrderWindow.setContentView(layoutView);
        // Dims the Activity window to alpha 0.6 with FLAG_DIM_BEHIND; the dismiss listener set in
        // initData restores alpha 1 and clears the flag.
        WindowManager.LayoutParams params = ((Activity) mCnotext).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) mCnotext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mCnotext).getWindow().setAttributes(params);
        cancelOrderWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        cancelOrderWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cancelOrderWindow.setHeight((int) mCnotext.getResources().getDimension(R.dimen.px_860));
        cancelOrderWindow.setFocusable(true);
        cancelOrderWindow.setTouchable(true);
        // This second setAnimationStyle replaces the one above, so the bottom animation is in
        // effect when showAtLocation runs.
        cancelOrderWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        cancelOrderWindow.showAtLocation(((Activity) mCnotext).getWindow().getDecorView().getRootView(),
                Gravity.BOTTOM, 0, 0);
        // initView must run before initData, which uses tv_title and tv_submit; both run after
        // showAtLocation, so the views are bound while the popup is already on screen.
        initView();
        initData();
    }


    private void initView() {
        tv_title = layoutView.findViewById(R.id.cancelorderreason_tv_title);
        recycle = layoutView.findViewById(R.id.cancelorderreason_recycle);
        tv_submit = layoutView.findViewById(R.id.cancelorderreason_tv_submit);
        tv_submit.setOnClickListener(this);
    }

    private void initData() {
        // Type "2" gets the refund wording, while "1", "6" and "7" share the cancel-order wording.
        if (causeType.equals("1")) {
            tv_title.setText("请选择取消订单原因 (必填)");
        } else if (causeType.equals("2")) {
            tv_title.setText("请选择申请退款原因 (必填)");
        } else if (causeType.equals("6")) {
            tv_title.setText("请选择取消订单原因 (必填)");
        } else if (causeType.equals("7")) {
            tv_title.setText("请选择取消订单原因 (必填)");
        }

        // Submit starts in the muted red_tv_canle color and switches to red_tv once a reason is
        // clicked.
        tv_submit.setBackgroundColor(mCnotext.getResources().getColor(R.color.red_tv_canle));
        cancelOrderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) mCnotext).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) mCnotext).getWindow().setAttributes(params);
                ((Activity) mCnotext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // With these cleared, a cause response that arrives after dismissal finds a null
                // recycle in onSuccess and is ignored.
                reasonAdapter = null;
                recycle = null;
            }
        });
        // The fetch starts last, so the dismiss listener that clears recycle is already in place
        // when the response arrives.
        sendGetCauseUrl(causeType);
    }

    @Override
    public void onClick(View v) {
        // All four type branches follow the same order: wait for the reasons to load, require a
        // checked reason, show a progress HUD, then send the request.
        switch (v.getId()) {
            case R.id.cancelorderreason_tv_submit:
                // Type 1 cancels the order through quitOrder with orderID, causeReason and the
                // token.
                if (causeType.equals("1")) {
                    if (causeList == null) {
                        ToastUtils.showToast(mCnotext, "获取原因中");
                        return;
                    }
                    // Scans the whole list and sets ischeck if any cause is checked; item clicks
                    // keep at most one checked.
                    boolean ischeck = false;
                    for (ReturnCauseBean.CauseListBean cause : causeList) {
                        if (cause.isCheck()) {
                            ischeck = true;
                        }
                    }
                    if (!ischeck) {
                        ToastUtils.showToast(mCnotext, "请至少选择一个原因");
                        return;
                    }
                    // The HUD cannot be cancelled by the user, so each success and failure
                    // callback below dismisses it.
                    hud = KProgressHUD.create(mCnotext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("数据加载中")
                            .setCancellable(false);
                    hud.show();
                    RetrofitClient.getApis().quitOrder(orderID, causeReason, MyApplication.getToken())
                            .enqueue(new QmCallback<QuitOrderBean>() {
                                @Override
                                public void onSuccess(QuitOrderBean response) {
                                    hud.dismiss();
                                    if (response.isResultFlag()) {
                                        // Event code 1 is posted for types 1 and 2, and code 3 for
                                        // types 6 and 7.
                                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                                        cancelOrderWindow.dismiss();
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                    } else {
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                    }

                                }

                                @Override
                                public void onFailed(QuitOrderBean response, Throwable t) {
                                    hud.dismiss();
                                }
                            });
                } else if (causeType.equals("2")) {
                    if (causeList == null) {
                        ToastUtils.showToast(mCnotext, "获取原因中");
                        return;
                    }
                    boolean ischeck = false;
                    for (ReturnCauseBean.CauseListBean cause : causeList) {
                        if (cause.isCheck()) {
                            ischeck = true;
                        }
                    }
                    if (!ischeck) {
                        ToastUtils.showToast(mCnotext, "请至少选择一个原因");
                        return;
                    }
                    hud = KProgressHUD.create(mCnotext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("数据加载中")
                            .setCancellable(false);
                    hud.show();
                    // Type 2 asks for a refund through userApplyRefund, sending the same orderID
                    // and picked reason.
                    RetrofitClient.getApis().userApplyRefund(orderID, causeReason, MyApplication.getToken())
                            .enqueue(new QmCallback<CancleReservationBean>() {
                                @Override
                                public void onSuccess(CancleReservationBean response) {
                                    hud.dismiss();

                                    if (response.isResultFlag()) {
                                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                        cancelOrderWindow.dismiss();
                                    } else {
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                    }
                                }

                                @Override
                                public void onFailed(CancleReservationBean response, Throwable t) {
                                    hud.dismiss();
                                }
                            });
                } else if (causeType.equals("6")) {
                    if (causeList == null) {
                        ToastUtils.showToast(mCnotext, "获取原因中");
                        return;
                    }
                    boolean ischeck = false;
                    for (ReturnCauseBean.CauseListBean cause : causeList) {
                        if (cause.isCheck()) {
                            ischeck = true;
                        }
                    }
                    if (!ischeck) {
                        ToastUtils.showToast(mCnotext, "请至少选择一个原因");
                        return;
                    }
                    hud = KProgressHUD.create(mCnotext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("数据加载中")
                            .setCancellable(false);
                    hud.show();
                    // Type 6 cancels through cancelRepairOrder and, on success, posts event code
                    // 3.
                    RetrofitClient.getApis().cancelRepairOrder(orderID, causeReason, MyApplication.getToken())
                            .enqueue(new QmCallback<CancleReservationBean>() {
                                @Override
                                public void onSuccess(CancleReservationBean response) {
                                    if (response.isResultFlag()) {
                                        hud.dismiss();
                                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                        cancelOrderWindow.dismiss();
                                    } else {
                                        hud.dismiss();
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                    }
                                }

                                @Override
                                public void onFailed(CancleReservationBean response, Throwable t) {
                                    hud.dismiss();
                                }
                            });
                } else if (causeType.equals("7")) {
                    if (causeList == null) {
                        ToastUtils.showToast(mCnotext, "获取原因中");
                        return;
                    }
                    boolean ischeck = false;
                    for (ReturnCauseBean.CauseListBean cause : causeList) {
                        if (cause.isCheck()) {
                            ischeck = true;
                        }
                    }
                    if (!ischeck) {
                        ToastUtils.showToast(mCnotext, "请至少选择一个原因");
                        return;
                    }
                    hud = KProgressHUD.create(mCnotext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("数据加载中")
                            .setCancellable(false);
                    hud.show();
                    // Type 7 calls cancelWelfareOrder with only orderID and the token; a reason
                    // must still be picked locally, but it is not sent.
                    RetrofitClient.getApis().cancelWelfareOrder(orderID, MyApplication.getToken())
                            .enqueue(new QmCallback<CancleReservationBean>() {
                                @Override
                                public void onSuccess(CancleReservationBean response) {
                                    if (response.isResultFlag()) {
                                        hud.dismiss();
                                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                        cancelOrderWindow.dismiss();
                                    } else {
                                        hud.dismiss();
                                        ToastUtils.showToast(mCnotext, response.getResultMsg());
                                    }
                                }

                                @Override
                                public void onFailed(CancleReservationBean response, Throwable t) {
                                    hud.dismiss();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Fetches the reasons for the given type. On success it builds the adapter and the
     * single-choice click handler; on failure it closes the popup.
     */
    private void sendGetCauseUrl(String causeType) {
        RetrofitClient.getApis().getCause(causeType, MyApplication.getToken())
                .enqueue(new QmCallback<ReturnCauseBean>() {
                    @Override
                    public void onSuccess(ReturnCauseBean response) {
                        if (recycle == null) {
                            return;
                        }
                        if (response.isResultFlag()) {
                            // Once set, this list is shared by the adapter, the click handler and
                            // onClick, so check flags changed here are the ones submit reads.
                            causeList = (ArrayList<ReturnCauseBean.CauseListBean>) response.getCauseList();
                            reasonAdapter = new CancleOrderReasonAdapter(mCnotext, causeList);
                            recycle.setLayoutManager(new LinearLayoutManager(mCnotext));
                            recycle.setAdapter(reasonAdapter);
                            // Keeps as many off-screen item views cached as there are reasons, so
                            // rows are rebound less while scrolling.
                            recycle.setItemViewCacheSize(causeList.size());
                            reasonAdapter.setOnItemClickListener(new CancleOrderReasonAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String causeReason1, String causeId) {
                                    // single choice: only the clicked cause stays checked
                                    for (ReturnCauseBean.CauseListBean cause : causeList) {
                                        if (cause.getCauseId().equals(causeId)) {
                                            cause.setCheck(true);
                                        } else {
                                            cause.setCheck(false);
                                        }
                                        // Runs once per cause but always writes the same colour
                                        // and the clicked text, so the result equals one run. For
                                        // example, with causes a, b and c, clicking b leaves only
                                        // b checked, turns submit red and sets causeReason to b's
                                        // text.
                                        tv_submit.setBackgroundColor(mCnotext.getResources().getColor(R.color.red_tv));
                                        causeReason = causeReason1;
                                    }
                                    // A full refresh redraws every row so that the old check mark
                                    // clears along with the new one appearing.
                                    reasonAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // When the server reports failure its message is shown and causeList
                            // stays null, so submit keeps answering that reasons are loading.
                            ToastUtils.showToast(mCnotext, response.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(ReturnCauseBean response, Throwable t) {
                        // Closing the popup here also fires the dismiss listener, which restores
                        // the Activity's brightness.
                        cancelOrderWindow.dismiss();
                    }
                });
    }
}
