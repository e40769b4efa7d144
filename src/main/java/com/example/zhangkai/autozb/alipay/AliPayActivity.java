/*
 * Starts a payment as soon as the activity is created. payV2 runs the SDK's PayTask on a worker
 * thread with the static orderInfo and hands the result map to mHandler. The handler runs on the
 * main thread, opens PayStatusActivity with a success flag and a label, and then finishes this
 * activity. Callers must assign orderInfo before starting the activity, because onCreate reads it
 * right away.
 */
package com.example.zhangkai.autozb.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.zhangkai.autozb.ui.pay.PayStatusActivity;

import java.util.Map;

/**
 * 支付宝支付页面
 */

public class AliPayActivity extends Activity {
    /**
     * Static order string that the payment thread reads; nothing here clears it, so a later launch
     * reuses whatever value was last assigned.
     */
    public static String orderInfo;
    /**
     * The `what` code that lets handleMessage recognise the payment result among other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen rebuilt from saved state starts no second payment; the first one's result still
        // reaches the handler it started with, so the rebuilt, empty screen just closes.
        if (savedInstanceState == null) {
            payV2();
        } else {
            finish();
        }
    }

    public void payV2() {
        // PayTask.payV2 blocks until the payment flow returns, so it runs on its own thread rather
        // than on the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is created on the main thread, so handleMessage runs there and can start
     * activities and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent in = new Intent(AliPayActivity.this, PayStatusActivity.class);
                        in.putExtra("stautes", true);
                        in.putExtra("paymethod", "支付宝支付");
                        startActivity(in);

                    } else {
                        // Every status other than "9000" reports false. "6001" only changes the
                        // label to "未支付"; any other status keeps the "支付宝支付" label.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Intent in = new Intent(AliPayActivity.this, PayStatusActivity.class);
                            in.putExtra("stautes", false);
                            in.putExtra("paymethod", "未支付");
                            startActivity(in);
                        } else {
                            Intent in = new Intent(AliPayActivity.this, PayStatusActivity.class);
                            in.putExtra("stautes", false);
                            in.putExtra("paymethod", "支付宝支付");
                            startActivity(in);
                        }

                    }
                    // Runs on every result path, after PayStatusActivity is started, so this
                    // screen, which has no layout, leaves the back stack.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
