/*
 * Splash ad screen that shows an image passed in the intent, counts down three seconds, then opens
 * MainActivity or GuideActivity according to a stored flag and closes itself. A Timer thread fires
 * once a second and posts message 1 to mHandler. The handler decrements conuntDownTime and updates
 * the skip label on the main thread, and it navigates once the count has reached zero. Tapping the
 * label skips at once along the same path. Tapping the image opens its address in WebViewActivity
 * unless the address is "#".
 */
package com.example.zhangkai.autozb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.webview.WebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BannerActivity extends AppCompatActivity {
    private ImageView banner_iv;
    private TextView banner_tv;
    /**
     * Seconds left on the label; set to 3 in initData.
     */
    private int conuntDownTime;
    private Timer countTimer;
    private TimerTask timedelayThreetask;

    /**
     * Created on the main thread, so its handleMessage may touch views while the ticks come from
     * the Timer thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Ticks at 1 s, 2 s and 3 s take the count 3 → 2 → 1 → 0; the fourth tick, about 4
                // s after start, finds 0 and navigates.
                if (conuntDownTime == 0) {
                    // A true flag goes to MainActivity, a false one to GuideActivity.
                    if (SpUtils.getInstallAppFirst(BannerActivity.this)) {
                        Intent intent = new Intent(BannerActivity.this, MainActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(BannerActivity.this, GuideActivity.class);
                        startActivity(intent);
                    }
                    // Stops the Timer so no more ticks are posted after finish.
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                    timedelayThreetask = null;
                    countTimer = null;
                    finish();
                }else {
                    conuntDownTime --;
                    banner_tv.setText(conuntDownTime + " 跳过");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are already null when the countdown or skip path has run, so this cancels
        // only a Timer that is still running.
        if (countTimer != null && timedelayThreetask != null) {
            timedelayThreetask.cancel();
            countTimer.cancel();
            timedelayThreetask = null;
            countTimer = null;
        }
        // Drops any tick that was queued before the Timer stopped.
        mHandler.removeMessages(1);
        mHandler = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        banner_iv = findViewById(R.id.banner_iv);
        banner_tv = findViewById(R.id.banner_tv);
        initData();
    }

    private void initData() {
        conuntDownTime = 3;
        countTimer = new Timer();
        Intent intent = getIntent();
        String ImgUrl = intent.getStringExtra("ImgUrl");
        final String address = intent.getStringExtra("address");
        final String title = intent.getStringExtra("title");
        banner_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "#" marks an ad with no link, so the tap does nothing.
                if (!address.equals("#")) {
                    Intent intent = new Intent(BannerActivity.this, WebViewActivity.class);
                    intent.putExtra("WebUrl", address);
                    intent.putExtra("title", title);
                    intent.putExtra("banner", "banner");
                    startActivity(intent);
                }
            }
        });
        // The splash drawable is passed as the placeholder image.
        GlideUtils.displayImage(this,banner_iv,ImgUrl,R.drawable.splash);

        timedelayThreetask = new TimerTask() {
            @Override
            public void run() {
                Handler handler = mHandler;
                if (conuntDownTime >= 0 && handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        // The first tick comes after 1 s, then one every second.
        countTimer.schedule(timedelayThreetask,1000,1000);

        banner_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timedelayThreetask == null || countTimer == null) {
                    return;
                }
                if (SpUtils.getInstallAppFirst(BannerActivity.this)) {
                    Intent intent = new Intent(BannerActivity.this, MainActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(BannerActivity.this, GuideActivity.class);
                    startActivity(intent);
                }
                // The same teardown as the zero-count path in mHandler.
                timedelayThreetask.cancel();
                countTimer.cancel();
                timedelayThreetask = null;
                countTimer = null;
                finish();
            }
        });
    }

    /**
     * 禁用 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
