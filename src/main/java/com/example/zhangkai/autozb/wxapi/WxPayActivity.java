/*
 * Starts a WeChat payment as soon as the activity is created. PayMethodActivity passes the prepay
 * order as string extras (appId, partnerId, prepayId, nonceStr, timeStamp, sign); they become a
 * PayReq that is sent through the WeChat SDK. When WeChat is not installed or does not take the
 * request, PayStatusActivity opens at once as unpaid. Otherwise the result comes back through
 * handleIntent into onResp (errCode 0 is paid), which opens PayStatusActivity the same way
 * AliPayActivity does. This screen has no layout and leaves the back stack once the status screen
 * is open.
 */
package com.example.zhangkai.autozb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.zhangkai.autozb.ui.pay.PayStatusActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付页面
 */
public class WxPayActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String appId = intent.getStringExtra("appId");
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        // An intent sent back by WeChat carries the pay response; any other intent is the launch
        // from PayMethodActivity and starts the payment, unless this screen is rebuilt from saved
        // state, whose payment is already sent.
        if (!api.handleIntent(intent, this) && savedInstanceState == null) {
            payV2(intent, appId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Builds the PayReq from the launch extras and hands it to WeChat.
     */
    private void payV2(Intent intent, String appId) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还没有安装微信");
            showPayStatus(false, "未支付");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = intent.getStringExtra("partnerId");
        req.prepayId = intent.getStringExtra("prepayId");
        req.nonceStr = intent.getStringExtra("nonceStr");
        req.timeStamp = intent.getStringExtra("timeStamp");
        req.packageValue = "Sign=WXPay";
        req.sign = intent.getStringExtra("sign");
        // sendReq is false when the request is invalid or WeChat refuses it; no response will
        // come back then, so the order is shown as unpaid.
        if (!api.sendReq(req)) {
            ToastUtils.showToast(this, "微信支付调起失败");
            showPayStatus(false, "未支付");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 是支付成功，-2 是用户取消，其余为支付失败
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                showPayStatus(true, "微信支付");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showPayStatus(false, "未支付");
            } else {
                showPayStatus(false, "微信支付");
            }
        }
    }

    /**
     * Opens PayStatusActivity with the success flag and the label, then closes this screen.
     */
    private void showPayStatus(boolean stautes, String paymethod) {
        Intent in = new Intent(WxPayActivity.this, PayStatusActivity.class);
        in.putExtra("stautes", stautes);
        in.putExtra("paymethod", paymethod);
        startActivity(in);
        finish();
    }
}
