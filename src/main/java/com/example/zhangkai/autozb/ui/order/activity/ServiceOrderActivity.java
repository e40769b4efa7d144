/*
 * Shows the detail screen for one repair order, looked up by the "repairOrderId" Intent extra.
 * onCreate registers with EventBus, binds the views and then calls initData, which sets up the
 * grid and sends the one detail request. The success callback fills the views and picks button
 * labels from the order status. It also caches values that onClick later packs into extras for the
 * subsidy, rebate, review and cancel screens. For status 2 a one-second Timer adds to an elapsed
 * time off the main thread and posts to mHandler, which updates the text; onDestroy cancels it. A
 * sticky DownOrderSuccessEvent of type 3 closes the screen.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.home.MaintenanceOrderImgAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.itemdecoration.SelfRepairItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ServiceOrderDetailsBean;
import com.example.zhangkai.autozb.popupwindow.CancelOrderReasonPopWindow;
import com.example.zhangkai.autozb.ui.pay.CommentRepairSubmitActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only when the order status is 2; it drives the elapsed-time ticker and is cancelled
     * and cleared in onDestroy so no ticks arrive after the screen is gone.
     */
    private Timer countTimer;
    /**
     * The ticking task scheduled on countTimer; it runs on the timer's background thread, so it
     * only changes elapsedTime and posts a message instead of touching views.
     */
    private TimerTask timedelayThreetask;
    private ImageView iv_back, iv_left, iv_stauts;
    private TextView tv_carname, tv_chosecarcard, tv_insurancecompany, tv_reportnumber, tv_fixedlossnumber, tv_reservationname, tv_shopaddres;
    private TextView tv_keeptime, tv_entershoptime, tv_outshoptime, tv_faultphenomenon, tv_faultdescription, tv_youxiaotime, tv_youxiaotimetype;
    private TextView tv_ordernumber, tv_ordertime;
    private LinearLayout lin_insuranceinfo, lin_shoptimeout, lin_faultphenomenonout;
    private Button btn1, btn2, btn3;
    /**
     * Flags and statuses copied from the order response; onClick reads them later to choose the
     * target screen, and they all stay 0 until the response is parsed.
     */
    private int subsidy, rebate, subsidyStatus, rebateStatus, evaluate, orderType;
    private RecyclerView faultrecycle;
    private TextView tv_stauts;
    /**
     * Values cached from the response only to be passed as extras by onClick; projectName holds
     * the raw comma-separated failure phenomenon for orderType 0 or the insurance company for
     * orderType 1, and stays null otherwise.
     */
    private String projectName, image, orderNumber, idCard, shopName;
    private TextView tv_comment;
    /**
     * Holds image URLs followed by an optional video URL with "@@" appended; filled once in
     * onSuccess and handed as one list to the grid adapter.
     */
    private ArrayList<String> imgList;
    private String repairOrderId;
    private KProgressHUD hud;
    /**
     * Formatters built in initData: this date-only one is for the reservation time, and
     * simpleAllDate, with hours, minutes and seconds, is for the apply, enter and leave times.
     */
    private SimpleDateFormat simpleReservationDate;
    private SimpleDateFormat simpleAllDate;
    /**
     * Order status from the response; it selects labels, buttons and the ticker in onSuccess and
     * the btn1 action in onClick.
     */
    private int repairOrderStatus;
    private TextView tv_remainingtime;//剩余时间
    /**
     * Elapsed milliseconds shown while the order is in status 2; written by the timer thread and
     * read by mHandler on the main thread.
     */
    private Long elapsedTime;
    private RelativeLayout rv_youxiaotime;
    private RelativeLayout rv_title;
    private RelativeLayout rvbottom_out;
    private boolean destroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registration happens before data loads; because receiveEventBus is sticky, a
        // DownOrderSuccessEvent posted earlier is delivered here and can finish the screen at
        // once.
        EventBus.getDefault().register(this);
        // Views must be bound before initData, which configures faultrecycle and the title bar and
        // starts the request whose callback writes into them.
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removes every sticky event on the default bus, not only DownOrderSuccessEvent, so an
        // earlier success event is not redelivered to the next subscriber that registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the timer thread; without it the task would keep posting messages that
        // update tv_remainingtime after the activity is destroyed.
        if (null != countTimer) {
            countTimer.cancel();
            countTimer = null;
        }
        if (null != timedelayThreetask) {
            timedelayThreetask.cancel();
            timedelayThreetask = null;
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        rv_title = findViewById(R.id.serviceorder_rv_title);
        iv_back = findViewById(R.id.serviceorder_iv_back);
        iv_back.setOnClickListener(this);
        // The phone icon is kept only as a local because onClick tells views apart by their id,
        // not by field.
        ImageView iv_phone = findViewById(R.id.serviceorder_iv_phone);
        iv_phone.setOnClickListener(this);
        iv_stauts = findViewById(R.id.serviceorder_iv_stauts);
        tv_stauts = findViewById(R.id.serviceorder_tv_stauts);
        tv_remainingtime = findViewById(R.id.arrivalservice_tv_remainingtime);
        iv_left = findViewById(R.id.serviceorder_iv_left);
        tv_carname = findViewById(R.id.serviceorder_tv_carname);
        tv_chosecarcard = findViewById(R.id.serviceorder_tv_chosecarcard);
        lin_faultphenomenonout = findViewById(R.id.servieceorder_lin_faultphenomenonout);
        lin_insuranceinfo = findViewById(R.id.serviceorder_lin_insuranceinfo);
        tv_insurancecompany = findViewById(R.id.serviceorder_tv_insurancecompany);
        tv_reportnumber = findViewById(R.id.serviceorder_tv_reportnumber);
        tv_fixedlossnumber = findViewById(R.id.serviceorder_tv_fixedlossnumber);
        lin_shoptimeout = findViewById(R.id.serviceorder_lin_shoptimeout);
        tv_entershoptime = findViewById(R.id.serviceorder_tv_entershoptime);
        tv_outshoptime = findViewById(R.id.serviceorder_tv_outshoptime);
        tv_faultphenomenon = findViewById(R.id.servieceorder_tv_faultphenomenon);
        tv_faultdescription = findViewById(R.id.servieceorder_tv_faultdescription);
        tv_reservationname = findViewById(R.id.serviceorder_tv_reservationname);
        tv_shopaddres = findViewById(R.id.serviceorder_tv_shopaddres);
        tv_keeptime = findViewById(R.id.serviceorder_tv_keeptime);
        tv_ordernumber = findViewById(R.id.arrivalservice_tv_ordernumber);
        tv_ordertime = findViewById(R.id.arrivalservice_tv_ordertime);
        tv_youxiaotime = findViewById(R.id.serviceorder_tv_youxiaotime);
        tv_youxiaotimetype = findViewById(R.id.serviceorder_tv_youxiaotimetype);
        rv_youxiaotime = findViewById(R.id.serviceorder_rv_youxiaotime);
        btn1 = findViewById(R.id.serviceorder_btn1);
        btn1.setOnClickListener(this);
        btn2 = findViewById(R.id.serviceorder_btn2);
        btn2.setOnClickListener(this);
        btn3 = findViewById(R.id.serviceorder_btn3);
        btn3.setOnClickListener(this);
        tv_comment = findViewById(R.id.serviceorder_tv_comment);
        faultrecycle = findViewById(R.id.servieceorder_faultrecycle);
        rvbottom_out = findViewById(R.id.serviceorder_rvbottom_out);
        faultrecycle.setFocusable(false);//设置空间不需要获取焦点
        faultrecycle.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // On API 28 and above, when BaseActivity's getIsRects returns true, the title bar gets a
        // fixed px_90 height and a top margin equal to the status bar height, so it sits below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                LayoutParams1.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(LayoutParams1);
            }
        }
        simpleReservationDate = new SimpleDateFormat("yyyy-MM-dd");
        simpleAllDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Intent intent = getIntent();
        // The order id is the only key the detail request needs; a missing extra is passed on as
        // null.
        repairOrderId = intent.getStringExtra("repairOrderId");
        String enter_flag = intent.getStringExtra("enterFlag");
        if (enter_flag != null) {
            if (enter_flag.equals("1")) {
            }
        }
        // Five columns per row; with nine attachments the grid shows a row of 5 and a row of 4.
        faultrecycle.setLayoutManager(new GridLayoutManager(this, 5));
        faultrecycle.addItemDecoration(new SelfRepairItemDecoration((int) getResources().getDimension(R.dimen.px_5)));//设置item间的间距
        faultrecycle.setFocusable(false);//设置空间不需要获取焦点
        faultrecycle.setNestedScrollingEnabled(false);
        // The list is created once here and only appended to in onSuccess, and the request runs
        // once per screen, so entries are not duplicated.
        imgList = new ArrayList<>();
        sendSelectRepairOrderDetailsUrl(repairOrderId);
    }

    /**
     * 维保订单详情接口
     */
    private void sendSelectRepairOrderDetailsUrl(String repairOrderId) {
        // The spinner cannot be cancelled by the user; onSuccess and onFailed are the two places
        // that dismiss it.
        hud = KProgressHUD.create(ServiceOrderActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The request carries the order id and the application token, and its result arrives
        // asynchronously in onSuccess or onFailed.
        RetrofitClient.getApis().selectOneRepairOrder(repairOrderId, MyApplication.getToken()).enqueue(new QmCallback<ServiceOrderDetailsBean>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSuccess(ServiceOrderDetailsBean response) {
                // A false result flag only shows the server's message as a toast; no view is
                // filled and the layout stays as inflated.
                if (response.isResultFlag()) {
                    ServiceOrderDetailsBean.RepairOrderBean repairOrder = response.getRepairOrder();
                    // The flags are cached before any branching because both the status 6 branch
                    // below and onClick read these fields.
                    subsidy = repairOrder.getSubsidy();
                    subsidyStatus = repairOrder.getSubsidyStatus();
                    rebate = repairOrder.getRebate();
                    rebateStatus = repairOrder.getRebateStatus();
                    evaluate = repairOrder.getEvaluate();
                    orderType = repairOrder.getOrderType();
                    // orderType 0 shows the failure phenomenon and the maintenance amount;
                    // orderType 1 shows the insurance block and the fixed-loss amount; any other
                    // type leaves those sections as inflated.
                    if (orderType == 0) {
                        if (repairOrder.getFailurePhenomenon() != null) {
                            projectName = repairOrder.getFailurePhenomenon();
                            StringBuilder sb = new StringBuilder();
                            // The comma-separated phenomenon is joined again with two spaces after
                            // each item, e.g. "A,B" becomes "A  B  " with a trailing gap.
                            String[] split = repairOrder.getFailurePhenomenon().split(",");
                            for (String s : split) {
                                sb.append((s + "  "));
                            }
                            tv_faultphenomenon.setText(sb.toString());
                            lin_faultphenomenonout.setVisibility(View.VISIBLE);
                        } else {
                            lin_faultphenomenonout.setVisibility(View.GONE);
                        }
                        lin_insuranceinfo.setVisibility(View.GONE);
                        tv_youxiaotime.setText(UtilsArith.roundto(repairOrder.getMaintenanceAmount()));
                        tv_youxiaotimetype.setText("维修金额");
                        // The amount row is hidden when its rounded text is exactly "0.00", so a
                        // zero amount produces no row rather than a row showing 0.00.
                        if (UtilsArith.roundto(repairOrder.getMaintenanceAmount()).equals("0.00")) {
                            rv_youxiaotime.setVisibility(View.GONE);
                        } else {
                            rv_youxiaotime.setVisibility(View.VISIBLE);
                        }
                    } else if (orderType == 1) {
                        if (repairOrder.getInsuranceCompany() != null) {
                            projectName = repairOrder.getInsuranceCompany();
                        }
                        // This VISIBLE can be overridden further down when the insurance company,
                        // report number and loss number are all null.
                        lin_insuranceinfo.setVisibility(View.VISIBLE);
                        lin_faultphenomenonout.setVisibility(View.GONE);
                        tv_youxiaotime.setText(UtilsArith.roundto(repairOrder.getFixedAmount()));
                        tv_youxiaotimetype.setText("定损金额");
                        if (UtilsArith.roundto(repairOrder.getFixedAmount()).equals("0.00")) {
                            rv_youxiaotime.setVisibility(View.GONE);
                        } else {
                            rv_youxiaotime.setVisibility(View.VISIBLE);
                        }
                    }
                    repairOrderStatus = repairOrder.getRepairOrderStatus();
                    // Statuses 0 and 1 differ only in label and icon: each shows btn1 alone as the
                    // cancel button, with a fixed px_168 by px_60 size and px_20 margins on top,
                    // right and bottom.
                    if (repairOrderStatus == 0) {
                        tv_stauts.setText("报修中");
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.px_168),
                                (int) getResources().getDimension(R.dimen.px_60));
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        lp.setMargins(0, (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20));
                        btn1.setText("取消订单");
                        btn1.setLayoutParams(lp);
                        iv_stauts.setImageResource(R.drawable.icon_repairing);
                        tv_remainingtime.setVisibility(View.GONE);
                    } else if (repairOrderStatus == 1) {
                        tv_stauts.setText("待施工");
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.px_168),
                                (int) getResources().getDimension(R.dimen.px_60));
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        lp.setMargins(0, (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20));
                        btn1.setText("取消订单");
                        btn1.setLayoutParams(lp);
                        iv_stauts.setImageResource(R.drawable.icon_waitconstructed);
                        tv_remainingtime.setVisibility(View.GONE);
                    } else if (repairOrderStatus == 2) {
                        tv_stauts.setText("施工中");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        iv_stauts.setImageResource(R.drawable.icon_constructing);
                        // Starts from the time already spent since getInTime, measured against
                        // AppConst.NowDate; e.g. a start of 65000 becomes 66000 on the first tick,
                        // which fires at once because the delay is 0.
                        elapsedTime = AppConst.NowDate - repairOrder.getInTime();
                        if (!destroyed) {
                            countTimer = new Timer();
                            timedelayThreetask = new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer's thread, so no view is touched here; the
                                    // message with what set to 1 hands the text update to mHandler on
                                    // the main thread.
                                    elapsedTime += 1000;
                                    Message message = mHandler.obtainMessage();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            // Zero delay and a 1000 ms period give one update per second for as long
                            // as the screen is open.
                            countTimer.schedule(timedelayThreetask, 0, 1000);
                        }
                        tv_remainingtime.setVisibility(View.VISIBLE);
                    } else if (repairOrderStatus == 6) {
                        iv_stauts.setImageResource(R.drawable.icon_canuse);
                        Drawable orderbtncanlebg = getResources().getDrawable(R.drawable.order_btncanle_bg);
                        Drawable phonecodebg = getResources().getDrawable(R.drawable.register_phone_code_bg);
                        tv_stauts.setText("服务完成");
                        if (repairOrder.getInTime() != null && repairOrder.getOutTime() != null) {
                            // Total time in the shop is computed only when both times are present;
                            // e.g. an out time 7200000 ms after the in time gives shopDuration
                            // 7200000 for formatAddTime.
                            Long shopDuration = repairOrder.getOutTime() - repairOrder.getInTime();
                            tv_remainingtime.setText("时长 " + FmortDateUtils.formatAddTime(shopDuration));
                        }
                        // evaluate 0 offers btn3 for review; evaluate 1 hides it and shows
                        // tv_comment instead; other values leave btn3 as inflated.
                        if (evaluate == 0) {
                            btn3.setText("验收评价");
                            btn3.setBackground(phonecodebg);
                            btn3.setTextColor(getResources().getColor(R.color.white));
                        } else if (evaluate == 1) {
                            btn3.setVisibility(View.GONE);
                            tv_comment.setVisibility(View.VISIBLE);
                        }
                        // btn1 appears only when subsidy is 1. Its four sub-statuses differ only
                        // in text, while color and background are the same, and onClick chooses
                        // its target again from subsidyStatus.
                        if (subsidy == 1) {
                            btn1.setVisibility(View.VISIBLE);
                            if (subsidyStatus == 1) {
                                btn1.setText("补贴申请中");
                                btn1.setTextColor(getResources().getColor(R.color.red_tv));
                                btn1.setBackground(orderbtncanlebg);
                            } else if (subsidyStatus == 2) {
                                btn1.setText("补贴被驳回");
                                btn1.setTextColor(getResources().getColor(R.color.red_tv));
                                btn1.setBackground(orderbtncanlebg);
                            } else if (subsidyStatus == 3) {
                                btn1.setText("补贴已发放");
                                btn1.setTextColor(getResources().getColor(R.color.red_tv));
                                btn1.setBackground(orderbtncanlebg);
                            } else if (subsidyStatus == 0) {
                                btn1.setText("申领补贴");
                                btn1.setTextColor(getResources().getColor(R.color.red_tv));
                                btn1.setBackground(orderbtncanlebg);
                            }
                        } else {
                            btn1.setVisibility(View.GONE);
                        }
                        // btn2 mirrors btn1, with rebate and rebateStatus in place of subsidy and
                        // subsidyStatus.
                        if (rebate == 1) {
                            btn2.setVisibility(View.VISIBLE);
                            if (rebateStatus == 1) {
                                btn2.setText("返利申请中");
                                btn2.setTextColor(getResources().getColor(R.color.red_tv));
                                btn2.setBackground(orderbtncanlebg);
                            } else if (rebateStatus == 2) {
                                btn2.setText("返利被驳回");
                                btn2.setTextColor(getResources().getColor(R.color.red_tv));
                                btn2.setBackground(orderbtncanlebg);
                            } else if (rebateStatus == 3) {
                                btn2.setText("返利已发放");
                                btn2.setTextColor(getResources().getColor(R.color.red_tv));
                                btn2.setBackground(orderbtncanlebg);
                            } else if (rebateStatus == 0) {
                                btn2.setText("申领返利");
                                btn2.setTextColor(getResources().getColor(R.color.red_tv));
                                btn2.setBackground(orderbtncanlebg);
                            }
                        } else {
                            btn2.setVisibility(View.GONE);
                        }
                    }
                    // The same logo URL is cached in image for extras and loaded into iv_left;
                    // idCard is cached for extras and also shown in tv_chosecarcard.
                    image = "https://cdn.example/carlogo/" + repairOrder.getCar().getImg();
                    idCard = repairOrder.getCar().getIdCard();
                    GlideUtils.displayImage(ServiceOrderActivity.this, iv_left, "https://cdn.example/carlogo/" + repairOrder.getCar().getImg());
                    tv_carname.setText(repairOrder.getCar().getName());
                    tv_chosecarcard.setText(repairOrder.getCar().getIdCard());
                    // The shop-time block is hidden only when both times are null; if just one is
                    // present, the other shows the "- - -" placeholder.
                    if (repairOrder.getInTime() == null && repairOrder.getOutTime() == null) {
                        lin_shoptimeout.setVisibility(View.GONE);
                    } else {
                        lin_shoptimeout.setVisibility(View.VISIBLE);
                        if (repairOrder.getInTime() != null) {
                            tv_entershoptime.setText(simpleAllDate.format(new Date(repairOrder.getInTime())));
                        } else {
                            tv_entershoptime.setText("- - -");
                        }
                        if (repairOrder.getOutTime() != null) {
                            tv_outshoptime.setText(simpleAllDate.format(new Date(repairOrder.getOutTime())));
                        } else {
                            tv_outshoptime.setText("- - -");
                        }
                    }
                    // Each insurance field is hidden on its own when null, and the check after
                    // them hides the whole block when all three are null, overriding the VISIBLE
                    // set for orderType 1.
                    if (repairOrder.getInsuranceCompany() != null) {
                        tv_insurancecompany.setText(repairOrder.getInsuranceCompany());
                    } else {
                        tv_insurancecompany.setVisibility(View.GONE);
                    }

                    if (repairOrder.getInsuranceNumber() != null) {
                        tv_reportnumber.setText(repairOrder.getInsuranceNumber());
                    } else {
                        tv_reportnumber.setVisibility(View.GONE);
                    }

                    if (repairOrder.getLossAssessmentNumber() != null) {
                        tv_fixedlossnumber.setText(repairOrder.getLossAssessmentNumber());
                    } else {
                        tv_fixedlossnumber.setVisibility(View.GONE);
                    }

                    if (repairOrder.getInsuranceCompany() == null && repairOrder.getInsuranceNumber() == null && repairOrder.getLossAssessmentNumber() == null) {
                        lin_insuranceinfo.setVisibility(View.GONE);
                    }
                    tv_faultdescription.setText(repairOrder.getFailureDescription());
                    shopName = repairOrder.getShop().getShopName();
                    tv_reservationname.setText(repairOrder.getShop().getShopName());
                    tv_shopaddres.setText(repairOrder.getShop().getAddress());
                    // The reservation time shows only the date, while the apply time keeps hours,
                    // minutes and seconds.
                    tv_keeptime.setText(simpleReservationDate.format(repairOrder.getMakeTime()));
                    orderNumber = repairOrder.getRepairOrderCode();
                    tv_ordernumber.setText(repairOrder.getRepairOrderCode());
                    tv_ordertime.setText(simpleAllDate.format(repairOrder.getAplayTime()));
                    // Image URLs come first in the list; the video URL, if any, is appended last
                    // with "@@" added to it.
                    List<ServiceOrderDetailsBean.RepairOrderBean.imgListBean> img_list = repairOrder.getImgList();
                    if (img_list != null) {
                        for (ServiceOrderDetailsBean.RepairOrderBean.imgListBean img : img_list) {
                            imgList.add(img.getUrl());
                        }
                    }
                    if (repairOrder.getVideo() != null) {
                        if (repairOrder.getVideo().getUrl() != null) {
                            imgList.add(repairOrder.getVideo().getUrl() + "@@");
                        }
                    }
                    // A new adapter is built from the finished list, so the grid is set only once
                    // all entries are in.
                    MaintenanceOrderImgAdapter imgAdapter = new MaintenanceOrderImgAdapter(ServiceOrderActivity.this, imgList);
                    faultrecycle.setAdapter(imgAdapter);
                } else {
                    ToastUtils.showToast(ServiceOrderActivity.this, response.getResultMsg());
                }
                // Dismissed after all binding, so the spinner stays up until the screen is filled
                // or the error toast is shown.
                hud.dismiss();
            }

            @Override
            public void onFailed(ServiceOrderDetailsBean response, Throwable t) {
                // On failure only the spinner is closed; no message is shown and every field keeps
                // its default.
                hud.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Declared once and assigned per branch; each branch builds a fresh map of extras for
        // BaseActivity's startActivity.
        HashMap<String, String> maps;
        switch (view.getId()) {
            case R.id.serviceorder_iv_back:
                finish();
                break;
            case R.id.serviceorder_btn1:
                // btn1 opens the subsidy screens for status 6 and the cancel-reason popup for
                // statuses 0 and 1; any other status does nothing.
                if (repairOrderStatus == 6) {
                    // Sub-statuses 1, 2 and 3 open WelfaringDetailsActivity with the same extras,
                    // while 0 opens WelfareActivity; "stautes" is "1" on this path and "2" on the
                    // btn2 path.
                    if (subsidyStatus == 1) {
                        maps = new HashMap<>();
                        maps.put("repairOrderId", repairOrderId);
                        maps.put("stautes", "1");
                        maps.put("projectName", projectName);
                        maps.put("image", image);
                        maps.put("companyName", shopName);
                        maps.put("orderNumber", orderNumber);
                        maps.put("carNumber", idCard);
                        maps.put("orderType", String.valueOf(orderType));
                        startActivity(WelfaringDetailsActivity.class, maps);
                    } else if (subsidyStatus == 2) {
                        maps = new HashMap<>();
                        maps.put("repairOrderId", repairOrderId);
                        maps.put("stautes", "1");
                        maps.put("projectName", projectName);
                        maps.put("image", image);
                        maps.put("companyName", shopName);
                        maps.put("orderNumber", orderNumber);
                        maps.put("carNumber", idCard);
                        maps.put("orderType", String.valueOf(orderType));
                        startActivity(WelfaringDetailsActivity.class, maps);
                    } else if (subsidyStatus == 3) {
                        maps = new HashMap<>();
                        maps.put("repairOrderId", repairOrderId);
                        maps.put("stautes", "1");
                        maps.put("projectName", projectName);
                        maps.put("image", image);
                        maps.put("companyName", shopName);
                        maps.put("orderNumber", orderNumber);
                        maps.put("carNumber", idCard);
                        maps.put("orderType", String.valueOf(orderType));
                        startActivity(WelfaringDetailsActivity.class, maps);
                    } else if (subsidyStatus == 0) {
                        maps = new HashMap<>();
                        maps.put("repairOrderId", repairOrderId);
                        maps.put("stautes", "1");
                        maps.put("projectName", projectName);
                        maps.put("image", image);
                        maps.put("companyName", shopName);
                        maps.put("orderNumber", orderNumber);
                        maps.put("carNumber", idCard);
                        maps.put("orderType", String.valueOf(orderType));
                        startActivity(WelfareActivity.class, maps);
                    }
                } else if (repairOrderStatus == 0 || repairOrderStatus == 1) {
                    // The popup receives the order id and the fixed string "6"; what happens after
                    // cancelling is left to that popup.
                    CancelOrderReasonPopWindow cancelOrderReason = new CancelOrderReasonPopWindow(ServiceOrderActivity.this, repairOrderId,"6");
                    cancelOrderReason.showView();
                }
                break;
            case R.id.serviceorder_btn2:
                // Unlike btn1, this branch checks only rebateStatus, not repairOrderStatus;
                // rebateStatus 1 to 3 open WelfaringDetailsActivity, and 0 opens WelfareActivity.
                if (rebateStatus == 1) {
                    maps = new HashMap<>();
                    maps.put("repairOrderId", repairOrderId);
                    maps.put("stautes", "2");
                    maps.put("projectName", projectName);
                    maps.put("image", image);
                    maps.put("companyName", shopName);
                    maps.put("orderNumber", orderNumber);
                    maps.put("carNumber", idCard);
                    maps.put("orderType", String.valueOf(orderType));
                    startActivity(WelfaringDetailsActivity.class, maps);
                } else if (rebateStatus == 2) {
                    maps = new HashMap<>();
                    maps.put("repairOrderId", repairOrderId);
                    maps.put("stautes", "2");
                    maps.put("projectName", projectName);
                    maps.put("image", image);
                    maps.put("companyName", shopName);
                    maps.put("orderNumber", orderNumber);
                    maps.put("carNumber", idCard);
                    maps.put("orderType", String.valueOf(orderType));
                    startActivity(WelfaringDetailsActivity.class, maps);
                } else if (rebateStatus == 3) {
                    maps = new HashMap<>();
                    maps.put("repairOrderId", repairOrderId);
                    maps.put("stautes", "2");
                    maps.put("projectName", projectName);
                    maps.put("image", image);
                    maps.put("companyName", shopName);
                    maps.put("orderNumber", orderNumber);
                    maps.put("carNumber", idCard);
                    maps.put("orderType", String.valueOf(orderType));
                    startActivity(WelfaringDetailsActivity.class, maps);
                } else if (rebateStatus == 0) {
                    maps = new HashMap<>();
                    maps.put("repairOrderId", repairOrderId);
                    maps.put("stautes", "2");
                    maps.put("projectName", projectName);
                    maps.put("image", image);
                    maps.put("companyName", shopName);
                    maps.put("orderNumber", orderNumber);
                    maps.put("carNumber", idCard);
                    maps.put("orderType", String.valueOf(orderType));
                    startActivity(WelfareActivity.class, maps);
                }
                break;
            case R.id.serviceorder_btn3:
                // The review screen gets the order id under "orderid" and the shop name under
                // "modelName"; repairType is added only for orderType 0 or 1, so any other type
                // sends no repairType key.
                maps = new HashMap<>();
                maps.put("orderid", repairOrderId);
                maps.put("modelName", shopName);
                maps.put("image", image);
                maps.put("projectName", projectName);
                if (orderType == 0) {
                    maps.put("repairType", "自主维修");
                } else if (orderType == 1) {
                    maps.put("repairType", "事故维修");
                }
                startActivity(CommentRepairSubmitActivity.class, maps);
                break;
            case R.id.serviceorder_iv_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    /**
     * Delivered on the main thread; being sticky, it also receives the last such event posted
     * before this activity registered. Only a successful event of type 3 closes the screen; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(DownOrderSuccessEvent event) {
        if (event.isSuccess()) {
            if (event.getType() == 3) {
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serviceorder;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
     * main thread, so handleMessage may update views; it reacts only to the what value 1 sent by
     * the timer task.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Reads the latest elapsedTime written by the timer thread and formats it with
                // FmortDateUtils.formatAddTime.
                tv_remainingtime.setText("时长 " + FmortDateUtils.formatAddTime(elapsedTime));
            }
        }
    };
}
