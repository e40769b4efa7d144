/*
 * Runs password recovery by phone: it checks that the number is registered, requests a
 * verification code, runs a five-minute resend countdown, and then opens SetPassWordActivity. A
 * send-code click validates the number and calls sendphoneIsExitUrl, which calls sendcodeUrl only
 * when the server reports the phone exists. sendcodeUrl splits the returned code string into code
 * and codeNum, keeps t, and starts a Timer whose ticks go through mHandler to update the button
 * text. The isSend flag is shared by the click handler, both callbacks and the handler, and blocks
 * repeat sends until a failure or the end of the countdown. The confirm click compares the typed
 * code with codeNum locally before passing the values on.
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
import com.example.zhangkai.autozb.network.bean.VerificationCodeBean;
import com.example.zhangkai.autozb.network.bean.phneIsExitBean;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/*
    找回密码
 */
public class GetBackPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mRegisterEditPhone;
    private EditText mEditVerificationCode;
    private TextView mRegisterSendCode;
    private Button mRegisterBtnConfim;
    private Timer countTimer;
    private TimerTask timedelayThreetask;
    /**
     * Countdown length in milliseconds: 300000 is five minutes. Each tick takes off 1000, and the
     * value goes back to 300000 when it reaches zero.
     */
    private long conuntDownTime = 300000;
    private Date date;
    private SimpleDateFormat format;
    /**
     * The typed code must equal this value to continue. It starts empty, and an empty entry is
     * rejected first, so confirm cannot pass until a code has arrived.
     */
    private String codeNum = "";
    private String code = "";
    private String time;
    /**
     * Repeat-send guard: it is set on click before any request and cleared on a request failure,
     * an unregistered phone, a malformed code string or the end of the countdown.
     */
    private boolean isSend = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbackpassword);
        initView();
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

    private void initView() {
        mRegisterEditPhone = (EditText) findViewById(R.id.register_edit_phone);
        mEditVerificationCode = (EditText) findViewById(R.id.edit_verification_code);
        mRegisterSendCode = (TextView) findViewById(R.id.register_send_code);
        mRegisterSendCode.setOnClickListener(this);
        mRegisterBtnConfim = (Button) findViewById(R.id.register_btn_confim);
        mRegisterBtnConfim.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_send_code:
                // Both buttons run the same empty and format checks on the trimmed phone number
                // before doing anything else.
                if (TextUtils.isEmpty(mRegisterEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码输入为空");
                } else if (!StringUtils.isMobileNO(mRegisterEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码错误");
                } else {
                    if (isSend) {
                        ToastUtils.showToast(this, "验证码以发送，请耐心等待");
                    } else {
                        // The flag is set before the request is enqueued, so taps made while the
                        // request is in flight get the wait toast instead of a second request.
                        isSend = true;
                        sendphoneIsExitUrl();
                    }
                }
                break;
            case R.id.register_btn_confim:                  //完成
                if (TextUtils.isEmpty(mRegisterEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码输入为空");
                } else if (!StringUtils.isMobileNO(mRegisterEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码错误");
                } else if (TextUtils.isEmpty(mEditVerificationCode.getText().toString().trim())) {
                    ToastUtils.showToast(this, "验证码输入为空");
                } else if (!mEditVerificationCode.getText().toString().trim().equals(codeNum)) {
                    ToastUtils.showToast(this, "验证码输入不正确");
                } else {
                        // The phone, both code parts and the server time value are bundled for
                        // SetPassWordActivity; codeNum equals the typed code at this point.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", mRegisterEditPhone.getText().toString().trim());
                        map.put("codeNum", codeNum);
                        map.put("code", code);
                        map.put("t", time);
                        startActivity(SetPassWordActivity.class, map);
                }
                break;
        }
    }

    //检查用户存不存在url
    private void sendphoneIsExitUrl() {
        // Only a registered number moves on to sendcodeUrl. A false flag or a failed call clears
        // isSend so the button can be used again.
        RetrofitClient.getApis().phoneExists(mRegisterEditPhone.getText().toString().trim()).enqueue(new QmCallback<phneIsExitBean>() {
            @Override
            public void onSuccess(phneIsExitBean phneIsExitBean) {
                if (!phneIsExitBean.isFlag()) {
                    isSend = false;
                    ToastUtils.showToast(GetBackPassWordActivity.this,"手机号码未注册");
                } else {
                    sendcodeUrl();
                }

            }

            @Override
            public void onFailed(phneIsExitBean phneIsExitBean, Throwable t) {
                isSend = false;
            }
        });
    }
    //发送验证码url
    private void sendcodeUrl() {
        RetrofitClient.getApis().getcode(mRegisterEditPhone.getText().toString().trim(), 2).enqueue(new QmCallback<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean verificationCodeBean) {
                String codes = verificationCodeBean.getCode();
                // At least two "@@"-separated parts are required. For "A@@B", code becomes "A" and
                // codeNum becomes "B"; any further parts are ignored.
                if (codes == null || codes.split("@@").length < 2) {
                    isSend = false;
                    return;
                }
                codeNum = codes.split("@@")[1];
                code = codes.split("@@")[0];
                time = verificationCodeBean.getT();
                // Date(300000) formatted as mm:ss shows "05:00". UTC keeps the device's zone
                // offset from shifting the minutes and seconds.
                date = new Date(conuntDownTime);
                format = new SimpleDateFormat("mm:ss");         //毫秒值转换分秒
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                mRegisterSendCode.setText(format.format(date) + "后重新发送");
                // Only one Timer exists at a time, because isSend stays true through the countdown
                // and blocks another send until the handler cancels this one at zero.
                countTimer = new Timer();
                timedelayThreetask = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's background thread, so it only posts message 1;
                        // the text is changed in mHandler on the thread that created it.
                        if (conuntDownTime > 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    }
                };
                // The first tick comes one second after the "05:00" label is set, so the display
                // steps once per second.
                countTimer.schedule(timedelayThreetask, 1000, 1000);    //Task任务 1s后开始执行，时间间隔1s执行
                isSend = true;

            }

            @Override
            public void onFailed(@Nullable VerificationCodeBean verificationCodeBean, Throwable t) {
                isSend = false;
            }
        });
    }

    //倒计时
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Example: 300000 becomes 299000 and shows "04:59". After 300 ticks it reaches 0,
                // the label changes to the resend prompt, and the timer, flag and length are
                // reset.
                conuntDownTime = conuntDownTime - 1000;
                date = null;
                date = new Date(conuntDownTime);
                mRegisterSendCode.setText(format.format(date) + "后重新发送");
                if (conuntDownTime <= 0) {
                    mRegisterSendCode.setText("重新发送验证码");
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                    timedelayThreetask = null;
                    countTimer = null;
                    //倒计时结束后允许重新发送
                    isSend = false;
                    conuntDownTime = 300000;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only while a countdown is active. Otherwise both timer fields are already
        // null from the zero-tick reset or were never set.
        if (timedelayThreetask != null && countTimer != null) {
            timedelayThreetask.cancel();            //停止倒计时任务
            countTimer.cancel();
            timedelayThreetask = null;
            countTimer = null;
            date = null;
            mHandler = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_getbackpassword;
    }
}
