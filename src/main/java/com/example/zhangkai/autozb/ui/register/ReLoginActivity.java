/*
 * Shows a prompt screen whose one button opens LoginActivity, while this screen stays on the back
 * stack.
 */
package com.example.zhangkai.autozb.ui.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;

/*
    重新登录页面
 */
public class ReLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView mReloginTvTitle;
    private Button mReloginBtnLogin;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relogin);
        initView();
    }

    private void initView() {
        mReloginTvTitle = (TextView) findViewById(R.id.relogin_tv_title);
        mReloginBtnLogin = (Button) findViewById(R.id.relogin_btn_login);
        mReloginBtnLogin.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relogin;
    }

    @Override
    public void onClick(View v) {
        // Only the login button has a listener, so this switch has one case; startActivity is the
        // BaseActivity overload that takes a class.
        switch (v.getId()){
            case R.id.relogin_btn_login:            //登录
                startActivity(LoginActivity.class);
                break;
        }
    }
}
