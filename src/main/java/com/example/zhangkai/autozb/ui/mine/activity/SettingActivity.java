/*
 * Settings screen that shows a QR code for the app download page and the installed version name,
 * sends the user-info, about and band-user rows to their screens, and logs the user out through a
 * confirm dialog. It registers as a LoginCallBack with the shared LoginListener from onCreate
 * until onDestroy, so an exit delivered through that listener closes it.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.dialog.ExitDialog;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.ui.other.AboutXiaoBaoActivity;
import com.example.zhangkai.autozb.ui.other.BandUserActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, LoginCallBack {

    private ImageView mSettingIvBack;
    private ImageView mSettingIvErweicode;
    private TextView mSettingTvPackagename;
    private TextView mSettingTvUserinfo;
    private ImageView mSettingIvUserinfo;
    private RelativeLayout mSettingRvUserinfo;
    private TextView mSettingTvAboutxiaobao;
    private ImageView mSettingIvAboutxiaobao;
    private RelativeLayout mSettingRvAboutxiaobao;
    private RelativeLayout rv_title;
    private Button btn_exit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registering lets LoginListener call exit() on this activity; onDestroy removes it so the
        // listener keeps no finished activity.
        LoginListener.getInstance().addList(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginListener.getInstance().removeList(this);
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.setting_rv_title);
        mSettingIvBack = (ImageView) findViewById(R.id.setting_iv_back);
        mSettingIvBack.setOnClickListener(this);
        mSettingIvErweicode = (ImageView) findViewById(R.id.setting_iv_erweicode);
        mSettingTvPackagename = (TextView) findViewById(R.id.setting_tv_packagename);
        mSettingTvUserinfo = (TextView) findViewById(R.id.setting_tv_userinfo);
        mSettingTvUserinfo.setOnClickListener(this);
        mSettingIvUserinfo = (ImageView) findViewById(R.id.setting_iv_userinfo);
        mSettingIvUserinfo.setOnClickListener(this);
        mSettingRvUserinfo = (RelativeLayout) findViewById(R.id.setting_rv_userinfo);
        mSettingRvUserinfo.setOnClickListener(this);
        mSettingTvAboutxiaobao = (TextView) findViewById(R.id.setting_tv_aboutxiaobao);
        mSettingTvAboutxiaobao.setOnClickListener(this);
        mSettingIvAboutxiaobao = (ImageView) findViewById(R.id.setting_iv_aboutxiaobao);
        mSettingIvAboutxiaobao.setOnClickListener(this);
        mSettingRvAboutxiaobao = (RelativeLayout) findViewById(R.id.setting_rv_aboutxiaobao);
        mSettingRvAboutxiaobao.setOnClickListener(this);

        RelativeLayout setting_rv_banduser = (RelativeLayout) findViewById(R.id.setting_rv_banduser);
        setting_rv_banduser.setOnClickListener(this);
        TextView setting_tv_banduser = (TextView) findViewById(R.id.setting_tv_banduser);
        setting_tv_banduser.setOnClickListener(this);
        ImageView setting_iv_banduser = (ImageView) findViewById(R.id.setting_iv_banduser);
        setting_iv_banduser.setOnClickListener(this);
        btn_exit = (Button) findViewById(R.id.setting_btn_exit);
        btn_exit.setOnClickListener(this);
    }

    private void initData() {
        // Encodes the download page address as a square QR bitmap whose side is the px_320
        // dimension cast to int, with no bitmap passed as the last argument.
        Bitmap mBitmap = CodeUtils.createImage("http://www.shop.example/Download/download.html", ((int) getResources().getDimension(R.dimen.px_320)), ((int) getResources().getDimension(R.dimen.px_320)), null);
        mSettingIvErweicode.setImageBitmap(mBitmap);
        try {
            //获取软件的版本名称
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            mSettingTvPackagename.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
            mSettingTvPackagename.setText("2.0.1");
        }

        //版本不低于28且为异形屏时，标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, when getIsRects reports true, the title bar gets a top margin
            // equal to the status bar height and a fixed px_90 height.
            final boolean rects = getIsRects();
            if (rects) {
                final int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) getResources().getDimension(R.dimen.px_90)));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_iv_back:
                finish();
                break;
            // Each row is made of a text, an icon and the surrounding layout, and all three are
            // clickable, so all three ids lead to the same screen.
            case R.id.setting_tv_userinfo:
            case R.id.setting_iv_userinfo:
            case R.id.setting_rv_userinfo:
                startActivity(UserManagementActivity.class);
                break;
            case R.id.setting_tv_aboutxiaobao:
            case R.id.setting_iv_aboutxiaobao:
            case R.id.setting_rv_aboutxiaobao:
                startActivity(AboutXiaoBaoActivity.class);
                break;
            case R.id.setting_tv_banduser:
            case R.id.setting_iv_banduser:
            case R.id.setting_rv_banduser:
                startActivity(BandUserActivity.class);
                break;
            case R.id.setting_btn_exit:
                // The logout work is in doConfirm, which ExitDialog calls when the user confirms.
                ExitDialog dialog = new ExitDialog(SettingActivity.this) {
                    @Override
                    public void doConfirm() {
                        // Clears every stored user value by writing null: the token, the three
                        // address fields, both phone numbers, the order name and the user name.
                        SpUtils.setToken(SettingActivity.this, null);
                        SpUtils.setUserNetAddress(SettingActivity.this, null);
                        SpUtils.setNetAddress(SettingActivity.this, null);
                        SpUtils.setUserAddress(SettingActivity.this, null);
                        SpUtils.setPhoneNumber(SettingActivity.this, null);
                        SpUtils.setOrderPhoneNumber(SettingActivity.this, null);
                        SpUtils.setOrderName(SettingActivity.this, null);
                        SpUtils.setUserName(SettingActivity.this, null);
                        // MyApplication.setToken and then LoginListener.setExit are called only
                        // after the stored values are cleared, so registered callbacks run once
                        // local storage is already reset.
                        MyApplication.setToken();
                        LoginListener.getInstance().setExit();
                        ToastUtils.showToast(SettingActivity.this, "退出成功");
                        SettingActivity.this.finish();
                    }
                };
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void exit() {
        SettingActivity.this.finish();
    }

    @Override
    public void login() {

    }

}
