/*
 * Keeps the screen's isBand flag in step with the server and drives the WeChat bind from it. Every
 * query, from onCreate or from an IsBandEvent, shows a blocking spinner and calls
 * getGongZhongHaoOpenId with the app token. The reply's result flag becomes isBand and sets the
 * status and button texts. A tap while unbound launches the mini program, and only a successful
 * send sets isWaitWeiXin, which the next onResume turns into one IsBandEvent. The EventBus
 * registration spans onCreate to onDestroy, so that event reaches this screen too.
 */
package com.example.zhangkai.autozb.ui.other;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.IsBandEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定微信：查询账号是否已绑定微信（getGongZhongHaoOpenId），未绑定时与 BandWeiXinPopWindow 一样
 * 拉起微信小程序完成绑定；从微信回到本页时发出 IsBandEvent，订阅方（包括本页）重新查询绑定状态。
 */
public class BandUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * App id passed to WXAPIFactory each time a bind request is built.
     */
    private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    private RelativeLayout rv_title;
    private TextView mBanduserTvBack;
    private TextView mBanduserTvStatus;
    private Button mBanduserBtnBand;
    private KProgressHUD hud;
    /**
     * 是否已绑定微信
     */
    private boolean isBand = false;
    /**
     * 已拉起微信小程序，回到本页时需要重新查询绑定状态
     */
    private boolean isWaitWeiXin = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banduser;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before posting gives one event per return from WeChat. The first
        // resume after onCreate finds the flag false, so it does not repeat initData's query.
        if (isWaitWeiXin) {
            isWaitWeiXin = false;
            //绑定状态可能已变化，通知各页面重新查询
            EventBus.getDefault().post(new IsBandEvent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends the subscription begun in onCreate, so later IsBandEvent posts no
        // longer reach this screen.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.banduser_rv_title);
        mBanduserTvBack = (TextView) findViewById(R.id.banduser_tv_back);
        mBanduserTvBack.setOnClickListener(this);
        mBanduserTvStatus = (TextView) findViewById(R.id.banduser_tv_status);
        mBanduserBtnBand = (Button) findViewById(R.id.banduser_btn_band);
        mBanduserBtnBand.setOnClickListener(this);
    }

    private void initData() {
        //版本不低于28且为异形屏时，标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        sendIsBandWeiXin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banduser_tv_back:
                finish();
                break;
            case R.id.banduser_btn_band:
                // isBand stays false until a query succeeds, so a tap before the reply arrives, or
                // after a failed query, starts the bind flow.
                if (isBand) {
                    ToastUtils.showToast(this, "已绑定微信");
                } else {
                    bandWeiXin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拉起微信小程序绑定账号，未安装微信时提示用户
     */
    private void bandWeiXin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, WECHAT_APPID);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端，请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填写微信小程序原始id
        // The mini program gets the app token as its token query parameter: a token abc gives
        // pages/getInfo/getInfo?token=abc.
        req.path = "pages/getInfo/getInfo?token=" + MyApplication.getToken();   //小程序中的绑定页面，带上token
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // isWaitWeiXin is set only when sendReq reports success, so a launch that fails shows a
        // toast and triggers no re-query on return.
        if (wxapi.sendReq(req)) {
            isWaitWeiXin = true;
        } else {
            ToastUtils.showToast(this, "打开微信失败，请稍后重试");
        }
    }

    /**
     * 查询是否已绑定微信
     */
    private void sendIsBandWeiXin() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false)
                .show();
        RetrofitClient.getApis().getGongZhongHaoOpenId(MyApplication.getToken())
                .enqueue(new QmCallback<CancleReservationBean>() {
                    @Override
                    public void onSuccess(CancleReservationBean bean) {
                        hud.dismiss();
                        // The reply's result flag is the binding state: true shows the bound
                        // texts, false shows the bind prompt.
                        isBand = bean.isResultFlag();
                        if (isBand) {
                            mBanduserTvStatus.setText("已绑定");
                            mBanduserBtnBand.setText("已绑定微信");
                        } else {
                            mBanduserTvStatus.setText("未绑定");
                            mBanduserBtnBand.setText("立即绑定");
                        }
                    }

                    @Override
                    public void onFailed(CancleReservationBean bean, Throwable throwable) {
                        hud.dismiss();
                        // On failure isBand and the button text keep their previous values, so a
                        // later tap acts on the last known state.
                        mBanduserTvStatus.setText("查询失败");
                    }
                });
    }

    /**
     * 绑定状态可能变化，重新查询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(IsBandEvent msg) {
        // This also runs for the event the screen posts itself in onResume, which is how a return
        // from WeChat refreshes the status.
        sendIsBandWeiXin();
    }
}
