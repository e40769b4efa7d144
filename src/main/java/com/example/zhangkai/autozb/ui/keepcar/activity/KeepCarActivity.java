/*
 * Shows the maintenance screen for one car. It loads the car's service packages from the server,
 * shows the standard oil package with its volume, count and prices, and lets the user toggle to
 * the upgraded oil package. It also lists usable service shops sorted by distance and passes the
 * shown package to the order-fill screen. onCreate reads the car from the intent and calls
 * initHaveCarData; that response fills the oil fields and both package IDs, then starts
 * sendFourSList and sendCouponUrl for the standard package. Plate edits arrive through getCard and
 * the AddIdCardEvent subscriber and are saved by saveInfo. Switching car clears car and shop state
 * and reruns initHaveCarData.
 */
package com.example.zhangkai.autozb.ui.keepcar.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.KeepCarFoursShopAdapter;
import com.example.zhangkai.autozb.baidu.BaiDuMapActivity;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.CarCardCallBack;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.event.AddIdCardEvent;
import com.example.zhangkai.autozb.event.ChangeCarIDEvent;
import com.example.zhangkai.autozb.event.RefreshCarEvent;
import com.example.zhangkai.autozb.listener.CarCardListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.DefaultPackageBean;
import com.example.zhangkai.autozb.network.bean.ServiceShopBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.network.bean.keepFullOrderBean;
import com.example.zhangkai.autozb.popupwindow.ChangeCarPopWindow;
import com.example.zhangkai.autozb.popupwindow.ChoseCarCardPopWindow;
import com.example.zhangkai.autozb.popupwindow.CustomKeyBoardPopWindow;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One activity handles several roles: View.OnClickListener for every tappable view,
 * CarCardCallBack for the province abbreviation picked in the plate popup, and
 * ChangeCarPopWindow.OnKeepCarClickListener to reload when another car is chosen.
 */
public class KeepCarActivity extends BaseActivity implements View.OnClickListener, CarCardCallBack, ChangeCarPopWindow.OnKeepCarClickListener {

    private RelativeLayout keecartitle;
    //初始化控件
    //titleView
    private ImageView mKeepcarIvBack;
    private ImageView mKeepcarIvLeft;
    private TextView mKeepcarTvCarname;
    private TextView mKeepcarTvChosecarcard;
    private EditText mKeepcarEdtvFramenumber;
    private TextView mKeepcarTvShare;
    private RelativeLayout rv_maptitle;
    private RelativeLayout rv_nocanuse;
    private RelativeLayout rv_checktrue_title;
    private LinearLayout keecarbottom;

    //常规保养每一项
    private ImageView keepcar_iv_motoroil;//常规保养图片
    private TextView keepcar_tv_motoroilname;//常规保养名字
    private TextView keepcar_tv_motoroilnumber;//常规保养公里数
    private TextView keepcar_tv_worktime;//常规保养工时
    private RelativeLayout rv_motoroilupgrade;//升级图标和标准（外部布局）
    private TextView keepcar_tv_motoroilupgrade;//升级图标和标准
    private ImageView iv_motoroilupgrade;//升级图标和标准图片
    private LinearLayout keepcar_linparent;//常规保养（外部布局）
    private LinearLayout linmotoroilname;
    private LinearLayout linjilvname;
    private LinearLayout lingongshiname;

    //推荐4S店攻略栏目
    private TextView mKeepcarTvMaplook;
    private RecyclerView mKeepcarRecycleFours;

    //小保特惠栏目
    private ImageView mKeepcarIvOpenvip;//小保特惠的图片
    private TextView mKeepcarTvOpenvipdes;
    private TextView mKeepcarTvOpenvipmoney;
    private TextView mKeepcarTvAgomoney;
    private TextView mKeepcarTvNowmoney;
    private TextView mKeepcarTvBuynow;

    /**
     * ID of the car on screen; it goes with every package, shop, price and save request, and it is
     * replaced whenever the user switches car.
     */
    private String carId;
    private KeepCarFoursShopAdapter foursShopAdapter;
    /**
     * Set from the last successful package response. It stays null until that response arrives and
     * is reset on every car switch, so the click and plate handlers check it before use.
     */
    private DefaultPackageBean.CarBean car;
    /**
     * All packages from the last response; the oil toggle scans it by level to find the original
     * price to show.
     */
    private List<DefaultPackageBean.PackageListBean> packageList;
    /**
     * Standard-package (level 0) oil name, picture and volume; they are restored when the user
     * toggles back from the upgraded oil.
     */
    private String oilNameNormal = "";
    private String oilPicNormal = "";
    private int oilNumNormal = 0;
    /**
     * Count derived from the standard oil volume divided by 4; it is computed only for the
     * standard package and sent with either package.
     */
    private double gongshi = 0;
    /**
     * Upgraded-package (level 1) oil name, picture and volume, shown when the user toggles to the
     * upgrade.
     */
    private String upOilNameNormal = "";
    private String upOilPicNormal = "";
    private int upOilNumNormal = 0;
    /**
     * True while the standard oil is shown, so the toggle offers the upgrade. False while the
     * upgraded oil is shown. A single-package response shows the standard oil, so it is true.
     */
    private boolean isUpData = true;//是否升级
    /**
     * Becomes false when the response held only one package, meaning there is no upgraded oil to
     * switch to; it is set back to true on each successful package response.
     */
    private boolean isHave = true;

