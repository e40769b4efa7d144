/*
 * Screen that only inflates the activity_vipreceive layout through the base class; its onCreate
 * adds no behaviour of its own.
 */
package com.example.zhangkai.autozb.ui.vipreceive;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;

public class VIPReceiveActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The base class uses this id to inflate the screen's content.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_vipreceive;
    }
}
