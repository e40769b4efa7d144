/*
 * Logs in with a phone number and an SMS code. Text watchers on both inputs switch button
 * backgrounds; the get-code click validates the phone, requests a code and starts a 60-second
 * countdown driven by a Timer posting to mHandler. The code request type is 1 unless the number
 * equals the phone saved in SpUtils, in which case it is 4. The server's CODE and T values from
 * that reply are sent with the typed code to login. A successful login saves the token and phone,
 * calls MyApplication.setToken, notifies LoginListener and closes the screen. The isSend and
 * isSendSoS flags are shared between the click handler, the watchers and the handler.
 */
package com.example.zhangkai.autozb.ui.register;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.LoginBean;
import com.example.zhangkai.autozb.network.bean.VerificationCodeBean;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/*
    登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLoginIvClose;
    private RelativeLayout mLoginRvClose;
    private EditText mLoginEdivPhone;
    private EditText mLoginEdivCode;
    private TextView mLoginTvGetcode;
    private Button mLoginBtn;
    private TextView mLoginTvErrorcode;
    /**
     * Seconds left before another code can be requested; the handler lowers it by one per tick and
     * resets it to 60 at zero.
     */
    private int codeTime = 60;
    private TimerTask beginThreetask;
    private Timer beginTimer;
    /**
     * True when no countdown is running: a code may be requested, but login is refused with
     * "请先获取验证码". It becomes false when a countdown starts and true when it ends.
     */
    private boolean isSend = true;
    /**
     * Cleared together with isSend when a countdown starts. Nothing in this class sets it back to
     * true, so from then on the phone watcher no longer changes backgrounds.
     */
    private boolean isSendSoS = true;
    /**
     * Values from the code reply that are sent back unchanged with the login request; they stay
     * null if no successful code reply has arrived.
     */
    private String CODE;
    private String T;
    /**
     * A new non-cancellable progress HUD is created for each request and replaces this field;
     * every callback branch dismisses it.
     */
    private KProgressHUD hud;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        initView();
        initData();
    }

    private void initView() {
        mLoginIvClose = (ImageView) findViewById(R.id.login_iv_close);
        mLoginIvClose.setOnClickListener(this);
        mLoginRvClose = (RelativeLayout) findViewById(R.id.login_rv_close);
        mLoginRvClose.setOnClickListener(this);
        mLoginEdivPhone = (EditText) findViewById(R.id.login_ediv_phone);
        mLoginEdivCode = (EditText) findViewById(R.id.login_ediv_code);
        mLoginTvGetcode = (TextView) findViewById(R.id.login_tv_getcode);
        mLoginTvGetcode.setOnClickListener(this);
        mLoginTvErrorcode = (TextView) findViewById(R.id.login_tv_errorcode);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        findViewById(R.id.login_tv_register).setOnClickListener(this);
        findViewById(R.id.login_tv_forgetpassword).setOnClickListener(this);
    }

    private void initData() {
        // On API 28 and above, when getIsRects() is true, the close bar gets a top margin equal to
        // the status bar height.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            if (getIsRects()){
                int height = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, height, 0, 0);
                mLoginRvClose.setLayoutParams(params);
            }
        }
        // The error label starts white and turns red_tv after a short code or a rejected login;
        // this class never sets it back to white.
        mLoginTvErrorcode.setTextColor(getResources().getColor(R.color.white));
        mLoginEdivPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                // Backgrounds change only while no countdown has started, so the countdown's white
                // background on the get-code button is not overwritten.
                if (s.length() > 0 && isSend && isSendSoS) {
                    Drawable drawable = getResources().getDrawable(R.drawable.login_checkcode_bg);
                    mLoginTvGetcode.setBackground(drawable);
                }
                if (s.length() == 0 && isSend && isSendSoS) {
                    Drawable drawable = getResources().getDrawable(R.drawable.login_code_bg);
                    mLoginBtn.setBackground(drawable);
                    mLoginTvGetcode.setBackground(drawable);
                }
            }
        });
        mLoginEdivCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // The login button looks active only when both the phone and the code fields have
                // text; an empty phone field always gives the inactive background.
                if (TextUtils.isEmpty(mLoginEdivPhone.getText().toString().trim())) {                //当手机号码为空
                    Drawable drawable = getResources().getDrawable(R.drawable.login_code_bg);
                    mLoginBtn.setBackground(drawable);
                } else {
                    if (s.length() > 0) {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_checkcode_bg);
                        mLoginBtn.setBackground(drawable);
                    }else {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_code_bg);
                        mLoginBtn.setBackground(drawable);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_iv_close:
            case R.id.login_rv_close:
                finish();
                break;
            case R.id.login_tv_register:            //注册
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_tv_forgetpassword:      //找回密码
                startActivity(GetBackPassWordActivity.class);
                break;
            case R.id.login_tv_getcode:
                if (TextUtils.isEmpty(mLoginEdivPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "未填写手机号");
                } else if (!StringUtils.isMobileNO(mLoginEdivPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "输入的不是手机号格式");
                } else if (!isSend) {
                    ToastUtils.showToast(this, "验证码已发送请耐心等待");
                } else {
                    // The request type depends on the phone saved after the last successful login:
                    // no saved phone or a different number uses 1, and the same number uses 4.
                    if (SpUtils.getPhoneNumber(this) == null){
                        sendCodeUrl(1);         //本地未保存手机号码
                    }else if (!SpUtils.getPhoneNumber(this).equals(mLoginEdivPhone.getText().toString().trim())){
                        sendCodeUrl(1);         //输入的手机号码与本地保存的不相同
                    }else {
                        sendCodeUrl(4);         //输入的手机号码与本地保存的相同
                    }

                    // sendCodeUrl only enqueues the request and never changes isSend, so this is
                    // still true and the countdown starts right away, without waiting for the
                    // server's reply.
                    if (isSend) {
                        beginTimer = new Timer();
                        beginThreetask = new TimerTask() {
                            @Override
                            public void run() {
                                // The handler is read into a local and null-checked because
                                // onDestroy sets mHandler to null on the main thread while this
                                // runs on the Timer thread.
                                Handler handler = mHandler;
                                if (handler != null) {
                                    Message message = handler.obtainMessage();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                            }
                        };
                        // A zero delay means the first tick arrives at once and shows "59秒后重新获取".
                        beginTimer.schedule(beginThreetask, 0, 1000);
                        isSend = false;
                        isSendSoS = false;
                    }
                }
                break;
            case R.id.login_btn:
                if (TextUtils.isEmpty(mLoginEdivPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "未填写手机号");
                } else if (!StringUtils.isMobileNO(mLoginEdivPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "输入的不是手机号格式");
                } else if (TextUtils.isEmpty(mLoginEdivCode.getText().toString().trim())) {
                    ToastUtils.showToast(this, "未输入验证码");
                } else if (mLoginEdivCode.getText().toString().trim().length() < 6) {
                    mLoginTvErrorcode.setTextColor(getResources().getColor(R.color.red_tv));
                } else if (isSend) {
                    ToastUtils.showToast(this, "请先获取验证码");
                } else {
                    sendLoginUrl();
                }
                break;
        }
    }

    //获取验证码
    private void sendCodeUrl(int codeType) {
        // Because setCancellable(false) is used, the HUD stays until a callback dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);

        hud.show();
        RetrofitClient.getApis().getcode(mLoginEdivPhone.getText().toString().trim(),codeType).enqueue(new QmCallback<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean verificationCodeBean) {
                // The server message is shown in both cases, but CODE and T are stored only when
                // resultFlag is true.
                if (verificationCodeBean.isResultFlag()) {
                    hud.dismiss();
                    ToastUtils.showToast(LoginActivity.this, verificationCodeBean.getResultMsg());
                    T = verificationCodeBean.getT();
                    CODE = verificationCodeBean.getCode();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(LoginActivity.this, verificationCodeBean.getResultMsg());
                }

            }

            @Override
            public void onFailed(@Nullable VerificationCodeBean verificationCodeBean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    //登录验证
    private void sendLoginUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);

        hud.show();
        // The last argument is passed as null.
        RetrofitClient.getApis().login(mLoginEdivPhone.getText().toString().trim(), mLoginEdivCode.getText().toString().trim(), CODE, T,null).enqueue(new QmCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean.isFlag()) {
                    hud.dismiss();
                    ToastUtils.showToast(LoginActivity.this, loginBean.getMsg());
                    // The token is saved before MyApplication.setToken() is called. The saved
                    // phone number makes the next code request for this number use type 4.
                    SpUtils.setToken(LoginActivity.this, loginBean.getToken());
                    MyApplication.setToken();
                    SpUtils.setPhoneNumber(LoginActivity.this,mLoginEdivPhone.getText().toString().trim());  //登录成功将手机号码存储到本地
                    LoginListener.getInstance().getLogin();
                    finish();
                } else {
                    hud.dismiss();
                    mLoginTvErrorcode.setTextColor(getResources().getColor(R.color.red_tv));
                    ToastUtils.showToast(LoginActivity.this, loginBean.getMsg());
                }
            }

            @Override
            public void onFailed(@Nullable LoginBean loginBean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The beginTimer null check drops ticks still queued after the countdown was
            // cancelled, so codeTime is not lowered past the reset.
            if (msg.what == 0 && beginTimer != null) {
                codeTime--;
                // After 60 ticks codeTime reaches 0: both the timer and the task are cancelled and
                // cleared, isSend is set back to true and the label changes to "重新获取".
                if (codeTime <= 0) {
                    beginTimer.cancel();
                    beginTimer = null;
                    beginThreetask.cancel();
                    beginThreetask = null;
                    mLoginTvGetcode.setText("重新获取");
                    isSend = true;
                    codeTime = 60;
                } else {
                    mLoginTvGetcode.setBackgroundColor(getResources().getColor(R.color.white));
                    mLoginTvGetcode.setTextColor(getResources().getColor(R.color.red_tv));
                    mLoginTvGetcode.setText(codeTime + "秒后重新获取");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beginTimer != null) {
            beginTimer.cancel();
            beginTimer = null;
        }
        if (beginThreetask != null) {
            beginThreetask.cancel();
            beginThreetask = null;
        }
        // Queued tick messages are removed before the handler is cleared, so none reach
        // handleMessage after the activity is destroyed.
        mHandler.removeMessages(0);                                      //销毁消息
        mHandler = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
