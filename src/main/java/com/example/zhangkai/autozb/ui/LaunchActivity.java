/*
 * Entry screen that checks runtime permissions, waits two seconds, then asks the banner service
 * for an ad. If no permission is missing, countTask is posted at once. Otherwise a request is
 * made, and the post happens in onRequestPermissionsResult whatever the outcome. jump reads a
 * stored "province-city" location, or uses the Beijing defaults, and calls AdvertisePic. An ad
 * with a picture leads to BannerActivity, while no picture, a failed flag or a failed call leads
 * to MainActivity or GuideActivity, according to the stored first-install flag. Resume and pause
 * are reported to MobclickAgent analytics.
 */
package com.example.zhangkai.autozb.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.QmBannerCallback;
import com.example.zhangkai.autozb.network.RetrofitBannerClient;
import com.example.zhangkai.autozb.network.bean.LBannerBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.CheckPermissionUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.SystemUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动界面
 */
public class LaunchActivity extends AppCompatActivity {

    private ImageView launch_iv;

    /**
     * Handles no messages itself; it only delays countTask.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private Runnable countTask = new Runnable() {
        @Override
        public void run() {
            jump();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so it is filled in even if the screen closes early.
        AppConst.PHONETYPE = SystemUtil.getSystem();
        setContentView(R.layout.activity_launch);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending jump, so the banner request does not start after the activity is
        // destroyed.
        handler.removeCallbacks(countTask);
        countTask = null;
        handler = null;
    }

    private void initView() {
        launch_iv = findViewById(R.id.launch_iv);
    }

    private void initData() {
        //检查运行是否有权限
        String[] permissions = CheckPermissionUtils.checkPermission(this);
        // Holds the permissions still missing; an empty array means the delay can start at once.
        if (permissions.length != 0) {
            // The request code 123 is ignored when the result comes back.
            ActivityCompat.requestPermissions(this, permissions, 123);
        } else {
            handler.postDelayed(countTask, 2000);
        }
    }

    /**
     * 权限请求结束后 延迟跳转
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs for any request code and any grant result, so a denial still leads on after two
        // seconds.
        handler.postDelayed(countTask, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 是否跳转操作
     */
    private void jump() {
        // Defaults used only when no location has been stored.
        String cityName = "北京市";
        String pro = "北京市";
        String location = SpUtils.getLocation(this);
        if (location != null) {
            // Reads the stored value as province then city, for example "A-B" giving pro "A" and
            // cityName "B".
            String[] split = location.split("-");
            pro = split[0];
            cityName = split[1];
        }
        RetrofitBannerClient.getApis().AdvertisePic(pro, cityName).enqueue(new QmBannerCallback<LBannerBean>() {

            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(LBannerBean bean) {
                if (bean.isResultFlag()) {
                    // A true result flag without a picture falls through to the same MainActivity
                    // or GuideActivity choice as a failure.
                    if (bean.getAdvertisePic() != null) {
                        Intent intent = new Intent(LaunchActivity.this, BannerActivity.class);
                        intent.putExtra("ImgUrl", bean.getAdvertisePic().getImgUrl());
                        intent.putExtra("title", bean.getAdvertisePic().getPictureName());
                        intent.putExtra("address", bean.getAdvertisePic().getAddress());
                        startActivity(intent);
                        // Finishing here means back from BannerActivity does not return to this
                        // screen.
                        finish();
                    } else {
                        if (SpUtils.getInstallAppFirst(LaunchActivity.this)) {
                            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                } else {
                    if (SpUtils.getInstallAppFirst(LaunchActivity.this)) {
                        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(LBannerBean bean, Throwable throwable) {
                if (SpUtils.getInstallAppFirst(LaunchActivity.this)) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
                    startActivity(intent);
                }
                finish();
                // Only this failure path clears countTask.
                countTask = null;
            }
        });
    }

    /**
     * 禁用 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