    /**
     * productNowOilID and packageID2 belong to the level-1 package; productAgoOilID and packageID1
     * belong to the level-0 package. The detail and order clicks pick a pair by isUpData.
     */
    private String productNowOilID;//现在的PRODUCTID
    private String productAgoOilID;
    private String packageID1;//两种套餐的PACKAGEID
    private String packageID2;
    /**
     * Spinner created by sendCouponUrl and dismissed by the price and shop callbacks; each
     * sendCouponUrl call replaces it.
     */
    private KProgressHUD hud;
    /**
     * Usable shops from the last shop response, sorted nearest first; they are handed to the map
     * screen and cleared on car switch.
     */
    private ArrayList<ServiceShopBean.ShopListAbleBean> shopListAble;
    /**
     * Plate characters after the province prefix, built up by keyboard events; initHaveCarData
     * replaces it with a fresh buffer on every load.
     */
    private StringBuffer sbf;
    /**
     * Province prefix of the plate. It is joined with sbf or the edit-box text before validation
     * and saving, and it falls back to the default province when a car has no plate.
     */
    private String IDCARD = "京";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置软键盘和EDITEXT不冲突
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //设置状态栏样式
        setStatusBarLightMode(this, true);
        // Paired with the unregister calls in onDestroy, so once the activity is gone it no longer
        // gets EventBus posts or plate-province callbacks.
        EventBus.getDefault().register(this);
        CarCardListener.getInstance().addList(this);
        //获取传递的值,初始化已有车的状态
        Intent getIntent = getIntent();
        // Views must be bound before initHaveCarData, which sets their text and visibility
        // straight away.
        initHaveCarView();
        // carId must be assigned before initHaveCarData, because the package request reads the
        // field rather than a parameter.
        carId = getIntent.getStringExtra("carID");
        String carLogo = getIntent.getStringExtra("carLogo");
        String carName = getIntent.getStringExtra("carName");
        String carIDCard = getIntent.getStringExtra("IdCard");
        initHaveCarData(carName, carLogo, carIDCard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarCardListener.getInstance().removeList(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every view and registers this activity as their click listener; the shared onClick
     * tells them apart by view ID. It also styles the original-price text, sets up the shop list,
     * and moves the title bar below a display cutout.
     */
    private void initHaveCarView() {
        //整个title
        keecartitle = findViewById(R.id.keecartitle);
        //最左边的返回
        mKeepcarIvBack = findViewById(R.id.keepcar_iv_back);
        mKeepcarIvBack.setOnClickListener(this);
        //已有车的左边的小图标
        mKeepcarIvLeft = findViewById(R.id.keepcar_iv_left);
        mKeepcarIvLeft.setOnClickListener(this);
        //已有车的车名字
        mKeepcarTvCarname = findViewById(R.id.keepcar_tv_carname);
        mKeepcarTvCarname.setOnClickListener(this);
        //车牌号的前面汉字
        mKeepcarTvChosecarcard = findViewById(R.id.keepcar_tv_chosecarcard);
        mKeepcarTvChosecarcard.setOnClickListener(this);
        //车牌号后面的编号框
        mKeepcarEdtvFramenumber = findViewById(R.id.keepcar_edtv_framenumber);
        mKeepcarEdtvFramenumber.setOnClickListener(this);
        //右边的无文字点击换车的框
        mKeepcarTvShare = findViewById(R.id.keepcar_tv_share);
        //常规保养每一项------------------------------------------------------------------------------------------------------
        keepcar_iv_motoroil = findViewById(R.id.keepcar_iv_motoroil);
        keepcar_iv_motoroil.setOnClickListener(this);
        keepcar_linparent = findViewById(R.id.keepcar_linparent);
        keepcar_linparent.setOnClickListener(this);
        keepcar_tv_motoroilname = findViewById(R.id.keepcar_tv_motoroilname);
        mKeepcarTvShare.setOnClickListener(this);
        keepcar_tv_motoroilnumber = findViewById(R.id.keepcar_tv_motoroilnumber);
        keepcar_tv_motoroilnumber.setOnClickListener(this);
        keepcar_tv_worktime = findViewById(R.id.keepcar_tv_worktime);
        rv_motoroilupgrade = findViewById(R.id.keepcar_rv_motoroilupgrade);
        rv_motoroilupgrade.setOnClickListener(this);
        keepcar_tv_motoroilupgrade = findViewById(R.id.keepcar_tv_motoroilupgrade);
        keepcar_tv_motoroilupgrade.setOnClickListener(this);
        iv_motoroilupgrade = findViewById(R.id.keepcar_iv_motoroilupgrade);
        iv_motoroilupgrade.setOnClickListener(this);
        //推荐4S店攻略--------------------------------------------------------------------------------------------------------
        rv_maptitle = findViewById(R.id.keepcar_rv_maptitle);
        mKeepcarTvMaplook = findViewById(R.id.keepcar_tv_maplook);
        mKeepcarTvMaplook.setOnClickListener(this);
        mKeepcarRecycleFours = findViewById(R.id.keepcar_recycle_fours);
        // The shop list sits inside a scrolling page, so nested scrolling is turned off and the
        // page scrolls as one.
        mKeepcarRecycleFours.setNestedScrollingEnabled(false);
        //小保特惠--------------------------------------------------------------------------------------------------------------
        mKeepcarIvOpenvip = findViewById(R.id.keepcar_iv_openvip);
        mKeepcarTvOpenvipdes = findViewById(R.id.keepcar_tv_openvipdes);
        mKeepcarTvOpenvipmoney = findViewById(R.id.keepcar_tv_openvipmoney);
        mKeepcarTvAgomoney = findViewById(R.id.keepcar_tv_agomoney);
        mKeepcarTvNowmoney = findViewById(R.id.keepcar_tv_nowmoney);
        mKeepcarTvBuynow = findViewById(R.id.keepcar_tv_buynow);
        mKeepcarTvBuynow.setOnClickListener(this);
        LinearLayout mKeepcarLinchosesecond = findViewById(R.id.keepcar_lin_chossecondout);
        mKeepcarLinchosesecond.setOnClickListener(this);
        ImageView mKeepcarIvchooseright = findViewById(R.id.keepcar_iv_choseright);
        mKeepcarIvchooseright.setOnClickListener(this);
        //判断是否有工时，几滤，机油的栏目-----------------------------------------------------------------------------------
        linmotoroilname = findViewById(R.id.keepcar_iv_linmotoroilname);
        linjilvname = findViewById(R.id.keepcar_iv_linjilvname);
        lingongshiname = findViewById(R.id.keepcar_iv_lingongshiname);

        rv_nocanuse = findViewById(R.id.keepcar_rv_nocanuse);
        rv_checktrue_title = findViewById(R.id.rv_checktrue_title);
        keecarbottom = findViewById(R.id.keecarbottom);
        //原价加删除线并设为斜体---------------------------------------------------------------------------------------------------
        mKeepcarTvAgomoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mKeepcarTvAgomoney.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        //设置适配器和Layoutmanager
        mKeepcarRecycleFours.setLayoutManager(new LinearLayoutManager(this));
        mKeepcarRecycleFours.setNestedScrollingEnabled(false);
        // Keeping the list unfocusable stops it from taking focus when its adapter is set.
        mKeepcarRecycleFours.setFocusable(false);
        //适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later, when getIsRects returns true, the title bar gets a fixed
            // px_90 height and a top margin equal to the status bar height, so it sits below the
            // cutout.
            boolean rects = getIsRects();
            if (rects) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                keecartitle.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Runs on first open and again after every car switch. It first shows again the sections that
     * a failed response hides, then shows the logo, name and plate, and finally requests the
     * packages for carId. Everything price- and oil-related is filled in later by the asynchronous
     * response.
     */
    private void initHaveCarData(String carName, String carLogo, String IdCard) {
        sbf = new StringBuffer();
        lingongshiname.setVisibility(View.VISIBLE);
        linjilvname.setVisibility(View.VISIBLE);
        linmotoroilname.setVisibility(View.VISIBLE);
        mKeepcarRecycleFours.setVisibility(View.VISIBLE);
        rv_maptitle.setVisibility(View.VISIBLE);
        rv_checktrue_title.setVisibility(View.VISIBLE);
        keecarbottom.setVisibility(View.VISIBLE);
        rv_nocanuse.setVisibility(View.GONE);
        //左侧车辆LOGO
        GlideUtils.displayImage(this, mKeepcarIvLeft, "https://assets.example/carlogo/" + carLogo);
        mKeepcarTvCarname.setText(carName);
        //用户填写的车牌号，有的化处理后显示，没有就显示空
        if (IdCard != null) {
            // The plate is split into its first character and the rest. For example, "京A12345"
            // puts "A12345" into the edit box and the buffer, and puts "京" into the prefix label
            // and IDCARD.
            mKeepcarEdtvFramenumber.setText(IdCard.substring(1, IdCard.length()));
            mKeepcarTvChosecarcard.setText(IdCard.substring(0, 1));
            sbf.append(IdCard.substring(1, IdCard.length()));
            IDCARD = IdCard.substring(0, 1);
        } else {
            // With no plate both the label and IDCARD take the default province.
            mKeepcarEdtvFramenumber.setText("");
            mKeepcarTvChosecarcard.setText("京");
            IDCARD = "京";
        }
        // The buy button keeps this colour until a package response with a level-0 package turns
        // it red.
        mKeepcarTvBuynow.setBackgroundColor(getResources().getColor(R.color.login_color));
        //判断定位城市是否为空
        String phoneCity;
        String phonePro;
        // Falls back to a fixed city and province when location has not been set; sendFourSList
        // and sendCouponUrl use the same fallback.
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            phoneCity = AppConst.CITY;
            phonePro = AppConst.PROVINCE;
        } else {
            phoneCity = "北京市";
            phonePro = "北京市";
        }

        //得到常规保养的数据
        RetrofitClient.getApis().getDefultPackage(carId, "1", phoneCity, phonePro, MyApplication.getToken()).enqueue(new QmCallback<DefaultPackageBean>() {
            @Override
            public void onSuccess(DefaultPackageBean bean) {
                // On success the car is kept for later clicks and the toggle label, icon and state
                // are reset to the standard oil. Each package is then handled by level: 0 fills the standard oil
                // fields, 1 fills the upgraded ones.
                if (bean.isResultFlag()) {
                    car = bean.getCar();
                    keepcar_tv_motoroilupgrade.setText("升级油品");
                    iv_motoroilupgrade.setImageResource(R.drawable.icon_upgrade);
                    isUpData = true;
                    isHave = true;
                    packageList = bean.getPackageList();
                    // ModifyFlag 1 locks the plate: the edit box cannot take focus, and onClick
                    // ignores taps on both plate views.
                    if (car.getModifyFlag() == 1) {
                        mKeepcarEdtvFramenumber.setFocusable(false);
                    }
                    for (DefaultPackageBean.PackageListBean packageListBean : packageList) {
                        int packageLvl = packageListBean.getPackageLvl();
                        List<DefaultPackageBean.PackageListBean.ProjectListBean> projectList;
                        List<DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean> projectProductList;
                        //进入常规保养----------------------------------------------------------------------------------------------------------------------
                        if (packageLvl == 0) {
                            projectList = packageListBean.getProjectList();
                            // Only the first project of each package is read. Its products are
                            // scanned for type 1, whose data fills the oil fields; other types are
                            // skipped.
                            projectProductList = projectList.get(0).getProjectProductList();
                            for (DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean projectProductListBean : projectProductList) {
                                int type = projectProductListBean.getProduct().getType();
                                if (type == 1) {
                                    productAgoOilID = projectProductListBean.getProduct().getId();
                                    oilNameNormal = projectProductListBean.getProduct().getProductName();
                                    List<DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean.ProductBean.productBrandImgListBean> brandImgLis;
                                    // The first brand image, if there is one, becomes the oil
                                    // picture; otherwise the previous picture value stays.
                                    if (projectProductListBean.getProduct().getProductBrandImgList() != null && projectProductListBean.getProduct().getProductBrandImgList().size() > 0) {
                                        brandImgLis = projectProductListBean.getProduct().getProductBrandImgList();
                                        oilPicNormal = brandImgLis.get(0).getUrl();
                                    }
                                    List<DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean.ProductBean.productParamListBean> paramList = projectProductListBean.getProduct().getProductParamList();
                                    Map<String, String> productParamMap = getProductParamMap(paramList);
                                    //数字*现在的CountUse
                                    oilNumNormal = projectProductListBean.getCountUse() * Integer.parseInt(productParamMap.get("SPEC"));
                                    // Divides the volume by 4 with UtilsArith.div at scale 2. For
                                    // example, 5 L gives 1.25 and 4 L gives 1.0, shown as a count.
                                    gongshi = UtilsArith.div(oilNumNormal, 4, 2);//单位是个  公式:常规油品使用量/4
                                }
                            }
                            // Shops and the discounted price are requested only for the standard
                            // package here; the upgraded price is requested later, when the user
                            // toggles.
                            packageID1 = packageListBean.getId();
                            sendFourSList(packageID1);//根据套餐ID，carID，获取维修店地址
                            sendCouponUrl(packageID1);//根据套餐ID，carID，获取优惠价
                            mKeepcarTvAgomoney.setText("¥ " + UtilsArith.roundto(packageListBean.getXbOrgPrice()));
                        }
                        // These labels are rewritten on every loop pass, so after the last pass
                        // they hold the standard values even if the level-1 package came first.
                        keepcar_tv_motoroilname.setText(oilNameNormal);
                        keepcar_tv_motoroilnumber.setText("常规用量 : " + oilNumNormal + "L");
                        keepcar_tv_worktime.setText("数量 : " + gongshi + "个");
                        mKeepcarTvBuynow.setBackgroundColor(getResources().getColor(R.color.red_tv));
                        GlideUtils.displayImage(KeepCarActivity.this, keepcar_iv_motoroil, oilPicNormal);

                        //只有一个套餐时没有可升级的油品----------------------------------------------------------
                        if (packageList.size() == 1) {
                            isHave = false;
                            isUpData = true;
                            return;
                        }
                        //免费更换升级油品====================================================================================================
                        if (packageLvl == 1) {
                            projectList = packageListBean.getProjectList();
                            projectProductList = projectList.get(0).getProjectProductList();
                            for (DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean projectProductListBean : projectProductList) {
                                int type = projectProductListBean.getProduct().getType();
                                if (type == 1) {
                                    productNowOilID = projectProductListBean.getProduct().getId();
                                    upOilNameNormal = projectProductListBean.getProduct().getProductName();
                                    List<DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean.ProductBean.productBrandImgListBean> brandImgLis;
                                    if (projectProductListBean.getProduct().getProductBrandImgList() != null && projectProductListBean.getProduct().getProductBrandImgList().size() > 0) {
                                        brandImgLis = projectProductListBean.getProduct().getProductBrandImgList();
                                        upOilPicNormal = brandImgLis.get(0).getUrl();
                                    }
                                    List<DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean.ProductBean.productParamListBean> paramList = projectProductListBean.getProduct().getProductParamList();
                                    Map<String, String> productParamMap = getProductParamMap(paramList);
                                    //数字*现在的CountUse
                                    upOilNumNormal = projectProductListBean.getCountUse() * Integer.parseInt(productParamMap.get("SPEC"));
                                }
                            }
                            packageID2 = packageListBean.getId();
                        }
                        //==================================================================================================================
                    }
                } else {
                    // A false result flag hides the oil, shop, price and bottom sections, shows
                    // the unavailable panel, and toasts the server message.
                    lingongshiname.setVisibility(View.GONE);
                    linjilvname.setVisibility(View.GONE);
                    linmotoroilname.setVisibility(View.GONE);
                    mKeepcarRecycleFours.setVisibility(View.GONE);
                    mKeepcarTvAgomoney.setVisibility(View.GONE);
                    rv_maptitle.setVisibility(View.GONE);
                    mKeepcarTvNowmoney.setVisibility(View.GONE);
                    rv_checktrue_title.setVisibility(View.GONE);
                    keecarbottom.setVisibility(View.GONE);
                    rv_nocanuse.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(KeepCarActivity.this, bean.getResultMsg());
                }
                // Posted after both the success and the false-flag branch; only the single-package
                // early return skips it.
                EventBus.getDefault().post(new RefreshCarEvent());
            }

            @Override
            public void onFailed(DefaultPackageBean bean, Throwable ex) {
                // A network failure only logs and dismisses the spinner if one exists; the screen
                // keeps whatever it showed before.
                LogUtils.d("dsfsdfsdf", ex.getMessage());
                if (hud != null) {
                    hud.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID. Several IDs share one branch, so the whole oil row and all parts
        // of the toggle act alike.
        switch (v.getId()) {
            //顶部左侧返回
            case R.id.keepcar_iv_back:
                finish();
                break;
            //车牌号码输入
            case R.id.keepcar_edtv_framenumber:
                // A locked car (ModifyFlag 1) ignores taps. While car is still null, because the
                // response has not arrived, the keyboard opens normally.
                if (car != null && car.getModifyFlag() == 1) {
                    return;
                }
                // Opens the custom plate keyboard popup instead of the system keyboard, which
                // onCreate keeps hidden.
                CustomKeyBoardPopWindow customKeyBoardPopWindow = new CustomKeyBoardPopWindow(this);
                customKeyBoardPopWindow.showView();
                break;
            //车牌号前面的省份简称
            case R.id.keepcar_tv_chosecarcard:
                //当车不能修改的时候，不让修改车牌
                if (car != null && car.getModifyFlag() == 1) {
                    return;
                }
                // The "keepCar" tag comes back in getCard, which ignores selections tagged for any
                // other screen.
                ChoseCarCardPopWindow choseCarCardPopWindow = new ChoseCarCardPopWindow(this, "keepCar");
                choseCarCardPopWindow.showView();
                break;
            //常规保养每项的点击跳转到产品详情，包括整个常规保养item
            case R.id.keepcar_linparent:   //iv跳转到油详情
            case R.id.keepcar_tv_motoroilname:
            case R.id.keepcar_tv_motoroilnumber:
            case R.id.keepcar_iv_motoroil:
                // Opens details for the oil on screen: standard IDs while isUpData is true,
                // upgraded IDs while it is false and an upgrade exists. After a single-package
                // response the standard oil is shown, so its IDs go out.
                HashMap<String, String> hashMap = new HashMap<>();
                if (isUpData) {
                    hashMap.put("productid", productAgoOilID);//常规保养的productid
                    hashMap.put("packageID", packageID1);//常规保养套餐的PACKAGEID
                } else {
                    if (isHave && !isUpData) {
                        hashMap.put("productid", productNowOilID);//升级保养的productid
                        hashMap.put("packageID", packageID2);//升级油品的PACKAGEID
                    }
                }
                startActivity(ProductDetailsActivity.class, hashMap);
                break;
            //升级保养的点击事件
            case R.id.keepcar_tv_motoroilupgrade:   //文字
            case R.id.keepcar_iv_motoroilupgrade:   //图标
            case R.id.keepcar_rv_motoroilupgrade:    //外部布局
                // Toggles between the standard and upgraded oil. It swaps the name, volume,
                // picture, label, icon and original price, flips isUpData, and requests the
                // discounted price for the package now shown. The count label and gongshi stay as
                // they are.
                if (isUpData) {
                    //点击升级之后，刷新信息，并进行下面小保特惠处理
                    if (packageList == null) {
                        return;
                    }
                    if (!isHave) {
                        ToastUtils.showToast(this, "无可升级油品");
                        return;
                    }
                    keepcar_tv_motoroilname.setText(upOilNameNormal);
                    keepcar_tv_motoroilnumber.setText("常规用量 : " + upOilNumNormal + "L");
                    GlideUtils.displayImage(this, keepcar_iv_motoroil, upOilPicNormal);
                    keepcar_tv_motoroilupgrade.setText("标准油品");
                    iv_motoroilupgrade.setImageResource(R.drawable.icon_downgrade);
                    isUpData = false;
                    // The original price is taken from the level-1 package in the list; if none
                    // exists, the label keeps its old text.
                    for (DefaultPackageBean.PackageListBean packageListBean : packageList) {
                        if (packageListBean.getPackageLvl() == 1) {
                            mKeepcarTvAgomoney.setText("¥ " + UtilsArith.roundto(packageListBean.getXbOrgPrice()));
                        }
                    }
                    sendCouponUrl(packageID2);//根据套餐ID，carID，获取优惠价
                } else {
                    //点击标准油品，刷新信息，并进行下面小保特惠处理
                    sendCouponUrl(packageID1);//根据套餐ID，carID，获取优惠价
                    keepcar_tv_motoroilname.setText(oilNameNormal);
                    keepcar_tv_motoroilnumber.setText("常规用量 : " + oilNumNormal + "L");
                    GlideUtils.displayImage(this, keepcar_iv_motoroil, oilPicNormal);
                    keepcar_tv_motoroilupgrade.setText("升级油品");
                    isUpData = true;
                    for (DefaultPackageBean.PackageListBean packageListBean : packageList) {
                        if (packageListBean.getPackageLvl() == 0) {
                            mKeepcarTvAgomoney.setText("¥ " + UtilsArith.roundto(packageListBean.getXbOrgPrice()));
                        }
                    }
                    iv_motoroilupgrade.setImageResource(R.drawable.icon_upgrade);
                }
                break;
            //马上下单
            case R.id.keepcar_tv_buynow:
                // Acts only after the package response has set car. The order screen receives the
                // car details, the full plate read from the prefix label and the edit box, and the
                // data of the package on screen.
                if (car != null) {
                    HashMap<String, String> receiveOrderMap = new HashMap<>();
                    receiveOrderMap.put("carimg", "https://assets.example/carlogo/" + car.getImg());
                    receiveOrderMap.put("carname", car.getName());
                    String carInfo = mKeepcarTvChosecarcard.getText().toString().trim() + mKeepcarEdtvFramenumber.getText().toString().trim();
                    receiveOrderMap.put("idCard", carInfo);//车牌号
                    receiveOrderMap.put("km", car.getKm());
                    receiveOrderMap.put("LastKm", car.getLastKm());
                    receiveOrderMap.put("OnRoadDate", car.getOnRoadDate());
                    receiveOrderMap.put("LastDate", car.getLastDate());
                    receiveOrderMap.put("ModifyFlag", String.valueOf(car.getModifyFlag()));//是否可以修改基础信息
                    // Standard oil and packageID1 are sent while the standard oil is shown.
                    // Otherwise the upgraded oil and packageID2 are sent.
                    // gongshi is always the standard-package count.
                    if (isUpData) {
                        receiveOrderMap.put("OilName", oilNameNormal);
                        receiveOrderMap.put("OilNum", String.valueOf(oilNumNormal));
                        receiveOrderMap.put("gongshi", String.valueOf(gongshi));
                        receiveOrderMap.put("OilPic", String.valueOf(oilPicNormal));
                        receiveOrderMap.put("packageID", packageID1);//常规保养套餐的PACKAGEID
                    } else {
                        receiveOrderMap.put("OilName", upOilNameNormal);
                        receiveOrderMap.put("OilNum", String.valueOf(upOilNumNormal));
                        receiveOrderMap.put("gongshi", String.valueOf(gongshi));
                        receiveOrderMap.put("OilPic", String.valueOf(upOilPicNormal));
                        receiveOrderMap.put("packageID", packageID2);//升级保养的PACKAGEID
                    }
                    receiveOrderMap.put("carID", carId);
                    startActivity(KeepFillOrderActivity.class, receiveOrderMap);
                }
                break;
            case R.id.keepcar_tv_maplook:
                //点击进入地图的
                if (shopListAble != null && shopListAble.size() > 0) {
                    Intent intent = new Intent(this, BaiDuMapActivity.class);
                    //得到可以使用的维修店
                    Bundle mShopListAble = new Bundle();
                    mShopListAble.putSerializable("shopListAble", shopListAble);
                    intent.putExtra("type", "1");
                    intent.putExtras(mShopListAble);
                    this.startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "无可用4s店");
                }

                break;
            case R.id.keepcar_iv_choseright:    //点击换车
                // The popup reports the chosen car through onkeepItemClick, which reloads this
                // screen.
                ChangeCarPopWindow changeCarPopWindow = new ChangeCarPopWindow(this, carId);
                changeCarPopWindow.showView();
                changeCarPopWindow.setOnKeepCarClickListener(this);
                break;
        }
    }

    /**
     * Maps each parameter's param-set code to its value; for example, a SPEC entry with value "4"
     * becomes "SPEC" → "4". A repeated code keeps the last value, and an empty list gives an empty
     * map, so the SPEC lookup then returns null.
     */
    private Map<String, String> getProductParamMap(List<DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean.ProductBean.productParamListBean> paramList) {
        Map<String, String> map = new HashMap<String, String>();
        for (DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean.ProductBean.productParamListBean entry : paramList) {
            map.put(entry.getParamSet().getParamCode(), entry.getParamValue());
        }
        return map;
    }

    /**
     * 选择车牌省份简称后的回调
     */
    @Override
    public void getCard(String province, String mFrom) {
        // Ignores callbacks tagged for other screens. The new prefix is stored and shown at once.
        // Only if a number is already entered is the joined plate checked with
        // StringUtils.isIdCardNO and saved.
        if (mFrom.equals("keepCar")) {
            IDCARD = province;
            mKeepcarTvChosecarcard.setText(province);
            //只有当车牌号码不为空的时候，再修改
            if (!TextUtils.isEmpty(mKeepcarEdtvFramenumber.getText().toString().trim())) {
                if (!StringUtils.isIdCardNO(IDCARD + mKeepcarEdtvFramenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this, "输入的不是车牌号格式");
                    return;
                }
                // Each branch passes whichever of km and lastKm the car holds and null for the
                // rest; both dates are always null. When car is null, the last branch saves the
                // plate alone.
                if (car != null && car.getKm() != null && car.getLastKm() != null) {
                    //km和lastKm都不为空
                    saveInfo(car.getKm(), IDCARD + mKeepcarEdtvFramenumber.getText().toString().trim(), car.getLastKm(), null, null, carId);
                } else if (car != null && car.getKm() == null && car.getLastKm() != null) {
                    //只有lastKm不为空
                    saveInfo(null, IDCARD + mKeepcarEdtvFramenumber.getText().toString().trim(), car.getLastKm(), null, null, carId);
                } else if (car != null && car.getKm() != null && car.getLastKm() == null) {
                    //只有km不为空
                    saveInfo(car.getKm(), IDCARD + mKeepcarEdtvFramenumber.getText().toString().trim(), null, null, null, carId);
                } else {
                    //其余情况只保存车牌号
                    saveInfo(null, IDCARD + mKeepcarEdtvFramenumber.getText().toString().trim(), null, null, null, carId);
                }
            }
        }
    }

    /**
     * Left empty: this screen handles only the province callback from the plate popup.
     */
    @Override
    public void getAllCardInfo(String province, String cardNumber, String kilometer) {

    }

    /**
     * Sends the given fields to changeCarInfo, with nulls passed through as they are. On a true
     * flag it posts ChangeCarIDEvent with the new plate, which the subscriber at the end uses to
     * refresh the plate views. The server message is toasted either way, and network failures are
     * ignored.
     */
    private void saveInfo(String km, String idCardID, String lastkm, String onRoadDate, String lastDate, String userCarIds) {
        RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(), userCarIds, km, idCardID, lastkm, onRoadDate, lastDate).enqueue(new QmCallback<SetDefaultCarBean>() {
            @Override
            public void onSuccess(SetDefaultCarBean bean) {
                if (bean.isFlag()) {
                    ToastUtils.showToast(KeepCarActivity.this, bean.getMsg());
                    //发送通知
                    EventBus.getDefault().post(new ChangeCarIDEvent(idCardID, userCarIds));
                } else {
                    ToastUtils.showToast(KeepCarActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailed(SetDefaultCarBean bean, Throwable ex) {

            }
        });
    }


    //通过常规保养或者升级保养的套餐ID，carID，获取维修店地址
    private void sendFourSList(String packageId) {
        //判断城市，当城市为空时
        String phoneCity;
        String phonePro;
        // Uses the same fixed fallback as initHaveCarData when the located city or province is
        // unknown.
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            phoneCity = AppConst.CITY;
            phonePro = AppConst.PROVINCE;
        } else {
            phoneCity = "北京市";
            phonePro = "北京市";
        }
        // Requests the shops for this package and carId in the city; the response lists usable and
        // unusable shops separately.
        RetrofitClient.getApis().getMaintenanceServiceShop(carId, packageId, phoneCity, phonePro, MyApplication.getToken()).enqueue(new QmCallback<ServiceShopBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(ServiceShopBean bean) {
                if (bean.isResultFlag()) {
                    // Dismisses the spinner that sendCouponUrl shows right after this request is
                    // queued.
                    hud.dismiss();
                    // A new list is built per response, so the map screen and the adapter get only
                    // this response's shops.
                    shopListAble = null;
                    shopListAble = new ArrayList<>();
                    //服务店的实体类，存储一些维修店的信息
                    shopListAble.addAll(bean.getShopListAble());
                    // With no usable shops, the map title and the list are hidden; they are shown
                    // again on the next non-empty response.
                    if (shopListAble.size() == 0) {
                        rv_maptitle.setVisibility(View.GONE);
                        mKeepcarRecycleFours.setVisibility(View.GONE);
                    } else {
                        mKeepcarRecycleFours.setVisibility(View.VISIBLE);
                        rv_maptitle.setVisibility(View.VISIBLE);
                    }
                    //不可用的信息
                    ArrayList<ServiceShopBean.ShopListUnableBean> shopListUnable = (ArrayList) bean.getShopListUnable();
                    //排序，用户距离最近的排最前面
                    Collections.sort(shopListAble, new Comparator<ServiceShopBean.ShopListAbleBean>() {
                        @Override
                        public int compare(ServiceShopBean.ShopListAbleBean serviceShopBean, ServiceShopBean.ShopListAbleBean t1) {
                            //得到自己的经纬度
                            LatLng meLatlog = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
                            //得到维修店的经纬度
                            LatLng ShopLocation1 = new LatLng(serviceShopBean.getLat(), serviceShopBean.getLon());
                            LatLng ShopLocation2 = new LatLng(t1.getLat(), t1.getLon());
                            //把距离转为千米并精确到两位数
                            double div1 = UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(meLatlog, ShopLocation1), 1000, 2);
                            double div2 = UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(meLatlog, ShopLocation2), 1000, 2);

                            if (div1 > div2) {
                                return 1;
                            } else if (div1 == div2) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    // A new adapter is built per response, holding the sorted usable shops and the
                    // unsorted unusable ones.
                    foursShopAdapter = new KeepCarFoursShopAdapter(KeepCarActivity.this, shopListAble, shopListUnable);
                    mKeepcarRecycleFours.setAdapter(foursShopAdapter);
                    foursShopAdapter.notifyDataSetChanged();
                    foursShopAdapter.setOnItemClickListener(new KeepCarFoursShopAdapter.OnItemClickListener() {
                        // Tapping a shop opens its details; the two fixed extras are explained
                        // inline.
                        @Override
                        public void onItemClick(String shopid) {
                            //点击4S店进入详情页面
                            HashMap<String, String> billMap = new HashMap<>();
                            billMap.put("shopid", shopid);
                            billMap.put("type", "1");//1的时候是正常保养
                            billMap.put("evaluateType", "0");//评论的类型 0是评论 1是问答
                            startActivity(FoursShopDetailsActivity.class, billMap);
                        }
                    });
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(KeepCarActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ServiceShopBean bean, Throwable ex) {
                hud.dismiss();
            }
        });
    }

    //根据套餐ID，carID，获取优惠价
    private void sendCouponUrl(String packageID) {
        // Every call makes and shows a new non-cancellable spinner and overwrites hud, so later
        // dismiss calls act only on the newest spinner.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        //判断城市，当城市为空时
        String phoneCity;
        String phonePro;
        // Uses the same fixed fallback city and province as the other two requests.
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            phoneCity = AppConst.CITY;
            phonePro = AppConst.PROVINCE;
        } else {
            phoneCity = "北京市";
            phonePro = "北京市";
        }

        // payOrder returns the lowest price for the package. On success both price views are shown
        // again, since a failed package response may have hidden them.
        RetrofitClient.getApis().payOrder(packageID, carId, phoneCity, phonePro, MyApplication.getToken()).enqueue(new QmCallback<keepFullOrderBean>() {
            @Override
            public void onSuccess(keepFullOrderBean bean) {
                hud.dismiss();
                mKeepcarTvAgomoney.setVisibility(View.VISIBLE);
                mKeepcarTvNowmoney.setVisibility(View.VISIBLE);
                // For example, if roundto yields 199 the text is "小保特惠¥ 199元购", which initText
                // then styles.
                String nowmoneyString = "小保特惠¥ " + UtilsArith.roundto(bean.getLowestPrice()) + "元购";
                initText(nowmoneyString, mKeepcarTvNowmoney);
                hud.dismiss();
            }

            @Override
            public void onFailed(keepFullOrderBean bean, Throwable ex) {
                if (hud != null) {
                    hud.dismiss();
                }
            }
        });
    }

    //设置字体大小和样子
    private void initText(String nowmoneyString, TextView mKeepcarTvNowmoney) {
        // Applies tv_styleradio7 from index 4 up to two characters before the end. In "小保特惠¥
        // 199元购" that covers "¥ 199", leaving the four-character prefix and the last two
        // characters plain. The text must be at least six characters long.
        SpannableString spannableString = new SpannableString(nowmoneyString);
        TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.tv_styleradio7);
        spannableString.setSpan(span, 4, nowmoneyString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mKeepcarTvNowmoney.setText(spannableString);
    }

    /**
     * 图标点击换车   并把CARD重置为null
     */
    @Override
    public void onkeepItemClick(String mUserCarId, String mCarName, String mLogoImg, String mIdCard, int mModifyFlag) {
        // Clears the previous car, shop list and adapter so that clicks made before the new
        // response arrive do not use the old car's data, then reloads with the chosen car's ID,
        // name, logo and plate.
        car = null;
        if (shopListAble != null) {
            shopListAble.clear();
            shopListAble = null;
        }
        foursShopAdapter = null;
        carId = mUserCarId;
        initHaveCarData(mCarName, mLogoImg, mIdCard);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keepcar_have;
    }

    /**
     * Sticky subscriber for a newly added car. Because it is sticky, the last such event is also
     * delivered when this activity registers. It resets state like onkeepItemClick and reloads
     * with no plate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(AddCarEvent addCarEvent) {
        car = null;
        if (shopListAble != null) {
            shopListAble.clear();
            shopListAble = null;
        }
        foursShopAdapter = null;
        carId = addCarEvent.getCarID();
        initHaveCarData(addCarEvent.getCarName(), addCarEvent.getCarLogo(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(AddIdCardEvent addIdCardEvent) {
        // An empty string clears the buffer and the edit box, "remove" drops the last character,
        // "save" validates and saves, and any other value is appended. For example, buffer "A123"
        // becomes "A12" on "remove" and "A1234" on "4".
        if (addIdCardEvent.getCardNumber().equals("")) {
            sbf.delete(0, sbf.toString().length());
            mKeepcarEdtvFramenumber.setText("");
        } else if (addIdCardEvent.getCardNumber().equals("remove")) {
            //没有字符时不删除
            if (sbf.length() > 0) {
                sbf.replace(sbf.toString().length() - 1, sbf.toString().length(), "");
            }
            mKeepcarEdtvFramenumber.setText(sbf.toString());
        } else if (addIdCardEvent.getCardNumber().equals("save")) {
            //只有当车牌号码不为空的时候，再修改
            if (!TextUtils.isEmpty(mKeepcarEdtvFramenumber.getText().toString().trim())) {
                if (!StringUtils.isIdCardNO(IDCARD + sbf.toString())) {
                    ToastUtils.showToast(this, "输入的不是车牌号格式");
                    return;
                }
                if (car != null && car.getKm() != null && car.getLastKm() != null) {
                    //km和lastKm都不为空
                    saveInfo(car.getKm(), IDCARD + sbf.toString(), car.getLastKm(), null, null, carId);
                } else if (car != null && car.getKm() == null && car.getLastKm() != null) {
                    //只有lastKm不为空
                    saveInfo(null, IDCARD + sbf.toString(), car.getLastKm(), null, null, carId);
                } else if (car != null && car.getKm() != null && car.getLastKm() == null) {
                    //只有km不为空
                    saveInfo(car.getKm(), IDCARD + sbf.toString(), null, null, null, carId);
                } else {
                    //其余情况只保存车牌号
                    saveInfo(null, IDCARD + sbf.toString(), null, null, null, carId);
                }
            }
        } else {
            sbf.append(addIdCardEvent.getCardNumber());
            mKeepcarEdtvFramenumber.setText(sbf.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(ChangeCarIDEvent changeCarIDEvent) {
        // Splits the saved plate into its first character and the rest, for the views and for
        // IDCARD and sbf, so keyboard edits continue from the new plate.
        mKeepcarEdtvFramenumber.setText(changeCarIDEvent.getIDCard().substring(1, changeCarIDEvent.getIDCard().length()));
        mKeepcarTvChosecarcard.setText(changeCarIDEvent.getIDCard().substring(0, 1));
        IDCARD = changeCarIDEvent.getIDCard().substring(0, 1);
        sbf.delete(0, sbf.length());
        sbf.append(changeCarIDEvent.getIDCard().substring(1, changeCarIDEvent.getIDCard().length()));
    }
}
