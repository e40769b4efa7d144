/*
 * Shows a screen with a light status bar and a back icon that closes it. On API level 28 (Android
 * 9) and later, when getIsRects() is true, the title bar is pushed down by the height of the
 * status bar.
 */
package com.example.zhangkai.autozb.ui.other;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;

public class WelfareSubmitActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        findViewById(R.id.welfaresubmit_iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout welfaresubmit_rv_title = (RelativeLayout) findViewById(R.id.welfaresubmit_rv_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                //获取通知栏的高度
                int statusBarHeight = getStatusBarHeight(this);
                //将标题栏下移一个状态栏的高度
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.px_90));
                // The new params keep full width, a fixed px_90 height and a top margin equal to
                // the status bar height; they are LinearLayout params, so the title's parent must
                // be a LinearLayout.
                params.setMargins(0, statusBarHeight, 0, 0);
                welfaresubmit_rv_title.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfaresubmit;
    }
}
