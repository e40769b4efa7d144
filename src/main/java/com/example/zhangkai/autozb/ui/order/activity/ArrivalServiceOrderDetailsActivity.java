/*
 * Loads one service order by the id in the launching Intent and turns its numeric status into the
 * status label, icon, amounts, reservation details and the two bottom buttons. The same
 * fetch-and-bind sequence runs on three paths: initData when the screen is created, quitOrder when
 * the order observer list calls back, and receiveEventBus when a successful DownOrderSuccessEvent
 * of type 1 arrives. sendCancleReservationUrl posts that event itself after a cancelled
 * reservation, so a cancel ends in a reload. The last loaded order is kept in orderBean, and
 * onClick reads its status to choose between cancel popups, payment, reservation, review and
 * reorder screens. For unpaid orders a Timer counts the remaining milliseconds down on a
 * background thread and hands each tick to mHandler, which updates the label on the main thread;
 * onDestroy stops both and detaches from the event bus and the observer list.
 */
package com.example.zhangkai.autozb.ui.order.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.OrderCallBack;
import com.example.zhangkai.autozb.dialog.CancleReservationDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceDetailsBean;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.popupwindow.CancelOrderReasonPopWindow;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarReservationActivity;
import com.example.zhangkai.autozb.ui.pay.CommentSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上门服务订单详情
 */
