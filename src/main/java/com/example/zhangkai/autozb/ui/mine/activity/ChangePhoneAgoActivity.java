/*
 * Runs the first step of changing the account phone number: the user asks the server for a
 * verification code for the current phone, enters it, and the code is checked before moving on to
 * the change screen. Tapping "send code" calls the code request, which on success stores the
 * server's code and timestamp, sets isSend and starts a one-second Timer. That Timer posts to
 * mHandler, which counts the button text down on the main thread and clears isSend when the minute
 * ends. Tapping "next" is allowed only while isSend is true, and sends the typed code together
 * with the stored code and timestamp.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ChangeAgoPhoneBean;
import com.example.zhangkai.autozb.network.bean.CheckCodeBean;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * Also registers as a LoginCallBack, so a logout elsewhere closes this screen through exit().
 */
public class ChangePhoneAgoActivity extends BaseActivity implements View.OnClickListener, LoginCallBack {


    private ImageView mChangephoneagoIvBack;
    private TextView mChangephoneagoTvNext, mChangephoneagoTvAgophone, mChangephoneSendCode;
    private EditText mChangephoneVerificationCode;
    private KProgressHUD hud;
    /**
     * Milliseconds left before another code may be requested; lowered by 1000 per tick and put
     * back to 60000 once it reaches zero.
     */
    private long conuntDownTime = 60 * 1000;
    private Date date;
    private SimpleDateFormat format;
    private String codeNum = "";
    /**
     * Filled from the send-code response and passed back unchanged with the check request,
     * together with time.
     */
    private String code = "";
    private String time;
    private Timer countTimer;
    private TimerTask timedelayThreetask;
    /**
     * True from a successful send until the countdown ends; it blocks resending and is the only
     * gate on the "next" step.
     */
    private boolean isSend = false;
    private RelativeLayout rv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Paired with removeList in onDestroy so the listener does not keep calling a finished
        // activity.
        LoginListener.getInstance().addList(this);
        initView();
    }

    private void initView() {
        rv_title = findViewById(R.id.changephoneago_rv_title);
        mChangephoneagoIvBack = findViewById(R.id.changephoneago_iv_back);
        mChangephoneagoIvBack.setOnClickListener(this);
        mChangephoneagoTvNext = findViewById(R.id.changephoneago_tv_next);
        mChangephoneagoTvNext.setOnClickListener(this);
        mChangephoneagoTvAgophone = findViewById(R.id.changephoneago_tv_agophone);
        mChangephoneVerificationCode = findViewById(R.id.changephone_verification_code);
        mChangephoneSendCode = findViewById(R.id.changephone_send_code);
        mChangephoneSendCode.setOnClickListener(this);
        // On Android P and later with a screen cutout, the title bar gets a top margin equal to
        // the status bar height so it sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            StringBuffer stringBuffer = new StringBuffer();
            // Masks the middle digits, keeping characters 0–2 and 7–10, so the phone must have at
            // least 11 characters or substring throws.
            String string = stringBuffer.append(phone.substring(0, 3)).append("****").append(phone.substring(7, 11)).toString();
            mChangephoneagoTvAgophone.setText("请输入" + string + "收到的验证码");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changphoneago;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Nothing to do on login; only exit matters here.
     */
    @Override
    public void login() {

    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changephoneago_iv_back:
                finish();
                break;
            case R.id.changephoneago_tv_next:
                // Without a successful send there is no stored code or time to send with the
                // check, so the user is told to request one first.
                if (!isSend) {
                    ToastUtils.showToast(this, "请先获取验证码");
                } else {
                    sendCheckcodeUrl();
                }
                break;
            case R.id.changephone_send_code:
                if (isSend) {
                    ToastUtils.showToast(this, "验证码已发送，请耐心等待");
                } else {
                    sendcodeUrl();
                }
                break;

        }
    }

    private void sendcodeUrl() {
        // The HUD can't be cancelled, so every response path must dismiss it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        Call<ChangeAgoPhoneBean> call = RetrofitClient.getApis().getSelfCode(MyApplication.getToken());
        call.enqueue(new QmCallback<ChangeAgoPhoneBean>() {
            @Override
            public void onSuccess(ChangeAgoPhoneBean bean) {
                // The countdown starts only when the server reports success; a failure flag just
                // shows the server message and leaves isSend false.
                if (bean.isResultFlag()) {
                    date = new Date(conuntDownTime);
                    format = new SimpleDateFormat("mm:ss");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Shows the full remaining time right away, because the first timer tick comes
                    // only one second later.
                    mChangephoneSendCode.setText(format.format(date) + "后重新发送");
                    code = bean.getCode();
                    time = bean.getT();
                    countTimer = new Timer();
                    timedelayThreetask = new TimerTask() {
                        @Override
                        public void run() {
                            if (conuntDownTime > 0) {
                                android.os.Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            }
                        }
                    };
                    // Fires first after one second and then every second on the Timer's own
                    // thread, which is why it posts a message instead of touching views.
                    countTimer.schedule(timedelayThreetask, 1000, 1000);
                    isSend = true;
                    hud.dismiss();
                    ToastUtils.showToast(ChangePhoneAgoActivity.this, bean.getResultMsg());
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ChangePhoneAgoActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ChangeAgoPhoneBean bean, Throwable e) {
                // A network failure only hides the HUD, with no message, and isSend stays false so
                // the user can tap send again.
                hud.dismiss();
            }
        });
    }

    private void sendCheckcodeUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Sends the saved phone number, the trimmed input, and the code and time from the last
        // send response.
        Call<CheckCodeBean> call = RetrofitClient.getApis().testCode(SpUtils.getPhoneNumber(this), mChangephoneVerificationCode.getText().toString().trim(), code, time, MyApplication.getToken());
        call.enqueue(new QmCallback<CheckCodeBean>() {
            @Override
            public void onSuccess(CheckCodeBean bean) {
                if (bean.isResultFlag()) {
                    hud.dismiss();
                    ToastUtils.showToast(ChangePhoneAgoActivity.this, bean.getResultMsg());
                    // The "change" → "phone" extra tells ChangeUserInfoActivity which field is
                    // being changed; this screen stays open behind it.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("change", "phone");
                    startActivity(ChangeUserInfoActivity.class, map);
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ChangePhoneAgoActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(CheckCodeBean bean, Throwable e) {
                hud.dismiss();
            }
        });
    }

    //计时更新验证码
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Starting from 60000, the sixtieth tick brings the value to 0, which ends the
                    // countdown in the block below.
                    conuntDownTime -= 1000;
                    date = null;
                    date = new Date(conuntDownTime);
                    mChangephoneSendCode.setText(format.format(date) + "后重新发送");
                    // Ending here makes the send button active again and stops the timer; both
                    // references are cleared so onDestroy skips its own cancel.
                    if (conuntDownTime <= 0) {
                        mChangephoneSendCode.setText("重新发送验证码");
                        isSend = false;
                        timedelayThreetask.cancel();
                        countTimer.cancel();
                        timedelayThreetask = null;
                        countTimer = null;
                        // restore the full countdown for the next send
                        conuntDownTime = 60 * 1000;
                    }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginListener.getInstance().removeList(this);
        // Both references are non-null only while a countdown is running, so the timer is
        // cancelled only if it is still active.
        if (timedelayThreetask != null && countTimer != null) {
            timedelayThreetask.cancel();
            countTimer.cancel();
            timedelayThreetask = null;
            countTimer = null;
            date = null;
            mHandler = null;
        }
    }
}
