/*
 * Shows the outcome of a payment and routes the user on to the matching order details. Price,
 * discount, order id and order type are read from AppConst static fields, while the payment method
 * and the success flag come from the intent. initData fills the views and posts a
 * DownOrderSuccessEvent, and onClick and onBackPressed then open the details screen for orderId. A
 * spike order opens SpikeOrderDetalisActivity, and every other type opens
 * ArrivalServiceOrderDetailsActivity. The finish text and the back key also close
 * PayMethodActivity through its static instance, so that instance must be set whenever they run.
 */
package com.example.zhangkai.autozb.ui.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.ui.order.activity.ArrivalServiceOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.order.activity.SpikeOrderDetalisActivity;
import com.example.zhangkai.autozb.utils.AppConst;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PayStatusActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPaystatusTvFinish;
    private TextView mPaystatusTvTitle;
    private ImageView mPaystatusIv;
    private TextView mPaystatusTv;
    private TextView mPaystatusTvPaymoney;
    private TextView mPaystatusTvOffmoney;
    private Button mPaystatusBtnLookorder;
    private Button mPaystatusBtnOther;
    /**
     * Payment result taken from the intent, true when the extra is absent; it selects the success
     * or the failure layout.
     */
    private boolean stautes;
    private RelativeLayout rv_title;
    /**
     * Taken from AppConst.TYPE and must be non-null, because every branch below calls equals on
     * it.
     */
    private String type;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paystatus;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        initView();
        initData();
    }

    private void initView() {
        rv_title = findViewById(R.id.paystatus_rv_title);
        mPaystatusTvFinish = findViewById(R.id.paystatus_tv_finish);
        mPaystatusTvFinish.setOnClickListener(this);
        mPaystatusTvTitle = findViewById(R.id.paystatus_tv_title);
        mPaystatusIv = findViewById(R.id.paystatus_iv);
        mPaystatusTv = findViewById(R.id.paystatus_tv);
        mPaystatusTvPaymoney = findViewById(R.id.paystatus_tv_paymoney);
        mPaystatusTvOffmoney = findViewById(R.id.paystatus_tv_offmoney);
        mPaystatusBtnLookorder = findViewById(R.id.paystatus_btn_lookorder);
        mPaystatusBtnLookorder.setOnClickListener(this);
        mPaystatusBtnOther = findViewById(R.id.paystatus_btn_other);
        mPaystatusBtnOther.setOnClickListener(this);
    }

    private void initData() {
        // Same status-bar offset for the title as in the other screens, applied only when the base
        // class's getIsRects check also passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P&&getIsRects()){
            int statusBarHeight = getStatusBarHeight(this);
            //dp和px转换
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
            layoutParams.setMargins(0, statusBarHeight,0 , 0);
            rv_title.setLayoutParams(layoutParams);

        }

        Intent intent = getIntent();
        final String wxprice = AppConst.WXPRICE;
        String paymethod = intent.getStringExtra("paymethod");
        String offprice = AppConst.OFFPRICE;
        orderId = AppConst.ORDERID;
        stautes = intent.getBooleanExtra("stautes", true);
        type = AppConst.TYPE;
        // Margins for the other button, applied only in the failure layout.
        LinearLayout.LayoutParams otherBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_60));
        otherBtnParams.setMargins((int) getResources().getDimension(R.dimen.px_90),(int) getResources().getDimension(R.dimen.px_60),(int) getResources().getDimension(R.dimen.px_100),0);
        Drawable drawable;
        // Success shows the view-order button and hides the other button; failure does the
        // reverse.
        if (stautes) {
            mPaystatusTvTitle.setText("订单支付成功");
            drawable = getResources().getDrawable(R.drawable.icon_paysucess);
            mPaystatusIv.setImageDrawable(drawable);
            mPaystatusBtnLookorder.setVisibility(View.VISIBLE);
            mPaystatusBtnOther.setVisibility(View.GONE);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_payerror);
            mPaystatusIv.setImageDrawable(drawable);
            mPaystatusTvTitle.setText("订单支付失败");
            mPaystatusBtnLookorder.setVisibility(View.GONE);
            mPaystatusBtnOther.setLayoutParams(otherBtnParams);
            mPaystatusBtnOther.setVisibility(View.VISIBLE);
        }
        // The event is posted whatever the payment result: spike orders send 2, and every other
        // type, unlock included, sends 1.
        if (type.equals("unlock")){
            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
        }else {
            if (type.equals("spike")){
                EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
            }else {
                EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
            }
        }
        mPaystatusTv.setText(paymethod);
        mPaystatusTvPaymoney.setText("¥ " + wxprice);
        // Spike and unlock orders show a zero discount; all other types show AppConst.OFFPRICE.
        if (type.equals("spike")){
            mPaystatusTvOffmoney.setText("¥ 0.0");
        }else {
            if (type.equals("unlock")){
                mPaystatusTvOffmoney.setText("¥ 0.0");
            }else {
                mPaystatusTvOffmoney.setText("¥ " + offprice);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paystatus_tv_finish:
                    // The finish text closes PayMethodActivity, opens the details screen for the
                    // order, and then closes this screen.
                    if (type.equals("unlock")) {
                        PayMethodActivity.instance.finish();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderID",orderId);
                        startActivity(ArrivalServiceOrderDetailsActivity.class,map);
                    }else {
                        if (type.equals("spike")){
                            PayMethodActivity.instance.finish();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("orderID",orderId);
                            startActivity(SpikeOrderDetalisActivity.class,map);
                        }else {
                            PayMethodActivity.instance.finish();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("orderID",orderId);
                            startActivity(ArrivalServiceOrderDetailsActivity.class,map);
                        }
                    }
                    finish();
                break;
            case R.id.paystatus_btn_lookorder:
                // Same routing as the finish text, but PayMethodActivity is left open.
                if (type.equals("unlock")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderID",orderId);
                    startActivity(ArrivalServiceOrderDetailsActivity.class,map);
                }else {
                    if (type.equals("spike")){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderID",orderId);
                        startActivity(SpikeOrderDetalisActivity.class,map);
                    }else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderID",orderId);
                        startActivity(ArrivalServiceOrderDetailsActivity.class,map);
                    }
                }
                finish();

                break;
            case R.id.paystatus_btn_other:
                // Both results simply close this screen.
                if (stautes){
                    finish();
                }else {
                    finish();
                }
               break;
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the routing below still runs in the
        // same call and opens the details screen, as the finish text does.
        super.onBackPressed();

            if (type.equals("unlock")) {
                PayMethodActivity.instance.finish();
                HashMap<String, String> map = new HashMap<>();
                map.put("orderID",orderId);
                startActivity(ArrivalServiceOrderDetailsActivity.class,map);
            }else {
                if (type.equals("spike")){
                    PayMethodActivity.instance.finish();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderID",orderId);
                    startActivity(SpikeOrderDetalisActivity.class,map);
                }else {
                    PayMethodActivity.instance.finish();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderID",orderId);
                    startActivity(ArrivalServiceOrderDetailsActivity.class,map);
                }
            }
            finish();
    }
}
