/*
 * Shows the amounts of one order and lets the user pay it through one of two gateways before a
 * server-supplied countdown runs out. onCreate reads orderID and type from the Intent, and
 * initData sends one of three detail requests: unlock, spike, or any other type, which is handled
 * as a keep order. That request fills the price fields, the labels and the remaining time, then
 * starts a one-second Timer. The timer thread decrements time and, once it reaches zero, messages
 * mHandler on the main thread, which posts a DownOrderSuccessEvent and disables payment. The pay
 * button routes by type, price and the checked box to a zero-price request, which opens
 * PayStatusActivity, or to a gateway request, which opens WxPayActivity or AliPayActivity.
 */
package com.example.zhangkai.autozb.ui.pay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.alipay.AliPayActivity;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.dialog.HaveTitleDialog;
import com.example.zhangkai.autozb.dialog.PayTimeOutDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ALiBean;
import com.example.zhangkai.autozb.network.bean.ALiDiffBean;
import com.example.zhangkai.autozb.network.bean.ALiSpikePayBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceDetailsBean;
import com.example.zhangkai.autozb.network.bean.SpikeDetalisOrderBean;
import com.example.zhangkai.autozb.network.bean.WxPayBean;
import com.example.zhangkai.autozb.network.bean.WxPayDiffBean;
import com.example.zhangkai.autozb.network.bean.WxSpikePayBean;
import com.example.zhangkai.autozb.network.bean.ZeroKeepPayBean;
import com.example.zhangkai.autozb.network.bean.ZeroSpikePayBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.getIpUtils;
import com.example.zhangkai.autozb.wxapi.WxPayActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @aboutContent:支付方式
 */
