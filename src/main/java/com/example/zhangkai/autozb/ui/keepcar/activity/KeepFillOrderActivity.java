/*
 * Builds and submits the order for one maintenance package: car, oil and labour details arrive as
 * intent extras, and the screen asks the server for prices, coupons and maintenance fund, plus the
 * package's base price. The user picks either a coupon or the maintenance fund. The choice is
 * tracked by isUseMaintenceFund and discountCouponIdX, and the three price labels are rewritten
 * from cached or freshly fetched prices. A shop and time come back through onActivityResult or the
 * choseFours callback. The plate prefix comes back through getCard, and the plate body is built in
 * sbf from sticky AddIdCardEvent keyboard events. On buy, the form is validated and setOrder is
 * sent; success opens the payment screen, posts DownOrderSuccessEvent and finishes. Registration
 * with EventBus and the two listener singletons in onCreate is undone in onDestroy.
 */
package com.example.zhangkai.autozb.ui.keepcar.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.CarCardCallBack;
import com.example.zhangkai.autozb.callback.ChoseFourSCallBack;
import com.example.zhangkai.autozb.event.AddIdCardEvent;
import com.example.zhangkai.autozb.event.ChangeCarIDEvent;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.listener.CarCardListener;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.listener.CouponCarListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.MaintenancePackageBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.network.bean.SetOrderBean;
import com.example.zhangkai.autozb.network.bean.UseMaintenanceFundBean;
import com.example.zhangkai.autozb.network.bean.keepFullOrderBean;
import com.example.zhangkai.autozb.network.bean.useDiscountCouponBean;
import com.example.zhangkai.autozb.popupwindow.ChangeCouponWindow;
import com.example.zhangkai.autozb.popupwindow.ChoseCarCardPopWindow;
import com.example.zhangkai.autozb.popupwindow.CustomKeyBoardPopWindow;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every interactive view, the coupon window's selection listener,
 * and a member of the CarCardListener and ChoseFourSListener lists, so results from pop windows
 * and other screens arrive as calls on this instance.
 */
