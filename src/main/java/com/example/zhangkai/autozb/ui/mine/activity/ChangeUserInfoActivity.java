/*
 * Edits one user attribute (name, bound phone number or gender), picked by the "change" string
 * extra that decides which of three panels is shown. The submit button checks the visible panel's
 * input and sends one Retrofit request through QmCallback, with a non-cancellable KProgressHUD
 * shown while it runs. On success the activity returns result code 1 with the new value under the
 * matching extra key, then finishes. The phone flow needs a code request first: the server's code
 * and "t" values are kept in fields and sent back with the change request. A Timer posts a message
 * to mHandler once per second, and mHandler drives a 60-second countdown that controls the isSend
 * flag.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.example.zhangkai.autozb.network.bean.ChangeNameBean;
import com.example.zhangkai.autozb.network.bean.ChangePhoneBean;
import com.example.zhangkai.autozb.network.bean.ChangeSexBean;
import com.example.zhangkai.autozb.network.bean.VerificationCodeBean;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改姓名、手机、性别界面
 */
public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references filled once in initView; each "Lin" container is one of the three panels,
     * and initData makes only the requested one visible.
     */
    private LinearLayout mChangephoneLin;
    private EditText mChangephoneEditPhone;
    private EditText mChangephoneVerificationCode;
    private TextView mChangephoneSendCode;
    private LinearLayout mChangegenderLin;
    private TextView mChangegenderTvMan;
    private RelativeLayout mChangegenderRvMan;
    private TextView mChangegenderTvFeman;
    private RelativeLayout mChangegenderRvFeman;
    private TextView mChangegenderTvNone;
    private RelativeLayout mChangegenderRvNone;
    private LinearLayout mChangenameLin;
    private RelativeLayout rv_title;
    private EditText mChangenameEdit;
    private ImageView mChangeuserIvBack;
    private TextView mChangeuserTvTitle;
    private TextView mChangeuserTvSubmit;
    /**
     * 修改什么字段
     */
    private String change;
    /**
     * Countdown machinery: the task runs on the Timer's own thread and only posts messages, so all
     * view updates happen in mHandler. Both stay null except while a countdown is running.
     */
    private TimerTask timedelayThreetask;
    private Timer countTimer;
    /**
     * Milliseconds left before another code may be requested; reset to 60000 on each successful
     * code request and reduced by 1000 per tick.
     */
    private long conuntDownTime = 60 * 1000;
    /**
     * Holds conuntDownTime as an epoch offset so that format can render it as minutes and seconds.
     */
    private Date date;
    /**
     * 验证码
     */
    private String code = "";
    /**
     * The "t" value from the code response, sent back unchanged with the phone change request
     * together with code.
     */
    private String time;
    /**
     * Created in sendcodeUrl before the first tick is scheduled, so mHandler can rely on it being
     * set.
     */
    private SimpleDateFormat format;
    /**
     * True from a successful code request until the countdown reaches zero. Submitting a phone
     * change needs it true, and requesting a new code needs it false, so a phone change can only
     * be submitted within that 60-second window.
     */
    private boolean isSend = false;
    /**
     * Replaced by a new HUD on each request; every callback branch dismisses it.
     */
    private KProgressHUD hud;
    /**
     * Tick markers for the three gender options; exactly one is made visible whenever an option is
     * chosen.
     */
    private TextView mChangegenderTvRight;
    private TextView mChangegenderTvManright;
    private TextView mChangegenderTvFemanright;
    /**
     * 用户性别
     */
    private String gender = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData sets visibility and text on the
        // views it looks up.
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changeuserinfo;
    }

    /**
     * Looks up all views and registers this activity as click listener for the back and submit
     * buttons, the send-code button and all nine gender click targets.
     */
    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.changeuser_rv_title);
        mChangeuserIvBack = (ImageView) findViewById(R.id.changeuser_iv_back);
        mChangeuserIvBack.setOnClickListener(this);
        mChangeuserTvTitle = (TextView) findViewById(R.id.changeuser_tv_title);
        mChangeuserTvSubmit = (TextView) findViewById(R.id.changeuser_tv_submit);
        mChangeuserTvSubmit.setOnClickListener(this);

        mChangephoneEditPhone = (EditText) findViewById(R.id.changephone_edit_phone);
        mChangephoneVerificationCode = (EditText) findViewById(R.id.changephone_verification_code);
        mChangephoneSendCode = (TextView) findViewById(R.id.changephone_send_code);
        mChangephoneSendCode.setOnClickListener(this);
        mChangephoneLin = (LinearLayout) findViewById(R.id.changephone_lin);

        mChangegenderTvMan = (TextView) findViewById(R.id.changegender_tv_man);
        mChangegenderTvMan.setOnClickListener(this);
        mChangegenderTvManright = (TextView) findViewById(R.id.changegender_tv_manright);
        mChangegenderTvManright.setOnClickListener(this);
        mChangegenderRvMan = (RelativeLayout) findViewById(R.id.changegender_rv_man);
        mChangegenderRvMan.setOnClickListener(this);
        mChangegenderTvFeman = (TextView) findViewById(R.id.changegender_tv_feman);
        mChangegenderTvFeman.setOnClickListener(this);
        mChangegenderTvFemanright = (TextView) findViewById(R.id.changegender_tv_femanright);
        mChangegenderTvFemanright.setOnClickListener(this);
        mChangegenderRvFeman = (RelativeLayout) findViewById(R.id.changegender_rv_feman);
        mChangegenderRvFeman.setOnClickListener(this);
        mChangegenderTvNone = (TextView) findViewById(R.id.changegender_tv_none);
        mChangegenderTvNone.setOnClickListener(this);
        mChangegenderTvRight = (TextView) findViewById(R.id.changegender_tv_right);
        mChangegenderTvRight.setOnClickListener(this);
        mChangegenderRvNone = (RelativeLayout) findViewById(R.id.changegender_rv_none);
        mChangegenderRvNone.setOnClickListener(this);
        mChangegenderLin = (LinearLayout) findViewById(R.id.changegender_lin);

        mChangenameEdit = (EditText) findViewById(R.id.changename_edit);
        mChangenameLin = (LinearLayout) findViewById(R.id.changename_lin);
    }

    private void initData() {
        // On API 28 and above, when the base class's getIsRects() returns true, the title bar gets
        // the px_90 height and a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(layoutParams);
            }
        }
        Intent intent = getIntent();
        // The extra must be "name", "phone" or "gender"; any other value leaves every panel
        // hidden, and submit then does nothing.
        change = intent.getStringExtra("change");
        if (change.equals("name")) {
            mChangenameLin.setVisibility(View.VISIBLE);
            mChangeuserTvSubmit.setText("确定");
            mChangeuserTvSubmit.setTextColor(getResources().getColor(R.color.login_top_tv));
            mChangeuserTvTitle.setText("修改姓名");

        } else if (change.equals("phone")) {
            mChangephoneLin.setVisibility(View.VISIBLE);
            mChangeuserTvSubmit.setText("保存");
            mChangeuserTvSubmit.setTextColor(getResources().getColor(R.color.red_tv));
            mChangeuserTvTitle.setText("修改绑定手机号");

        } else if (change.equals("gender")) {
            mChangegenderLin.setVisibility(View.VISIBLE);
            mChangeuserTvSubmit.setText("确定");
            mChangeuserTvSubmit.setTextColor(getResources().getColor(R.color.login_top_tv));
            mChangeuserTvTitle.setText("修改性别");
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already closes the activity; finish() is called here as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeuser_iv_back:
                finish();
                break;
            // Validation stops at the first failing check with a toast; only when all checks pass
            // is the request method for the current field called.
            case R.id.changeuser_tv_submit:

                if (change.equals("name")) {
                    if (TextUtils.isEmpty(mChangenameEdit.getText().toString().trim())) {
                        ToastUtils.showToast(this, "姓名输入为空");
                        return;
                    }
                    sendChangeNameUrl(mChangenameEdit.getText().toString().trim());
                } else if (change.equals("phone")) {
                    // Phone checks run in order: empty number, then a number that
                    // StringUtils.isMobileNO rejects, then an empty code, then no code sent yet.
                    if (TextUtils.isEmpty(mChangephoneEditPhone.getText().toString().trim())) {
                        ToastUtils.showToast(this, "手机号码输入为空");
                        return;
                    } else if (!StringUtils.isMobileNO(mChangephoneEditPhone.getText().toString().trim())) {
                        ToastUtils.showToast(this, "手机号码错误");
                        return;
                    } else if (TextUtils.isEmpty(mChangephoneVerificationCode.getText().toString().trim())) {
                        ToastUtils.showToast(this, "验证码输入为空");
                        return;
                    } else if (!isSend) {
                        ToastUtils.showToast(this, "未获取验证码，请先获取验证码");
                        return;
                    }
                    changePhoneUrl();
                } else if (change.equals("gender")) {
                    if (gender == null) {
                        ToastUtils.showToast(this, "请选择性别");
                        return;
                    }
                    changeSex();
                }
                break;
            // Requests a code only for a valid number and only when no countdown is running, so
            // repeated taps during the 60 seconds just show a toast.
            case R.id.changephone_send_code:
                if (TextUtils.isEmpty(mChangephoneEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码输入为空");
                    return;
                } else if (!StringUtils.isMobileNO(mChangephoneEditPhone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "手机号码错误");
                    return;
                } else if (isSend) {
                    ToastUtils.showToast(this, "验证码以发送，请耐心等待");
                    return;
                }
                sendcodeUrl();
                break;
            // The row, label and tick for each option share one branch through fall-through, so
            // tapping anywhere on a row selects it. gender stays null until some option is tapped.
            case R.id.changegender_rv_man:
                //性别男
            case R.id.changegender_tv_man:
                //性别男
            case R.id.changegender_tv_manright:
                //性别男
                mChangegenderTvManright.setVisibility(View.VISIBLE);
                mChangegenderTvFemanright.setVisibility(View.GONE);
                mChangegenderTvRight.setVisibility(View.GONE);
                gender = "男";
                break;
            case R.id.changegender_rv_feman:
                //性别女
            case R.id.changegender_tv_feman:
                //性别女
            case R.id.changegender_tv_femanright:
                //性别女
                mChangegenderTvManright.setVisibility(View.GONE);
                mChangegenderTvFemanright.setVisibility(View.VISIBLE);
                mChangegenderTvRight.setVisibility(View.GONE);
                gender = "女";
                break;
            case R.id.changegender_rv_none:
                //保密
            case R.id.changegender_tv_none:
                //保密
            case R.id.changegender_tv_right:
                //保密
                mChangegenderTvManright.setVisibility(View.GONE);
                mChangegenderTvFemanright.setVisibility(View.GONE);
                mChangegenderTvRight.setVisibility(View.VISIBLE);
                gender = "保密";
                break;
            default:
                break;
        }
    }

    /**
     * Sends the trimmed name with the current app token. On success it saves the token returned in
     * the response, then returns the name to the caller.
     */
    private void sendChangeNameUrl(String name) {
        hud = KProgressHUD.create(ChangeUserInfoActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().changeName(name, MyApplication.getToken()).enqueue(new QmCallback<ChangeNameBean>() {
            @Override
            public void onSuccess(ChangeNameBean response) {
                if (response.isResultFlag()) {
                    hud.dismiss();
                    SpUtils.setToken(ChangeUserInfoActivity.this, response.getToken());
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // Result code 1 with the extra key matching the edited field is what each
                    // success path hands back.
                    setResult(1, intent);
                    ChangeUserInfoActivity.this.finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                }
            }

            @Override
            public void onFailed(ChangeNameBean response, Throwable t) {
                hud.dismiss();
            }
        });
    }


    /**
     * 获取验证码
     */
    private void sendcodeUrl() {
        // Sends the trimmed phone number with the fixed value 3. On success it stores the returned
        // code and time, starts the countdown and sets isSend.
        hud = KProgressHUD.create(ChangeUserInfoActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getcode(mChangephoneEditPhone.getText().toString().trim(), 3).enqueue(new QmCallback<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean response) {
                if (response.isResultFlag()) {
                    // Kept for changePhoneUrl, which sends it along with the code the user typed.
                    code = response.getCode();

                    time = response.getT();

                    conuntDownTime = 60 * 1000;
                    date = new Date(conuntDownTime);
                    // UTC stops the local time zone from shifting the value: new Date(60000)
                    // formats as "01:00", where a non-zero offset would change the minutes shown.
                    format = new SimpleDateFormat("mm:ss");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    mChangephoneSendCode.setText(format.format(date) + "后重新发送");
                    //倒计时显示
                    countTimer = new Timer();
                    // Posts message 1 each second while time remains; the decrement itself happens
                    // on the handler side.
                    timedelayThreetask = new TimerTask() {
                        @Override
                        public void run() {
                            if (conuntDownTime > 0) {
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }
                    };
                    // First tick after one second, then every second: at 1 s the label shows
                    // "00:59", and at 60 s conuntDownTime reaches 0 and the label resets.
                    countTimer.schedule(timedelayThreetask, 1000, 1000);
                    isSend = true;
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                }
            }

            @Override
            public void onFailed(VerificationCodeBean response, Throwable t) {
                hud.dismiss();
            }
        });
    }


    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the activity, and message handling runs there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each message takes one second off. Trace: 60000 becomes 59000, which displays as
                // "00:59"; the sixtieth message gives 0, whose "00:00" text is at once replaced
                // below.
                conuntDownTime = conuntDownTime - 1000;
                date = null;
                date = new Date(conuntDownTime);
                mChangephoneSendCode.setText(format.format(date) + "后重新发送");
                // At zero, sending is unlocked again and both timer objects are cancelled and
                // cleared, so the next successful code request creates new ones.
                if (conuntDownTime <= 0) {
                    mChangephoneSendCode.setText("重新发送验证码");
                    isSend = false;
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                    timedelayThreetask = null;
                    countTimer = null;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timedelayThreetask != null && countTimer != null) {
            timedelayThreetask.cancel();
            countTimer.cancel();
            timedelayThreetask = null;
            countTimer = null;
            date = null;
            // Removes queued tick messages before the handler reference is dropped.
            mHandler.removeMessages(1);
            mHandler = null;
        }
    }


    /**
     * 更改绑定手机号
     */
    private void changePhoneUrl() {
        // Sends the new number, the stored time and code, the typed verification code and the
        // current token in one request.
        hud = KProgressHUD.create(ChangeUserInfoActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().changePhone(mChangephoneEditPhone.getText().toString().trim(), time, code, mChangephoneVerificationCode.getText().toString().trim(), MyApplication.getToken()).enqueue(new QmCallback<ChangePhoneBean>() {
            @Override
            public void onSuccess(ChangePhoneBean response) {
                if (response.isResultFlag()) {
                    hud.dismiss();
                    // On success the saved token is set to null, MyApplication.setToken() and
                    // LoginListener's setExit() are called, and the toast asks the user to log in
                    // again with the new number.
                    SpUtils.setToken(ChangeUserInfoActivity.this, null);
                    MyApplication.setToken();
                    LoginListener.getInstance().setExit();
                    ToastUtils.showToast(ChangeUserInfoActivity.this, "手机号修改成功，请用修改后的手机号重新登录");
                    Intent intent = new Intent();
                    // The number is read again from the edit box here, not from a stored copy, so
                    // it reflects the field's text when the response arrives.
                    intent.putExtra("phone", mChangephoneEditPhone.getText().toString().trim());
                    setResult(1, intent);
                    ChangeUserInfoActivity.this.finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                }
            }

            @Override
            public void onFailed(ChangePhoneBean response, Throwable t) {
                hud.dismiss();
            }
        });
    }


    /**
     * 性别修改
     */
    private void changeSex() {
        // Sends the selected gender string ("男", "女" or "保密") with the token; the submit branch
        // guarantees it is non-null before this runs.
        hud = KProgressHUD.create(ChangeUserInfoActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().changeSex(gender, MyApplication.getToken()).enqueue(new QmCallback<ChangeSexBean>() {
            @Override
            public void onSuccess(ChangeSexBean response) {
                if (response.isResultFlag()) {
                    hud.dismiss();
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                    Intent intent = new Intent();
                    // The same string sent to the server is returned to the caller under "gender".
                    intent.putExtra("gender", gender);
                    setResult(1, intent);
                    ChangeUserInfoActivity.this.finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(ChangeUserInfoActivity.this, response.getResultMsg());
                }
            }

            @Override
            public void onFailed(ChangeSexBean response, Throwable t) {
                hud.dismiss();
            }
        });
    }
}
