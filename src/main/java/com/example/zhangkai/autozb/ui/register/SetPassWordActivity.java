/*
 * Checks the two password fields on confirm, then sets the password through one of two request
 * chains, chosen by whether the intent carried a phone extra. Without phone, the setPassword call
 * goes out at once with the token SpUtils holds. With phone, forgetPassword first checks the code,
 * and its reply's token is handed to setPassword. Each call shows its own blocking spinner, and
 * the screen closes only after setPassword reports success, refreshing the app's login state first
 * in the registration case.
 */
package com.example.zhangkai.autozb.ui.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.setPassWord;
import com.example.zhangkai.autozb.network.response.BaseRsp;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置密码界面
 * 注册：RegisterActivity 校验验证码并注册成功后把 token 存入 SpUtils 再打开本页，用该 token 设置密码；
 * 找回密码：上一页带着 phone、codeNum、code、t 打开本页，先用 forgetPassword 校验验证码，
 * 再用其返回的 token 重设密码。
 */
public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rv_title;
    private TextView mSetpasswordTvBack;
    private TextView mSetpasswordTvTitle;
    private EditText mSetpasswordEditPassword;
    private EditText mSetpasswordEditAgain;
    private Button mSetpasswordBtnConfim;
    private KProgressHUD hud;
    /**
     * 找回密码时上一页传入的手机号与验证码信息，注册时为 null
     */
    private String phone;
    private String codeNum;
    private String code;
    /**
     * Read from the t extra and passed unchanged as the last argument of forgetPassword.
     */
    private String time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpassword;
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.setpassword_rv_title);
        mSetpasswordTvBack = (TextView) findViewById(R.id.setpassword_tv_back);
        mSetpasswordTvBack.setOnClickListener(this);
        mSetpasswordTvTitle = (TextView) findViewById(R.id.setpassword_tv_title);
        mSetpasswordEditPassword = (EditText) findViewById(R.id.setpassword_edit_password);
        mSetpasswordEditAgain = (EditText) findViewById(R.id.setpassword_edit_again);
        mSetpasswordBtnConfim = (Button) findViewById(R.id.setpassword_btn_confim);
        mSetpasswordBtnConfim.setOnClickListener(this);
    }

    private void initData() {
        //版本不低于28且为异形屏时，标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        codeNum = intent.getStringExtra("codeNum");
        code = intent.getStringExtra("code");
        time = intent.getStringExtra("t");
        // The same phone null test picks the title here, the request chain in onClick and the
        // login step after setPassword, so this one extra decides all three.
        if (phone != null) {
            mSetpasswordTvTitle.setText("重置密码");
        } else {
            mSetpasswordTvTitle.setText("设置密码");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported in pairs with onPause, so the analytics SDK sees when this screen is shown and
        // hidden.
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
            case R.id.setpassword_tv_back:
                finish();
                break;
            case R.id.setpassword_btn_confim:
                // Both fields are trimmed first, so surrounding spaces never count: "  abc123  "
                // becomes abc123, six characters, and passes the length rule.
                String password = mSetpasswordEditPassword.getText().toString().trim();
                String again = mSetpasswordEditAgain.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(this, "密码输入为空");
                } else if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showToast(this, "密码长度为6-16位");
                } else if (TextUtils.isEmpty(again)) {
                    ToastUtils.showToast(this, "请再次输入密码");
                } else if (!password.equals(again)) {
                    ToastUtils.showToast(this, "两次输入的密码不一致");
                } else if (phone == null) {
                    //注册后设置密码，使用注册时保存的token
                    sendSetPassWordUrl(password, SpUtils.getToken(this));
                } else {
                    //找回密码，先校验验证码
                    sendForgetPassWordUrl(password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 找回密码：校验手机号与验证码，成功后用返回的token重设密码
     */
    private void sendForgetPassWordUrl(final String password) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The phone and code values are sent exactly as the previous screen passed them; this
        // screen does not check them.
        RetrofitClient.getApis().forgetPassword(phone, codeNum, code, time).enqueue(new QmCallback<BaseRsp>() {
            @Override
            public void onSuccess(BaseRsp rsp) {
                hud.dismiss();
                // 校验失败时 QmCallback 已提示服务器返回的信息
                if (rsp.isResultFlag()) {
                    // The token from the verification reply, not the stored one, authorises the
                    // reset; sendSetPassWordUrl then shows a fresh spinner for its own call.
                    sendSetPassWordUrl(password, rsp.getToken());
                }
            }

            @Override
            public void onFailed(BaseRsp rsp, Throwable e) {
                // On a failed request only the spinner goes away; confirming again repeats the
                // verification step.
                hud.dismiss();
            }
        });
    }

    /**
     * 设置密码
     */
    private void sendSetPassWordUrl(String password, String token) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The token decides whose password is set: either the stored registration token or the one
        // returned by forgetPassword.
        RetrofitClient.getApis().setPassword(password, token).enqueue(new QmCallback<setPassWord>() {
            @Override
            public void onSuccess(setPassWord result) {
                hud.dismiss();
                if (result.isResultFlag()) {
                    // Both outcomes show the server's message; only a true result flag closes the
                    // screen.
                    ToastUtils.showToast(SetPassWordActivity.this, result.getResultMsg());
                    // Only the registration flow logs the user in here; after a reset the screen
                    // simply closes.
                    if (phone == null) {
                        //注册完成，注册时保存的token即登录状态，通知各页面已登录
                        MyApplication.setToken();
                        LoginListener.getInstance().getLogin();
                    }
                    finish();
                } else {
                    ToastUtils.showToast(SetPassWordActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onFailed(setPassWord result, Throwable e) {
                // A failed call leaves both fields filled in, so the user can confirm again
                // without retyping.
                hud.dismiss();
            }
        });
    }
}