public class PayMethodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar; on API 28 and above, when getIsRects reports true, initData replaces its layout
     * params so it sits below the status bar.
     */
    private RelativeLayout rv_title;

    private ImageView mPaymethodIvBack;
    private TextView mPaymethodTvOrdermoney;
    private TextView mPaymethodTvOffermoney;
    private TextView mPaymethodTvFreightmoney;
    private TextView mPaymethodTvRealpaymoney;
    private CheckBox mPaymethodChekWxpay;
    private CheckBox mPaymethodChekAlipay;
    private Button mPaymethodBtnPayimmediately;

    /**
     * Order id from the launching Intent; every request in this class sends it along with
     * MyApplication.getToken().
     */
    private String orderID;
    /**
     * Selects the flow everywhere in this class: "unlock", "spike", and any other value takes the
     * keep branches. It is overwritten with the Intent extra in initData.
     */
    private String type = "";
    /**
     * Remaining milliseconds before the order times out. It is set from the detail response,
     * decremented by 1000 on the timer thread each tick, read on the main thread by mHandler, and
     * passed to HaveTitleDialog when the user tries to leave.
     */
    private Long time;
    /**
     * Progress overlay. The pay methods replace this reference with a new HUD, so each callback's
     * dismiss acts on whichever HUD was created last.
     */
    private KProgressHUD hud;
    /**
     * Timer and task are created only when a detail request succeeds. They are cancelled and
     * nulled either on timeout in mHandler or in onDestroy.
     */
    private Timer countTimer;
    private TimerTask timedelayThreetask;

    private RelativeLayout rv_wxpay,rv_alipay;
    private TextView tv_title;
    private RelativeLayout paymethod_rv_offermoney;

    /**
     * Cleared once the countdown expires. From then on the pay button only re-shows
     * PayTimeOutDialog and never sends a payment request.
     */
    private boolean canPay = true;
    /**
     * Amounts rounded by UtilsArith.roundto and set by the detail callbacks. price is compared
     * with the string "0.00" to choose the zero-payment path, and price and offerPrice are
     * forwarded to AliPayActivity.
     */
    private String orgPrice;
    private String offerPrice;
    private String price;

    /**
     * Static handle to the running activity, assigned in onCreate. onDestroy does not reset it to
     * null.
     */
    public static PayMethodActivity instance=null;

    /**
     * Cancels the task and the timer before nulling mHandler. If the timer kept running, its run
     * method would dereference the nulled handler on the timer thread. removeMessages drops a
     * timeout message that is queued but not yet handled, so it cannot fire after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timedelayThreetask != null) {
            timedelayThreetask.cancel();
            timedelayThreetask = null;
        }
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        mHandler.removeMessages(1);
        mHandler = null;
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, the main thread. This is why the timeout dialog can be shown from handleMessage
     * even though the countdown runs on the Timer thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 1 is handled, and only the TimerTasks below send it.
            if (msg.what == 1) {
                // Re-checks time here because the message is sent only after the timer thread has
                // already seen time <= 0.
                if (time <= 0 && timedelayThreetask != null) {
                    // The event carries code 2 for spike orders and code 1 for both unlock and
                    // keep orders.
                    if (type.equals("unlock")) {
                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                    } else if (type.equals("spike")) {
                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
                    } else {
                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                    }

                    // canPay is cleared before the dialog is shown, so a later tap on the pay
                    // button takes the early-return path in onClick. Both timer objects are
                    // cancelled so the timer thread stops decrementing and sending.
                    canPay = false;
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                    timedelayThreetask = null;
                    countTimer = null;
                    // PayTimeOutDialog receives this activity both as its context and as its
                    // second argument.
                    new PayTimeOutDialog(PayMethodActivity.this, PayMethodActivity.this).show();
                }
            }
        }
    };

    /**
     * instance is assigned before the views are bound. initView must run before initData, because
     * initData and the network callbacks it starts write to the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        instance=this;
        initView();
        initData();
    }

    /**
     * Binds the views and routes every clickable one to onClick. The Wx row, checkbox and label
     * share one case, and so do the Ali ones. Neither checkbox is checked here; with none checked,
     * the pay methods take their Ali branch.
     */
    private void initView() {
        rv_title=findViewById(R.id.paymethod_rv_title);

        mPaymethodIvBack = (ImageView) findViewById(R.id.paymethod_iv_back);
        mPaymethodIvBack.setOnClickListener(this);
        mPaymethodTvOrdermoney = (TextView) findViewById(R.id.paymethod_tv_ordermoney);
        mPaymethodTvOffermoney = (TextView) findViewById(R.id.paymethod_tv_offermoney);
        mPaymethodTvFreightmoney = (TextView) findViewById(R.id.paymethod_tv_freightmoney);
        mPaymethodTvRealpaymoney = (TextView) findViewById(R.id.paymethod_tv_realpaymoney);
        paymethod_rv_offermoney = (RelativeLayout) findViewById(R.id.paymethod_rv_offermoney);
        mPaymethodChekWxpay = (CheckBox) findViewById(R.id.paymethod_chek_wxpay);
        mPaymethodChekWxpay.setOnClickListener(this);
        mPaymethodChekAlipay = (CheckBox) findViewById(R.id.paymethod_chek_alipay);
        mPaymethodChekAlipay.setOnClickListener(this);
        mPaymethodBtnPayimmediately = (Button) findViewById(R.id.paymethod_btn_payimmediately);
        tv_title = findViewById(R.id.paymethod_tv_title);
        mPaymethodBtnPayimmediately.setOnClickListener(this);

        rv_wxpay = (RelativeLayout) findViewById(R.id.paymethod_rv_wxpay);
        rv_wxpay.setOnClickListener(this);
        TextView tv_wx = (TextView) findViewById(R.id.paymethod_tv_wxpay);
        tv_wx.setOnClickListener(this);
        rv_alipay = (RelativeLayout) findViewById(R.id.paymethod_rv_alipay);
        rv_alipay.setOnClickListener(this);
        TextView tv_ali = (TextView) findViewById(R.id.paymethod_tv_alipay);
        tv_ali.setOnClickListener(this);


    }

    /**
     * On API 28 and above with getIsRects true, the title bar is given a fixed height from
     * R.dimen.px_90 and a top margin equal to the status bar height, which pushes it below the
     * status bar.
     */
    private void initData() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            //28及以上执行后面的代码
            Boolean rects = getIsRects();
            if (rects) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                p.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(p);
            }
        }
        // orderID and type come only from the Intent extras "orderID" and "type".
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderID");
        type = intent.getStringExtra("type");

        // Static copies in AppConst that outlive this activity. The detail callbacks later add
        // WXPRICE and OFFPRICE beside them.
        AppConst.ORDERID=orderID;
        AppConst.TYPE=type;

        // A non-cancellable HUD blocks the screen until the detail callback dismisses it, on
        // success, on a false result flag, or on failure.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Spike orders hide the discount row before loading, because their detail callback fills
        // that label from a different field than the other flows.
        if (type.equals("unlock")) {
            sendUnLockDetailsUrl(orderID);
        } else if (type.equals("spike")) {
            paymethod_rv_offermoney.setVisibility(View.GONE);
            sendSpikeDetailsUrl(orderID);
        } else {
            sendKeepOrderDetailsUrl(orderID);
        }
    }

    /**
     * Unlock orders close immediately. Other orders first show a dialog that includes the
     * remaining time; confirming finishes the activity and cancelling only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (type.equals("unlock")) {
            finish();
        } else {
            new HaveTitleDialog(PayMethodActivity.this, "确定要离开收银台？", time, "确认离开", "继续支付") {
                @Override
                public void doCancle() {
                    dismiss();
                }

                @Override
                public void doConfirm() {
                    finish();
                }
            }.show();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_paymethod;
    }

    /**
     * Routes clicks from the back icon, the pay button and the six gateway views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same leave logic as onBackPressed, repeated for the on-screen back icon.
            case R.id.paymethod_iv_back:
                if (type.equals("unlock")) {
                    finish();
                } else {
                    new HaveTitleDialog(PayMethodActivity.this, "确定要离开收银台？", time, "确认离开", "继续支付") {
                        @Override
                        public void doCancle() {
                            dismiss();
                        }

                        @Override
                        public void doConfirm() {
                            finish();
                        }
                    }.show();
                }
                break;
            case R.id.paymethod_btn_payimmediately:
                // After a timeout, no request is sent; the timeout dialog is simply shown again.
                if (!canPay) {
                    new PayTimeOutDialog(PayMethodActivity.this, PayMethodActivity.this).show();
                    return;
                }
                // The zero-price path applies only to spike and keep types. An unlock order always
                // goes through sendDiffPayUrl. A zero-priced order whose type is neither "spike"
                // nor "keep" falls through to sendNormalPayUrl, even though the detail request
                // treated it as keep.
                if ("0.00".equals(price) && type.equals("spike")) {
                    sendZeroSpikePayUrl();
                } else if ("0.00".equals(price) && type.equals("keep")) {
                    sendZerokeepPayUrl();
                } else {
                    if (type.equals("unlock")) {
                        sendDiffPayUrl();
                    } else if (type.equals("spike")) {
                        sendSpikePayUrl();
                    } else {
                        sendNormalPayUrl();
                    }
                }
                break;
            case R.id.paymethod_rv_wxpay:
            case R.id.paymethod_chek_wxpay:
            case R.id.paymethod_tv_wxpay:
                // Sets both boxes explicitly rather than toggling. Tapping an already-checked box
                // leaves it checked, so the pair behaves like radio buttons and repeated taps
                // never leave both unchecked.
                mPaymethodChekWxpay.setChecked(true);
                mPaymethodChekAlipay.setChecked(false);
                break;
            case R.id.paymethod_rv_alipay:
            case R.id.paymethod_chek_alipay:
            case R.id.paymethod_tv_alipay:
                mPaymethodChekWxpay.setChecked(false);
                mPaymethodChekAlipay.setChecked(true);
                break;
            default:
        }
    }

    /**
     * Loads a keep order. The list price, the cut price and the payable price fill the three
     * amount labels, and the freight label is left unchanged. When the payable amount rounds to
     * "0.00", the gateway rows and their title are hidden, because onClick then takes the
     * zero-price request that needs no gateway.
     */
    private void sendKeepOrderDetailsUrl(String orderID) {
        RetrofitClient.getApis().getOrderByOrderId(orderID, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceDetailsBean>() {
            @Override
            public void onSuccess(ArrivalServiceDetailsBean bean) {
                if (bean.isResultFlag()) {
                    time = bean.getTime();
                    ArrivalServiceDetailsBean.OrderBean order = bean.getOrder();
                    orgPrice = UtilsArith.roundto(order.getOrgPrice());
                    offerPrice = UtilsArith.roundto(order.getCutPrice());
                    price = UtilsArith.roundto(order.getPrice());

                    AppConst.WXPRICE=price;
                    AppConst.OFFPRICE=offerPrice;

                    mPaymethodTvOrdermoney.setText("¥ " + UtilsArith.roundto(order.getOrgPrice()));
                    mPaymethodTvOffermoney.setText("¥ " + UtilsArith.roundto(order.getCutPrice()));
                    mPaymethodTvRealpaymoney.setText("¥ " + UtilsArith.roundto(order.getPrice()));
                    mPaymethodBtnPayimmediately.setText("立即支付 ¥ " + UtilsArith.roundto(order.getPrice()));
                    if (UtilsArith.roundto(order.getPrice()).equals("0.00")) {
                        rv_wxpay.setVisibility(View.GONE);
                        rv_alipay.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                    }

                    // The countdown starts only after a successful response. If the request fails
                    // or returns a false flag, time stays unset, no timeout message is ever sent,
                    // and canPay stays true.
                    if (mHandler == null) return;
                    countTimer = new Timer();
                    timedelayThreetask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer thread. For example, with time = 2500 the ticks at
                            // 0 s, 1 s and 2 s leave 1500, 500 and -500, so the timeout message is
                            // sent at the 2 s tick. A task that is not cancelled after time
                            // reaches zero would keep sending a message every second.
                            time = time - 1000;
                            // 倒计时结束时通知主线程处理超时
                            if (time <= 0) {
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }
                    };
                    // Zero initial delay, so the first 1000 ms are subtracted as soon as the task
                    // is scheduled.
                    countTimer.schedule(timedelayThreetask, 0, 1000);

                    // The HUD is dismissed only after the labels and the timer are set up.
                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ArrivalServiceDetailsBean bean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Loads a spike order. orgPrice, offerPrice and price are all taken from the order price,
     * while the labels show the product price and the preferential price. The strings later
     * forwarded to AliPayActivity are therefore the order price twice. Zero-price handling and the
     * countdown match the keep flow.
     */
    private void sendSpikeDetailsUrl(String orderID) {
        RetrofitClient.getApis().querySpikeOrderDetails(orderID, MyApplication.getToken()).enqueue(new QmCallback<SpikeDetalisOrderBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(SpikeDetalisOrderBean bean) {
                if (bean.isResultFlag()) {
                    time = bean.getTime();
                    SpikeDetalisOrderBean.ProductOrderBean productOrder = bean.getProductOrder();
                    orgPrice = UtilsArith.roundto(productOrder.getOrderPrice());
                    offerPrice = UtilsArith.roundto(productOrder.getOrderPrice());
                    price = UtilsArith.roundto(productOrder.getOrderPrice());

                    AppConst.WXPRICE=price;
                    AppConst.OFFPRICE=offerPrice;

                    mPaymethodTvOrdermoney.setText("¥ " + UtilsArith.roundto(productOrder.getProductPrice()));
                    mPaymethodTvOffermoney.setText("¥ " + UtilsArith.roundto(productOrder.getPreferentialPrice()));
                    // Freight is written only when distributionType is 2; otherwise the freight
                    // label keeps whatever text the layout gives it.
                    if (productOrder.getDistributionType() == 2) {
                        mPaymethodTvFreightmoney.setText("¥ " + UtilsArith.roundto(productOrder.getCarragePrice()));
                    }
                    mPaymethodTvRealpaymoney.setText("¥ " + UtilsArith.roundto(productOrder.getOrderPrice()));
                    mPaymethodBtnPayimmediately.setText("立即支付 ¥ " + UtilsArith.roundto(productOrder.getOrderPrice()));
                    if (UtilsArith.roundto(productOrder.getOrderPrice()).equals("0.00")) {
                        rv_wxpay.setVisibility(View.GONE);
                        rv_alipay.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                    }

                    // Same countdown as in the keep flow: the first tick is immediate, each tick
                    // subtracts 1000 ms, and a message is sent once time is at or below zero.
                    if (mHandler == null) return;
                    countTimer = new Timer();
                    timedelayThreetask = new TimerTask() {
                        @Override
                        public void run() {
                            time = time - 1000;
                            // 倒计时结束时通知主线程处理超时
                            if (time <= 0) {
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }
                    };
                    countTimer.schedule(timedelayThreetask, 0, 1000);

                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(SpikeDetalisOrderBean bean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Loads an unlock order through the same endpoint as the keep flow but derives different
     * amounts. The shown order money is UtilsArith.sub applied to orgPrice and diffPrice. The
     * payable price is the magnitude of diffPrice, so a diff of -30 and a diff of 30 both charge
     * 30. No zero-price hiding is done here, because onClick never routes unlock orders to a
     * zero-price request.
     */
    private void sendUnLockDetailsUrl(String orderID) {
        RetrofitClient.getApis().getOrderByOrderId(orderID, MyApplication.getToken()).enqueue(new QmCallback<ArrivalServiceDetailsBean>() {
            @Override
            public void onSuccess(ArrivalServiceDetailsBean bean) {
                if (bean.isResultFlag()) {
                    ArrivalServiceDetailsBean.OrderBean order = bean.getOrder();
                    time = bean.getTime();
                    orgPrice = UtilsArith.roundto(UtilsArith.sub(order.getOrgPrice(), order.getDiffPrice()));
                    offerPrice = UtilsArith.roundto(order.getCutPrice());
                    price = UtilsArith.roundto(Math.abs(order.getDiffPrice()));

                    AppConst.WXPRICE=price;
                    AppConst.OFFPRICE=offerPrice;

                    mPaymethodTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.sub(order.getOrgPrice(), order.getDiffPrice())));
                    mPaymethodTvOffermoney.setText("¥ " + UtilsArith.roundto(order.getCutPrice()));
                    mPaymethodTvRealpaymoney.setText("¥ " + UtilsArith.roundto(Math.abs(order.getDiffPrice())));
                    mPaymethodBtnPayimmediately.setText("立即支付 ¥ " + UtilsArith.roundto(Math.abs(order.getDiffPrice())));

                    // Same countdown as the other detail flows. In the unlock flow, leaving never
                    // shows the time-bearing dialog, so the countdown only affects the timeout
                    // event and canPay.
                    if (mHandler == null) return;
                    countTimer = new Timer();
                    timedelayThreetask = new TimerTask() {
                        @Override
                        public void run() {
                            time = time - 1000;
                            // 倒计时结束时通知主线程处理超时
                            if (time <= 0) {
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }
                    };
                    countTimer.schedule(timedelayThreetask, 0, 1000);

                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ArrivalServiceDetailsBean bean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Settles a zero-price keep order without a gateway. No HUD is shown for this request. Every
     * outcome opens PayStatusActivity with a boolean "stautes" extra and a "paymethod" label, then
     * finishes this activity, so the user lands on the status screen either way.
     */
    private void sendZerokeepPayUrl() {
        RetrofitClient.getApis().payKeepZeroOrder(orderID, MyApplication.getToken()).enqueue(new QmCallback<ZeroKeepPayBean>() {
            @Override
            public void onSuccess(ZeroKeepPayBean bean) {
                if (bean.isResultFlag()) {
                    ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    Intent intentSuccess = new Intent(PayMethodActivity.this, PayStatusActivity.class);
                    intentSuccess.putExtra("stautes", true);
                    intentSuccess.putExtra("paymethod","支付成功");
                    startActivity(intentSuccess);
                    finish();
                } else {
                    ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    Intent intentError = new Intent(PayMethodActivity.this, PayStatusActivity.class);
                    intentError.putExtra("stautes", false);
                    intentError.putExtra("paymethod","支付失败");
                    startActivity(intentError);
                    finish();
                }
            }

            @Override
            public void onFailed(ZeroKeepPayBean bean, Throwable t) {
                Intent intentError = new Intent(PayMethodActivity.this, PayStatusActivity.class);
                intentError.putExtra("stautes", false);
                intentError.putExtra("paymethod","支付失败");
                startActivity(intentError);
                finish();
            }
        });
    }

    /**
     * Settles a zero-price spike order. It replaces hud with a new blocking overlay, and every
     * callback dismisses it before opening PayStatusActivity and finishing.
     */
    private void sendZeroSpikePayUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().paySpikeZeroOrder(orderID, MyApplication.getToken()).enqueue(new QmCallback<ZeroSpikePayBean>() {
            @Override
            public void onSuccess(ZeroSpikePayBean bean) {
                if (bean.isResultFlag()) {
                    hud.dismiss();
                    Intent intentSuccess = new Intent(PayMethodActivity.this, PayStatusActivity.class);
                    intentSuccess.putExtra("stautes", true);
                    intentSuccess.putExtra("paymethod","支付成功");
                    startActivity(intentSuccess);
                    finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    Intent intentError = new Intent(PayMethodActivity.this, PayStatusActivity.class);
                    intentError.putExtra("stautes", false);
                    intentError.putExtra("paymethod","支付失败");
                    startActivity(intentError);
                    finish();
                }
            }

            @Override
            public void onFailed(ZeroSpikePayBean bean, Throwable t) {
                hud.dismiss();
                Intent intentError = new Intent(PayMethodActivity.this, PayStatusActivity.class);
                intentError.putExtra("stautes", false);
                intentError.putExtra("paymethod","支付失败");
                startActivity(intentError);
                finish();
            }
        });
    }

    /**
     * Pays the price difference of an unlock order. When the Wx box is checked, the device IP from
     * getIpUtils is sent with the order id. Otherwise the Ali request is sent, which is also the
     * path taken when neither box is checked. Each callback dismisses the HUD created here.
     */
    private void sendDiffPayUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        if (mPaymethodChekWxpay.isChecked()) {
            String stringIp = getIpUtils.getIPAddress(this);
            RetrofitClient.getApis().wxAppPaySetOrderDiff(orderID, stringIp, MyApplication.getToken()).enqueue(new QmCallback<WxPayDiffBean>() {
                @Override
                public void onSuccess(WxPayDiffBean bean) {
                    if (bean.isResultFlag()) {
                        hud.dismiss();
                        // The prepay fields from the response are copied into a string map under
                        // fixed keys and passed to WxPayActivity through BaseActivity's
                        // startActivity(Class, Map). This activity stays open underneath.
                        HashMap<String, String> map = new HashMap();
                        map.put("appId", bean.getResultPayData().getAppId());
                        map.put("partnerId", bean.getResultPayData().getPartnerid());
                        map.put("prepayId", bean.getResultPayData().getPrepayid());
                        map.put("nonceStr", bean.getResultPayData().getNonceStr());
                        map.put("timeStamp", bean.getResultPayData().getTimeStamp());
                        map.put("sign", bean.getResultPayData().getSign());
                        startActivity(WxPayActivity.class, map);
                        // This flow, unlike the spike and normal Wx flows, also shows the server
                        // message on success.
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    }
                }

                @Override
                public void onFailed(WxPayDiffBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        } else {
            RetrofitClient.getApis().aLiSetOrderDiff(orderID, MyApplication.getToken()).enqueue(new QmCallback<ALiDiffBean>() {
                @Override
                public void onSuccess(ALiDiffBean bean) {
                    if (bean.isResultFlag()) {
                        hud.dismiss();
                        // The form string travels through the static AliPayActivity.orderInfo
                        // rather than the map, so it must be assigned before startActivity. The
                        // map carries only the displayed price and offer price.
                        AliPayActivity.orderInfo = bean.getForm();
                        HashMap<String, String> map = new HashMap();
                        map.put("price", price);
                        map.put("offerprice", offerPrice);
                        startActivity(AliPayActivity.class, map);
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    }
                }

                @Override
                public void onFailed(ALiDiffBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        }
    }

    /**
     * Starts gateway payment for a spike order, with the same Wx/Ali split and callback handling
     * as sendDiffPayUrl but using the spike endpoints. On Wx success, no toast is shown.
     */
    private void sendSpikePayUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        if (mPaymethodChekWxpay.isChecked()) {
            String stringIp = getIpUtils.getIPAddress(this);
            RetrofitClient.getApis().wxAppSpikePay(orderID, stringIp, MyApplication.getToken()).enqueue(new QmCallback<WxSpikePayBean>() {
                @Override
                public void onSuccess(WxSpikePayBean bean) {
                    if (bean.isResultFlag()) {
                        hud.dismiss();
                        HashMap<String, String> map = new HashMap();
                        map.put("appId", bean.getResultPayData().getAppid());
                        map.put("partnerId", bean.getResultPayData().getPartnerid());
                        map.put("prepayId", bean.getResultPayData().getPrepayid());
                        map.put("nonceStr", bean.getResultPayData().getNonceStr());
                        map.put("timeStamp", bean.getResultPayData().getTimeStamp());
                        map.put("sign", bean.getResultPayData().getSign());
                        startActivity(WxPayActivity.class, map);
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    }
                }

                @Override
                public void onFailed(WxSpikePayBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        } else {
            RetrofitClient.getApis().aLiSpikePay(orderID, MyApplication.getToken()).enqueue(new QmCallback<ALiSpikePayBean>() {
                @Override
                public void onSuccess(ALiSpikePayBean bean) {
                    if (bean.isResultFlag()) {
                        hud.dismiss();
                        // The static order info is again assigned before AliPayActivity starts.
                        // The price strings come from the spike detail callback, so both are the
                        // order price.
                        AliPayActivity.orderInfo = bean.getForm();
                        HashMap<String, String> map = new HashMap();
                        map.put("price", price);
                        map.put("offerprice", offerPrice);
                        startActivity(AliPayActivity.class, map);
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    }
                }

                @Override
                public void onFailed(ALiSpikePayBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        }
    }

    /**
     * Starts gateway payment for a keep order. The IP is looked up before the branch, so it is
     * computed even when the Ali request, which does not use it, is sent.
     */
    private void sendNormalPayUrl() {
        String stringIp = getIpUtils.getIPAddress(this);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        if (mPaymethodChekWxpay.isChecked()) {
            RetrofitClient.getApis().getWXPay(orderID, stringIp, MyApplication.getToken()).enqueue(new QmCallback<WxPayBean>() {
                @Override
                public void onSuccess(WxPayBean bean) {
                    if (bean.isResultFlag()) {
                        hud.dismiss();
                        // The same six fixed keys as the other Wx flows, taken from this
                        // response's pay data.
                        HashMap<String, String> map = new HashMap();
                        map.put("appId", bean.getResultPayData().getAppid());
                        map.put("partnerId", bean.getResultPayData().getPartnerid());
                        map.put("prepayId", bean.getResultPayData().getPrepayid());
                        map.put("nonceStr", bean.getResultPayData().getNonceStr());
                        map.put("timeStamp", bean.getResultPayData().getTimeStamp());
                        map.put("sign", bean.getResultPayData().getSign());
                        startActivity(WxPayActivity.class, map);
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    }
                }

                @Override
                public void onFailed(WxPayBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        } else {
            RetrofitClient.getApis().getALiPay(orderID, MyApplication.getToken()).enqueue(new QmCallback<ALiBean>() {
                @Override
                public void onSuccess(ALiBean bean) {
                    if (bean.isResultFlag()) {
                        hud.dismiss();
                        // Assigning orderInfo before startActivity gives AliPayActivity the form;
                        // price and offerPrice here are the keep-flow amounts set in
                        // sendKeepOrderDetailsUrl.
                        AliPayActivity.orderInfo = bean.getForm();
                        HashMap<String, String> map = new HashMap();
                        map.put("price", price);
                        map.put("offerprice", offerPrice);
                        startActivity(AliPayActivity.class, map);
                    } else {
                        hud.dismiss();
                        ToastUtils.showToast(PayMethodActivity.this, bean.getResultMsg());
                    }
                }

                @Override
                public void onFailed(ALiBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        }
    }

}
