/*
 * Password change of the logged-in user, opened from the account screen (UserManagementActivity):
 * the new password typed twice is set for the user's token through setPassword, with the same
 * checks as the password set after registering (SetPassWordActivity).
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.setPassWord;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

public class ChangPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mChangpasswordEditPassword;
    private EditText mChangpasswordEditAgain;
    private KProgressHUD hud;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        findViewById(R.id.changpassword_tv_back).setOnClickListener(this);
        mChangpasswordEditPassword = (EditText) findViewById(R.id.changpassword_edit_password);
        mChangpasswordEditAgain = (EditText) findViewById(R.id.changpassword_edit_again);
        Button confirm = (Button) findViewById(R.id.changpassword_btn_confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usermanagement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changpassword_tv_back:
                finish();
                break;
            case R.id.changpassword_btn_confirm:
                String password = mChangpasswordEditPassword.getText().toString().trim();
                String again = mChangpasswordEditAgain.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(this, "密码输入为空");
                } else if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showToast(this, "密码长度为6-16位");
                } else if (TextUtils.isEmpty(again)) {
                    ToastUtils.showToast(this, "请再次输入密码");
                } else if (!password.equals(again)) {
                    ToastUtils.showToast(this, "两次输入的密码不一致");
                } else {
                    sendSetPassWordUrl(password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    private void sendSetPassWordUrl(String password) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().setPassword(password, MyApplication.getToken()).enqueue(new QmCallback<setPassWord>() {
            @Override
            public void onSuccess(setPassWord result) {
                hud.dismiss();
                ToastUtils.showToast(ChangPassWordActivity.this, result.getResultMsg());
                if (result.isResultFlag()) {
                    finish();
                }
            }

            @Override
            public void onFailed(setPassWord result, Throwable e) {
                hud.dismiss();
            }
        });
    }
}