public class KeepFillOrderActivity extends BaseActivity implements View.OnClickListener,
        ChangeCouponWindow.OnChangeCouponClickListener, CarCardCallBack, ChoseFourSCallBack {
    private RelativeLayout rv_title;
    private ImageView mFillorderIvBack;
    private ImageView mFillorderIvLeft;
    private TextView mFillorderTvCarname;
    private TextView mFillorderTvChosecarcard;
    private EditText mFillorderEdtvFramenumber;
    private TextView mFillorderTvKeepfours;
    private TextView mFillorderTvKeeptime;
    private EditText mFillorderEditRealname;
    private TextView mFillorderTvPhonenumber;
    private TextView mFillorderTvBuynow;
    private ImageView mKeepcarIvMotoroil;
    private TextView mKeepcarTvMotoroilname;
    private TextView mKeepcarTvMotoroilnumber;
    private ImageView mKeepcarIvDiscipline;
    private TextView mKeepcarTvDisciplinename;
    private TextView mKeepcarTvDisciplinenumbner;
    private TextView mKeepcarTvWorktime;
    private String carimg;
    private String carfname;
    private String oilName;
    private String oilNum;
    private String oilPic;
    private String gongshi;
    private String packageID;
    /**
     * Plate characters after the prefix. Seeded from the idCard extra in initData, then grown and
     * shrunk by keyboard events in receiveEventBus.
     */
    private StringBuffer sbf;
    private TextView mFillorderTvReservationstautes1;
    private TextView mFillorderTvReservationstautes2;
    private ImageView mFillorderIvReservation;
    private TextView mFillorderTvReservationnow;
    private TextView mFillorderTvReservationafter;
    private RelativeLayout mFillorderRvReservation2;
    private RelativeLayout mFillorderRvReservation1;
    /**
     * Reservation time, null until a shop is chosen; setOrder sends whatever value it holds.
     */
    private String time;
    private ImageView mFillorderIvCoupon;
    private TextView mFillorderTvCoupon;
    private TextView mFillorderTvCouponmehtod;
    private RelativeLayout rv_couponmehtod;
    private ImageView mFillorderIvMaintenancefund;
    private RelativeLayout rv_maintenancefund;
    private TextView tv_couponmoney;
    private TextView mFillorderTvMaintenancefund;
    private TextView mFillorderIvMaintenancefundmethod;
    private TextView tv_maintenancefundmethod;
    private ImageView mFillorderIvVip;
    private TextView mFillorderTvVip;
    private TextView mFillorderTvVipmethod;
    private TextView tv_ordermoney;
    private TextView tv_discouponmoney;
    private TextView tv_realmoney;
    /**
     * Chosen shop id, null until a shop is chosen, and sent to setOrder as it stands.
     */
    private String shopid;
    /**
     * Coupon id sent with the order. Starts empty, takes the server's suggested coupon id in
     * initData, and becomes whatever the coupon window returns in onItemClick, including null when
     * no coupon is chosen.
     */
    private String discountCouponIdX = "";
    /**
     * Coupon saving, filled by payOrder and replaced by useDiscountCoupon; shown again when the
     * fund is switched on.
     */
    private double discountPrice;
    /**
     * Payable total after discount, from payOrder or useDiscountCoupon.
     */
    private double lowestPrice;
    /**
     * Order price before discount, from payOrder or useDiscountCoupon; shown as both total and
     * payable when the user picks no coupon.
     */
    private double price;
    /**
     * Package base price from getMaintenancePackage. Stays 0 until that call succeeds, and is
     * shown when both coupon and fund are off.
     */
    private double newPrice;
    /**
     * Coupons offered to the user; handed to ChangeCouponWindow and counted when no coupon is
     * chosen.
     */
    private ArrayList<keepFullOrderBean.CouponUserListBean> couponUserList;
    private KProgressHUD hud;
    /**
     * Request code for the reservation screen; onActivityResult accepts a result only for this
     * code.
     */
    private static final int REQUEST_CHOSE_FOURS = 10086;
    private ImageView iv_couponmehtod;
    /**
     * Background drawables for the selected and unselected discount rows, loaded once in initData
     * before any server callback uses them.
     */
    private Drawable checkDrawable;
    private Drawable unCheckDrawable;
    private String idCard;
    /**
     * First plate character used when validating and saving a plate from the keyboard. It keeps
     * its default unless idCard is not empty or getCard supplies a new prefix.
     */
    private String IDCARD = "京";
    /**
     * Coupon the server suggests. Null means no coupon is usable, and a coupon-row click then only
     * resets the prices.
     */
    private keepFullOrderBean.CouponUserLowBean couponUserLow;
    /**
     * Maintenance fund amount. It stays 0 when payOrder returns no fund, and a fund-row click then
     * only shows a toast.
     */
    private double maintenceFund;
    private String km;
    private String lastKm;
    private String onRoadDate;
    private String lastDate;
    /**
     * True when the maintenance fund, not a coupon, is the selected discount; sent as the last
     * argument of setOrder.
     */
    private boolean isUseMaintenceFund = false;
    private String carID;
    /**
     * When "1", the plate prefix and body cannot be edited: the field is made non-focusable and
     * both plate clicks return early.
     */
    private String modifyFlag;

    /**
     * Undoes every registration made in onCreate, so the singletons and the bus stop holding this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarCardListener.getInstance().removeList(this);
        ChoseFourSListener.getInstance().removeList(this);
        // receiveEventBus is sticky, so a leftover AddIdCardEvent would be replayed to the next
        // subscriber that registers. This clears every sticky event on the default bus, not only
        // this screen's.
        EventBus.getDefault().removeAllStickyEvents();//清除所有Sticky事件
        EventBus.getDefault().unregister(this);//解除注册

    }

    /**
     * Registers for callbacks, binds views, reads the extras, and then loads data. initData needs
     * the extras, so it must run last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registration lets the keyboard pop window's AddIdCardEvent posts reach receiveEventBus.
        EventBus.getDefault().register(this);
        // Joining the singleton lists lets ChoseCarCardPopWindow and the reservation flow call
        // getCard and choseFours on this instance.
        CarCardListener.getInstance().addList(this);
        ChoseFourSListener.getInstance().addList(this);
        initView();
        Intent intent = getIntent();
        carimg = intent.getStringExtra("carimg");
        carfname = intent.getStringExtra("carname");
        oilName = intent.getStringExtra("OilName");
        oilNum = intent.getStringExtra("OilNum");
        oilPic = intent.getStringExtra("OilPic");
        gongshi = intent.getStringExtra("gongshi");
        packageID = intent.getStringExtra("packageID");
        idCard = intent.getStringExtra("idCard");
        km = intent.getStringExtra("km");
        lastKm = intent.getStringExtra("LastKm");
        onRoadDate = intent.getStringExtra("OnRoadDate");
        lastDate = intent.getStringExtra("LastDate");
        carID = intent.getStringExtra("carID");
        modifyFlag = intent.getStringExtra("ModifyFlag");
        // Runs after every extra is read, because it uses idCard, modifyFlag, packageID and carID.
        initData();
    }

    /**
     * Binds every view and routes clicks on most of them to onClick. Several views share one id
     * group there, so any part of a row triggers the same action.
     */
    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.fillorder_rv_title);
        mFillorderIvBack = (ImageView) findViewById(R.id.fillorder_iv_back);
        mFillorderIvBack.setOnClickListener(this);
        mFillorderIvLeft = (ImageView) findViewById(R.id.fillorder_iv_left);
        mFillorderTvCarname = (TextView) findViewById(R.id.fillorder_tv_carname);
        mFillorderTvChosecarcard = (TextView) findViewById(R.id.fillorder_tv_chosecarcard);
        mFillorderTvChosecarcard.setOnClickListener(this);
        mFillorderEdtvFramenumber = (EditText) findViewById(R.id.fillorder_edtv_framenumber);
        mFillorderEdtvFramenumber.setOnClickListener(this);
        mFillorderTvKeepfours = (TextView) findViewById(R.id.fillorder_tv_keepfours);
        mFillorderTvKeeptime = (TextView) findViewById(R.id.fillorder_tv_keeptime);
        mFillorderEditRealname = (EditText) findViewById(R.id.fillorder_edit_realname);
        mFillorderTvPhonenumber = (TextView) findViewById(R.id.fillorder_tv_phonenumber);
        mFillorderTvBuynow = (TextView) findViewById(R.id.fillorder_tv_buynow);
        mFillorderTvBuynow.setOnClickListener(this);
        mFillorderIvLeft.setOnClickListener(this);
        mFillorderTvCarname.setOnClickListener(this);
        mFillorderEdtvFramenumber.setOnClickListener(this);
        mKeepcarIvMotoroil = (ImageView) findViewById(R.id.keepcar_iv_motoroil);
        mKeepcarTvMotoroilname = (TextView) findViewById(R.id.keepcar_tv_motoroilname);
        mKeepcarTvMotoroilnumber = (TextView) findViewById(R.id.keepcar_tv_motoroilnumber);
        mKeepcarIvDiscipline = (ImageView) findViewById(R.id.keepcar_iv_discipline);
        mKeepcarTvDisciplinename = (TextView) findViewById(R.id.keepcar_tv_disciplinename);
        mKeepcarTvDisciplinenumbner = (TextView) findViewById(R.id.keepcar_tv_disciplinenumbner);
        mKeepcarTvWorktime = (TextView) findViewById(R.id.keepcar_tv_worktime);
        mFillorderTvReservationstautes1 = (TextView) findViewById(R.id.fillorder_tv_reservationstautes1);
        mFillorderTvReservationstautes2 = (TextView) findViewById(R.id.fillorder_tv_reservationstautes2);
        mFillorderIvReservation = (ImageView) findViewById(R.id.fillorder_iv_reservation);
        mFillorderIvReservation.setOnClickListener(this);
        mFillorderTvReservationnow = (TextView) findViewById(R.id.fillorder_tv_reservationnow);
        mFillorderTvReservationnow.setOnClickListener(this);
        mFillorderTvReservationafter = (TextView) findViewById(R.id.fillorder_tv_reservationafter);
        mFillorderTvReservationafter.setOnClickListener(this);
        mFillorderRvReservation2 = (RelativeLayout) findViewById(R.id.fillorder_rv_reservation2);
        mFillorderRvReservation2.setOnClickListener(this);
        mFillorderRvReservation1 = (RelativeLayout) findViewById(R.id.fillorder_rv_reservation1);
        mFillorderRvReservation1.setOnClickListener(this);
        rv_couponmehtod = (RelativeLayout) findViewById(R.id.fillorder_rv_couponmehtod);
        rv_couponmehtod.setOnClickListener(this);
        mFillorderIvCoupon = (ImageView) findViewById(R.id.fillorder_iv_coupon);
        mFillorderIvCoupon.setOnClickListener(this);
        mFillorderTvCoupon =(TextView) findViewById(R.id.fillorder_tv_coupon);
        mFillorderTvCoupon.setOnClickListener(this);
        mFillorderTvCouponmehtod = (TextView) findViewById(R.id.fillorder_tv_couponmehtod);
        mFillorderTvCouponmehtod.setOnClickListener(this);
        tv_couponmoney = (TextView) findViewById(R.id.fillorder_tv_couponmoney);
        tv_couponmoney.setOnClickListener(this);
        rv_maintenancefund = (RelativeLayout) findViewById(R.id.fillorder_rv_maintenancefund);
        rv_maintenancefund.setOnClickListener(this);
        mFillorderIvMaintenancefund = (ImageView) findViewById(R.id.fillorder_iv_maintenancefund);
        mFillorderIvMaintenancefund.setOnClickListener(this);
        mFillorderTvMaintenancefund = (TextView) findViewById(R.id.fillorder_tv_maintenancefund);
        mFillorderTvMaintenancefund.setOnClickListener(this);
        mFillorderIvMaintenancefundmethod = (TextView) findViewById(R.id.fillorder_iv_maintenancefundmethod);
        mFillorderIvMaintenancefundmethod.setOnClickListener(this);
        tv_maintenancefundmethod = (TextView) findViewById(R.id.fillorder_tv_maintenancefundmethod);
        tv_maintenancefundmethod.setOnClickListener(this);
        mFillorderIvVip = (ImageView) findViewById(R.id.fillorder_iv_vip);
        mFillorderTvVip = (TextView) findViewById(R.id.fillorder_tv_vip);
        mFillorderTvVipmethod = (TextView) findViewById(R.id.fillorder_tv_vipmethod);
        tv_ordermoney = (TextView) findViewById(R.id.fillorder_tv_ordermoney);
        tv_discouponmoney = (TextView) findViewById(R.id.fillorder_tv_discouponmoney);
        tv_realmoney = (TextView) findViewById(R.id.fillorder_tv_realmoney);
        iv_couponmehtod = (ImageView) findViewById(R.id.fillorder_iv_couponmehtod);
        iv_couponmehtod.setOnClickListener(this);
    }

    /**
     * Fills the static labels from the extras, splits the plate, and then starts two parallel
     * requests: the package base price and the order pricing with coupons and fund.
     */
    private void initData() {
        // On Android P and later, when BaseActivity's getIsRects reports true, the title bar is
        // pushed down by the status bar height so it is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()){
                //获取当前页面的状态栏
                int statusHeight = getStatusBarHeight(this);
                //设置rv_title 高度加上  状态栏距顶部距离
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        checkDrawable = getResources().getDrawable(R.drawable.recommendedoffer_check_bg);
        unCheckDrawable = getResources().getDrawable(R.drawable.recommendedoffer_normal_bg);
        sbf = new StringBuffer();
        // Making the field non-focusable keeps the system keyboard from opening. Clicks still
        // reach onClick, which then returns early for this flag.
        if (modifyFlag.equals("1")) {
            mFillorderEdtvFramenumber.setFocusable(false);
        }
        GlideUtils.displayImage(this,mFillorderIvLeft,carimg);
        mFillorderTvCarname.setText(carfname);
        GlideUtils.displayImage(this,mKeepcarIvMotoroil,oilPic);
        mKeepcarTvMotoroilname.setText(oilName);
        // The oil amount is shown with a litre suffix, so "4" appears as "常规用量 : 4L".
        mKeepcarTvMotoroilnumber.setText("常规用量 : " + oilNum + "L");
        mKeepcarTvWorktime.setText("数量 : " + gongshi + "个");
        // Phone and name are prefilled from preferences. The name is saved after a successful
        // order, so the next order starts with it.
        if (SpUtils.getPhoneNumber(this) != null) {
            mFillorderTvPhonenumber.setText(SpUtils.getPhoneNumber(this));
        }
        if (SpUtils.getOrderName(this) != null) {
            mFillorderEditRealname.setText(SpUtils.getOrderName(this));
        }

        // Splits the saved plate into its first character and the rest. For example, "京A12345"
        // puts "京" on the prefix button and in IDCARD, and "A12345" in the field and in sbf. A
        // one-character value only sets the prefix button and IDCARD.
        if (this.idCard.length() > 1) {
            mFillorderEdtvFramenumber.setText(this.idCard.substring(1, this.idCard.length()));
            mFillorderTvChosecarcard.setText(this.idCard.substring(0, 1));
            sbf.append(this.idCard.substring(1, this.idCard.length()));
            IDCARD = this.idCard.substring(0, 1);
        } else if (this.idCard.length() == 1) {
            mFillorderTvChosecarcard.setText(this.idCard.substring(0, 1));
            IDCARD = this.idCard.substring(0, 1);
        }
        // The HUD cannot be cancelled and blocks the screen until payOrder answers; both callbacks
        // dismiss it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Beijing is used as the city and province unless AppConst holds both a city and a
        // province.
        String city = "北京市";
        String province = "北京市";
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            province = AppConst.PROVINCE;
        }
        // Runs in parallel with payOrder and does not wait for it, so newPrice can still be 0 if
        // the user clicks before it returns.
        getMaintenancePackage();
        // payOrder returns the prices, the coupon list, the suggested coupon and any maintenance
        // fund for this package and car.
        RetrofitClient.getApis().payOrder(packageID,carID,city,province, MyApplication.getToken())
                .enqueue(new QmCallback<keepFullOrderBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onSuccess(keepFullOrderBean keepFullOrderBean) {
                        // The prices and coupons are cached first, so later clicks and the coupon
                        // window work from them.
                        if (keepFullOrderBean.isResultFlag()) {
                            discountPrice = keepFullOrderBean.getDiscountPrice();
                            price = keepFullOrderBean.getPrice();
                            lowestPrice = keepFullOrderBean.getLowestPrice();
                            couponUserList = (ArrayList<keepFullOrderBean.CouponUserListBean>)
                                    keepFullOrderBean.getCouponUserList();
                            couponUserLow = keepFullOrderBean.getCouponUserLow();

                            // A suggested coupon highlights the coupon row and becomes
                            // discountCouponIdX. This highlight may be overridden just below when
                            // a fund exists.
                            if (keepFullOrderBean.getCouponUserLow() != null) {
                                keepFullOrderBean.CouponUserLowBean.DiscountCouponBean discountCoupon =
                                        keepFullOrderBean.getCouponUserLow().getDiscountCoupon();
                                mFillorderTvCouponmehtod.setText("已选1张");
                                //优惠券
                                rv_couponmehtod.setBackground(checkDrawable);
                                rv_maintenancefund.setBackground(unCheckDrawable);
                                tv_couponmoney.setTextColor(getResources().getColor(R.color.red_tv));
                                mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.red_tv));
                                tv_couponmoney.setTextColor(getResources().getColor(R.color.red_tv));
                                mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                                tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                                // For couponType 2, the saving shown is the server's
                                // discountPrice. Every other type shows the coupon's own
                                // fullCutPrice. For example, a type 1 coupon with fullCutPrice 50
                                // shows "优惠50元".
                                if (discountCoupon.getCouponType() == 2) {
                                    tv_couponmoney.setText("优惠" + UtilsArith.roundto(discountPrice) + "元");
                                } else {
                                    tv_couponmoney.setText("优惠" + UtilsArith.roundto(discountCoupon.getFullCutPrice()) + "元");
                                }
                                discountCouponIdX = keepFullOrderBean.getCouponUserLow().getCouponUserId();
                            } else {
                                mFillorderTvCouponmehtod.setVisibility(View.GONE);
                                rv_couponmehtod.setBackground(unCheckDrawable);
                                tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.login_top_tv));
                                tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.login_top_tv));
                                tv_couponmoney.setText("无可用优惠券");
                            }
                            // A fund takes priority in the highlight: isUseMaintenceFund becomes
                            // true and the fund row is selected. discountCouponIdX keeps the
                            // suggested coupon's id.
                            if (keepFullOrderBean.getMaintenanceFund() != null) {
                                isUseMaintenceFund = true;
                                rv_couponmehtod.setBackground(unCheckDrawable);
                                rv_maintenancefund.setBackground(checkDrawable);
                                maintenceFund = keepFullOrderBean.getMaintenanceFund().getFundamount();
                                tv_maintenancefundmethod.setText("¥" + UtilsArith.roundto(maintenceFund));
                                tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.login_top_tv));
                                tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.red_tv));
                                mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                                tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                            } else {
                                //无养护金
                                tv_maintenancefundmethod.setText("无可使用的养护金");
                                rv_maintenancefund.setBackground(unCheckDrawable);
                                mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.login_top_tv));
                                mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                                tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                            }

                            // The totals come straight from payOrder, whichever option ends up
                            // highlighted.
                            tv_ordermoney.setText("¥ " + UtilsArith.roundto(price));
                            tv_discouponmoney.setText("¥ " + UtilsArith.roundto(discountPrice));
                            tv_realmoney.setText("¥ " + UtilsArith.roundto(lowestPrice));
                            hud.dismiss();
                        } else {
                            hud.dismiss();
                            ToastUtils.showToast(KeepFillOrderActivity.this, keepFullOrderBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(keepFullOrderBean dataList, Throwable t) {
                        // On a network failure only the HUD is closed, and all prices and lists
                        // stay unset.
                        hud.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts the reservation result only when the result code is 10010 and the request code
        // matches. The extras carry the time, the shop id and the shop name.
        if (resultCode == 10010 && requestCode == REQUEST_CHOSE_FOURS) {
            time = data.getStringExtra("time");
            shopid = data.getStringExtra("shopid");
            String shopname = data.getStringExtra("shopname");
            mFillorderTvReservationstautes1.setText(shopname);
            mFillorderTvReservationstautes2.setText(time);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches clicks by view id. Each row's icon, texts and container share one case, so they
     * all act alike.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fillorder_iv_back:
                finish();
                break;
            // Any click on the coupon row turns the fund off first, including when no coupon
            // exists.
            case R.id.fillorder_iv_couponmehtod:
            case R.id.fillorder_tv_coupon:
            case R.id.fillorder_tv_couponmehtod:
            case R.id.fillorder_tv_couponmoney:
            case R.id.fillorder_rv_couponmehtod:
            case R.id.fillorder_iv_coupon:
                isUseMaintenceFund = false;
                // With no coupon, both rows are deselected, and the total and payable show the
                // package base price with no discount. For example, a newPrice of 398 shows 398 in
                // both labels and 0.00 as the discount.
                if (couponUserLow == null) {
                    ToastUtils.showToast(this, "无可使用的优惠券");
                    rv_couponmehtod.setBackground(unCheckDrawable);
                    rv_maintenancefund.setBackground(unCheckDrawable);
                    mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.login_top_tv));
                    tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                    mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.login_top_tv));
                    //养护金
                    mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.login_top_tv));
                    mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.login_top_tv));
                    mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                    tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));

                    tv_ordermoney.setText("¥ " + UtilsArith.roundto(newPrice));
                    tv_discouponmoney.setText("¥ " + "0.00");
                    tv_realmoney.setText("¥ " + UtilsArith.roundto(newPrice));
                    return;
                }

                // Highlights the coupon row before the window opens. The price labels are not
                // changed here; they are updated when onItemClick receives the choice.
                rv_couponmehtod.setBackground(checkDrawable);
                rv_maintenancefund.setBackground(unCheckDrawable);
                mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.red_tv));
                tv_couponmoney.setTextColor(getResources().getColor(R.color.red_tv));
                mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.red_tv));
                //养护金
                mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.login_top_tv));
                mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));

                // The window gets the coupon list, the current coupon id and the current saving;
                // the user's pick comes back through onItemClick.
                final ChangeCouponWindow window = new ChangeCouponWindow(this, couponUserList, discountCouponIdX,discountPrice);
                window.showView();
                window.setOnChangeCouponClickListener(this);
                break;
            case R.id.fillorder_rv_maintenancefund:
            case R.id.fillorder_iv_maintenancefund:
            case R.id.fillorder_tv_maintenancefund:
            case R.id.fillorder_iv_maintenancefundmethod:
            case R.id.fillorder_tv_maintenancefundmethod:

                // An exact 0 means payOrder returned no fund, or returned a zero fund, so there is
                // nothing to toggle.
                if (maintenceFund == 0.00) {
                    ToastUtils.showToast(this,"无养护金");
                    return;
                }

                // Works as a toggle. Turning the fund off deselects both rows and shows newPrice
                // with no discount. A coupon is not reapplied, and discountCouponIdX is cleared.
                if (isUseMaintenceFund) {
                        rv_couponmehtod.setBackground(unCheckDrawable);
                        rv_maintenancefund.setBackground(unCheckDrawable);
                        tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                        mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.login_top_tv));
                        mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.login_top_tv));
                        //养护金
                        tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                        mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.login_top_tv));
                        mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                        tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                        tv_ordermoney.setText("¥ " + UtilsArith.roundto(newPrice));
                        tv_discouponmoney.setText("¥ " + "0.00");
                        tv_realmoney.setText("¥ " + UtilsArith.roundto(newPrice));
                        isUseMaintenceFund = false;
                        discountCouponIdX = "";

                } else {
                    isUseMaintenceFund = true;
                    rv_couponmehtod.setBackground(unCheckDrawable);
                    rv_maintenancefund.setBackground(checkDrawable);
                    tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                    mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.login_top_tv));
                    //养护金
                    tv_couponmoney.setTextColor(getResources().getColor(R.color.login_top_tv));
                    mFillorderTvCoupon.setTextColor(getResources().getColor(R.color.login_top_tv));
                    mFillorderTvMaintenancefund.setTextColor(getResources().getColor(R.color.red_tv));
                    mFillorderIvMaintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                    tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                    tv_discouponmoney.setText("¥ " + UtilsArith.roundto(discountPrice));
                    tv_realmoney.setText("¥ " + UtilsArith.roundto(lowestPrice));
                    useMaintenanceFund();
                }
                break;
            // Opens the reservation screen for this package and car. The chosen shop and time come
            // back through onActivityResult or choseFours.
            case R.id.fillorder_rv_reservation1:
            case R.id.fillorder_tv_reservationnow:
            case R.id.fillorder_rv_reservation2:
            case R.id.fillorder_iv_reservation:
            case R.id.fillorder_tv_reservationafter:
                Intent intent = new Intent(KeepFillOrderActivity.this, KeepCarReservationActivity.class);
                intent.putExtra("orderType", "keepfill");
                intent.putExtra("packeageId", packageID);
                intent.putExtra("carID",carID);
                intent.putExtra("type","2");
                startActivityForResult(intent, REQUEST_CHOSE_FOURS);
                break;
            // The checks run in a fixed order: name filled, phone filled, phone format, plate body
            // not empty, then full plate format. Only the first failing check shows its toast.
            case R.id.fillorder_tv_buynow:
                if (! TextUtils.isEmpty(mFillorderEditRealname.getText().toString().trim())) {

                    if (! TextUtils.isEmpty(mFillorderTvPhonenumber.getText().toString().trim())) {

                        if (StringUtils.isMobileNO(mFillorderTvPhonenumber.getText().toString().trim())) {

                            if (mFillorderEdtvFramenumber.getText().toString().trim().length() >= 1) {

                                // Validates the prefix as displayed on the button plus the field
                                // text, not IDCARD plus sbf.
                                if (StringUtils.isIdCardNO(mFillorderTvChosecarcard.getText().toString().trim() + mFillorderEdtvFramenumber.getText().toString().trim())) {
                                    hud = KProgressHUD.create(this)
                                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                            .setLabel("数据加载中")
                                            .setCancellable(false);
                                    hud.show();
                                    // Sends the current selection state as it stands: shopid and
                                    // time may be null, and the coupon id may be empty or null.
                                    RetrofitClient.getApis().setOrder(packageID,carID,
                                            discountCouponIdX, shopid,
                                            time, MyApplication.getToken(),"Android",mFillorderEditRealname.getText().toString().trim()
                                            ,mFillorderTvPhonenumber.getText().toString().trim(),isUseMaintenceFund)
                                            .enqueue(new QmCallback<SetOrderBean>() {
                                                @Override
                                                public void onSuccess(SetOrderBean setOrderBean) {
                                                    // On success, the payment screen opens with the
                                                    // order id, the name is kept for the next order,
                                                    // other screens are told through
                                                    // DownOrderSuccessEvent and CouponCarListener, and
                                                    // this screen finishes.
                                                    if (setOrderBean.isResultFlag()) {
                                                        HashMap<String, String> map = new HashMap<>();
                                                        map.put("orderID", setOrderBean.getOrderId());
                                                        map.put("type", "keep");
                                                        startActivity(PayMethodActivity.class, map);
                                                        SpUtils.setOrderName(KeepFillOrderActivity.this,mFillorderEditRealname.getText().toString().trim());
                                                        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                                                        CouponCarListener.getInstance().setCouponCarData();
                                                        hud.dismiss();
                                                        finish();
                                                    } else {
                                                        hud.dismiss();
                                                        ToastUtils.showToast(KeepFillOrderActivity.this, setOrderBean.getResultMsg());
                                                    }
                                                }

                                                @Override
                                                public void onFailed(SetOrderBean dataList, Throwable t) {
                                                    hud.dismiss();
                                                }
                                            });
                                } else {
                                    ToastUtils.showToast(this, "输入的不是正确车牌号格式！");
                                }
                            } else {
                                ToastUtils.showToast(this,"请完善车牌号信息！");
                            }

                        } else {
                            ToastUtils.showToast(this, "输入的不是正确手机号格式");
                        }

                    } else {
                        ToastUtils.showToast(this, "请填写手机号");
                    }

                } else {
                    ToastUtils.showToast(this, "请完善联系方式");
                }
                break;
            // Opens the prefix picker; its pick comes back through getCard with the "keepFull"
            // tag.
            case R.id.fillorder_tv_chosecarcard:
                if (modifyFlag.equals("1")) {
                    return;
                }
                ChoseCarCardPopWindow carPopWindow = new ChoseCarCardPopWindow(this,"keepFull");
                carPopWindow.showView();
                break;
            // Opens the custom keyboard, whose key presses arrive as AddIdCardEvent in
            // receiveEventBus.
            case R.id.fillorder_edtv_framenumber:
                if (modifyFlag.equals("1")) {
                    return;
                }
                new CustomKeyBoardPopWindow(this).showView();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the coupon window's choice, where a null couponUserId means "no coupon". The id is
     * stored before the branch, so setOrder sends the new choice either way.
     */
    @Override
    public void onItemClick(final String couponUserId, String discountCouponName) {
        discountCouponIdX = couponUserId;
        // For a chosen coupon, the server prices it, and the returned price, discount and final
        // price are both shown and cached, so later toggles use them.
        if (couponUserId != null) { //说明点击了优惠券（指定优惠券）
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("数据加载中")
                    .setCancellable(false);
            hud.show();
            String city = "北京市";
            String province = "北京市";
            if (AppConst.CITY != null && AppConst.PROVINCE != null) {
                city = AppConst.CITY;
                province = AppConst.PROVINCE;
            }
            //保养调用使用指定优惠券接口
            RetrofitClient.getApis().useDiscountCoupon(packageID, couponUserId, city, province, MyApplication.getToken())
                    .enqueue(new QmCallback<useDiscountCouponBean>() {
                        @Override
                        public void onSuccess(useDiscountCouponBean useDiscountCouponBean) {
                            if (useDiscountCouponBean.isResultFlag()) {
                                //展示关于优惠券的布局根据不同优惠券优惠不同,设置各种价格
                                useDiscountCouponBean.CouponUserBean.DiscountCouponBean discountCoupon =
                                        useDiscountCouponBean.getCouponUser().getDiscountCoupon();
                                mFillorderTvCoupon.setText("优惠券");
                                mFillorderTvCouponmehtod.setText("已选1张");
                                mFillorderTvCouponmehtod.setTextColor(getResources().getColor(R.color.red_tv));
                                // Uses the same couponType 2 rule as initData, with the saving
                                // from this response.
                                if (discountCoupon.getCouponType() == 2) {
                                    tv_couponmoney.setText("优惠" + UtilsArith.roundto(useDiscountCouponBean.getDiscountPrice()) + "元");
                                } else {
                                    tv_couponmoney.setText("优惠" + UtilsArith.roundto(discountCoupon.getFullCutPrice()) + "元");
                                }
                                tv_ordermoney.setText("¥ " + UtilsArith.roundto(useDiscountCouponBean.getPrice()));
                                tv_discouponmoney.setText("¥ " + UtilsArith.roundto(useDiscountCouponBean.getDiscountPrice()));
                                tv_realmoney.setText("¥ " + UtilsArith.roundto(useDiscountCouponBean.getFinalPrice()));
                                discountPrice = useDiscountCouponBean.getDiscountPrice();
                                price = useDiscountCouponBean.getPrice();
                                lowestPrice = useDiscountCouponBean.getFinalPrice();
                                hud.dismiss();
                            } else {
                                hud.dismiss();
                                ToastUtils.showToast(KeepFillOrderActivity.this, useDiscountCouponBean.getResultMsg());
                            }
                        }

                        @Override
                        public void onFailed(useDiscountCouponBean useDiscountCouponBean, Throwable t) {
                            hud.dismiss();
                        }
                    });
        } else {
            mFillorderTvCoupon.setText("不使用优惠券");
            mFillorderTvCouponmehtod.setText("");
            if (this.couponUserList != null && this.couponUserList.size() > 0) {
                tv_couponmoney.setText("有" + String.valueOf(couponUserList.size()) + "张可用");
                tv_couponmoney.setTextColor(getResources().getColor(R.color.red_tv));
            }
            tv_ordermoney.setText("¥ " + UtilsArith.roundto(price));
            tv_discouponmoney.setText("¥ " + UtilsArith.roundto(0.00));
            tv_realmoney.setText("¥ " + UtilsArith.roundto(price));
        }

    }

    /**
     * Only acts on the "keepFull" tag this screen gives its ChoseCarCardPopWindow, ignoring picks
     * tagged for other uses.
     */
    @Override
    public void getCard(String cardNumber, String carType) {

        if (carType.equals("keepFull")) {
            // IDCARD is updated before validation, so a later "save" from the keyboard uses the
            // new prefix even when this check fails.
            IDCARD = cardNumber;
            mFillorderTvChosecarcard.setText(cardNumber);
            // With an empty plate body only the prefix changes and nothing is saved. Otherwise the
            // full plate must pass isIdCardNO before it is saved.
            if (!TextUtils.isEmpty(mFillorderEdtvFramenumber.getText().toString().trim())) {
                if (! StringUtils.isIdCardNO(cardNumber + mFillorderEdtvFramenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this,"输入的不是车牌号格式");
                    return;
                }
                // Saves the new plate with the current mileage values from the extras; both date
                // arguments are null.
                saveInfo(km,cardNumber + mFillorderEdtvFramenumber.getText().toString().trim(),lastKm,null,null);

            }
       }
    }

    //保存车辆信息
    private void saveInfo(String mileage,String idCarID,String lastMileage,String lastFixDate,String nextFixDate) {
        // Sends the car's mileage, plate and dates for carID. On success it shows the server
        // message and posts ChangeCarIDEvent with the new plate and car id. A false flag only
        // shows the message, and a network failure does nothing.
        RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(),carID,mileage,idCarID,lastMileage,
                lastFixDate,nextFixDate).enqueue(new QmCallback<SetDefaultCarBean>() {
            @Override
            public void onSuccess(SetDefaultCarBean setDefaultCarBean) {
                if (setDefaultCarBean.isFlag()) {
                    ToastUtils.showToast(KeepFillOrderActivity.this,setDefaultCarBean.getMsg());
                    EventBus.getDefault().post(new ChangeCarIDEvent(idCarID,carID));
                } else {
                    ToastUtils.showToast(KeepFillOrderActivity.this,setDefaultCarBean.getMsg());
                }
            }

            @Override
            public void onFailed(SetDefaultCarBean dataList, Throwable t) {

            }
        });

    }

    /**
     * No-op; this screen does not use the full car info part of CarCardCallBack.
     */
    @Override
    public void getAllCardInfo(String madeName, String carName, String carID) {

    }

    //选择门店和时间
    @Override
    public void choseFours(String shopid, String shopName, String time) {
        // Fills the same fields as onActivityResult, so whichever arrives last decides the shop
        // and time sent with the order.
        this.time = time;
        this.shopid = shopid;
        mFillorderTvReservationstautes1.setText(shopName);
        mFillorderTvReservationstautes2.setText(this.time);
    }

    /**
     * Handles custom-keyboard keys on the main thread. "" clears the plate body, "remove" deletes
     * its last character, and "save" validates and saves. Any other value is appended, so "A123"
     * plus "4" gives "A1234", and a following "remove" gives "A123" again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) //在ui线程执行
    public void receiveEventBus(AddIdCardEvent addIdCardEvent) {
        if (addIdCardEvent.getCardNumber().equals("")) {
            sbf.delete(0, sbf.toString().length());
            mFillorderEdtvFramenumber.setText("");
        } else if (addIdCardEvent.getCardNumber().equals("remove")) {
            // The guard stops a "remove" on an empty body from using an index of -1.
            if (sbf.length() > 0) {
                sbf.replace(sbf.toString().length() - 1, sbf.toString().length(), "");
            }
            mFillorderEdtvFramenumber.setText(sbf.toString());
        } else if (addIdCardEvent.getCardNumber().equals("save")){
            // A save with an empty field is ignored without any message.
            if (TextUtils.isEmpty(mFillorderEdtvFramenumber.getText().toString().trim())) {
                return;
            }
            // Validates IDCARD plus sbf, which is the prefix state kept by getCard and initData,
            // not the button text.
            if (! StringUtils.isIdCardNO(IDCARD + sbf.toString())) {
                ToastUtils.showToast(this,"输入的不是车牌号格式");
                return;
            }
            saveInfo(km,IDCARD + sbf.toString(),lastKm,null,null);

        }else {
            sbf.append(addIdCardEvent.getCardNumber());
            mFillorderEdtvFramenumber.setText(sbf.toString());
        }
    }

    /**
     * Layout resource for this screen, supplied to BaseActivity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_fillorder_keep;
    }

    //获取保养套餐
    private void getMaintenancePackage() {
        // Fetches the package's base price into newPrice without a HUD. A failed flag or network
        // error leaves newPrice at 0.
        RetrofitClient.getApis().getMaintenancePackage(packageID,MyApplication.getToken()).enqueue(new QmCallback<MaintenancePackageBean>() {
            @Override
            public void onSuccess(MaintenancePackageBean maintenancePackageBean) {
                if (maintenancePackageBean.isResultFlag()) {
                        newPrice = maintenancePackageBean.getPackageX().getPrice();
                }
            }

            @Override
            public void onFailed(MaintenancePackageBean maintenancePackageBean, Throwable t) {

            }
        });
    }

    /**
     * Asks the server for prices with the maintenance fund applied and shows them. Unlike
     * onItemClick, it does not cache them into price, discountPrice or lowestPrice.
     */
    private void useMaintenanceFund() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().useMaintenanceFund(packageID, MyApplication.getToken())
                .enqueue(new QmCallback<UseMaintenanceFundBean>() {
                    @Override
                    public void onSuccess(UseMaintenanceFundBean useMaintenanceFundBean) {
                        // On a false flag the labels keep the cached values set just before this
                        // call, and no message is shown.
                        if (useMaintenanceFundBean.isResultFlag()) {
                            tv_ordermoney.setText("¥ " + UtilsArith.roundto(useMaintenanceFundBean.getPrice()));
                            tv_discouponmoney.setText("¥ " + UtilsArith.roundto(useMaintenanceFundBean.getDiscountPrice()));
                            tv_realmoney.setText("¥ " + UtilsArith.roundto(useMaintenanceFundBean.getFinalPrice()));
                        }
                        // The HUD is dismissed for every response, whether the flag is true or
                        // false.
                        hud.dismiss();
                    }

                    @Override
                    public void onFailed(UseMaintenanceFundBean useMaintenanceFundBean, Throwable t) {
                        hud.dismiss();
                    }
                });
    }
}
