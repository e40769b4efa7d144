/*
 * Lets the user enter a shipping tracking number (运单号) for one order and submit it. The order id,
 * product name and image URL arrive as intent extras and are only displayed or forwarded. On
 * submit, the trimmed input is checked for emptiness, then sent through userGoodsCode together
 * with the order id and the app token, behind a blocking progress HUD. Only a successful result
 * flag broadcasts DownOrderSuccessEvent, returns result code 1104 to the caller and closes the
 * screen.
 */
package com.example.zhangkai.autozb.ui.spike;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.SubmitOrderNumberBean;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;

public class SubmitOrderNumberActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rv_title;
    private ImageView mSubmitordernumberIvBack;
    private ImageView mSubmitordernumberIvProduct;
    private TextView mSubmitordernumberTvProductname;
    private EditText mSubmitordernumberTvReturnmethod;
    private Button mSubmitordernumberBtnSubmit;
    private KProgressHUD hud;

    /**
     * Read once from the "orderID" extra and forwarded unchanged to the request; it is null if the
     * caller did not supply it.
     */
    private String orderID;

    private String productImgUrl;
    private String productName;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests dark status-bar icons so they stay readable over a light title bar.
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submitordernumber;
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.submitordernumber_rv_title);
        mSubmitordernumberIvBack = (ImageView) findViewById(R.id.submitordernumber_iv_back);
        mSubmitordernumberIvBack.setOnClickListener(this);
        mSubmitordernumberIvProduct = (ImageView) findViewById(R.id.submitordernumber_iv_product);
        mSubmitordernumberTvProductname = (TextView) findViewById(R.id.submitordernumber_tv_productname);
        mSubmitordernumberTvReturnmethod = (EditText) findViewById(R.id.submitordernumber_tv_returnmethod);
        mSubmitordernumberBtnSubmit = (Button) findViewById(R.id.submitordernumber_btn_submit);
        mSubmitordernumberBtnSubmit.setOnClickListener(this);
    }

    private void initData() {
        // On API 28+ when getIsRects() holds, the title bar is pushed below the status bar by a
        // top margin equal to its height. For example, a 72px status bar moves the px_90-high
        // title down 72px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()) {
            int statusBarHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
            param.setMargins(0, statusBarHeight, 0, 0);
            rv_title.setLayoutParams(param);
        }
        Intent intent = getIntent();
        // Missing extras give null: setText(null) leaves the name empty, and GlideUtils receives a
        // null URL.
        orderID = intent.getStringExtra("orderID");
        productName = intent.getStringExtra("productName");
        productImgUrl = intent.getStringExtra("productImgUrl");
        GlideUtils.displayImage(this, mSubmitordernumberIvProduct, productImgUrl);
        mSubmitordernumberTvProductname.setText(productName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitordernumber_iv_back:
                finish();
                break;
            case R.id.submitordernumber_btn_submit:
                // Input made only of spaces trims to "" and is rejected here, so no request is
                // ever sent with an empty code.
                if (TextUtils.isEmpty(mSubmitordernumberTvReturnmethod.getText().toString().trim())) {
                    ToastUtils.showToast(this, "未填写运单号");
                    return;
                }
                sendSubmitOrderNumberUrl();
                break;
        }
    }


    private void sendSubmitOrderNumberUrl() {
        // Not cancellable, so the user cannot interact until one of the callbacks dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis()
                .userGoodsCode(orderID,mSubmitordernumberTvReturnmethod.getText().toString().trim(), MyApplication.getToken())
                .enqueue(new QmCallback<SubmitOrderNumberBean>() {
                    @Override
                    public void onSuccess(SubmitOrderNumberBean response) {
                        // Only a true flag ends the flow: the event (true, 2) is posted, result
                        // code 1104 is set before finish so the caller receives it, and the screen
                        // closes. On false, the server message is shown and the screen stays open
                        // for correction.
                        if (response.isResultFlag()){
                            hud.dismiss();
                            EventBus.getDefault().post(new DownOrderSuccessEvent(true,2));
                            ToastUtils.showToast(SubmitOrderNumberActivity.this,response.getResultMsg());
                            setResult(1104);
                            finish();
                        }else {
                            hud.dismiss();
                            ToastUtils.showToast(SubmitOrderNumberActivity.this,response.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(SubmitOrderNumberBean response, Throwable error) {
                        // Failure only hides the HUD and shows no message; the entered number
                        // stays in place for another attempt.
                        hud.dismiss();
                    }
                });
    }
}