public class ArrivalServiceOrderDetailsActivity extends BaseActivity implements View.OnClickListener, OrderCallBack {
    private ImageView mArrivalserviceIvBack;
    private ImageView mArrivalserviceIvStauts;
    private TextView mArrivalserviceTvStauts;
    private TextView mArrivalserviceTvRemainingtime;
    private TextView mArrivalserviceTvNeedmoney;
    private TextView mArrivalserviceTvNeedmoney2;
    private ImageView mArrivalserviceIvLeft;
    private TextView mArrivalserviceTvCarname;
    private TextView mArrivalserviceTvChosecarcard;
    private ImageView mArrivalserviceIvKeeptype;
    private TextView mArrivalserviceTvKeeptype;
    private ImageView mArrivalserviceIvMotoroil;
    private TextView mArrivalserviceTvMotoroilname;
    private TextView mArrivalserviceTvMotoroilnumber;
    private LinearLayout mArrivalserviceLinparent;
    private ImageView mArrivalserviceIvDiscipline;
    private TextView mArrivalserviceTvDisciplinename;
    private TextView mArrivalserviceTvDisciplinenumbner;
    private TextView mArrivalserviceTvWorktime;
    private TextView mFillorderTvKeepfours;
    private TextView mArrivalserviceTvReservationstautes1;
    private TextView mFillorderTvKeeptime;
    private TextView mArrivalserviceTvReservationstautes2;
    private TextView mArrivalserviceTvRealname;
    private TextView mArrivalserviceTvPhonenumber;
    private TextView mArrivalserviceTvOrdernumber;
    private TextView mArrivalserviceTvOrdertime;
    private TextView mArrivalserviceTvOrdermoney;
    private TextView mArrivalserviceTvOffermoney;
    private TextView mArrivalserviceTvFreightmoney;
    private TextView mArrivalserviceTvRealpaymoney;
    /**
     * Left bottom button. Its caption, background and size depend on the loaded status, and
     * onClick gives it an action for statuses -1, 0, 2 and 3 only.
     */
    private Button mArrivalserviceBtnCancle;
    /**
     * Layout of the left button as inflated, before any status applies the shared params.
     */
    private ViewGroup.LayoutParams cancleBtnParams;
    /**
     * Right bottom button. It pays for status -1, reserves for 0 and reorders for 6, and it is
     * hidden for 2, 3 and 5.
     */
    private Button mArrivalserviceBtnImmediately;
    /**
     * Order id from the "orderID" Intent extra. Every fetch, cancel request and navigation on this
     * screen uses it.
     */
    private String orderID;
    /**
     * Product name from the last load. It is reused as "projectName" when the review screen is
     * opened for status 3.
     */
    private String productName;
    /**
     * First brand image URL of the chosen product. It keeps its previous value, or null before any
     * load, when that product has no brand images.
     */
    private String ivOilPicNormal;
    /**
     * Usual oil amount in litres: countUse times the integer SPEC parameter. For example, countUse
     * 4 with SPEC "4" gives 16.
     */
    private int oilNumNormal;
    /**
     * Progress dialog. Each request builds a new one into this field, and its callbacks dismiss
     * whatever the field holds when they run.
     */
    private KProgressHUD hud;
    /**
     * Passed on unchanged as "orderTypeName" when the reservation screen is opened.
     */
    private String orderTypeName;
    /**
     * Null until the first successful load. While it is null, both bottom buttons only show a
     * loading toast.
     */
    private ArrivalServiceDetailsBean.OrderBean orderBean;
    /**
     * Remaining payment time in milliseconds, taken from response.getTime(). The timer task lowers
     * it by 1000 each second and mHandler reads it.
     */
    private Long time;
    /**
     * Timer thread for the payment countdown. A timer is created only when a loaded order has
     * status -1.
     */
    private Timer countTimer;
    /**
     * Countdown task, scheduled with no initial delay and a fixed 1000 ms period.
     */
    private TimerTask timedelayThreetask;
    private LinearLayout lin_disciplinename;
    private LinearLayout lin_worktime;
    private RelativeLayout rv_title;
    private RelativeLayout rvbottom_out;
    /**
     * Shared layout for the left button when it stands alone: px_130 wide, px_60 high, with px_20
     * top, right and bottom margins. It is built in initData before any request and applied for
     * statuses 2, 3 and 5 on every load path.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Shows the order end date as yyyy-MM-dd. Only initData sets it.
     */
    private TextView tv_youxiaotime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);//修改状态栏字色为黑色
        // The subscriber is marked sticky, so registering also replays any sticky
        // DownOrderSuccessEvent already on the bus straight into receiveEventBus.
        EventBus.getDefault().register(this);
        // Joins the order observer list so quitOrder gets called back. onDestroy removes it again.
        OrderObserverListener.getInstance().addList(this);
        // initView must run before initData, because the response callbacks write into the views
        // it looks up.
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderconfirm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销粘性事件
        EventBus.getDefault().removeAllStickyEvents();
        //注销eventbus
        EventBus.getDefault().unregister(this);
        // Leaving the observer list stops quitOrder from starting requests for a destroyed screen.
        OrderObserverListener.getInstance().removeList(this);
        // The task and timer are cancelled before mHandler is cleared below, so no later tick
        // posts to a null handler.
        if (timedelayThreetask != null) {
            timedelayThreetask.cancel();
            timedelayThreetask = null;
        }
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        // Drops tick messages already queued, so handleMessage does not write to views after
        // destruction.
        mHandler.removeMessages(1);
        mHandler = null;
        hud.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Looks up every view once and points all click listeners at this activity. The spec row,
     * quantity row and usual-amount text start hidden; only a maintenance package load in initData
     * shows them again.
     */
    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.arrivalservice_rv_title);
        mArrivalserviceIvBack = (ImageView) findViewById(R.id.arrivalservice_iv_back);
        mArrivalserviceIvBack.setOnClickListener(this);
        //客服
        ImageView ivPhone = (ImageView) findViewById(R.id.arrivalservice_iv_phone);
        ivPhone.setOnClickListener(this);
        mArrivalserviceIvStauts = (ImageView) findViewById(R.id.arrivalservice_iv_stauts);
        mArrivalserviceTvStauts = (TextView) findViewById(R.id.arrivalservice_tv_stauts);
        mArrivalserviceTvRemainingtime = (TextView) findViewById(R.id.arrivalservice_tv_remainingtime);
        mArrivalserviceTvNeedmoney = (TextView) findViewById(R.id.arrivalservice_tv_needmoney);
        mArrivalserviceTvNeedmoney2 = (TextView) findViewById(R.id.arrivalservice_tv_needmoney2);
        mArrivalserviceIvLeft = (ImageView) findViewById(R.id.arrivalservice_iv_left);
        mArrivalserviceTvCarname = (TextView) findViewById(R.id.arrivalservice_tv_carname);
        mArrivalserviceTvChosecarcard = (TextView) findViewById(R.id.arrivalservice_tv_chosecarcard);
        mArrivalserviceIvKeeptype = (ImageView) findViewById(R.id.arrivalservice_iv_keeptype);
        mArrivalserviceTvKeeptype = (TextView) findViewById(R.id.arrivalservice_tv_keeptype);
        mArrivalserviceIvMotoroil = (ImageView) findViewById(R.id.arrivalservice_iv_motoroil);
        mArrivalserviceTvMotoroilname = (TextView) findViewById(R.id.arrivalservice_tv_motoroilname);
        mArrivalserviceTvMotoroilnumber = (TextView) findViewById(R.id.arrivalservice_tv_motoroilnumber);
        mArrivalserviceTvMotoroilnumber.setVisibility(View.GONE);
        mArrivalserviceLinparent = (LinearLayout) findViewById(R.id.arrivalservice_linparent);
        mArrivalserviceIvDiscipline = (ImageView) findViewById(R.id.arrivalservice_iv_discipline);
        mArrivalserviceTvDisciplinename = (TextView) findViewById(R.id.arrivalservice_tv_disciplinename);
        mArrivalserviceTvDisciplinenumbner = (TextView) findViewById(R.id.arrivalservice_tv_disciplinenumbner);
        mArrivalserviceTvWorktime = (TextView) findViewById(R.id.arrivalservice_tv_worktime);
        mFillorderTvKeepfours = (TextView) findViewById(R.id.fillorder_tv_keepfours);
        mArrivalserviceTvReservationstautes1 = (TextView) findViewById(R.id.arrivalservice_tv_reservationstautes1);
        mFillorderTvKeeptime = (TextView) findViewById(R.id.fillorder_tv_keeptime);
        mArrivalserviceTvReservationstautes2 = (TextView) findViewById(R.id.arrivalservice_tv_reservationstautes2);
        mArrivalserviceTvRealname = (TextView) findViewById(R.id.arrivalservice_tv_realname);
        mArrivalserviceTvPhonenumber = (TextView) findViewById(R.id.arrivalservice_tv_phonenumber);
        mArrivalserviceTvOrdernumber = (TextView) findViewById(R.id.arrivalservice_tv_ordernumber);
        mArrivalserviceTvOrdertime = (TextView) findViewById(R.id.arrivalservice_tv_ordertime);
        mArrivalserviceTvOrdermoney = (TextView) findViewById(R.id.arrivalservice_tv_ordermoney);
        mArrivalserviceTvOffermoney = (TextView) findViewById(R.id.arrivalservice_tv_offermoney);
        mArrivalserviceTvFreightmoney = (TextView) findViewById(R.id.arrivalservice_tv_freightmoney);
        mArrivalserviceTvRealpaymoney = (TextView) findViewById(R.id.arrivalservice_tv_realpaymoney);
        mArrivalserviceBtnCancle = (Button) findViewById(R.id.arrivalservice_btn_cancle);
        cancleBtnParams = mArrivalserviceBtnCancle.getLayoutParams();
        mArrivalserviceBtnCancle.setOnClickListener(this);
        mArrivalserviceBtnImmediately = (Button) findViewById(R.id.arrivalservice_btn_immediately);
        tv_youxiaotime = (TextView) findViewById(R.id.arrivalservice_tv_youxiaotime);
        mArrivalserviceBtnImmediately.setOnClickListener(this);
        // Bottom bar holding both buttons. Each status decides whether the whole bar shows.
        rvbottom_out = (RelativeLayout) findViewById(R.id.arrivalservice_linbottom_out);
        lin_disciplinename = (LinearLayout) findViewById(R.id.arrivalservice_lin_disciplinename);
        lin_disciplinename.setVisibility(View.GONE);//不展示规格
        lin_worktime = (LinearLayout) findViewById(R.id.arrivalservice_lin_worktime);
        lin_worktime.setVisibility(View.GONE);//不展示数量
    }

    /**
     * Adjusts the title bar, reads the Intent extras, builds the shared button layout and sends
     * the first order request. Its success callback does the fullest bind of the three load paths:
     * it also sets the status icons, the end date and the non-maintenance package branch.
     */
    private void initData() {
        // On API 28 and later, when getIsRects() from the base class returns true, the title bar
        // gets a fixed px_90 height and a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(ArrivalServiceOrderDetailsActivity.this);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                titleParams.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(titleParams);
            }
        }
        Intent intent = getIntent();
        // Both extras are null if the screen is opened without them. The request below is sent
        // with whatever value was read.
        orderID = intent.getStringExtra("orderID");
        orderTypeName = intent.getStringExtra("orderTypeName");
        // Built once here, so every later status bind, including the refresh paths, reuses the
        // same size and margins.
        params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.px_130), (int) getResources().getDimension(R.dimen.px_60));
        params.setMargins(0, (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20));
        // The dialog cannot be cancelled, so it stays up until one of the request callbacks
        // dismisses it.
        hud = KProgressHUD.create(ArrivalServiceOrderDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The request is asynchronous. All view binding happens in the callback, and nothing after
        // this call in initData waits for it.
        RetrofitClient.getApis().getOrderByOrderId(orderID, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceDetailsBean>() {
            // Full date-time pattern, used here only for the order time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Date-only pattern, used in this callback for the reservation date and the end date.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(ArrivalServiceDetailsBean response) {
                // After onDestroy (which dismissed the dialog and cleared mHandler) nothing is
                // bound, so no countdown starts that would post to the null handler.
                if (mHandler == null) {
                    return;
                }
                // A false result flag means the server answered but refused. Its message is
                // toasted and no view or field changes.
                if (response.isResultFlag()) {
                    // Kept for onClick and replaced on every successful reload.
                    orderBean = response.getOrder();
                    orderBean.getOrderStatus();
                    // Handled status codes are -1, 0, 1, 2, 3, 5, 6, 8, 9 and 12. Any other value
                    // leaves the status views at their layout defaults, while the rest of the
                    // order still binds below.
                    if (orderBean.getOrderStatus() == -1) {
                        mArrivalserviceTvStauts.setText("待支付");
                        // Status -1 shows the countdown and the amount due and sets the cancel and
                        // pay captions. The button sizes and visibility stay as the layout defines
                        // them.
                        mArrivalserviceTvRemainingtime.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_waitpay);
                        mArrivalserviceTvNeedmoney.setText("需付款 : " + orderBean.getPrice());
                        // Start value for the countdown in milliseconds. For example, 90000
                        // becomes 89000 before the first label update, because the task subtracts
                        // 1000 before posting.
                        time = response.getTime();
                        countTimer = new Timer();
                        // Runs on the Timer's own thread, so it only lowers the counter and posts
                        // message 1; mHandler writes the label on the main thread. Once time is no
                        // longer above zero, the task cancels itself and posts one last message.
                        timedelayThreetask = new TimerTask() {
                            @Override
                            public void run() {
                                time = time - 1000;
                                if (time <= 0) {
                                    cancel();
                                }
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        };
                        // With zero delay and a 1000 ms period, the label updates right away and
                        // then once a second.
                        countTimer.schedule(timedelayThreetask, 0, 1000);

                        mArrivalserviceBtnCancle.setText("取消订单");
                        mArrivalserviceBtnImmediately.setText("立即付款");
                    } else if (orderBean.getOrderStatus() == 0) {
//                        可使用
                        mArrivalserviceTvStauts.setText("可用");
                        // Status 0 shows no amount or countdown. The buttons become refund and
                        // reserve, which match the onClick branches for status 0.
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceBtnCancle.setText("申请退款");
                        mArrivalserviceBtnImmediately.setText("立即预约");

                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_canuse);
                    } else if (orderBean.getOrderStatus() == 1) {
//                        已预约
                        mArrivalserviceTvStauts.setText("预约成功");
                        // Status 1 hides the whole bottom bar, so no button can be tapped.
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_canuse);
                    } else if (orderBean.getOrderStatus() == 2) {
//                      预约中
                        mArrivalserviceTvStauts.setText("预约中");
                        // Status 2 keeps only the left button, restyled with the shared params and
                        // red text. Tapping it opens the cancel-reservation confirm dialog.
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceBtnCancle.setText("取消预约");
                        Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        mArrivalserviceBtnCancle.setBackground(drawable);
//                        设置margin边距20px
                        mArrivalserviceBtnCancle.setLayoutParams(params);
                        mArrivalserviceBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                        mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_reversioning);
                    } else if (orderBean.getOrderStatus() == 3) {
//                        待确认评价
                        mArrivalserviceTvStauts.setText("待确认评价");
                        // Status 3 turns the left button alone into the review entry. Tapping it
                        // opens CommentSubmitActivity with the product name and image found
                        // further down in this callback.
                        rvbottom_out.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        mArrivalserviceBtnCancle.setBackground(drawable);
                        mArrivalserviceBtnCancle.setText("立即评价");
//                        设置margin边距20px
                        mArrivalserviceBtnCancle.setLayoutParams(params);
                        mArrivalserviceBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                        mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_havefinish);
                    } else if (orderBean.getOrderStatus() == 5) {
//                        锁定
                        mArrivalserviceTvStauts.setText("锁定");
                        // Status 5 keeps the left button alone and shows the amount due in the
                        // second amount view. onClick has no branch for status 5, so tapping the
                        // button starts nothing.
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceBtnCancle.setText("立即解锁");
//                        设置margin边距20px
                        mArrivalserviceBtnCancle.setLayoutParams(params);
                        Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        mArrivalserviceBtnCancle.setBackground(drawable);
                        mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney2.setText("需付款 : " + response.getOrder().getPrice());
                    } else if (orderBean.getOrderStatus() == 6) {
//                        已完成
                        mArrivalserviceTvStauts.setText("已完成");
                        // Status 6 hides the left button and restyles the right button as the
                        // reorder entry, with white text on the register_phone_code_bg background.
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceBtnCancle.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        //去掉申请退款，只剩下再来一单
                        Drawable drawable = getResources().getDrawable(R.drawable.register_phone_code_bg);
                        mArrivalserviceBtnImmediately.setBackground(drawable);
                        mArrivalserviceBtnImmediately.setText("再来一单");
                        mArrivalserviceBtnImmediately.setTextColor(getResources().getColor(R.color.white));
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_canuse);
                    } else if (orderBean.getOrderStatus() == 8) {
//                        退款中
                        mArrivalserviceTvStauts.setText("退款中");
                        // Status 8 hides the whole bottom bar and all amount and countdown views.
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_returnmoneying);
                    } else if (orderBean.getOrderStatus() == 9) {
//                        退款成功
                        mArrivalserviceTvStauts.setText("退款成功");
                        // Status 9 hides the bottom bar and shows the price in the second amount
                        // view.
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney2.setText("需付款 : " + orderBean.getPrice());
                        mArrivalserviceIvStauts.setImageResource(R.drawable.icon_retrunmoneysuccess);
                    } else if (orderBean.getOrderStatus() == 12) {
//                        vin重复锁定
                        mArrivalserviceTvStauts.setText("vin重复锁定");
                        // Status 12 changes only the label and the bottom bar. The other status
                        // views keep what they held.
                        rvbottom_out.setVisibility(View.GONE);
                    }
                    // Chooses the reservation shop and date. An entry with status 6 writes the
                    // not-reserved placeholder and the loop goes on; the first entry with any
                    // other status writes its shop name and date and stops. For example, statuses
                    // [6, 2, 6] show the second entry, [6, 6] leave the placeholder, and an empty
                    // list writes nothing.
                    if (orderBean.getShopOrderList() != null) {
                        for (ArrivalServiceDetailsBean.OrderBean.ShopOrderListBean bean : orderBean.getShopOrderList()) {
                            if (bean.getStatus() == 6) {
                                mArrivalserviceTvReservationstautes1.setText("未预约");
                                mArrivalserviceTvReservationstautes2.setText("未预约");
                            } else {
                                mArrivalserviceTvReservationstautes1.setText(bean.getShop().getShopName());
                                mArrivalserviceTvReservationstautes2.setText(format1.format(new Date(bean.getDate())));
                                break;
                            }
                        }
                    } else {
                        // Without a shop order list, the default shop and default reservation date
                        // are shown instead. Both must be present in the response.
                        mArrivalserviceTvReservationstautes1.setText(orderBean.getDeafultShop().getShopName());
                        mArrivalserviceTvReservationstautes2.setText(format1.format(new Date(orderBean.getDefultMakeDate())));
                    }
                    // End time arrives as epoch milliseconds and is shown date-only.
                    tv_youxiaotime.setText(format1.format(new Date(orderBean.getEndTime())));
                    // Original, discount and paid amounts each pass through UtilsArith.roundto and
                    // get the currency sign in front.
                    mArrivalserviceTvOrdermoney.setText("¥ " + UtilsArith.roundto(orderBean.getOrgPrice()));
                    mArrivalserviceTvOffermoney.setText("¥ " + UtilsArith.roundto(orderBean.getCutPrice()));
                    mArrivalserviceTvRealpaymoney.setText("¥ " + UtilsArith.roundto(orderBean.getPrice()));
                    ArrivalServiceDetailsBean.OrderBean.CarBean car = orderBean.getCar();
                    // The logo address is the fixed prefix plus the car's image name. The car must
                    // be present in the response.
                    GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvLeft, "https://oss.example/carlogo/" + car.getImg());
                    mArrivalserviceTvCarname.setText(car.getName());
                    mArrivalserviceTvChosecarcard.setText(car.getIdCard());
                    // Package type name. The server type code checked below must also be non-null
                    // for equals to run.
                    mArrivalserviceTvKeeptype.setText(orderBean.getAPackage().getPackageType().getName());
                    // Maintenance packages get the oil section. Every product of every project is
                    // scanned, and each product of type 1 overwrites the name, image and litres,
                    // so the last type-1 product wins. If none has type 1, the fields keep their
                    // earlier values.
                    if (orderBean.getAPackage().getPackageType().getServerTypeCode().equals("BAOYANGSERVER")) {
                        for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean listBean : orderBean.getAPackage().getProjectList()) {
                            for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean productListBean : listBean.getProjectProductList()) {
                                if (productListBean.getProduct().getType() == 1) {
                                    //机油
                                    productName = productListBean.getProduct().getProductName();//主数据中的机油的品名
                                    if (productListBean.getProduct().getProductBrandImgList() != null && productListBean.getProduct().getProductBrandImgList().size() > 0) {
                                        ivOilPicNormal = productListBean.getProduct().getProductBrandImgList().get(0).getUrl();//主数据中的机油的logo
                                    }
//                                    规格
                                    List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> oilparamList = productListBean.getProduct().getProductParamList();
                                    // Turns the product's parameter list into a code-to-value map
                                    // so the SPEC value can be looked up by code.
                                    Map<String, String> oilparamMap = getProductParamMap(oilparamList);
//                            常规用量，是当前机油 的 规格 X 使用量，比如：常规用量：32L
                                    oilNumNormal = productListBean.getCountUse() * Integer.parseInt(oilparamMap.get("SPEC"));
                                }
                            }
                        }
                        mArrivalserviceTvMotoroilname.setText(productName);
                        GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvMotoroil, ivOilPicNormal);
                        mArrivalserviceTvMotoroilnumber.setText("常规用量 : " + oilNumNormal + "L");
                        // The count shown is computed from oilNumNormal alone, with 4.0 and 2
                        // passed to UtilsArith.div, so it changes only when the litres change.
                        mArrivalserviceTvWorktime.setText("数量 : " + UtilsArith.div(oilNumNormal, 4.0, 2) + "个");
                        // Shows again the rows that initView hid. They stay hidden for every other
                        // package type.
                        lin_disciplinename.setVisibility(View.VISIBLE);
                        lin_worktime.setVisibility(View.VISIBLE);
                        mArrivalserviceTvMotoroilnumber.setVisibility(View.VISIBLE);
                    } else {
                        lin_disciplinename.setVisibility(View.GONE);//不展示规格
                        lin_worktime.setVisibility(View.GONE);//不展示数量
                        mArrivalserviceTvMotoroilnumber.setVisibility(View.GONE);

                        // Other package types show only the first product of the first project.
                        // Both lists must be non-empty, or get(0) throws.
                        ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean productListBean = orderBean.getAPackage().getProjectList().get(0).getProjectProductList().get(0);
                        productName = productListBean.getProduct().getProductName();
                        if (productListBean.getProduct().getProductBrandImgList() != null && productListBean.getProduct().getProductBrandImgList().size() > 0) {
                            ivOilPicNormal = productListBean.getProduct().getProductBrandImgList().get(0).getUrl();
                        }
                        mArrivalserviceTvMotoroilname.setText(productName);
                        GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvMotoroil, ivOilPicNormal);
                    }
                    // Contact name falls back to the not-filled text when the order has none.
                    if (orderBean.getLinkPerson() != null) {
                        mArrivalserviceTvRealname.setText(orderBean.getLinkPerson());
                    } else {
                        mArrivalserviceTvRealname.setText("下单时未填写");
                    }
                    // Contact phone falls back to the number stored through SpUtils when the order
                    // has none.
                    if (orderBean.getLinkPhone() != null) {
                        mArrivalserviceTvPhonenumber.setText(orderBean.getLinkPhone());
                    } else {
                        mArrivalserviceTvPhonenumber.setText(SpUtils.getPhoneNumber(ArrivalServiceOrderDetailsActivity.this));
                    }
                    mArrivalserviceTvOrdernumber.setText(orderBean.getOrderCode());
                    // Order date arrives as epoch milliseconds and is shown with the full
                    // date-time pattern.
                    String bookTime = format.format(new Date(orderBean.getOrderDate()));
                    mArrivalserviceTvOrdertime.setText(bookTime);
                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, response.getResultMsg());
                }
            }

            @Override
            public void onFailed(ArrivalServiceDetailsBean response, Throwable t) {
                // A transport failure only closes the dialog. The views keep their layout defaults
                // and orderBean stays as it was.
                hud.dismiss();
            }
        });
    }

    /**
     * Routes taps by view id. The two bottom buttons read orderBean's current status, so what they
     * do follows the last successful load, not the caption alone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrivalservice_iv_back:
                finish();
                break;
            // Opens the dialer with the service number filled in. ACTION_DIAL needs no call
            // permission, because the user still places the call.
            case R.id.arrivalservice_iv_phone:
                Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                intentPhone.setData(Uri.parse("tel:" + "400-000-0000"));
                startActivity(intentPhone);
                break;
            case R.id.arrivalservice_btn_cancle:
                // Statuses -1 and 0 both open the cancel-reason popup, passing "1" for unpaid
                // orders and "2" for usable ones. Status 2 asks for confirmation before cancelling
                // the reservation, and status 3 opens the review screen. Any other status does
                // nothing.
                if (orderBean != null) {
                    if (orderBean.getOrderStatus() == -1) {
//                        待支付订单
                        new CancelOrderReasonPopWindow(ArrivalServiceOrderDetailsActivity.this, orderID, "1").showView();
                    } else if (orderBean.getOrderStatus() == 0) {
//                        可使用订单
                        new CancelOrderReasonPopWindow(ArrivalServiceOrderDetailsActivity.this, orderID, "2").showView();
                    } else if (orderBean.getOrderStatus() == 2) {
                        // doConfirm runs only when the user confirms in the dialog. The request
                        // then reuses the stored orderID.
                        new CancleReservationDialog(ArrivalServiceOrderDetailsActivity.this) {
                            @Override
                            public void doConfirm() {
                                sendCancleReservationUrl(orderID);
                            }
                        }.show();
                    } else if (orderBean.getOrderStatus() == 3) {
//                        待评价，点击后将用户跳转至去评价页面
                        HashMap<String, String> map = new HashMap<>();
                        // The values come from fields filled during the last load. The image may
                        // be null when the chosen product had no brand image.
                        map.put("orderid", orderID);
                        map.put("image", ivOilPicNormal);//主数据中的机油的logo
                        map.put("projectName", productName);//主数据中的机油的品名
                        map.put("price", String.valueOf(orderBean.getPrice()));
                        map.put("carName", orderBean.getCar().getName());
                        map.put("type", "keep");//传递的是上门保养订单
                        startActivity(CommentSubmitActivity.class, map);
                    }
                } else {
                    ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, "数据获取中");
                }
                break;
            case R.id.arrivalservice_btn_immediately:
                // Status -1 opens payment, 0 opens the reservation screen with the package and car
                // ids, and 6 opens the car service screen for the same car and closes this one.
                // Any other status does nothing.
                if (orderBean != null) {
                    if (orderBean.getOrderStatus() == -1) {
//                        点击立即付款
                        HashMap<String, String> map = new HashMap<>();
                        // The payment screen gets only the order id and the "keep" type marker.
                        map.put("orderID", orderID);
                        map.put("type", "keep");//传递的是上门保养订单
                        startActivity(PayMethodActivity.class, map);
                    } else if (orderBean.getOrderStatus() == 0) {
//                        点击立即预约
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderID", orderID);
                        map.put("orderType", "orderreservation");
                        // The package and car ids come from the loaded order. The order type name
                        // is passed on exactly as this screen received it.
                        map.put("packeageId", orderBean.getBuyPackageId());
                        map.put("carID", orderBean.getCarId());
                        map.put("type", "3");
                        map.put("orderTypeName", orderTypeName);
                        startActivity(KeepCarReservationActivity.class, map);
                    } else if (orderBean.getOrderStatus() == 6) {
//                        点击再来一单
                        HashMap<String, String> map = new HashMap<>();
                        ArrivalServiceDetailsBean.OrderBean.CarBean car = orderBean.getCar();
                        // Reorder carries the car's id, logo name, display name and IdCard, so the
                        // next screen can start from the same car.
                        map.put("carID", car.getCarId());
                        map.put("carLogo", car.getImg());
                        map.put("carName", car.getName());
                        map.put("IdCard", car.getIdCard());
                        startActivity(KeepCarActivity.class, map);
                        // Finishing here means the new order flow does not return to this finished
                        // order on back.
                        finish();
                    }
                } else {
                    ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, "数据获取中");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the reservation of the given order. On success it posts DownOrderSuccessEvent(true,
     * 1), which this activity's own receiveEventBus picks up to reload and rebind the order. A
     * refused request only toasts the server message.
     */
    private void sendCancleReservationUrl(String orderID) {
        hud = KProgressHUD.create(ArrivalServiceOrderDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().cancelMakeOrder(orderID, MyApplication.getToken()).enqueue(new QmCallback<CancleReservationBean>() {
            @Override
            public void onSuccess(CancleReservationBean response) {
                if (response.isResultFlag()) {
                    hud.dismiss();
                    // This is a plain post, not postSticky, so only subscribers registered right
                    // now receive it, this screen included.
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                    ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, response.getResultMsg());
                } else {
                    ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, response.getResultMsg());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailed(CancleReservationBean response, Throwable t) {
                // On failure no event is posted, so the screen is not reloaded and keeps showing
                // the reservation status.
                hud.dismiss();
            }
        });
    }

    /**
     * Builds a map from each parameter's param-set code to its value. A repeated code keeps the
     * later value; for example, entries (SPEC, "4") and (SPEC, "5") map SPEC to "5". An empty list
     * gives an empty map, and a null list or a null param set throws.
     */
    private Map<String, String> getProductParamMap(List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> paramList) {
        Map<String, String> paramMap = new HashMap<>();
        for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean bean : paramList) {
            paramMap.put(bean.getParamSet().getParamCode(), bean.getParamValue());
        }
        return paramMap;
    }

    /**
     * Called through OrderObserverListener. It reloads the order by the stored orderID and rebinds
     * the views using initData's status rules, but it sets no status icons and no end date, scans
     * every package for type-1 oil, and shows reservation dates with clock time. The string
     * argument is not read.
     */
    @Override
    public void quitOrder(String s) {
        hud = KProgressHUD.create(ArrivalServiceOrderDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getOrderByOrderId(orderID, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceDetailsBean>() {
            // This callback has only the full date-time pattern, so reservation and order times
            // both include the clock time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(ArrivalServiceDetailsBean response) {
                // As in initData, nothing is bound after onDestroy.
                if (mHandler == null) {
                    return;
                }
                if (response.isResultFlag()) {
                    // Replaces orderBean, so later taps follow the reloaded status.
                    orderBean = response.getOrder();
                    if (orderBean.getOrderStatus() == -1) {
                        mArrivalserviceTvStauts.setText("待支付");
                        mArrivalserviceTvRemainingtime.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney.setText("需付款 : " + orderBean.getPrice());
                        // Starts a fresh countdown from the server's remaining time, with the same
                        // tick logic as initData.
                        if (countTimer != null) {
                            countTimer.cancel();
                        }
                        time = response.getTime();
                        countTimer = new Timer();
                        timedelayThreetask = new TimerTask() {
                            @Override
                            public void run() {
                                time = time - 1000;
                                if (time <= 0) {
                                    cancel();
                                }
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        };
                        countTimer.schedule(timedelayThreetask, 0, 1000);
                        mArrivalserviceBtnCancle.setText("取消订单");
                        mArrivalserviceBtnImmediately.setText("立即付款");
                    } else if (orderBean.getOrderStatus() == 0) {
//                        可使用
                        mArrivalserviceTvStauts.setText("可用");
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceBtnCancle.setText("申请退款");
                        mArrivalserviceBtnImmediately.setText("立即预约");
                    } else if (orderBean.getOrderStatus() == 1) {
//                        已预约
                        mArrivalserviceTvStauts.setText("预约成功");
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                    } else if (orderBean.getOrderStatus() == 2) {
//                      预约中
                        mArrivalserviceTvStauts.setText("预约中");
                        // As in initData, the reserving status leaves only the red left button,
                        // using the shared params.
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceBtnCancle.setText("取消预约");
                        Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        mArrivalserviceBtnCancle.setBackground(drawable);
                        //                        设置margin边距20px
                        mArrivalserviceBtnCancle.setLayoutParams(params);
                        mArrivalserviceBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                        mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                    } else if (orderBean.getOrderStatus() == 3) {
//                        待确认评价
                        mArrivalserviceTvStauts.setText("待确认评价");
                        rvbottom_out.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        mArrivalserviceBtnCancle.setBackground(drawable);
                        mArrivalserviceBtnCancle.setText("立即评价");
                        //                        设置margin边距20px
                        mArrivalserviceBtnCancle.setLayoutParams(params);
                        mArrivalserviceBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                        mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                    } else if (orderBean.getOrderStatus() == 5) {
//                        锁定
                        mArrivalserviceTvStauts.setText("锁定");
                        rvbottom_out.setVisibility(View.VISIBLE);
                        mArrivalserviceBtnCancle.setText("立即解锁");
                        //                        设置margin边距20px
                        mArrivalserviceBtnCancle.setLayoutParams(params);
                        Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        mArrivalserviceBtnCancle.setBackground(drawable);
                        mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney2.setText("需付款 : " + response.getOrder().getPrice());
                    } else if (orderBean.getOrderStatus() == 6) {
//                        已完成
                        mArrivalserviceTvStauts.setText("已完成");
                        // On this path status 6 hides the whole bottom bar.
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                    } else if (orderBean.getOrderStatus() == 8) {
//                        退款中
                        mArrivalserviceTvStauts.setText("退款中");
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                    } else if (orderBean.getOrderStatus() == 9) {
//                        退款成功
                        mArrivalserviceTvStauts.setText("退款成功");
                        rvbottom_out.setVisibility(View.GONE);
                        mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                        mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);
                        mArrivalserviceTvNeedmoney2.setText("需付款 : " + orderBean.getPrice());
                    } else if (orderBean.getOrderStatus() == 12) {
//                        vin重复锁定
                        mArrivalserviceTvStauts.setText("vin重复锁定");
                        rvbottom_out.setVisibility(View.GONE);
                    }
                    // Same shop selection as initData, but the chosen date is shown with clock
                    // time.
                    if (orderBean.getShopOrderList() != null) {
                        for (ArrivalServiceDetailsBean.OrderBean.ShopOrderListBean bean : orderBean.getShopOrderList()) {
                            if (bean.getStatus() == 6) {
                                mArrivalserviceTvReservationstautes1.setText("未预约");
                                mArrivalserviceTvReservationstautes2.setText("未预约");
                            } else {
                                mArrivalserviceTvReservationstautes1.setText(bean.getShop().getShopName());
                                mArrivalserviceTvReservationstautes2.setText(format.format(new Date(bean.getDate())));
                                break;
                            }
                        }
                    } else {
                        mArrivalserviceTvReservationstautes1.setText(orderBean.getDeafultShop().getShopName());
                        mArrivalserviceTvReservationstautes2.setText(format.format(new Date(orderBean.getDefultMakeDate())));
                    }
                    // Amounts, car and package name bind exactly as in initData.
                    mArrivalserviceTvOrdermoney.setText("¥ " + UtilsArith.roundto(orderBean.getOrgPrice()));
                    mArrivalserviceTvOffermoney.setText("¥ " + UtilsArith.roundto(orderBean.getCutPrice()));
                    mArrivalserviceTvRealpaymoney.setText("¥ " + UtilsArith.roundto(orderBean.getPrice()));
                    ArrivalServiceDetailsBean.OrderBean.CarBean car = orderBean.getCar();
                    GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvLeft, "https://oss.example/carlogo/" + car.getImg());
                    mArrivalserviceTvCarname.setText(car.getName());
                    mArrivalserviceTvChosecarcard.setText(car.getIdCard());
                    mArrivalserviceTvKeeptype.setText(orderBean.getAPackage().getPackageType().getName());
//                 遍历集合
                    for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean listBean : orderBean.getAPackage().getProjectList()) {
                        for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean productListBean : listBean.getProjectProductList()) {
                            if (productListBean.getProduct().getType() == 1) {
                                //机油
                                productName = productListBean.getProduct().getProductName();//主数据中的机油的品名
                                if (productListBean.getProduct().getProductBrandImgList() != null && productListBean.getProduct().getProductBrandImgList().size() > 0) {
                                    ivOilPicNormal = productListBean.getProduct().getProductBrandImgList().get(0).getUrl();//主数据中的机油的logo
                                }
                                List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> oilparamList = productListBean.getProduct().getProductParamList();
                                Map<String, String> oilparamMap = getProductParamMap(oilparamList);
//                            常规用量，是当前机油 的 规格 X 使用量，比如：常规用量：32L
                                oilNumNormal = productListBean.getCountUse() * Integer.parseInt(oilparamMap.get("SPEC"));
                            }
                        }
                    }
                    mArrivalserviceTvMotoroilname.setText(productName);
                    GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvMotoroil, ivOilPicNormal);
                    mArrivalserviceTvMotoroilnumber.setText("常规用量 : " + oilNumNormal + "L");
                    mArrivalserviceTvWorktime.setText("数量 : " + UtilsArith.div(oilNumNormal, 4.0, 2) + "个");
                    // Same contact fallbacks as initData: the not-filled text for the name, the
                    // stored number for the phone.
                    if (orderBean.getLinkPerson() != null) {
                        mArrivalserviceTvRealname.setText(orderBean.getLinkPerson());
                    } else {
                        mArrivalserviceTvRealname.setText("下单时未填写");
                    }
                    if (orderBean.getLinkPhone() != null) {
                        mArrivalserviceTvPhonenumber.setText(orderBean.getLinkPhone());
                    } else {
                        mArrivalserviceTvPhonenumber.setText(SpUtils.getPhoneNumber(ArrivalServiceOrderDetailsActivity.this));
                    }
                    mArrivalserviceTvOrdernumber.setText(orderBean.getOrderCode());
                    String bookTime = format.format(new Date(orderBean.getOrderDate()));
                    mArrivalserviceTvOrdertime.setText(bookTime);
                    // The dialog is closed only after every view above is bound.
                    hud.dismiss();
                } else {
                    ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, response.getResultMsg());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailed(ArrivalServiceDetailsBean response, Throwable t) {
                hud.dismiss();
            }
        });

    }

    //接受eventbus
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(DownOrderSuccessEvent event) {
        // Only a successful event of type 1 triggers a reload. Because the subscription is sticky
        // and delivered on the main thread, a matching sticky event already on the bus at
        // registration triggers one too.
        if (event.isSuccess() && event.getType() == 1) {
            hud = KProgressHUD.create(ArrivalServiceOrderDetailsActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("数据加载中")
                    .setCancellable(false);
            hud.show();
            // Same request and bind as quitOrder, so a confirmed cancel from
            // sendCancleReservationUrl shows the new status right away.
            RetrofitClient.getApis().getOrderByOrderId(orderID, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceDetailsBean>() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSuccess(ArrivalServiceDetailsBean response) {
                    // As in initData, nothing is bound after onDestroy.
                    if (mHandler == null) {
                        return;
                    }
                    if (response.isResultFlag()) {
                        // Replaces orderBean, so the button actions follow the status after the
                        // cancel.
                        orderBean = response.getOrder();
                        if (orderBean.getOrderStatus() == -1) {
                            mArrivalserviceTvStauts.setText("待支付");
                            mArrivalserviceTvRemainingtime.setVisibility(View.VISIBLE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.VISIBLE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                            rvbottom_out.setVisibility(View.VISIBLE);
                            mArrivalserviceTvNeedmoney.setText("需付款 : " + orderBean.getPrice());
                            // Status -1 starts a fresh countdown from the server's remaining time.
                            if (countTimer != null) {
                                countTimer.cancel();
                            }
                            time = response.getTime();
                            countTimer = new Timer();
                            timedelayThreetask = new TimerTask() {
                                @Override
                                public void run() {
                                    time = time - 1000;
                                    if (time <= 0) {
                                        cancel();
                                    }
                                    Message message = mHandler.obtainMessage();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            countTimer.schedule(timedelayThreetask, 0, 1000);
                            mArrivalserviceBtnCancle.setText("取消订单");
                            mArrivalserviceBtnImmediately.setText("立即付款");
                        } else if (orderBean.getOrderStatus() == 0) {
//                        可使用
                            mArrivalserviceTvStauts.setText("可用");
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                            rvbottom_out.setVisibility(View.VISIBLE);
                            mArrivalserviceBtnCancle.setText("申请退款");
                            mArrivalserviceBtnCancle.setLayoutParams(cancleBtnParams);
                            mArrivalserviceBtnImmediately.setVisibility(View.VISIBLE);
                            mArrivalserviceBtnImmediately.setText("立即预约");
                        } else if (orderBean.getOrderStatus() == 1) {
//                        已预约
                            mArrivalserviceTvStauts.setText("预约成功");
                            rvbottom_out.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        } else if (orderBean.getOrderStatus() == 2) {
//                      预约中
                            mArrivalserviceTvStauts.setText("预约中");
                            rvbottom_out.setVisibility(View.VISIBLE);
                            mArrivalserviceBtnCancle.setText("取消预约");
                            Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mArrivalserviceBtnCancle.setBackground(drawable);
                            //                        设置margin边距20px
                            mArrivalserviceBtnCancle.setLayoutParams(params);
                            mArrivalserviceBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                            mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        } else if (orderBean.getOrderStatus() == 3) {
//                        待确认评价
                            mArrivalserviceTvStauts.setText("待确认评价");
                            rvbottom_out.setVisibility(View.VISIBLE);
                            Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mArrivalserviceBtnCancle.setBackground(drawable);
                            mArrivalserviceBtnCancle.setText("立即评价");
                            //                        设置margin边距20px
                            mArrivalserviceBtnCancle.setLayoutParams(params);
                            mArrivalserviceBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                            mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        } else if (orderBean.getOrderStatus() == 5) {
//                        锁定
                            mArrivalserviceTvStauts.setText("锁定");
                            rvbottom_out.setVisibility(View.VISIBLE);
                            mArrivalserviceBtnCancle.setText("立即解锁");
                            //                        设置margin边距20px
                            mArrivalserviceBtnCancle.setLayoutParams(params);
                            Drawable drawable = getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mArrivalserviceBtnCancle.setBackground(drawable);
                            mArrivalserviceBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);
                            mArrivalserviceTvNeedmoney2.setText("需付款 : " + response.getOrder().getPrice());
                        } else if (orderBean.getOrderStatus() == 6) {
//                        已完成
                            mArrivalserviceTvStauts.setText("已完成");
                            rvbottom_out.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        } else if (orderBean.getOrderStatus() == 8) {
//                        退款中
                            mArrivalserviceTvStauts.setText("退款中");
                            rvbottom_out.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                        } else if (orderBean.getOrderStatus() == 9) {
//                        退款成功
                            mArrivalserviceTvStauts.setText("退款成功");
                            rvbottom_out.setVisibility(View.GONE);
                            mArrivalserviceTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);
                            mArrivalserviceTvNeedmoney2.setText("需付款 : " + orderBean.getPrice());
                        } else if (orderBean.getOrderStatus() == 12) {
//                        vin重复锁定
                            mArrivalserviceTvStauts.setText("vin重复锁定");
                            rvbottom_out.setVisibility(View.GONE);
                        }
                        // Same shop selection as quitOrder, with the date shown with clock time.
                        if (orderBean.getShopOrderList() != null) {
                            for (ArrivalServiceDetailsBean.OrderBean.ShopOrderListBean bean : orderBean.getShopOrderList()) {
                                if (bean.getStatus() == 6) {
                                    mArrivalserviceTvReservationstautes1.setText("未预约");
                                    mArrivalserviceTvReservationstautes2.setText("未预约");
                                } else {
                                    mArrivalserviceTvReservationstautes1.setText(bean.getShop().getShopName());
                                    mArrivalserviceTvReservationstautes2.setText(format.format(new Date(bean.getDate())));
                                    break;
                                }
                            }
                        } else {
                            mArrivalserviceTvReservationstautes1.setText(orderBean.getDeafultShop().getShopName());
                            mArrivalserviceTvReservationstautes2.setText(format.format(new Date(orderBean.getDefultMakeDate())));
                        }
                        mArrivalserviceTvOrdermoney.setText("¥ " + UtilsArith.roundto(orderBean.getOrgPrice()));
                        mArrivalserviceTvOffermoney.setText("¥ " + UtilsArith.roundto(orderBean.getCutPrice()));
                        mArrivalserviceTvRealpaymoney.setText("¥ " + UtilsArith.roundto(orderBean.getPrice()));
                        ArrivalServiceDetailsBean.OrderBean.CarBean car = orderBean.getCar();
                        GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvLeft, "https://oss.example/carlogo/" + car.getImg());
                        mArrivalserviceTvCarname.setText(car.getName());
                        mArrivalserviceTvChosecarcard.setText(car.getIdCard());
                        mArrivalserviceTvKeeptype.setText(orderBean.getAPackage().getPackageType().getName());
//                 遍历集合
                        for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean listBean : orderBean.getAPackage().getProjectList()) {
                            for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean productListBean : listBean.getProjectProductList()) {
                                if (productListBean.getProduct().getType() == 1) {
                                    //机油
                                    productName = productListBean.getProduct().getProductName();//主数据中的机油的品名
                                    if (productListBean.getProduct().getProductBrandImgList() != null && productListBean.getProduct().getProductBrandImgList().size() > 0) {
                                        ivOilPicNormal = productListBean.getProduct().getProductBrandImgList().get(0).getUrl();
                                    }
                                    List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> oilparamList = productListBean.getProduct().getProductParamList();
                                    Map<String, String> oilparamMap = getProductParamMap(oilparamList);
//                            常规用量，是当前机油 的 规格 X 使用量，比如：常规用量：32L
                                    oilNumNormal = productListBean.getCountUse() * Integer.parseInt(oilparamMap.get("SPEC"));
                                }
                            }
                        }
                        mArrivalserviceTvMotoroilname.setText(productName);
                        GlideUtils.displayImage(ArrivalServiceOrderDetailsActivity.this, mArrivalserviceIvMotoroil, ivOilPicNormal);
                        mArrivalserviceTvMotoroilnumber.setText("常规用量 : " + oilNumNormal + "L");
                        mArrivalserviceTvWorktime.setText("数量 : " + UtilsArith.div(oilNumNormal, 4.0, 2) + "个");
                        if (orderBean.getLinkPerson() != null) {
                            mArrivalserviceTvRealname.setText(orderBean.getLinkPerson());
                        } else {
                            mArrivalserviceTvRealname.setText("下单时未填写");
                        }
                        if (orderBean.getLinkPhone() != null) {
                            mArrivalserviceTvPhonenumber.setText(orderBean.getLinkPhone());
                        } else {
                            mArrivalserviceTvPhonenumber.setText(SpUtils.getPhoneNumber(ArrivalServiceOrderDetailsActivity.this));
                        }
                        mArrivalserviceTvOrdernumber.setText(orderBean.getOrderCode());
                        String bookTime = format.format(new Date(orderBean.getOrderDate()));
                        mArrivalserviceTvOrdertime.setText(bookTime);
                        // The dialog is closed after the bind completes.
                        hud.dismiss();
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(ArrivalServiceOrderDetailsActivity.this, response.getResultMsg());
                    }
                }

                @Override
                public void onFailed(ArrivalServiceDetailsBean response, Throwable t) {
                    // On failure only the dialog closes. orderBean and the views keep the state
                    // from before the event.
                    hud.dismiss();
                }
            });
        }
    }


    /**
     * This handler is bound to the main looper, because the field is set when the activity is
     * constructed on the main thread. It turns the timer's message 1 into a label update.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //读秒逻辑
                if (time > 0) {
                    mArrivalserviceTvRemainingtime.setText("剩余时间 : " + FmortDateUtils.formatTime(time));
                } else {
                    // When the handler sees time at or below zero, it stops the task and the timer
                    // and clears both fields, so onDestroy finds nothing left to cancel.
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                    timedelayThreetask = null;
                    countTimer = null;
                }
            }
        }
    };

    /**
     * The order list callbacks of OrderCallBack have empty bodies here. This screen reacts only to
     * quitOrder.
     */
    @Override
    public void getOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrders, List<ServiceOrderBean.RepairsBean> repairsList, List<ServiceOrderBean.ConstructionsBean> constructionList, List<ServiceOrderBean.WaitOrdersBean> waitOrders, List<ServiceOrderBean.CompleteOrdersBean> completeOrders) {

    }

    /**
     * Arrival service list data is ignored, because this screen shows a single order.
     */
    @Override
    public void getArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> data) {

    }

    /**
     * Product order lists are ignored here as well.
     */
    @Override
    public void getProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> data, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders) {

    }

    /**
     * Order notices are not shown on this screen.
     */
    @Override
    public void NoticeOrder(List<CharSequence> info, List<String> orderId) {

    }
}
