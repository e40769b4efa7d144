/*
 * Shows the details of one welfare application (a subsidy or a rebate) tied to a repair order, and
 * lets the user cancel it, apply again, call a hotline, open the repair order or view proof
 * photos. onCreate registers for EventBus, binds views, then reads the order summary from the
 * launching intent and fetches the application from one of two endpoints chosen by the "stautes"
 * extra. The response sets welfareApplicationStatus, welfareApplicationId and imgList, and onClick
 * reads these to decide what the bottom button and the proof images do. A successful cancel posts
 * a type-3 DownOrderSuccessEvent, which also closes this page through its own subscriber.
 */
package com.example.zhangkai.autozb.ui.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.dialog.NoTitleDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.network.bean.SubsidyOrderDetailsBean;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.DisplayUtil;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.DataCacheKey;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：福利订单详情
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class WelfaringDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Repair order key from the intent; it is sent to both details endpoints and forwarded to
     * ServiceOrderActivity and WelfareActivity.
     */
    private String repairOrderId;
    private ImageView iv_model;
    private TextView tv_modeltype;
    private TextView tv_carnumber;
    private LinearLayout lin_container;
    private TextView tv_shopname;
    private TextView tv_applystautes1;
    private TextView tv_applystautes2;
    private TextView tv_welfareorder;
    private TextView tv_repairtime;
    private Button btn;
    /**
     * Intent value "1" or "2" that picks the subsidy or rebate request and the title; any other
     * value sends no request.
     */
    private String stautes;
    /**
     * Progress dialog shared by all three requests; each request builds a new one and stores it
     * here, and that request's callbacks then dismiss it.
     */
    private KProgressHUD hud;
    private ImageView iv_prove1;
    private ImageView iv_prove2;
    private String image;
    private String projectName;
    private String companyName;
    private String orderType;
    private String carNumber;
    private String orderNumber;
    private TextView tv_ordercode;
    /**
     * Stays 0 until a successful details response sets it to 1 (under review), 2 (rejected) or 3
     * (succeeded); onClick uses it to pick the button action.
     */
    private int welfareApplicationStatus;
    /**
     * Filled from the details response; sendCancelWelfareOrderUrl sends it as the id to cancel.
     */
    private String welfareApplicationId;
    private View v_rightstautes;
    private ImageView iv_rightstautes;
    private TextView tv_lookdetails;
    /**
     * Proof image URLs appended from the details response; it is the list PhotoViewActivity
     * receives, and its size decides which proof views are loaded and clickable.
     */
    private ArrayList<String> imgList;
    private RelativeLayout rv_title;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Layout that holds every welfaredetails_* view looked up in initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_welfaredetails;
    }

    /**
     * initView must run before initData, because initData and the network callbacks write into the
     * views it binds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarLightMode(this,true);

        // Registering here delivers any stored sticky DownOrderSuccessEvent at once, so
        // receiveEventBus may finish the page before initData's request completes.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only DownOrderSuccessEvent, so a later
        // subscriber will not get them on register.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the views and sets this activity as click listener for back, phone, "look details",
     * both proof images and the bottom button; every click goes to onClick.
     */
    private void initView() {

        rv_title = findViewById(R.id.welfaredetails_rv_title);
        ImageView iv_phone = findViewById(R.id.welfaredetails_iv_phone);
        iv_phone.setOnClickListener(this);
        iv_back = findViewById(R.id.welfaredetails_iv_back);
        tv_title = findViewById(R.id.welfaredetails_tv_title);
        iv_back.setOnClickListener(this);
        v_rightstautes = findViewById(R.id.welfaredetails_v_rightstautes);
        iv_rightstautes = findViewById(R.id.welfaredetails_iv_rightstautes);
        tv_ordercode = findViewById(R.id.welfaredetails_tv_ordercode);
        tv_lookdetails = findViewById(R.id.welfaredetails_tv_lookdetails);
        tv_lookdetails.setOnClickListener(this);
        iv_model = findViewById(R.id.welfaredetails_iv_model);
        tv_modeltype = findViewById(R.id.welfaredetails_tv_modeltype);
        tv_carnumber = findViewById(R.id.welfaredetails_tv_carnumber);
        lin_container = findViewById(R.id.welfaredetails_lin_container);
        tv_shopname = findViewById(R.id.welfaredetails_tv_shopname);
        tv_applystautes1 = findViewById(R.id.welfaredetails_tv_applystautes1);
        tv_applystautes2 = findViewById(R.id.welfaredetails_tv_applystautes2);
        tv_welfareorder = findViewById(R.id.welfaredetails_tv_welfareorder);
        tv_repairtime = findViewById(R.id.welfaredetails_tv_repairtime);
        iv_prove1 = findViewById(R.id.welfaredetails_iv_prove1);
        iv_prove1.setOnClickListener(this);
        iv_prove2 = findViewById(R.id.welfaredetails_iv_prove2);
        iv_prove2.setOnClickListener(this);
        btn = findViewById(R.id.welfaredetails_btn);
        btn.setOnClickListener(this);

    }

    /**
     * Fills the header from intent extras, then starts the details request that fills in the rest
     * when it returns.
     */
    private void initData() {

        // On API 28 and up, when BaseActivity's getIsRects() reports true, the title bar gets a
        // fixed px_90 height and a top margin equal to the status bar height.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            if(getIsRects()){
                int statusBarHeight1 = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight1, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }


        Intent intent = getIntent();
        repairOrderId = intent.getStringExtra("repairOrderId");
        stautes = intent.getStringExtra("stautes");
        image = intent.getStringExtra("image");
        projectName = intent.getStringExtra("projectName");
        companyName = intent.getStringExtra("companyName");
        orderType = intent.getStringExtra("orderType");
        carNumber = intent.getStringExtra("carNumber");
        orderNumber = intent.getStringExtra("orderNumber");

        // Created before any request, so onClick can read its size even if no response has arrived
        // (size 0 means the proof images do nothing).
        imgList = new ArrayList<>();

        GlideUtils.displayImage(this, iv_model, image);
        tv_ordercode.setText(orderNumber);


        // orderType "0" shows comma-separated project names as chips, "1" shows projectName as a
        // single chip; any other value leaves the type label unset and the container empty.
        if (orderType.equals("0")) {
            tv_modeltype.setText("自主维修");
            String[] split = projectName.split(",");
            // One LayoutParams with a px_10 right margin is shared by every chip added in this
            // loop.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, (int) getResources().getDimension(R.dimen.px_10), 0);
            for (int i = 0; i < split.length; i++) {
                // Only indexes 0 to 2 get a chip; at index 3 a "..." label is added and the loop
                // stops. With "A,B,C,D,E" the row shows A, B, C, then "...".
                if (i <= 2) {
                    TextView textView = new TextView(this);
                    textView.setBackground(getResources().getDrawable(R.drawable.serviceedit_bg));
                    SpannableString msp = new SpannableString(split[i]);
                    msp.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio1), 0, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setTextColor(getResources().getColor(R.color.normal_description));
                    textView.setText(msp);
                    textView.setPadding(DisplayUtil.dp2px(this,3), 0, DisplayUtil.dp2px(this, 3), 0);
                    textView.setLayoutParams(params1);
                    lin_container.addView(textView);
                } else {
                    TextView textView = new TextView(this);
                    SpannableString msp = new SpannableString("...");
                    msp.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio1), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(msp);
                    textView.setTextColor(getResources().getColor(R.color.normal_description));
                    textView.setLayoutParams(params1);
                    lin_container.addView(textView);
                    break;
                }

            }
        } else if (orderType.equals("1")) {
            // Accident repair shows the whole projectName unsplit in one chip, with no right
            // margin.
            tv_modeltype.setText("事故维修");
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.normal_description));
            SpannableString msp = new SpannableString(projectName);
            msp.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio1), 0, projectName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setTextColor(getResources().getColor(R.color.normal_description));
            textView.setText(msp);
            textView.setPadding(DisplayUtil.dp2px(this, 3), 0, DisplayUtil.dp2px(this, 3), 0);
            textView.setLayoutParams(params1);
            lin_container.addView(textView);
        }

        // The car number is optional; when absent the layout's default text stays.
        if (carNumber != null) {
            tv_carnumber.setText(carNumber);
        }

        tv_shopname.setText(companyName);

        // Both branches render the same SubsidyOrderDetailsBean; they differ only in the title and
        // the endpoint.
        if (stautes.equals("1")) {
            tv_title.setText("申请补贴");
            sendSubsidyDetailsUrl(repairOrderId);
        } else if (stautes.equals("2")) {
            tv_title.setText("申请返利");
            sendRebateDetailsUrl(repairOrderId);
        }

    }

    /**
     * Fetches the subsidy application for the repair order with the user's token and renders
     * status, texts, button, welfare code, repair duration and proof images.
     */
    private void sendSubsidyDetailsUrl(String repairOrderId) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();

        // enqueue runs the request asynchronously; QmCallback routes the parsed bean to onSuccess
        // or onFailed.
        RetrofitClient.getApis().subsidyWelfareOrderInformation(repairOrderId, MyApplication.getToken()).enqueue(new QmCallback<SubsidyOrderDetailsBean>() {
            @Override
            public void onSuccess(SubsidyOrderDetailsBean myOrderResult) {
                // resultFlag false means the server refused; only its message is shown and the
                // views keep their layout defaults.
                if (myOrderResult.isResultFlag()) {
                    // Stored in fields because onClick needs the status and the cancel request
                    // needs the id after this callback returns.
                    welfareApplicationStatus = myOrderResult.getWelfareApplication().getWelfareApplicationStatus();
                    welfareApplicationId = myOrderResult.getWelfareApplication().getWelfareApplicationId();
                    long applicationTime = myOrderResult.getWelfareApplication().getApplicationTime();
                    // applicationTime is read as epoch milliseconds by Date(long) and printed as
                    // year-month-day in the device's default time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Status 1 (in review) offers cancel and tints the right-hand status view; 2
                    // (rejected) shows the reject cause and offers to reapply; 3 (succeeded) hides
                    // the button. Other values change none of these views.
                    if (welfareApplicationStatus == 1) {
                        tv_applystautes1.setText("申请中");
                        tv_applystautes2.setText("您于" + dateFormat.format(new Date(applicationTime)) + "申请的维修补贴正在审核中,请耐心等待...");
                        btn.setText("取消申请");
                        iv_rightstautes.setImageResource(R.drawable.icon_welfare_applyresult);
                        v_rightstautes.setBackgroundColor(WelfaringDetailsActivity.this.getResources().getColor(R.color.welfardetialing_right));
                    } else if (welfareApplicationStatus == 2) {
                        tv_applystautes1.setText("申请失败");
                        tv_applystautes2.setText("您于" + dateFormat.format(new Date(applicationTime)) + "申请的维修补贴申请失败,原因是:" + myOrderResult.getWelfareApplication().getRejectCause());
                        btn.setText("再次申请");
                        iv_rightstautes.setImageResource(R.drawable.icon_welfare_applyfail);
                    } else if (welfareApplicationStatus == 3) {
                        tv_applystautes1.setText("申请成功");
                        btn.setVisibility(View.GONE);
                        tv_applystautes2.setText("您于" + dateFormat.format(new Date(applicationTime)) + "申请的维修补贴已成功,补贴已发到您的微信,请到微信-我的-零钱中查看");
                        iv_rightstautes.setImageResource(R.drawable.icon_welfare_applyscuess);
                    }

                    tv_welfareorder.setText(myOrderResult.getWelfareApplication().getWelfareCode());
                    // Repair duration is outTime minus inTime from the repair order, handed to
                    // FmortDateUtils.formatHourTime for display.
                    tv_repairtime.setText(FmortDateUtils.formatHourTime(myOrderResult.getWelfareApplication().getRepairOrder().getOutTime() - myOrderResult.getWelfareApplication().getRepairOrder().getInTime()));

                    // URLs are appended, not replaced, so imgList holds whatever this response
                    // lists plus anything already in it.
                    for (SubsidyOrderDetailsBean.WelfareApplicationBean.ImgListBeanX imgListBeanX : myOrderResult.getWelfareApplication().getImgList()) {
                        imgList.add(imgListBeanX.getUrl());
                    }

                    // One URL loads only the first proof view; two URLs load both; zero or more
                    // than two load neither.
                    if (imgList.size() > 0 && imgList.size() <= 1) {
                        GlideUtils.displayImage(WelfaringDetailsActivity.this, iv_prove1, imgList.get(0));
                    } else if (imgList.size() > 0 && imgList.size() <= 2) {
                        GlideUtils.displayImage(WelfaringDetailsActivity.this, iv_prove1, imgList.get(0));
                        GlideUtils.displayImage(WelfaringDetailsActivity.this, iv_prove2, imgList.get(1));
                    }

                } else {
                    ToastUtils.showToast(WelfaringDetailsActivity.this, myOrderResult.getResultMsg());
                }
                // Dismissed on both result branches, and onFailed dismisses too, so the
                // non-cancellable spinner closes whichever callback QmCallback calls.
                hud.dismiss();
            }

            @Override
            public void onFailed(SubsidyOrderDetailsBean myOrdersResult, Throwable e) {
                hud.dismiss();
            }

        });
    }

    /**
     * Same flow and rendering as sendSubsidyDetailsUrl, including the same status texts; only the
     * endpoint differs.
     */
    private void sendRebateDetailsUrl(String repairOrderId) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();

        // The rebate endpoint returns the same SubsidyOrderDetailsBean shape, which is why the
        // rendering below matches the subsidy path line for line.
        RetrofitClient.getApis().rebateWelfareOrderInformation(repairOrderId, MyApplication.getToken()).enqueue(new QmCallback<SubsidyOrderDetailsBean>() {
            @Override
            public void onSuccess(SubsidyOrderDetailsBean myOrderResult) {
                if (myOrderResult.isResultFlag()) {
                    welfareApplicationStatus = myOrderResult.getWelfareApplication().getWelfareApplicationStatus();
                    welfareApplicationId = myOrderResult.getWelfareApplication().getWelfareApplicationId();
                    long applicationTime = myOrderResult.getWelfareApplication().getApplicationTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (welfareApplicationStatus == 1) {
                        tv_applystautes1.setText("申请中");
                        tv_applystautes2.setText("您于" + dateFormat.format(new Date(applicationTime)) + "申请的维修补贴正在审核中,请耐心等待...");
                        btn.setText("取消申请");
                        iv_rightstautes.setImageResource(R.drawable.icon_welfare_applyresult);
                        v_rightstautes.setBackgroundColor(WelfaringDetailsActivity.this.getResources().getColor(R.color.welfardetialing_right));
                    } else if (welfareApplicationStatus == 2) {
                        tv_applystautes1.setText("申请失败");
                        tv_applystautes2.setText("您于" + dateFormat.format(new Date(applicationTime)) + "申请的维修补贴申请失败,原因是:" + myOrderResult.getWelfareApplication().getRejectCause());
                        btn.setText("再次申请");
                        iv_rightstautes.setImageResource(R.drawable.icon_welfare_applyfail);
                    } else if (welfareApplicationStatus == 3) {
                        tv_applystautes1.setText("申请成功");
                        btn.setVisibility(View.GONE);
                        tv_applystautes2.setText("您于" + dateFormat.format(new Date(applicationTime)) + "申请的维修补贴已成功,补贴已发到您的微信,请到微信-我的-零钱中查看");
                        iv_rightstautes.setImageResource(R.drawable.icon_welfare_applyscuess);
                    }

                    tv_welfareorder.setText(myOrderResult.getWelfareApplication().getWelfareCode());
                    tv_repairtime.setText(FmortDateUtils.formatHourTime(myOrderResult.getWelfareApplication().getRepairOrder().getOutTime() - myOrderResult.getWelfareApplication().getRepairOrder().getInTime()));

                    for (SubsidyOrderDetailsBean.WelfareApplicationBean.ImgListBeanX imgListBeanX : myOrderResult.getWelfareApplication().getImgList()) {
                        imgList.add(imgListBeanX.getUrl());
                    }

                    if (imgList.size() > 0 && imgList.size() <= 1) {
                        GlideUtils.displayImage(WelfaringDetailsActivity.this, iv_prove1, imgList.get(0));
                    } else if (imgList.size() > 0 && imgList.size() <= 2) {
                        GlideUtils.displayImage(WelfaringDetailsActivity.this, iv_prove1, imgList.get(0));
                        GlideUtils.displayImage(WelfaringDetailsActivity.this, iv_prove2, imgList.get(1));
                    }

                } else {
                    ToastUtils.showToast(WelfaringDetailsActivity.this, myOrderResult.getResultMsg());
                }
                hud.dismiss();
            }

            @Override
            public void onFailed(SubsidyOrderDetailsBean myOrdersResult, Throwable e) {
                hud.dismiss();
            }

        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; views not listed here are ignored.
        switch (v.getId()) {
            case R.id.welfaredetails_iv_back:
                finish();
                break;
            case R.id.welfaredetails_tv_lookdetails:
                // Opens the repair order through BaseActivity's startActivity(Class, map) helper,
                // with enterFlag "1" alongside the order id.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("repairOrderId", repairOrderId);
                stringStringHashMap.put("enterFlag", "1");
                startActivity(ServiceOrderActivity.class, stringStringHashMap);
                break;
            case R.id.welfaredetails_btn:
                // Before a successful response, and for status 3, the status is 0 or 3 and a tap
                // does nothing.
                if (welfareApplicationStatus == 1) {
                    // Asks for confirmation; only doConfirm sends the cancel request, and the
                    // other choice just closes the dialog.
                    NoTitleDialog noTitleDialog = new NoTitleDialog(WelfaringDetailsActivity.this, R.style.AlertDialogStyle, "确定要取消福利订单吗？", "确定取消", "我再想想") {
                        @Override
                        public void doConfirm() {
                            sendCancelWelfareOrderUrl();
                        }
                    };
                    noTitleDialog.show();

                } else if (welfareApplicationStatus == 2) {
                    // Forwards the same eight values this page received, under the same keys, so
                    // WelfareActivity can start a new application for the same order; carNumber
                    // may be null.
                    HashMap<String, String> stringStringHashMap1 = new HashMap<>();
                    stringStringHashMap1.put("repairOrderId", repairOrderId);
                    stringStringHashMap1.put("stautes", stautes);
                    stringStringHashMap1.put("projectName", projectName);
                    stringStringHashMap1.put("image", image);
                    stringStringHashMap1.put("companyName", companyName);
                    stringStringHashMap1.put("orderNumber", orderNumber);
                    stringStringHashMap1.put("carNumber", carNumber);
                    stringStringHashMap1.put("orderType", orderType);
                    startActivity(WelfareActivity.class, stringStringHashMap1);
                }
                break;
            case R.id.welfaredetails_iv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.welfaredetails_iv_prove1:
                // The first proof image opens the viewer at index 0 when one or two URLs are
                // loaded, matching the cases where it was filled.
                if (imgList.size() > 0 && imgList.size() <= 2) {
                    Intent intent1 = new Intent(this, PhotoViewActivity.class);
                    intent1.putStringArrayListExtra("imgLists", imgList);
                    intent1.putExtra("imgIndex", 0);
                    startActivity(intent1);
                }
                break;
            case R.id.welfaredetails_iv_prove2:
                // The second proof image opens the viewer at index 1 only when exactly two URLs
                // exist, the only case where it was filled.
                if (imgList.size() > 1 && imgList.size() <= 2) {
                    Intent intent1 = new Intent(this, PhotoViewActivity.class);
                    intent1.putStringArrayListExtra("imgLists", imgList);
                    intent1.putExtra("imgIndex", 1);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Reached only through the status-1 dialog, so welfareApplicationId comes from the same
     * successful response that set that status.
     */
    private void sendCancelWelfareOrderUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().cancelWelfareOrder(welfareApplicationId, MyApplication.getToken()).enqueue(new QmCallback<CancleReservationBean>() {
            @Override
            public void onSuccess(CancleReservationBean myOrderResult) {
                // On success the event is posted with post, not postSticky, so it reaches only
                // subscribers registered now, including this activity's receiveEventBus.
                if (myOrderResult.isResultFlag()) {
                    hud.dismiss();
                    // 发送刷新订单列表数据的通知
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                    ToastUtils.showToast(WelfaringDetailsActivity.this, myOrderResult.getResultMsg());
                    // The server's message is shown before closing; the toast stays up after the
                    // activity ends.
                    finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(WelfaringDetailsActivity.this, myOrderResult.getResultMsg());
                }

            }

            @Override
            public void onFailed(CancleReservationBean myOrdersResult, Throwable e) {
                // A transport failure only dismisses the spinner; the page and button stay as they
                // were, so the user can try again.
                hud.dismiss();
            }
        });
    }


    /**
     * sticky = true makes register() in onCreate deliver the latest stored DownOrderSuccessEvent
     * right away; ThreadMode.MAIN runs finish() on the UI thread whatever thread posted it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(DownOrderSuccessEvent downOrderSuccessEvent) {
        // 事件成功且类型为3时关闭页面
        if (downOrderSuccessEvent.isSuccess() && downOrderSuccessEvent.getType() == 3) {
            finish();
        }
    }

    /**
     * Looks up the file Glide stored on disk for a URL and returns it, or null when there is no
     * entry or opening the cache fails.
     */
    public File getCacheFile2(String url) {
        File cacheFile;
        // The key pairs the URL with EmptySignature, so it matches only entries stored with no
        // custom signature.
        DataCacheKey key = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
        SafeKeyGenerator generator = new SafeKeyGenerator();
        // SafeKeyGenerator turns the key into the file-name-safe string that names the entry in
        // the disk cache.
        String safeKey = generator.getSafeKey(key);
        try {
            // Opens "image_manager_disk_cache", Glide's default directory name, under the app
            // cache dir with app version 1, one value per entry and a 100000000-byte cap.
            DiskLruCache diskLruCache = DiskLruCache.open(new File(getCacheDir(), "image_manager_disk_cache"), 1, 1, 100000000);
            // 通过缓存文件的key来获取该文件的value值, value值封装了文件路径
            DiskLruCache.Value value;
            try {
                value = diskLruCache.get(safeKey);
            } finally {
                diskLruCache.close();
            }
            // A miss returns null rather than a path, so callers must check for null before
            // reading.
            if (value != null) {
                cacheFile = value.getFile(0);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return cacheFile;
    }


}
