/*
 * Shows the details of one flash-sale order whose id arrives in the "orderID" intent extra, and
 * routes the user to payment, review, after-sale, return-number or cancel screens depending on the
 * order status. initData shows a blocking progress HUD, queries the order through RetrofitClient
 * and, on success, fills every view from the returned SpikeDetalisOrderBean, switching labels,
 * buttons and visibility by status code. For an unpaid order (status -1) a java.util.Timer counts
 * the remaining time down on a background thread and posts messages to mHandler, which updates the
 * text on the main thread and stops the timer when time runs out. The loaded order is kept in
 * productOrder so that onClick can decide where each button leads. A sticky DownOrderSuccessEvent
 * of type 2 makes receiveEventBus repeat the same query and redraw the page with a near-identical
 * status mapping.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.SpikeDetalisOrderBean;
import com.example.zhangkai.autozb.popupwindow.spike.SpikeCancleOrderPopWindow;
import com.example.zhangkai.autozb.ui.pay.CommentSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeApplyAfterSaleActivity;
import com.example.zhangkai.autozb.ui.spike.SubmitOrderNumberActivity;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 秒杀订单详情
 */
public class SpikeOrderDetalisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id read from the "orderID" intent extra; it is sent with every details query and
     * passed on to SubmitOrderNumberActivity.
     */
    private String orderID;
    /**
     * Order from the latest successful query; stays null until one succeeds, which is why onClick
     * checks it before reading the status.
     */
    private SpikeDetalisOrderBean.ProductOrderBean productOrder;
    /**
     * Bottom bar that holds both action buttons; hidden in initData for statuses with no available
     * action (6, 7, 8, 9, 11).
     */
    private RelativeLayout rv_bottom;

    /**
     * Timer that drives the payment countdown; created only for status -1 and set to null by
     * mHandler once the countdown ends.
     */
    private Timer countTimer;

    /**
     * Countdown task scheduled on countTimer; mHandler cancels it and sets it to null together
     * with the timer.
     */
    private TimerTask timedelayThreetask;
    /**
     * Remaining payment time, decreased by 1000 on every tick, so it is treated as milliseconds;
     * written on the timer thread and read on the main thread in mHandler.
     */
    private Long time;

    private RelativeLayout rv_title;
    /**
     * Shared size and margins applied to the cancel button when it is restyled as the only action
     * (statuses 0 and 10); built in initData, so the refresh path depends on initData having run
     * first.
     */
    private LinearLayout.LayoutParams params;
    private ImageView mSpikeorderdetailsIvBack;
    private ImageView mSpikeorderdetailsIvStauts;
    private TextView mSpikeorderdetailsTvStauts;
    private TextView mSpikeorderdetailsTvRemainingtime;
    private TextView mSpikeorderdetailsTvNeedmoney;
    private TextView tv_addresstype;
    private TextView mArrivalserviceTvNeedmoney2;
    private ImageView mSpikeorderdetailsIvLeft;
    private TextView mSpikeorderdetailsTvPersonname;
    private TextView mSpikeorderdetailsTvPersonphone;
    private TextView mSpikeorderdetailsTvAddress;
    private ImageView mSpikeorderdetailsIvSpiketype;
    private TextView mSpikeorderdetailsTvKeeptype;
    private ImageView iv_product;
    private TextView mSpikeorderdetailsTvProductname;
    private TextView mSpikeorderdetailsTvProductnumber;
    private TextView mSpikeorderdetailsTvRealmoney;
    private TextView mSpikeorderdetailsTvOrdernumber;
    private TextView mSpikeorderdetailsTvOrdertime;
    private TextView mSpikeorderdetailsTvOrdermoney;
    private TextView mArrivalserviceTvFreightmoney;
    private TextView mArrivalserviceTvRealpaymoney;
    private Button mSpikeorderdetailsBtnCancle;
    private Button mSpikeorderdetailsBtnImmediately;
    /**
     * Loading indicator; each query creates a new one and dismisses it on every outcome, because
     * setCancellable(false) stops the user from closing it.
     */
    private KProgressHUD hud;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改黑色字体
        setStatusBarLightMode(this, true);
        // The subscriber is sticky, so registering here also delivers at once any
        // DownOrderSuccessEvent that was posted before this screen opened.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all sticky events on the default bus, so an order-change event that has already
        // been handled is not delivered again to the next screen that registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (countTimer != null) {
            countTimer.cancel();
        }
        // Releases the HUD reference; query callbacks that arrive later skip dismiss when this
        // field is null.
        hud = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity, so the extra finish() call makes no
        // further change.
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spikeorderdetails;
    }

    /**
     * Looks up every view and attaches this activity as the click listener for back, phone, cancel
     * and immediate buttons; must run before initData, which writes to these views.
     */
    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.spikeorderdetails_rv_title);

        ImageView mSpikeorderdetailsIvPhone = (ImageView) findViewById(R.id.spikeorderdetails_iv_phone);
        mSpikeorderdetailsIvPhone.setOnClickListener(this);
        mSpikeorderdetailsIvBack = (ImageView) findViewById(R.id.spikeorderdetails_iv_back);
        mSpikeorderdetailsIvBack.setOnClickListener(this);
        mSpikeorderdetailsIvStauts = (ImageView) findViewById(R.id.spikeorderdetails_iv_stauts);
        mSpikeorderdetailsTvStauts = (TextView) findViewById(R.id.spikeorderdetails_tv_stauts);
        mSpikeorderdetailsTvRemainingtime = (TextView) findViewById(R.id.spikeorderdetails_tv_remainingtime);
        mSpikeorderdetailsTvNeedmoney = (TextView) findViewById(R.id.spikeorderdetails_tv_needmoney);
        tv_addresstype = (TextView) findViewById(R.id.spikeorderdetails_tv_addresstype);
        mArrivalserviceTvNeedmoney2 = (TextView) findViewById(R.id.arrivalservice_tv_needmoney2);
        mSpikeorderdetailsIvLeft = (ImageView) findViewById(R.id.spikeorderdetails_iv_left);
        mSpikeorderdetailsTvPersonname = (TextView) findViewById(R.id.spikeorderdetails_tv_personname);
        mSpikeorderdetailsTvPersonphone = (TextView) findViewById(R.id.spikeorderdetails_tv_personphone);
        mSpikeorderdetailsTvAddress = (TextView) findViewById(R.id.spikeorderdetails_tv_address);
        mSpikeorderdetailsIvSpiketype = (ImageView) findViewById(R.id.spikeorderdetails_iv_spiketype);
        mSpikeorderdetailsTvKeeptype = (TextView) findViewById(R.id.spikeorderdetails_tv_keeptype);
        iv_product = (ImageView) findViewById(R.id.spikeorderdetails_iv_product);
        mSpikeorderdetailsTvProductname = (TextView) findViewById(R.id.spikeorderdetails_tv_productname);
        mSpikeorderdetailsTvProductnumber = (TextView) findViewById(R.id.spikeorderdetails_tv_productnumber);
        mSpikeorderdetailsTvRealmoney = (TextView) findViewById(R.id.spikeorderdetails_tv_realmoney);
        mSpikeorderdetailsTvOrdernumber = (TextView) findViewById(R.id.spikeorderdetails_tv_ordernumber);
        mSpikeorderdetailsTvOrdertime = (TextView) findViewById(R.id.spikeorderdetails_tv_ordertime);
        mSpikeorderdetailsTvOrdermoney = (TextView) findViewById(R.id.spikeorderdetails_tv_ordermoney);
        mArrivalserviceTvFreightmoney = (TextView) findViewById(R.id.arrivalservice_tv_freightmoney);
        mArrivalserviceTvRealpaymoney = (TextView) findViewById(R.id.arrivalservice_tv_realpaymoney);
        mSpikeorderdetailsBtnCancle = (Button) findViewById(R.id.spikeorderdetails_btn_cancle);
        mSpikeorderdetailsBtnCancle.setOnClickListener(this);
        mSpikeorderdetailsBtnImmediately = (Button) findViewById(R.id.spikeorderdetails_btn_immediately);
        mSpikeorderdetailsBtnImmediately.setOnClickListener(this);

        rv_bottom = (RelativeLayout) findViewById(R.id.spikeorderdetails_rv_bottom);
    }

    private void initData(){
        // From Android P onward, when getIsRects() reports true, the title bar is rebuilt at px_90
        // high with a top margin equal to the status bar height so it sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean isRects = getIsRects();
            if (isRects) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        // Read before the query below; if the extra is missing, null is sent as the order id.
        orderID = getIntent().getStringExtra("orderID");

        // Button size 130 by 60 (dimension resources) with 20 of margin on the top, right and
        // bottom, kept for the statuses that show only a restyled cancel button.
        params = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.px_130)), (int) (getResources().getDimension(R.dimen.px_60)));
        params.setMargins(0, (int) (getResources().getDimension(R.dimen.px_20)), (int) (getResources().getDimension(R.dimen.px_20)),(int) ( getResources().getDimension(R.dimen.px_20)));

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();

        // Asynchronous query; the views are filled only in the callback, so productOrder stays
        // null while the request is pending.
        RetrofitClient.getApis ().querySpikeOrderDetails(orderID,MyApplication.getToken()).enqueue(new QmCallback<SpikeDetalisOrderBean>() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSuccess(SpikeDetalisOrderBean bean) {

                    // A false result flag means the server rejected the request: only the HUD is
                    // dismissed and the server message is shown, and productOrder stays as it was.
                    if (bean.isResultFlag()) {

                        // Stored first so that onClick sees the new status even if drawing the
                        // views below throws on malformed data.
                        productOrder = bean.getProductOrder();
                        // Status codes and their labels: -1 awaiting payment, 0 paid awaiting
                        // shipment, 1 shipped, 6 completed, 7 cancelled, 8 refunding, 9 refunded,
                        // 10 awaiting return, 11 awaiting refund; any other code leaves the status
                        // views as they were.
                        if (bean.getProductOrder().getStatus() == -1){
                            mSpikeorderdetailsTvStauts.setText("待支付");
                            mSpikeorderdetailsBtnImmediately.setText("立即付款");
                            mSpikeorderdetailsBtnCancle.setText("取消订单");

                            // Countdown start value from the response, for example 3500 counts
                            // 2500, 1500, 500 and then stops the timer.
                            if (countTimer != null) {
                                countTimer.cancel();
                            }
                            time = bean.getTime();

                            countTimer = new Timer();
                            timedelayThreetask = new TimerTask() {

                                public void run() {
                                    // Runs on the Timer's background thread, so it only changes
                                    // the counter and posts a message; views are touched only by
                                    // mHandler on the main thread.
                                    time = time - 1000;
                                    if (time <= 0) {
                                        cancel();
                                    }
                                    Message message = mHandler.obtainMessage();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            // Zero delay, so the first tick runs at once and already takes 1000
                            // off the server value; ticks then repeat every 1000 ms.
                            countTimer.schedule(timedelayThreetask, 0, 1000);

                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.VISIBLE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.VISIBLE);

                            // The amount due for an unpaid order is the order price (goods plus
                            // freight), not the product price shown further down.
                            mSpikeorderdetailsTvNeedmoney.setText("需付款 : ¥ " +bean.getProductOrder().getOrderPrice());
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_waitpay);
                        }else if(bean.getProductOrder().getStatus() == 0){
                            //已支付待发货
                            mSpikeorderdetailsTvStauts.setText("已支付待发货");
                            // Status 0 offers only after-sale: the cancel button is restyled with
                            // the shared params and the immediate button is hidden.
                            mSpikeorderdetailsBtnCancle.setText("申请售后");
                            Drawable drawable =getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mSpikeorderdetailsBtnCancle.setBackground(drawable);
                            mSpikeorderdetailsBtnCancle.setLayoutParams(params);
                            mSpikeorderdetailsBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_havefinish);
                        }else if(bean.getProductOrder().getStatus() == 1){
                            //已发货
                            mSpikeorderdetailsTvStauts.setText("已发货");
                            mSpikeorderdetailsBtnImmediately.setText("确认评价");
                            mSpikeorderdetailsBtnCancle.setText("申请售后");
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_reversioning);
                        }else if(bean.getProductOrder().getStatus() == 6){
                            //已完成
                            mSpikeorderdetailsTvStauts.setText("已完成");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            // Completed, cancelled and refund states hide the whole bottom bar
                            // because onClick has no action for them.
                            rv_bottom.setVisibility(View.GONE);

                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_canuse);
                        }else if(bean.getProductOrder().getStatus() == 7){
                            //已取消
                            mSpikeorderdetailsTvStauts.setText("已取消");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            rv_bottom.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_canuse);
                        }else if(bean.getProductOrder().getStatus() == 8){
                            //退款中
                            mSpikeorderdetailsTvStauts.setText("退款中");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            rv_bottom.setVisibility(View.GONE);
                            // Refund states reuse the second amount view to show the refund sum,
                            // which equals the order price.
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setText("退款 : ¥ " + bean.getProductOrder().getOrderPrice());
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_returnmoneying);
                        }else if(bean.getProductOrder().getStatus() == 9){
                            //已退款
                            mSpikeorderdetailsTvStauts.setText("已退款");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            rv_bottom.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setText("退款 : ¥ " + bean.getProductOrder().getOrderPrice());
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_retrunmoneysuccess);

                        }else if(bean.getProductOrder().getStatus() == 10 ){
                            //待退货
                            mSpikeorderdetailsTvStauts.setText("待退货");
                            mSpikeorderdetailsBtnCancle.setText("提交单号");
                            Drawable drawable =getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mSpikeorderdetailsBtnCancle.setBackground(drawable);
                            mSpikeorderdetailsBtnCancle.setLayoutParams(params);
                            mSpikeorderdetailsBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_waitpay);
                        }else if(bean.getProductOrder().getStatus() == 11){
                            //待退款
                            mSpikeorderdetailsTvStauts.setText("待退款");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            rv_bottom.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            // Only this refund label passes the price through UtilsArith.roundto;
                            // the labels for 8 and 9 above show the raw value.
                            mArrivalserviceTvNeedmoney2.setText("待退款 : ¥ " + UtilsArith.roundto(bean.getProductOrder().getOrderPrice()));
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_waitpay);
                        }
                        // Runs for every status; for status -1 the countdown messages from
                        // mHandler later replace this text, and for other statuses the view is
                        // already hidden.
                        mSpikeorderdetailsTvRemainingtime.setText("需付款 : " + UtilsArith.roundto(productOrder.getProduct().getOrgPrice()));
                        mSpikeorderdetailsTvPersonname.setText(productOrder.getUserName());

                        // Masks the middle four digits of an 11-digit phone number, for example
                        // 12345678901 becomes 123****8901; a number shorter than 11 characters
                        // makes substring throw.
                        StringBuffer sb1 = new StringBuffer().append(productOrder.getUserPhone().substring(0, 3)).append("****").append(productOrder.getUserPhone().substring(7, 11));

                        mSpikeorderdetailsTvPersonphone.setText(sb1.toString());

                        // The address string is expected to look like A||B||C@@D: strings is [A,
                        // B, C@@D] and strings1 is [A||B||C, D].
                        String[] strings = productOrder.getUserAddr().split("\\|\\|");
                        String[] strings1 = productOrder.getUserAddr().split("@@");
                        // With A||B||C@@D this shows A, B and C joined, a space, then D; fewer
                        // than three "||" parts or no "@@" part throws
                        // ArrayIndexOutOfBoundsException.
                        mSpikeorderdetailsTvAddress.setText("地址 : " + strings[0] + strings[1] + strings1[0].split("\\|\\|")[2] + " " + strings1[1]);

                        // Distribution type 1 shows the part after "@@" as the pickup point; type
                        // 2 hides the line, and any other value leaves it as laid out.
                        if (productOrder.getDistributionType() == 1) {
                            tv_addresstype.setText("自提点 : " + strings1[1]);
                        } else if (productOrder.getDistributionType() == 2) {
                            tv_addresstype.setVisibility(View.GONE);
                        }
                        // The first load takes the picture and name from the flash-sale record,
                        // not from the plain product.
                        GlideUtils.displayImage(SpikeOrderDetalisActivity.this, iv_product, productOrder.getSeckill().getProduct().getShowCase());
                        mSpikeorderdetailsTvProductname.setText(productOrder.getSeckill().getSeckillName());
                        mSpikeorderdetailsTvProductnumber.setText("数量 : " + productOrder.getProductNumber() + "个");
                        mSpikeorderdetailsTvRealmoney.setText("¥ " +  UtilsArith.roundto(productOrder.getProductPrice()));
                        mSpikeorderdetailsTvOrdernumber.setText(productOrder.getOrderCode());
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        // addTime is handled as epoch milliseconds and shown in the device's local
                        // time zone.
                        mSpikeorderdetailsTvOrdertime.setText(df.format(new Date(productOrder.getAddTime())));
                        mSpikeorderdetailsTvOrdermoney.setText("¥ " +UtilsArith.roundto(productOrder.getProductPrice()));
                        // Freight is shown only for distribution type 2; for type 1 the freight
                        // row is hidden.
                        if(productOrder.getDistributionType() == 1){
                            mArrivalserviceTvFreightmoney.setVisibility(View.GONE);
                        }else if(productOrder.getDistributionType() == 2){
                            mArrivalserviceTvFreightmoney.setText("¥ " +UtilsArith.roundto(productOrder.getCarragePrice()));
                            mArrivalserviceTvFreightmoney.setVisibility(View.VISIBLE);
                        }
                        // The paid amount is the order price, which is larger than the product
                        // price when freight applies.
                        mArrivalserviceTvRealpaymoney.setText("¥ " + UtilsArith.roundto(productOrder.getOrderPrice()));
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }else {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        ToastUtils.showToast(SpikeOrderDetalisActivity.this,bean.getResultMsg());
                    }
            }
            @Override public void onFailed(SpikeDetalisOrderBean bean, Throwable e) {
                // On transport failure the HUD is dismissed without a message and the screen keeps
                // its earlier content.
                if (hud != null) {
                    hud.dismiss();
                }
            }
        });

    }

    /**
     * Created as a field while the activity is built on the main thread, so it is bound to the
     * main looper and handleMessage may update views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // What 1 is the only message the countdown task posts.
            if (msg.what == 1) {

                // time is read again here, on the main thread, so the value shown is the latest
                // one and may be lower than when the message was sent.
                if (time > 0) {
                    mSpikeorderdetailsTvRemainingtime.setText("剩余时间 : " + FmortDateUtils.formatTime(time));
                } else {

                    // Cancels both task and timer so the background thread ends, then clears the
                    // references so a later status -1 load can create new ones.
                    timedelayThreetask.cancel();
                    countTimer.cancel();

                    timedelayThreetask = null;
                    countTimer = null;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Button meaning follows productOrder's status from the latest load, not the label on the
        // button.
        switch (v.getId()) {
            case R.id.spikeorderdetails_iv_back:
                finish();
                break;
                //立即支付/评价
            case R.id.spikeorderdetails_btn_immediately:
                // While the order has not loaded, tapping the immediate button does nothing.
                if (productOrder != null){
                    // Status -1 opens the payment screen; the "type" value "spike" marks the order
                    // as a flash-sale order for the receiving screen.
                    if (productOrder.getStatus() == -1) {//去支付
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderID", productOrder.getOrderId());
                        map.put("type","spike");
                        startActivity(PayMethodActivity.class, map);
                    }else if(productOrder.getStatus() == 1){

                        HashMap<String, String> map = new HashMap<>();
                        // Key is "orderid" in lower case here, unlike "orderID" for payment; each
                        // key must match what the receiving screen reads.
                        map.put("orderid", productOrder.getOrderId());
                        map.put("image", productOrder.getSeckill().getProduct().getShowCase());
                        map.put("projectName", productOrder.getSeckill().getSeckillName());
                        map.put("price", String.valueOf(productOrder.getOrderPrice()));
                        map.put("type","spike");
                        startActivity(CommentSubmitActivity.class,map);
                    }
                }

                break;
            //取消订单/申请售后/提交单号
            case R.id.spikeorderdetails_btn_cancle:
                // Same null guard as above, but here the user gets a toast while the data is still
                // loading.
                if (productOrder != null) {
                    if (productOrder.getStatus() == -1) {//取消订单
                        // Status -1 shows the cancel-order popup for this order id; a completed
                        // cancellation is expected to come back through the DownOrderSuccessEvent
                        // refresh.
                        new SpikeCancleOrderPopWindow(this,productOrder.getOrderId()).showView();
                    } else if (productOrder.getStatus() == 1 || productOrder.getStatus() == 0) {//申请售后
                        // Statuses 0 and 1 both open the after-sale form, passing price, freight
                        // and distribution type as strings.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderID", productOrder.getOrderId());
                        map.put("productName", productOrder.getSeckill().getSeckillName());
                        map.put("productImgUrl",productOrder.getSeckill().getProduct().getShowCase());
                        map.put("orderPrice", String.valueOf(productOrder.getOrderPrice()));
                        map.put("feight",String.valueOf(productOrder.getCarragePrice()));
                        map.put("distributionType",String.valueOf(productOrder.getDistributionType()));
                        startActivity(SpikeApplyAfterSaleActivity.class, map);

                    } else if (productOrder.getStatus() == 10) {//提交单号
                        HashMap<String, String> map = new HashMap<>();
                        // Uses the id from the intent rather than productOrder.getOrderId(); both
                        // refer to the order this screen was opened for.
                        map.put("orderID", orderID);
                        map.put("productName",productOrder.getSeckill().getSeckillName());
                        map.put("productImgUrl",productOrder.getSeckill().getProduct().getShowCase());
                        startActivity(SubmitOrderNumberActivity.class, map);
                    }
                } else {
                    // Any other status with a loaded order does nothing, because the button is
                    // hidden for those states.
                    ToastUtils.showToast(this, "数据获取中");
                }
                break;
            case R.id.spikeorderdetails_iv_phone:  //打电话
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + "400-000-0000"));//跳转到拨号界面，同时传递电话号码
                startActivity(dialIntent);
                break;
        }
    }


    //订单状态变化后重新加载详情
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(DownOrderSuccessEvent event) {
        // Only a successful event of type 2 triggers a reload; other types are ignored by this
        // screen, and the event is not removed here, so it remains sticky until onDestroy clears
        // it.
        if (event.isSuccess() && event.getType() == 2) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("数据加载中")
                    .setCancellable(false);
            hud.show();
            // Same query as initData, using the orderID kept from the intent; the callback below
            // redraws the views in place.
            RetrofitClient.getApis ().querySpikeOrderDetails(orderID,MyApplication.getToken()).enqueue(new QmCallback<SpikeDetalisOrderBean>() {

                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onSuccess(SpikeDetalisOrderBean bean) {
                    if (bean.isResultFlag()) {
                        // The status mapping below mirrors initData, but it sets a status icon
                        // only for status 1 and never hides the bottom bar.
                        productOrder = bean.getProductOrder();
                        if (bean.getProductOrder().getStatus() == -1){
                            mSpikeorderdetailsTvStauts.setText("待支付");
                            mSpikeorderdetailsBtnImmediately.setText("立即付款");
                            mSpikeorderdetailsBtnCancle.setText("取消订单");

                            // Any running timer is cancelled and a new one is started here for
                            // status -1 in the same way as in initData.
                            if (countTimer != null) {
                                countTimer.cancel();
                            }
                            time = bean.getTime();

                            countTimer = new Timer();
                            timedelayThreetask = new TimerTask() {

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

                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);
                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.VISIBLE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setText("需付款 : ¥ " + UtilsArith.roundto(bean.getProductOrder().getOrderPrice()));

                        }else if(bean.getProductOrder().getStatus() == 0){
                            //已支付待发货
                            mSpikeorderdetailsTvStauts.setText("已支付待发货");
                            mSpikeorderdetailsBtnCancle.setText("申请售后");
                            Drawable drawable =getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mSpikeorderdetailsBtnCancle.setBackground(drawable);
                            mSpikeorderdetailsBtnCancle.setLayoutParams(params);
                            mSpikeorderdetailsBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);

                        }else if(bean.getProductOrder().getStatus() == 1){
                            //已发货
                            mSpikeorderdetailsTvStauts.setText("已发货");
                            mSpikeorderdetailsBtnImmediately.setText("确认评价");
                            // In this path the status 1 cancel button reads as a refund request,
                            // while onClick still opens the after-sale screen for it.
                            mSpikeorderdetailsBtnCancle.setText("申请退款");
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.VISIBLE);
                            mSpikeorderdetailsIvStauts.setImageResource(R.drawable.icon_reversioning);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                        }else if(bean.getProductOrder().getStatus() == 6){
                            //已完成
                            mSpikeorderdetailsTvStauts.setText("已完成");
                            // Hides both buttons but leaves rv_bottom visible, unlike the first
                            // load.
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                        }else if(bean.getProductOrder().getStatus() == 7){
                            //已取消
                            mSpikeorderdetailsTvStauts.setText("已取消");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                        }else if(bean.getProductOrder().getStatus() == 8){
                            //退款中
                            mSpikeorderdetailsTvStauts.setText("退款中");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setText("退款 : ¥ " + UtilsArith.roundto(bean.getProductOrder().getOrderPrice()));
                        }else if(bean.getProductOrder().getStatus() == 9){
                            //已退款
                            mSpikeorderdetailsTvStauts.setText("已退款");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setText("退款 : ¥ " + UtilsArith.roundto(bean.getProductOrder().getOrderPrice()));

                        }else if(bean.getProductOrder().getStatus() == 10 ){
                            //待退货
                            mSpikeorderdetailsTvStauts.setText("待退货");
                            mSpikeorderdetailsBtnCancle.setText("提交单号");
                            Drawable drawable =getResources().getDrawable(R.drawable.order_btncanle_bg);
                            mSpikeorderdetailsBtnCancle.setBackground(drawable);
                            mSpikeorderdetailsBtnCancle.setLayoutParams(params);
                            mSpikeorderdetailsBtnCancle.setTextColor(getResources().getColor(R.color.red_tv));
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.GONE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                        }else if(bean.getProductOrder().getStatus() == 11){
                            //待退款
                            mSpikeorderdetailsTvStauts.setText("待退款");
                            mSpikeorderdetailsBtnCancle.setVisibility(View.GONE);
                            mSpikeorderdetailsBtnImmediately.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setVisibility(View.VISIBLE);

                            mSpikeorderdetailsTvNeedmoney.setVisibility(View.GONE);
                            mSpikeorderdetailsTvRemainingtime.setVisibility(View.GONE);
                            mArrivalserviceTvNeedmoney2.setText("待退款 : ¥ " + UtilsArith.roundto(bean.getProductOrder().getOrderPrice()));
                        }
                        // Here the original price is shown without UtilsArith.roundto, unlike the
                        // first load.
                        mSpikeorderdetailsTvRemainingtime.setText("需付款 : " + productOrder.getProduct().getOrgPrice());

                        mSpikeorderdetailsTvPersonname.setText(productOrder.getUserName());

                        StringBuffer sb1 = new StringBuffer().append(productOrder.getUserPhone().substring(0, 3)).append("****").append(productOrder.getUserPhone().substring(7, 11));

                        mSpikeorderdetailsTvPersonphone.setText(sb1.toString());

                        String[] strings = productOrder.getUserAddr().split("\\|\\|");
                        String[] strings1 = productOrder.getUserAddr().split("@@");
                        mSpikeorderdetailsTvAddress.setText("地址 : " + strings[0] + strings[1] + strings1[0].split("\\|\\|")[2] + " " + strings1[1]);

                        if (productOrder.getDistributionType() == 1) {
                            tv_addresstype.setText("自提点 : " + strings1[1]);
                        } else if (productOrder.getDistributionType() == 2) {
                            tv_addresstype.setVisibility(View.GONE);
                        }

                        // Image comes from the product's first brand image, and only when that
                        // list is non-empty; otherwise the image already on screen stays.
                        if (productOrder.getProduct().getProductBrandImgList()!=null && productOrder.getProduct().getProductBrandImgList().size()>0){
                            GlideUtils.displayImage(SpikeOrderDetalisActivity.this, iv_product, productOrder.getProduct().getProductBrandImgList().get(0).getUrl());
                        }
                        // Name and amounts in this path come from the product and order price,
                        // whereas the first load used the flash-sale name and product price.
                        mSpikeorderdetailsTvProductname.setText(productOrder.getProduct().getProductName());
                        mSpikeorderdetailsTvProductnumber.setText("数量 : " + productOrder.getProductNumber() + "个");
                        mSpikeorderdetailsTvRealmoney.setText("¥ " + UtilsArith.roundto(productOrder.getOrderPrice()));
                        mSpikeorderdetailsTvOrdernumber.setText(productOrder.getOrderCode());
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        mSpikeorderdetailsTvOrdertime.setText(df.format(new Date(productOrder.getAddTime())));
                        mSpikeorderdetailsTvOrdermoney.setText("¥ " + UtilsArith.roundto(productOrder.getOrderPrice()));
                        if(productOrder.getDistributionType() == 1){
                            mArrivalserviceTvFreightmoney.setVisibility(View.GONE);
                        }else if(productOrder.getDistributionType() == 2){
                            mArrivalserviceTvFreightmoney.setText("¥ " + UtilsArith.roundto(productOrder.getCarragePrice()));
                            mArrivalserviceTvFreightmoney.setVisibility(View.VISIBLE);
                        }
                        mArrivalserviceTvRealpaymoney.setText("¥ " + UtilsArith.roundto(productOrder.getOrderPrice()));
                        // Dismisses the HUD created for this refresh; the one from initData was
                        // already dismissed when that query finished.
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }else {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        ToastUtils.showToast(SpikeOrderDetalisActivity.this,bean.getResultMsg());
                    }
                }
                @Override public void onFailed(SpikeDetalisOrderBean bean , Throwable e) {

                    // On failure the HUD is dismissed and the details from the previous load stay
                    // on screen.
                    if (hud != null) {
                        hud.dismiss();
                    }
                }
            });
        }
    }
}
