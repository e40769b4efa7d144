/*
 * Shows an order that has to be unlocked because the car on it (the locked car) is a different
 * model from the one the package was bought for, and lets the user settle it. initData reads the
 * order ID from the launching intent, fetches the order and fills two panels: the original car and
 * package beside the locked car and package, followed by the price difference, booking, contact
 * and price rows. The fetched order is kept in a field that onClick reads later, so the unlock
 * button does nothing until loading succeeds. A difference of zero or more sends a direct unlock
 * request, while a negative one opens the payment screen for the same order ID.
 */
package com.example.zhangkai.autozb.ui.order.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceDetailsBean;
import com.example.zhangkai.autozb.network.bean.UnLockNowBean;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single click listener serves the back icon, the phone icon and the unlock button, and switches
 * on the view ID.
 */
public class UnlockOrderDetailsActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rv_title;
    private ImageView iv_back;
    private ImageView iv_stauts;
    private TextView tv_needmoney2;
    private ImageView ago_iv_left;
    private TextView ago_tv_carname;
    private TextView ago_tv_chosecarcard;
    private ImageView new_iv_left;
    private TextView new_tv_carname;
    private TextView new_tv_chosecarcard;
    private TextView tv_lockcar;
    private ImageView ago_iv_motoroil;
    private TextView ago_tv_motoroilname;
    private TextView ago_tv_motoroilnumber;
    private ImageView ago_iv_discipline;
    private TextView ago_tv_disciplinename;
    private TextView ago_tv_disciplinenumbner;
    private TextView ago_tv_worktime;
    private TextView ago_tv_notice;
    private ImageView now_iv_keeptype;
    private ImageView now_iv_motoroil;
    private TextView now_tv_motoroilname;
    private TextView now_tv_motoroilnumber;
    private ImageView now_iv_discipline;
    private TextView now_tv_disciplinenumbner;
    private TextView now_tv_worktime;
    private TextView tv_unlocknotice;
    private TextView tv_unlockmoney;
    private TextView tv_reservationstautes1;
    private TextView tv_reservationstautes2;
    private TextView tv_realname;
    private TextView tv_phonenumber;
    private TextView tv_ordernumber;
    private TextView tv_ordertime;
    private TextView tv_ordermoney;
    private TextView tv_newordermoney;
    private TextView tv_offermoney;
    private TextView tv_makeupmoneyname;
    private TextView tv_makeupmoney;
    private Button btn_immediately;
    /**
     * Taken from the "orderID" intent extra; it keys the detail fetch, the unlock request and the
     * payment screen.
     */
    private String orderID;
    /**
     * The progress dialog is replaced each time a request starts, and every callback path
     * dismisses whichever one is current.
     */
    private KProgressHUD hud;
    /**
     * Null until the detail request succeeds with a true result flag; onClick relies on that null
     * to ignore early taps.
     */
    private ArrivalServiceDetailsBean.OrderBean order;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // initView must run before initData, because the request callback writes into the views
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        // Returns the layout resource this screen is built from.
        return R.layout.activity_unlockorderdetails;
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.unlockorder_rv_title);
        ImageView iv_phone = (ImageView) findViewById(R.id.unlockorder_iv_phone);
        // The phone icon is only looked up to attach the listener, so it is not kept in a field.
        iv_phone.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.unlockorder_iv_back);
        iv_back.setOnClickListener(this);
        iv_stauts = (ImageView) findViewById(R.id.unlockorder_iv_stauts);
        tv_needmoney2 = (TextView) findViewById(R.id.unlockorder_tv_needmoney2);
        ago_iv_left = (ImageView) findViewById(R.id.uolockorder_ago_iv_left);
        ago_tv_carname = (TextView) findViewById(R.id.uolockorder_ago_tv_carname);
        ago_tv_chosecarcard = (TextView) findViewById(R.id.uolockorder_ago_tv_chosecarcard);
        new_iv_left = (ImageView) findViewById(R.id.uolockorder_new_iv_left);
        new_tv_carname = (TextView) findViewById(R.id.uolockorder_new_tv_carname);
        new_tv_chosecarcard = (TextView) findViewById(R.id.uolockorder_new_tv_chosecarcard);
        tv_lockcar = (TextView) findViewById(R.id.unlockorder_tv_lockcar);
        ago_iv_motoroil = (ImageView) findViewById(R.id.uolockorder_ago_iv_motoroil);
        ago_tv_motoroilname = (TextView) findViewById(R.id.uolockorder_ago_tv_motoroilname);
        ago_tv_motoroilnumber = (TextView) findViewById(R.id.uolockorder_ago_tv_motoroilnumber);
        ago_iv_discipline = (ImageView) findViewById(R.id.uolockorder_ago_iv_discipline);
        ago_tv_disciplinename = (TextView) findViewById(R.id.uolockorder_ago_tv_disciplinename);
        ago_tv_disciplinenumbner = (TextView) findViewById(R.id.uolockorder_ago_tv_disciplinenumbner);
        ago_tv_worktime = (TextView) findViewById(R.id.uolockorder_ago_tv_worktime);
        ago_tv_notice = (TextView) findViewById(R.id.uolockorder_ago_tv_notice);
        now_iv_keeptype = (ImageView) findViewById(R.id.uolockorder_now_iv_keeptype);
        now_iv_motoroil = (ImageView) findViewById(R.id.uolockorder_now_iv_motoroil);
        now_tv_motoroilname = (TextView) findViewById(R.id.uolockorder_now_tv_motoroilname);
        now_tv_motoroilnumber = (TextView) findViewById(R.id.uolockorder_now_tv_motoroilnumber);
        now_iv_discipline = (ImageView) findViewById(R.id.uolockorder_now_iv_discipline);
        now_tv_disciplinenumbner = (TextView) findViewById(R.id.uolockorder_now_tv_disciplinenumbner);
        now_tv_worktime = (TextView) findViewById(R.id.uolockorder_now_tv_worktime);
        tv_unlocknotice = (TextView) findViewById(R.id.unlockorder_tv_unlocknotice);
        tv_unlockmoney = (TextView) findViewById(R.id.unlockorder_tv_unlockmoney);
        tv_reservationstautes1 = (TextView) findViewById(R.id.unlockorder_tv_reservationstautes1);
        tv_reservationstautes2 = (TextView) findViewById(R.id.unlockorder_tv_reservationstautes2);
        tv_realname = (TextView) findViewById(R.id.unlockorder_tv_realname);
        tv_phonenumber = (TextView) findViewById(R.id.unlockorder_tv_phonenumber);
        tv_ordernumber = (TextView) findViewById(R.id.unlockorder_tv_ordernumber);
        tv_ordertime = (TextView) findViewById(R.id.unlockorder_tv_ordertime);
        tv_ordermoney = (TextView) findViewById(R.id.unlockorder_tv_ordermoney);
        tv_newordermoney = (TextView) findViewById(R.id.unlockorder_tv_newordermoney);
        tv_offermoney = (TextView) findViewById(R.id.unlockorder_tv_offermoney);
        tv_makeupmoneyname = (TextView) findViewById(R.id.unlockorder_tv_makeupmoneyname);
        tv_makeupmoney = (TextView) findViewById(R.id.unlockorder_tv_makeupmoney);
        btn_immediately = (Button) findViewById(R.id.unlockorder_btn_immediately);
        btn_immediately.setOnClickListener(this);
    }

    private void initData() {
        // Push the title bar below the status bar on notched screens
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                // The bar gets new params with a fixed px_90 height and a top margin equal to the
                // status bar height; the params type fits a LinearLayout parent.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) this.getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(layoutParams);
            }
        }
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderID");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Set before the request, so this status image shows even if loading fails.
        iv_stauts.setImageResource(R.drawable.icon_unlock);
        RetrofitClient.getApis().getOrderByOrderId(orderID, MyApplication.getToken())
                .enqueue(new QmCallback<ArrivalServiceDetailsBean>() {
                    @Override
                    public void onSuccess(ArrivalServiceDetailsBean arrivalServiceDetailsBean) {
                        if (arrivalServiceDetailsBean.isResultFlag()) {
                            order = arrivalServiceDetailsBean.getOrder();
                            // The sign of diffPrice picks one of three texts here and again in the
                            // two later blocks: positive means a refund, negative means a top-up
                            // shown as an absolute value, and zero means no payment either way.
                            // For example, -35.5 gives the top-up text with ¥35.5.
                            double diffPrice = order.getDiffPrice();
                            if (diffPrice > 0.0) {
                                tv_needmoney2.setText("需退款 : ¥" + diffPrice);
                            } else if (diffPrice < 0.0) {
                                tv_needmoney2.setText("需补款 : ¥" + Math.abs(diffPrice));
                            } else {
                                tv_needmoney2.setText("无需补退款");
                            }
                            ArrivalServiceDetailsBean.OrderBean.CarBean car = order.getCar();
                            // The original car's logo URL is built from a fixed prefix plus the
                            // car's image name.
                            GlideUtils.displayImage(UnlockOrderDetailsActivity.this, ago_iv_left, "https://images.example/carlogo/" + car.getImg());
                            ago_tv_carname.setText(car.getName());
                            ago_tv_chosecarcard.setText(car.getIdCard());
                            ArrivalServiceDetailsBean.OrderBean.lockCarBean lockCar = order.getLockCar();
                            GlideUtils.displayImage(UnlockOrderDetailsActivity.this, new_iv_left, "https://images.example/carlogo/" + lockCar.getImg());
                            new_tv_carname.setText(lockCar.getName());
                            new_tv_chosecarcard.setText(lockCar.getIdCard());
                            // The locked car's name also fills the separate lock-car label.
                            tv_lockcar.setText(lockCar.getName());
                            String lockProductName = null;
                            int lockOilNumNormal = 0;
                            String lockIvOilPicNormal = null;
                            // Walks every project and product of the locked package and keeps the
                            // values of the last product whose type equals 1, because later
                            // matches overwrite earlier ones. If nothing matches, the name and
                            // picture stay null and the litre count stays 0.
                            List<ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean> lockProjectList = order.getLockPackage().getProjectList();
                            for (ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean lockProjectListBean : lockProjectList) {
                                List<ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean.ProjectProductListBean> lockProjectProductList = lockProjectListBean.getProjectProductList();
                                for (ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean.ProjectProductListBean lockProjectProductListBean : lockProjectProductList) {
                                    if (lockProjectProductListBean.getProduct().getType() == 1) {
                                        lockProductName = lockProjectProductListBean.getProduct().getProductName();
                                        List<ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductBrandImgListBean> productBrandImgList = lockProjectProductListBean.getProduct().getProductBrandImgList();
                                        // Requires at least one brand image, since it reads index
                                        // 0 without checking.
                                        lockIvOilPicNormal = productBrandImgList.get(0).getUrl();
                                        List<ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> lockProductParamList = lockProjectProductListBean.getProduct().getProductParamList();
                                        Map<String, String> lockProductParamMap = getLockProductParamMap(lockProductParamList);
                                        // Litres are countUse times the integer in the "SPEC"
                                        // parameter, so 2 uses of a 4 gives 8 L. A missing or
                                        // non-numeric SPEC makes parseInt throw inside the
                                        // callback.
                                        lockOilNumNormal = lockProjectProductListBean.getCountUse() * Integer.parseInt(lockProductParamMap.get("SPEC"));
                                    }
                                }
                            }
                            now_tv_motoroilname.setText(lockProductName);
                            GlideUtils.displayImage(UnlockOrderDetailsActivity.this, now_iv_motoroil, lockIvOilPicNormal);
                            now_tv_motoroilnumber.setText("常规用量 : " + lockOilNumNormal + "L");
                            // The quantity row hands the litre total and 4.0 to UtilsArith.div
                            // with a scale argument of 2.
                            now_tv_worktime.setText("数量 : " + UtilsArith.div(lockOilNumNormal, 4.0, 2) + "个");
                            // The notice names the locked car and says the parts in the original
                            // package don't fit it and the order must be unlocked to correct them.
                            ago_tv_notice.setText("    经核实您爱车型号为 " + lockCar.getName() + " , 您购买的原套餐配件不适用于该车 , 使用错误的配件将会为爱车带来不可为挽回的损伤 , 请您解锁订单 , 修正所需配件及配件数量");
                            String productName = null;
                            int oilNumNormal = 0;
                            String ivOilPicNormal = null;
                            // Same scan as the locked package, but over the original package,
                            // whose nested bean types are distinct; this is why it needs its own
                            // param-map helper.
                            List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean> aProjectList = order.getAPackage().getProjectList();
                            for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean aProjectListBean : aProjectList) {
                                List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean> aProjectProductList = aProjectListBean.getProjectProductList();
                                for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean aProjectProductListBean : aProjectProductList) {
                                    if (aProjectProductListBean.getProduct().getType() == 1) {
                                        productName = aProjectProductListBean.getProduct().getProductName();
                                        List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductBrandImgListBean> productBrandImgList = aProjectProductListBean.getProduct().getProductBrandImgList();
                                        ivOilPicNormal = productBrandImgList.get(0).getUrl();
                                        List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> productParamList = aProjectProductListBean.getProduct().getProductParamList();
                                        Map<String, String> productParamMap = getProductParamMap(productParamList);
                                        oilNumNormal = aProjectProductListBean.getCountUse() * Integer.parseInt(productParamMap.get("SPEC"));
                                    }
                                }
                            }
                            ago_tv_motoroilname.setText(productName);
                            GlideUtils.displayImage(UnlockOrderDetailsActivity.this, ago_iv_motoroil, ivOilPicNormal);
                            ago_tv_motoroilnumber.setText("常规用量 : " + oilNumNormal + "L");
                            // The quantity for the original package is worked out the same way as
                            // for the locked one.
                            ago_tv_worktime.setText("数量 : " + UtilsArith.div(oilNumNormal, 4.0, 2) + "个");

                            if (diffPrice > 0.0) {
                                tv_unlocknotice.setText("解锁您的订单还需退款 : ");
                                tv_unlockmoney.setText("¥" + diffPrice);
                            } else if (diffPrice < 0.0) {
                                tv_unlocknotice.setText("解锁您的订单需补款 : ");
                                tv_unlockmoney.setText("¥" + (Math.abs(diffPrice)));
                            } else {
                                // In the zero case only the amount is hidden, and the notice
                                // keeps its no-payment text.
                                tv_unlocknotice.setText("解锁您的订单无需补退款");
                                tv_unlockmoney.setVisibility(View.GONE);
                            }
                            // Uses the device's default locale and time zone, and is shared by the
                            // booking date and order date below.
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            // A non-null list picks the first entry whose status is not 6 and
                            // stops. Entries with status 6 before it write the "not booked"
                            // placeholder, which a later match then overwrites. If every entry has
                            // status 6 the placeholder stays, and an empty list leaves both rows
                            // untouched.
                            if (order.getShopOrderList() != null) {
                                List<ArrivalServiceDetailsBean.OrderBean.ShopOrderListBean> shopOrderList = order.getShopOrderList();
                                for (ArrivalServiceDetailsBean.OrderBean.ShopOrderListBean shopOrderListBean : shopOrderList) {
                                    if (shopOrderListBean.getStatus() != 6) {
                                        tv_reservationstautes1.setText(shopOrderListBean.getShop().getShopName());
                                        // The booking date is passed to Date(long), which reads it
                                        // as epoch milliseconds.
                                        tv_reservationstautes2.setText(format1.format(new Date(shopOrderListBean.getDate())));
                                        break;
                                    } else {
                                        tv_reservationstautes1.setText("未预约");
                                        tv_reservationstautes2.setText("未预约");
                                    }
                                }
                            } else {
                                // When there is no shop order list, the order's default shop and
                                // default booking date are shown instead.
                                tv_reservationstautes1.setText(order.getDeafultShop().getShopName());
                                tv_reservationstautes2.setText(format1.format(new Date(order.getDefultMakeDate())));
                            }
                            if (order.getLinkPerson() != null) {
                                tv_realname.setText(order.getLinkPerson());
                            } else {
                                // The placeholder says the contact was not filled in when the
                                // order was placed.
                                tv_realname.setText("下单时未填写");
                            }
                            if (order.getLinkPhone() != null) {
                                tv_phonenumber.setText(order.getLinkPhone());
                            } else {
                                // When the order has no contact phone, the number stored through
                                // SpUtils is shown.
                                tv_phonenumber.setText(SpUtils.getPhoneNumber(UnlockOrderDetailsActivity.this));
                            }
                            tv_ordernumber.setText(order.getOrderCode());
                            String format = format1.format(new Date(order.getOrderDate()));
                            tv_ordertime.setText(format);
                            tv_ordermoney.setText("¥ " + order.getOrgPrice());
                            // The new order price is the original price with the difference taken
                            // away by UtilsArith.sub.
                            tv_newordermoney.setText("¥ " + (UtilsArith.sub(order.getOrgPrice(), order.getDiffPrice())));
                            tv_offermoney.setText("¥ " + order.getCutPrice());
                            if (diffPrice > 0.0) {
                                tv_makeupmoneyname.setText("退款");
                                tv_makeupmoney.setText("¥ " + order.getDiffPrice());
                            } else if (diffPrice < 0.0) {
                                tv_makeupmoneyname.setText("补款");
                                tv_makeupmoney.setText("¥ " + (Math.abs(order.getDiffPrice())));
                            } else {
                                tv_makeupmoneyname.setText("无需补退款");
                                // In the zero case only the amount is hidden, and the label keeps
                                // its no-payment text.
                                tv_makeupmoney.setVisibility(View.GONE);
                            }
                            // The dialog is dismissed only after every view has been filled, so an
                            // exception earlier in this branch would leave it showing.
                            hud.dismiss();
                        } else {
                            hud.dismiss();
                            // A false result flag shows the server's message and leaves order
                            // null, so the unlock button stays inactive.
                            ToastUtils.showToast(UnlockOrderDetailsActivity.this, arrivalServiceDetailsBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(ArrivalServiceDetailsBean arrivalServiceDetailsBean, Throwable t) {
                        // A failed request only closes the dialog; no message is shown and order
                        // stays null.
                        hud.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unlockorder_btn_immediately:
                // Order details not loaded yet
                if (order == null) {
                    break;
                }
                // A difference of zero or more needs no payment from the user, so the unlock goes
                // straight to the server. A negative difference means a top-up is owed and goes
                // through payment first.
                if (order.getDiffPrice() >= 0.0) {
                    sendNowUnLockOrderUrl();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // The payment screen receives the order ID and the "unlock" type through
                    // BaseActivity's startActivity(Class, Map) helper.
                    map.put("orderID", orderID);
                    map.put("type", "unlock");
                    startActivity(PayMethodActivity.class, map);
                }
                break;
            case R.id.unlockorder_iv_back:
                finish();
                break;
            case R.id.unlockorder_iv_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent data = new Intent(Intent.ACTION_DIAL);
                data.setData(Uri.parse("tel:" + "400-000-0000"));
                startActivity(data);
                break;
        }
    }

    /**
     * Sends the unlock request for the current order ID behind a new non-cancellable dialog. On a
     * reply with either result flag the server's message is shown as a toast, and the screen stays
     * open without reloading the details.
     */
    private void sendNowUnLockOrderUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().unLockImmediately(orderID, MyApplication.getToken())
                .enqueue(new QmCallback<UnLockNowBean>() {
                    @Override
                    public void onSuccess(UnLockNowBean unLockNowBean) {
                        if (unLockNowBean.isResultFlag()) {
                            hud.dismiss();
                            ToastUtils.showToast(UnlockOrderDetailsActivity.this, unLockNowBean.getResultMsg());
                        } else {
                            hud.dismiss();
                            ToastUtils.showToast(UnlockOrderDetailsActivity.this, unLockNowBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(UnLockNowBean unLockNowBean, Throwable t) {
                        // On failure only the dialog is closed, with no message.
                        hud.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back leaves this screen the same way the back icon in onClick does.
        super.onBackPressed();
        finish();
    }

    /**
     * Turns the locked package's product parameters into a map from param code to value, where a
     * later duplicate code overwrites an earlier one. An empty list gives an empty map, so the
     * "SPEC" lookup then returns null.
     */
    private Map<String, String> getLockProductParamMap(List<ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> lockProductParamList) {
        Map<String, String> map = new HashMap<>();
        for (ArrivalServiceDetailsBean.OrderBean.lockPackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean lockProductParamListBean : lockProductParamList) {
            String paramCode = lockProductParamListBean.getParamSet().getParamCode();
            String paramValue = lockProductParamListBean.getParamValue();
            map.put(paramCode, paramValue);
        }
        return map;
    }

    /**
     * Does the same for the original package's parameter beans, which are a different nested type
     * and so can't share the method above.
     */
    private Map<String, String> getProductParamMap(List<ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean> productParamList) {
        Map<String, String> map = new HashMap<>();
        for (ArrivalServiceDetailsBean.OrderBean.APackageBean.ProjectListBean.ProjectProductListBean.ProductBean.ProductParamListBean aProductParamListBean : productParamList) {
            String paramCode = aProductParamListBean.getParamSet().getParamCode();
            String paramValue = aProductParamListBean.getParamValue();
            map.put(paramCode, paramValue);
        }
        return map;
    }
}
