/*
 * Shows an about screen for the installed app: its label read through the PackageManager, its
 * version name from the package's own PackageInfo, and a fixed description. onCreate runs initView
 * before initData because initData writes into the views that initView looks up. The back text is
 * the only view given a click listener, and it closes the screen.
 */
package com.example.zhangkai.autozb.ui.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;

/**
 * 关于小保：显示应用名称、版本号（取自安装包信息）和应用简介
 */
public class AboutXiaoBaoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rv_title;
    private TextView mAboutxiaobaoTvBack;
    private TextView mAboutxiaobaoTvName;
    private TextView mAboutxiaobaoTvVersion;
    private TextView mAboutxiaobaoTvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutxiaobao;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Order matters: initData sets text on fields that stay null until initView has found
        // them.
        initView();
        initData();
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.aboutxiaobao_rv_title);
        mAboutxiaobaoTvBack = (TextView) findViewById(R.id.aboutxiaobao_tv_back);
        mAboutxiaobaoTvBack.setOnClickListener(this);
        mAboutxiaobaoTvName = (TextView) findViewById(R.id.aboutxiaobao_tv_name);
        mAboutxiaobaoTvVersion = (TextView) findViewById(R.id.aboutxiaobao_tv_version);
        mAboutxiaobaoTvContent = (TextView) findViewById(R.id.aboutxiaobao_tv_content);
    }

    private void initData() {
        //版本不低于28且为异形屏时，标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                // The title bar gets a fixed height from the px_90 dimension and a top margin
                // equal to the status bar height, so on those screens it starts below the status
                // bar.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        //应用名称
        mAboutxiaobaoTvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            //获取软件的版本名称
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version name gets this prefix, so a versionName of 1.2.0 displays as 版本号 V1.2.0.
            mAboutxiaobaoTvVersion.setText("版本号 V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, only the stack trace is printed and the version view keeps the
            // text it had from the layout.
            e.printStackTrace();
        }
        mAboutxiaobaoTvContent.setText("小保养车为车主提供汽车保养、维修、到店服务和秒杀优惠，"
                + "可在线预约附近的服务门店，查看订单进度并对服务进行评价。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutxiaobao_tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
