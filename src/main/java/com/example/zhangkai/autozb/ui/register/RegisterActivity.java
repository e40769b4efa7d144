/*
 * Registers a user by phone number through a three-step exchange with the backend. Tapping the
 * send-code view first asks whether the phone already exists, then requests a verification code,
 * then starts a once-per-second countdown that blocks resending. Tapping confirm checks the typed
 * code against the one returned by the server and posts the registration. On success it stores the
 * token and phone number and opens SetPassWordActivity. The countdown runs on a Timer thread that
 * posts to mHandler, so all text updates happen on the main thread.
 */
package com.example.zhangkai.autozb.ui.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.RegisterBean;
import com.example.zhangkai.autozb.network.bean.VerificationCodeBean;
import com.example.zhangkai.autozb.network.bean.phneIsExitBean;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 *@描述: 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    private EditText registerEditPhone;
    private EditText editVerificationCode;
    private TextView registerSendCode;
    private Button registerBtnConfim;
    /**
     * Remaining countdown in milliseconds; 300000 gives five minutes and shows as "05:00" with the
     * mm:ss format.
     */
    private long conuntDownTime = 300000;// 时间毫秒数
    private Timer countTimer;
    private TimerTask timedelayThreetask; //线程定时器
    private Date date;
    /**
     * Part after "@@" in the server's code string; the typed verification code must equal this
     * before registering.
     */
    private String codeNum="";//验证码
    private String time;
    /**
     * Part before "@@" in the server's code string; it is sent back with codeNum and time in
     * sendRegisterUrl.
     */
    private String code ="";
    /**
     * True from a successful code request until the countdown reaches zero; while true, send-code
     * taps only show a wait toast.
     */
    private boolean isSend =false;
    /**
     * Set in onDestroy so a late code response does not start a timer or touch views.
     */
    private boolean isViewDestroyed = false;
    private SimpleDateFormat format;

    /**
     * Runs on the main thread and handles what==1 ticks from the timer task, each subtracting one
     * second. Example: 300000 becomes 299000, shown as "04:59后重新发送".
     */
    Handler mHandler = new Handler() {
        public void handleMessage(
                Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //毫秒计算处理显示
                conuntDownTime = conuntDownTime - 1000;
                date = null;
                date = new Date(conuntDownTime);
                registerSendCode.setText( format.format(date)+"后重新发送");
                // After 300 ticks the value is 0. The "00:00" text is replaced at once, the timer
                // is dropped, and the state is reset so a new request can start a fresh countdown.
                if(conuntDownTime<=0){
                    registerSendCode.setText("重新发送验证码");
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                    timedelayThreetask = null;
                    countTimer = null;
                    // 倒计时结束后允许重新发送
                    isSend = false;
                    conuntDownTime = 300000;
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData sets listeners on the views found
        // there.
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }



    private void initView() {
        registerEditPhone = (EditText) findViewById(R.id.register_edit_phone);
        editVerificationCode = (EditText) findViewById(R.id.edit_verification_code);
        registerSendCode = (TextView) findViewById(R.id.register_send_code);
        registerBtnConfim = (Button) findViewById(R.id.register_btn_confim);
    }

    private void initData() {
        registerSendCode.setOnClickListener(this);
        registerBtnConfim.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn_confim:
                // In both cases below, an empty phone number only shows a toast and falls through
                // to break, so no request is made.
                if (TextUtils.isEmpty(registerEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码输入为空");
                }else if (!StringUtils.isMobileNO(registerEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码错误");
                    return;
                }else if (TextUtils.isEmpty(editVerificationCode.getText().toString().trim())) {
                    ToastUtils.showToast(this, "验证码输入为空");
                }else if (!editVerificationCode.getText().toString().trim().equals(codeNum)){
                    ToastUtils.showToast(this, "验证码输入不正确");

                }else{
                    sendRegisterUrl();
                }
                break;
            case R.id.register_send_code:
                if (TextUtils.isEmpty(registerEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码输入为空");
                }else if (!StringUtils.isMobileNO(registerEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码错误");
                    return;
                }else if (isSend) {
                    ToastUtils.showToast(this, "验证码以发送，请耐心等待");
                }else {
                    sendphoneIsExitUrl();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 验证手机号是否存在
     */
    private void sendphoneIsExitUrl() {
        RetrofitClient.getApis().phoneExists(registerEditPhone.getText().toString().trim()).enqueue(new QmCallback<phneIsExitBean>() {
            @Override
            public void onSuccess(phneIsExitBean result) {
                // A true flag means the number is already registered, so no code is requested;
                // only false leads to sendcodeUrl.
                if (result.isFlag()){
                    ToastUtils.showToast(RegisterActivity.this,"手机号码已存在，请直接登录");
                }else{
               sendcodeUrl();
                }
            }
            @Override
            public void onFailed(phneIsExitBean message, Throwable e) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendcodeUrl() {
        RetrofitClient.getApis().getcode(registerEditPhone.getText().toString().trim(),1).enqueue(new QmCallback<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean result) {
                // The response can arrive after the activity is destroyed. Without this return, a
                // new Timer would start after onDestroy's cleanup.
                if (isViewDestroyed) {
                    return;
                }
                String codes = result.getCode();
                // Requires at least one "@@" separator. Example: "A@@B" splits into code "A" and
                // codeNum "B".
                if (codes == null || codes.split("@@").length < 2) {
                    return;
                }
                 codeNum =codes.split("@@")[1];
                 code =codes.split("@@")[0];
                time =result.getT();
                 date = new Date(conuntDownTime);
                 // The format is built only here, so the handler relies on a code having arrived
                 // before any tick. UTC keeps a duration such as 300000 ms from being shifted by
                 // the local time zone.
                 format = new SimpleDateFormat("mm:ss");
                 format.setTimeZone(TimeZone.getTimeZone("UTC"));
                registerSendCode.setText(format.format(date)+"后重新发送");
                countTimer = new Timer();
                timedelayThreetask = new TimerTask() {
                    public void run() {

                        if (conuntDownTime > 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1;
                            mHandler.sendMessage(message);// 通知主线程,就会在主线程处理任务了,并刷新ui
                        }
                    }
                };
                // The first tick comes one second after scheduling, then one each second. The run
                // method stops posting once the count is no longer positive.
                countTimer.schedule(timedelayThreetask, 1000, 1000);
                isSend =true;
            }
            @Override
            public void onFailed(VerificationCodeBean message, Throwable e) {

            }
        });
    }

    /**
     * 验证码注册
     */
    private void sendRegisterUrl() {
        // Sends the phone number with the code parts and time kept from the last successful code
        // request.
        RetrofitClient.getApis().regedit(registerEditPhone.getText().toString().trim(),codeNum,code,time).enqueue(new QmCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean result) {
                if (result.isFlag()) {
                    String token =result.getToken();
                    // Token and phone number are saved before opening the password screen, which
                    // may read them.
                    SpUtils.setToken(RegisterActivity.this,token);
                    SpUtils.setPhoneNumber(RegisterActivity.this,registerEditPhone.getText().toString().trim());
                    startActivity(SetPassWordActivity.class);

                }else{
                    ToastUtils.showToast(RegisterActivity.this, result.getMsg());

                }
            }
            @Override
            public void onFailed(RegisterBean message, Throwable e) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isViewDestroyed = true;
        // Both are non-null only while a countdown is running, so mHandler is cleared only in that
        // case.
        if(timedelayThreetask != null && countTimer != null){
            timedelayThreetask.cancel();
            countTimer.cancel();
            timedelayThreetask = null;
            countTimer = null;
            date = null;
            mHandler = null;
        }
    }


}
