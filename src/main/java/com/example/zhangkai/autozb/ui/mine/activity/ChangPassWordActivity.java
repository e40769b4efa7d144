/*
 * Screen with no logic of its own: it only returns the activity_usermanagement layout through
 * getLayoutId for BaseActivity to inflate, and keeps the inherited onCreate.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;

public class ChangPassWordActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usermanagement;
    }
}
