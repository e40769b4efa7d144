/*
 * Lets a user place an order for a flash-sale item. It reads the item, unit price, quantity limits
 * and freight table from the launching Intent, offers delivery to a saved address, pickup at a
 * chosen outlet, or both, and keeps the goods total, freight, fund deduction and amount payable in
 * step with every change. Loading runs in sequence: the maintenance-fund balance is fetched first,
 * then, for items that can be delivered, the default address, with one progress dialog shared
 * across both calls. Address changes arrive as sticky AddressEvents over EventBus. Submitting
 * calls addSeckillOrder and, on success, opens PayMethodActivity and closes this screen.
 */
package com.example.zhangkai.autozb.ui.spike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.AddressEvent;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AddSpikeOrderBean;
import com.example.zhangkai.autozb.network.bean.DefaultAddressBean;
import com.example.zhangkai.autozb.network.bean.MaintenceFundMoneyBean;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.popupwindow.ChoseAreaPopWindow;
import com.example.zhangkai.autozb.popupwindow.ChoseNetAddressPopWindow;
import com.example.zhangkai.autozb.ui.mine.activity.AddressActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秒杀填写订单界面
 */
public class SpikeFillOrderActivity extends BaseActivity implements View.OnClickListener, ChoseAreaPopWindow.OnClickListener, ChoseNetAddressPopWindow.OnClickListener {
    private ImageView mSpikefillorderIvBack;


    /**
     * Checked state of these two buttons is set by hand in initData and onClick.
     * mSpikefillorderRbtnGive.isChecked() is the flag every price recomputation reads to decide
     * whether freight is added to the goods total.
     */
    private RadioButton mSpikefillorderRbtnGive, mSpikefillorderRbtnSelflifting;
    private TextView mSpikefillorderTvNet, mSpikefillorderTvMotoroilname;
    private ImageView mSpikefillorderIvNet, mSpikefillorderIvMotoroil;
    private RelativeLayout mSpikefillorderRvNetadress;
    private TextView mSpikefillorderTvMotoroilnumbersub, mSpikefillorderTvMotoroilnumberadd, mSpikefillorderTvMotoroilmoney, mSpikefillorderTvOrdermoney, mSpikefillorderTvFreight, mSpikefillorderTvRealmoney;
    private TextView mSpikefillorderTvBuynow;
    /**
     * mSpikefillorderTvMotoroilnumber is the editable quantity field. Its TextWatcher checks the
     * bounds and reprices on every change, including changes written by setText from the +/-
     * buttons and from the two clamp helpers.
     */
    private EditText mSpikefillorderEditPhone, mSpikefillorderEditName, mSpikefillorderTvMotoroilnumber;
    /**
     * The fund row's selected and unselected backgrounds, loaded in initData; only the fund-row
     * code and the fund callback use them.
     */
    private Drawable checkDrawable;
    private Drawable unCheckDrawable;

    /**
     * Base freight fee as a decimal string. It starts from the Intent extra and is overwritten by
     * the carriage-table lookup whenever an address is applied, so later repricing uses the rate
     * of the last applied region.
     */
    private String freight;
    /**
     * Unit flash-sale price as a string. It is parsed with Double.parseDouble at each use, so it
     * must hold a number before any pricing runs.
     */
    private String spikeprice;
    /**
     * Item order id from the Intent. It is passed as the first argument of addSeckillOrder for
     * both delivery and pickup orders.
     */
    private String orderID;
    /**
     * Raw limit strings from the Intent. initData parses them into minNumber and bigNumber.
     * setTextMaxNumber writes maxNumber straight back into the quantity field, and the TextWatcher
     * then parses it again.
     */
    private String lowNumber;
    private String maxNumber;
    /**
     * The outlet picker needs this area name together with AREACODE. It comes from the third
     * space-separated word of the saved pickup area, or from netAreaName when an area is chosen in
     * the area popup.
     */
    private String AREANAME;
    /**
     * Integer purchase limits. Every quantity path clamps or refuses against them, and the toasts
     * quote them to the user.
     */
    private int minNumber;
    private int bigNumber;

    /**
     * Quantity currently accepted, the value every price calculation multiplies. It starts at
     * minNumber and is changed only by the TextWatcher, after both bound checks pass, and by the
     * +/- buttons, which stop at the bounds.
     */
    private int inputNumber;
    /**
     * Per-item multiplier for extra freight; 0, also the default when the extra is absent, makes
     * freight zero. With value u and quantity n, extra units are ceil(u*n - 1). For example, u =
     * 0.5 and n = 3 gives ceil(0.5) = 1 extra unit.
     */
    private double carriageUnit;

    /**
     * Mode code from the Intent. The existing comment in initData lists the values. It decides
     * which mode buttons are shown and whether getUserMaintenanceFund goes on to fetch the default
     * address.
     */
    private String distributionType;
    /**
     * One progress-dialog field reused by every request. getUserMaintenanceFund creates and shows
     * it, and for items that can be delivered it stays up until sendGetDefaultAddress's callback
     * dismisses it. sendSpikeOrderUrl replaces it with a new dialog.
     */
    private KProgressHUD hud;
    /**
     * Freight table from the Intent. For each entry, getAddress is matched against the first "||"
     * segment of a delivery address. getOrgyunfei is copied into freight and getAddyunfei into
     * increase.
     */
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriagesList;
    /**
     * Fee added per extra freight unit, as a string. It is set with freight by the same table
     * lookup and multiplied by the ceil(carriageUnit*n - 1) unit count.
     */
    private String increase;
    /**
     * Outlet id for pickup orders, sent as cacheNorId. It is restored from SpUtils in initData,
     * replaced by the outlet popup, and saved back after a successful pickup order.
     */
    private String PICKID;
    /**
     * Area code passed to ChoseNetAddressPopWindow. It is restored from SpUtils, replaced by the
     * area popup, and saved after a successful pickup order.
     */
    private String AREACODE;
    private LinearLayout lin_receiveaddress;
    private LinearLayout lin_netinfo;
    private RelativeLayout rv_noreceiveaddress;
    private RelativeLayout rv_receiveaddress;
    private TextView tv_receiveaddressusername;
    private TextView tv_receiveaddressuserphone;
    private TextView tv_receiveaddressuseraddress;
    /**
     * Snapshot of the applied delivery address, kept so a delivery order can be submitted without
     * reading the views. defaultAddress holds the raw "||"/"@@" string, not the formatted label.
     */
    private String defaultAddress = null;
    private String defaultUserName = null;
    private String defaultUserPhone = null;
    /**
     * Id of the applied delivery address. null means none is applied: a delivery order is then
     * refused, and an AddressEvent of type "1" may fill it in. It is passed to AddressActivity
     * under the key yhUserAddressId.
     */
    private String yhUserAddressId;
    private ImageView iv_netarrea;
    private TextView tv_netarrea;
    private RelativeLayout rv_netlocation;
    private RelativeLayout rvout_net;
    private RelativeLayout rv_freight;
    private RelativeLayout rv_netarrea;
    private RelativeLayout rv_maintenancefund;
    private TextView tv_maintenancefund;
    private ImageView iv_maintenancefund;
    private TextView iv_maintenancefundmethod;
    private TextView tv_maintenancefundmethod;
    /**
     * 1 while the fund deduction is switched on, 0 while it is off. It is sent as-is to
     * addSeckillOrder. It starts at 0 and becomes 1 automatically when a non-zero balance loads.
     */
    private int isUseMaintenceFund = 0;
    /**
     * Fund balance, 0 when none has loaded. The price routines branch on this value being
     * non-zero, and those run on user changes also require isUseMaintenceFund to be 1.
     */
    private double maintenanceFundMoney;
    private RelativeLayout rv_offermoney;
    private TextView tv_offermoney;
    private RelativeLayout spikefillorder_rv;
    private RelativeLayout rv_givemethodout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * initView must run before initData, because initData writes into the looked-up views and
     * starts the fund request whose callbacks update them.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Unregisters the subscriber registered in onCreate, so AddressEvents stop reaching this
     * screen once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies address changes. Type "5" clears the selection. Type "4" refreshes only when the
     * event's id equals the current yhUserAddressId. Type "1" fills in only while nothing is
     * selected. Type "6" always replaces the selection. Each branch that applies an address
     * reparses it, picks freight rates from addressCarriagesList and reprices with the current
     * inputNumber. Because the subscription is sticky, the latest AddressEvent is also delivered
     * when this object registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //值为true，即粘性事件
    public void receiveEventBus(AddressEvent event) {
        if (event.getAddressType().equals("5")) {
            rv_noreceiveaddress.setVisibility(View.VISIBLE);
            rv_receiveaddress.setVisibility(View.GONE);
            // With the id cleared, the buy-now check refuses delivery orders until another address
            // is applied.
            yhUserAddressId = null;
        } else if (event.getAddressType().equals("4")) {
            // Only an edit of the address already in use is applied. Events for other saved
            // addresses fall through unchanged, and the card's visibility is left as it is.
            if (yhUserAddressId != null && yhUserAddressId.equals(event.getYhUserAddressId())) {
                tv_receiveaddressusername.setText(event.getUserName());
                tv_receiveaddressuserphone.setText(event.getUserPhone());
                // For an address "A||B||C@@D", split is ["A","B","C@@D"] and split1 is
                // ["A||B||C","D"]. netAddress is then "C", and the label reads "ABC D". A string
                // with fewer than three "||" parts before "@@", or with no "@@", makes these index
                // reads throw.
                String[] split = event.getAddressName().split("\\|\\|");
                String[] split1 = event.getAddressName().split("@@");
                String netAddress = split1[0].split("\\|\\|")[2];
                tv_receiveaddressuseraddress.setText(split[0] + split[1] + netAddress + " " + split1[1]);
                defaultAddress = event.getAddressName();
                defaultUserName = event.getUserName();
                defaultUserPhone = event.getUserPhone();

                // Lookup rule: an entry whose address equals split[0] wins and stops the loop.
                // Otherwise any "全国" entry met along the way supplies the rates, and the last one
                // seen wins. If neither kind is found, freight and increase keep their previous
                // values.
                for (SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean addressCarriagesBean : addressCarriagesList) {
                    if (split[0].equals(addressCarriagesBean.getAddress())) {
                        increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                        freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                        break;
                    } else {
                        if (addressCarriagesBean.getAddress().equals("全国")) {
                            increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                            freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                        }
                    }
                }
                double freightDouble = Double.parseDouble(freight);
                double increaseDouble = Double.parseDouble(increase);
                // Extra freight units = ceil(carriageUnit * quantity - 1). With carriageUnit 0.5,
                // quantity 3, base 10 and increase 5, this gives ceil(0.5) = 1 unit and freight
                // 15. With carriageUnit 1 and quantity 1 it gives ceil(0) = 0 units, so only the
                // base 10 applies.
                double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                // A zero carriageUnit overrides everything, including the base fee, and freight
                // becomes 0.
                if (carriageUnit == 0) {
                    freightDouble = 0;
                } else {
                    if (yunfei <= 0) {
                        // 无续重运费
                    } else {
                        freightDouble = freightDouble + yunfei * increaseDouble;
                    }
                }
                mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));

                // The fund covers as much of goods plus freight as it can. A balance of 50 against
                // a total of 80 shows an offer of 50 and 30 payable. A balance of 100 against 80
                // offers 80 and shows 0.00 payable. Equal amounts take the last branch, which also
                // shows 0.00.
                if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                    double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                    double yunfeiAdd = UtilsArith.add(v, freightDouble);
                    if (maintenanceFundMoney > yunfeiAdd) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    } else if (maintenanceFundMoney < yunfeiAdd) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                    } else {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    }
                } else {
                    // With no fund balance, the amount payable is unit price times quantity plus
                    // freight.
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
                }
            }
        } else if (event.getAddressType().equals("1")) {
            // A type "1" event fills an empty selection only, so it does not override an address
            // already applied. It also switches the card from the add-address prompt to the filled
            // view.
            if (yhUserAddressId == null) {
                rv_noreceiveaddress.setVisibility(View.GONE);
                rv_receiveaddress.setVisibility(View.VISIBLE);
                yhUserAddressId = event.getYhUserAddressId();
                tv_receiveaddressusername.setText(event.getUserName());
                tv_receiveaddressuserphone.setText(event.getUserPhone());
                String[] split = event.getAddressName().split("\\|\\|");
                String[] split1 = event.getAddressName().split("@@");
                String netAddress = split1[0].split("\\|\\|")[2];
                tv_receiveaddressuseraddress.setText(split[0] + split[1] + netAddress + " " + split1[1]);
                defaultAddress = event.getAddressName();
                defaultUserName = event.getUserName();
                defaultUserPhone = event.getUserPhone();
                for (SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean addressCarriagesBean : addressCarriagesList) {
                    if (split[0].equals(addressCarriagesBean.getAddress())) {
                        increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                        freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                        break;
                    } else {
                        if (addressCarriagesBean.getAddress().equals("全国")) {
                            increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                            freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                        }
                    }
                }
                double freightDouble = Double.parseDouble(freight);
                double increaseDouble = Double.parseDouble(increase);
                double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                if (carriageUnit == 0) {
                    freightDouble = 0;
                } else {
                    if (yunfei <= 0) {
                        // 无续重运费
                    } else {
                        freightDouble = freightDouble + yunfei * increaseDouble;
                    }
                }
                mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));
                if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                    double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                    double yunfeiAdd = UtilsArith.add(v, freightDouble);
                    if (maintenanceFundMoney > yunfeiAdd) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    } else if (maintenanceFundMoney < yunfeiAdd) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                    } else {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    }
                } else {
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
                }
            }
        } else if (event.getAddressType().equals("6")) {
            // Unlike "4" and "1", this branch replaces the id with no condition and always shows
            // the filled address card.
            yhUserAddressId = event.getYhUserAddressId();
            tv_receiveaddressusername.setText(event.getUserName());
            tv_receiveaddressuserphone.setText(event.getUserPhone());
            String[] split = event.getAddressName().split("\\|\\|");
            String[] split1 = event.getAddressName().split("@@");
            String netAddress = split1[0].split("\\|\\|")[2];
            tv_receiveaddressuseraddress.setText(split[0] + split[1] + netAddress + " " + split1[1]);
            defaultAddress = event.getAddressName();
            defaultUserName = event.getUserName();
            defaultUserPhone = event.getUserPhone();
            rv_noreceiveaddress.setVisibility(View.GONE);
            rv_receiveaddress.setVisibility(View.VISIBLE);
            // Same region-then-fallback rate lookup as the other branches, so freight reflects the
            // newly applied region before repricing.
            for (SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean addressCarriagesBean : addressCarriagesList) {
                if (split[0].equals(addressCarriagesBean.getAddress())) {
                    increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                    freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                    break;
                } else {
                    if (addressCarriagesBean.getAddress().equals("全国")) {
                        increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                        freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                    }
                }
            }
            double freightDouble = Double.parseDouble(freight);
            double increaseDouble = Double.parseDouble(increase);
            double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
            if (carriageUnit == 0) {
                freightDouble = 0;
            } else {
                if (yunfei <= 0) {
                    // 无续重运费
                } else {
                    freightDouble = freightDouble + yunfei * increaseDouble;
                }
            }
            mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));
            // Same fund split as above, on goods at the current inputNumber plus the freight just
            // computed.
            if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                double yunfeiAdd = UtilsArith.add(v, freightDouble);
                if (maintenanceFundMoney > yunfeiAdd) {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                    mSpikefillorderTvRealmoney.setText("¥ 0.00");
                } else if (maintenanceFundMoney < yunfeiAdd) {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                    double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                } else {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                    mSpikefillorderTvRealmoney.setText("¥ 0.00");
                }
            } else {
                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
            }
        }
    }

    /**
     * Layout for this screen. Every id looked up in initView must exist in it, or findViewById
     * returns null and the listener calls there fail.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_spikefillorder;
    }

    /**
     * Looks up the views and routes clicks to onClick. Every child of the address rows and the
     * fund row registers the same listener, so a tap anywhere on those rows reaches the same case
     * group. Views used only for click routing are kept as locals.
     */
    private void initView() {
        spikefillorder_rv = findViewById(R.id.spikefillorder_rv);
        mSpikefillorderIvBack = findViewById(R.id.spikefillorder_iv_back);
        mSpikefillorderIvBack.setOnClickListener(this);
        mSpikefillorderEditName = findViewById(R.id.spikefillorder_edit_name);
        mSpikefillorderEditPhone = findViewById(R.id.spikefillorder_edit_phone);
        mSpikefillorderRbtnGive = findViewById(R.id.spikefillorder_rbtn_give);
        mSpikefillorderRbtnGive.setOnClickListener(this);
        mSpikefillorderRbtnSelflifting = findViewById(R.id.spikefillorder_rbtn_selflifting);
        mSpikefillorderRbtnSelflifting.setOnClickListener(this);
        lin_receiveaddress = findViewById(R.id.spikefillorder_lin_receiveaddress);
        lin_netinfo = findViewById(R.id.spikefillorder_lin_netinfo);
        mSpikefillorderTvNet = findViewById(R.id.spikefillorder_tv_net);
        mSpikefillorderTvNet.setOnClickListener(this);
        mSpikefillorderIvNet = findViewById(R.id.spikefillorder_iv_net);
        mSpikefillorderIvNet.setOnClickListener(this);
        mSpikefillorderRvNetadress = findViewById(R.id.spikefillorder_rv_netadress);
        mSpikefillorderRvNetadress.setOnClickListener(this);
        mSpikefillorderIvMotoroil = findViewById(R.id.spikefillorder_iv_motoroil);
        mSpikefillorderTvMotoroilname = findViewById(R.id.spikefillorder_tv_motoroilname);
        mSpikefillorderTvMotoroilnumbersub = findViewById(R.id.spikefillorder_tv_motoroilnumbersub);
        mSpikefillorderTvMotoroilnumbersub.setOnClickListener(this);
        mSpikefillorderTvMotoroilnumber = findViewById(R.id.spikefillorder_tv_motoroilnumber);
        mSpikefillorderTvMotoroilnumberadd = findViewById(R.id.spikefillorder_tv_motoroilnumberadd);
        mSpikefillorderTvMotoroilnumberadd.setOnClickListener(this);
        mSpikefillorderTvMotoroilmoney = findViewById(R.id.spikefillorder_tv_motoroilmoney);
        mSpikefillorderTvOrdermoney = findViewById(R.id.spikefillorder_tv_ordermoney);
        mSpikefillorderTvFreight = findViewById(R.id.spikefillorder_tv_freight);
        mSpikefillorderTvRealmoney = findViewById(R.id.spikefillorder_tv_realmoney);
        mSpikefillorderTvBuynow = findViewById(R.id.spikefillorder_tv_buynow);
        mSpikefillorderTvBuynow.setOnClickListener(this);
        rvout_net = findViewById(R.id.spikefillorder_rvout_net);
        rv_freight = findViewById(R.id.spikefillorder_rv_freight);
        rv_netarrea = findViewById(R.id.spikefillorder_rvout_netarrea);
        rv_netlocation = findViewById(R.id.spikefillorder_rv_netlocation);
        rv_netlocation.setOnClickListener(this);
        tv_netarrea = findViewById(R.id.spikefillorder_tv_netarrea);
        tv_netarrea.setOnClickListener(this);
        iv_netarrea = findViewById(R.id.spikefillorder_iv_netarrea);
        iv_netarrea.setOnClickListener(this);
        rv_noreceiveaddress = findViewById(R.id.spikefillorder_rv_noreceiveaddress);
        rv_noreceiveaddress.setOnClickListener(this);

        // Both the empty-address prompt and the filled card, with all of their children, lead to
        // AddressActivity through one case group in onClick.
        RelativeLayout rv_noreceiveaddress1 = findViewById(R.id.spikefillorder_rv_noreceiveaddress1);
        rv_noreceiveaddress1.setOnClickListener(this);
        ImageView iv_noreceiveaddress = findViewById(R.id.spikefillorder_iv_noreceiveaddress);
        iv_noreceiveaddress.setOnClickListener(this);
        TextView tv_noreceiveaddress = findViewById(R.id.spikefillorder_tv_noreceiveaddress);
        tv_noreceiveaddress.setOnClickListener(this);
        ImageView iv_noreceiveaddress1 = findViewById(R.id.spikefillorder_iv_noreceiveaddress1);
        iv_noreceiveaddress1.setOnClickListener(this);

        rv_receiveaddress = findViewById(R.id.spikefillorder_rv_receiveaddress);
        rv_receiveaddress.setOnClickListener(this);
        RelativeLayout rv_receiveaddress1 = findViewById(R.id.spikefillorder_rv_receiveaddress1);
        rv_receiveaddress1.setOnClickListener(this);
        ImageView iv_receiveaddress = findViewById(R.id.spikefillorder_iv_receiveaddress);
        iv_receiveaddress.setOnClickListener(this);
        RelativeLayout rv_receiveaddress2 = findViewById(R.id.spikefillorder_rv_receiveaddress2);
        rv_receiveaddress2.setOnClickListener(this);
        tv_receiveaddressusername = findViewById(R.id.spikefillorder_tv_receiveaddressusername);
        tv_receiveaddressusername.setOnClickListener(this);
        tv_receiveaddressuserphone = findViewById(R.id.spikefillorder_tv_receiveaddressuserphone);
        tv_receiveaddressuserphone.setOnClickListener(this);
        tv_receiveaddressuseraddress = findViewById(R.id.spikefillorder_tv_dressuseraddress);
        tv_receiveaddressuseraddress.setOnClickListener(this);
        ImageView iv_receiveaddress1 = findViewById(R.id.spikefillorder_iv_receiveaddress1);
        iv_receiveaddress1.setOnClickListener(this);

        // rv_givemethodout is hidden only for delivery-only items in initData. The fund row and
        // the offer row are updated by the fund callback and by the fund toggle.
        rv_givemethodout = findViewById(R.id.spikefillorder_rv_givemethodout);
        rv_maintenancefund = findViewById(R.id.spikefillorder_rv_maintenancefund);
        rv_maintenancefund.setOnClickListener(this);
        iv_maintenancefund = findViewById(R.id.spikefillorder_iv_maintenancefund);
        iv_maintenancefund.setOnClickListener(this);
        tv_maintenancefund = findViewById(R.id.spikefillorder_tv_maintenancefund);
        tv_maintenancefund.setOnClickListener(this);
        iv_maintenancefundmethod = findViewById(R.id.spikefillorder_iv_maintenancefundmethod);
        iv_maintenancefundmethod.setOnClickListener(this);
        tv_maintenancefundmethod = findViewById(R.id.spikefillorder_tv_maintenancefundmethod);
        tv_maintenancefundmethod.setOnClickListener(this);
        rv_offermoney = findViewById(R.id.spikefillorder_rv_offermoney);
        tv_offermoney = findViewById(R.id.spikefillorder_tv_offermoney);

    }

    /**
     * Reads the Intent extras and sets up the mode buttons from distributionType. It then starts
     * the fund request and seeds the quantity, contact fields, saved outlet and price labels.
     * minNumber, bigNumber and inputNumber are parsed before the TextWatcher is attached, and the
     * watcher reads them. The fund call is enqueued, so its callback runs later and prices from
     * lowNumber directly.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        //设置整个界面高出状态栏一定距离，防止状态栏挡住界面 9.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // When getIsRects() is true on API 28 and above, the header bar gets a top margin
            // equal to the status-bar height and keeps its px_90 height.
            if (getIsRects()) {
                //获取状态栏高度
                int statusBarHeight = getStatusBarHeight(this);
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                llp.setMargins(0, statusBarHeight, 0, 0);
                spikefillorder_rv.setLayoutParams(llp);
            }
        }
        Intent intent = getIntent();
        // spikeprice, lowNumber, maxNumber, freight, increase and distributionType must be
        // present. A missing string extra is null, and the equals, parseInt and parseDouble calls
        // that follow then throw.
        increase = intent.getStringExtra("increase");
        freight = intent.getStringExtra("freight");
        spikeprice = intent.getStringExtra("spikeprice");
        orderID = intent.getStringExtra("orderID");
        String spikeName = intent.getStringExtra("spikeName");
        lowNumber = intent.getStringExtra("lowNumber");
        maxNumber = intent.getStringExtra("maxNumber");
        String spikeimg = intent.getStringExtra("Img");
        distributionType = intent.getStringExtra("distributionType");
        // An absent carriageUnit extra defaults to 0, which makes every freight calculation return
        // 0.
        carriageUnit = intent.getDoubleExtra("carriageUnit", 0);
        // The freight table is looped over whenever an address is applied, so it must be present
        // for items that can be delivered.
        addressCarriagesList = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) intent.getSerializableExtra("addressCarriages");

        checkDrawable = getResources().getDrawable(R.drawable.recommendedoffer_check_bg);
        unCheckDrawable = getResources().getDrawable(R.drawable.recommendedoffer_normal_bg);


        // Pickup-only items hide the delivery button and freight row and show the outlet fields.
        // The saved pickup area and its code are restored so the outlet picker can open at once.
        if (distributionType.equals("1")) {//0 以上均有 1 自提 2 配送
            mSpikefillorderRbtnSelflifting.setChecked(true);
            mSpikefillorderRbtnGive.setChecked(false);
            mSpikefillorderRbtnGive.setVisibility(View.GONE);
            mSpikefillorderRbtnSelflifting.setTextColor(getResources().getColor(R.color.white));
            Drawable modeCheckDrawable = getResources().getDrawable(R.drawable.selflifting_check_bg);
            mSpikefillorderRbtnSelflifting.setBackground(modeCheckDrawable);

            rv_netarrea.setVisibility(View.VISIBLE);
            rvout_net.setVisibility(View.VISIBLE);
            rv_freight.setVisibility(View.GONE);

            lin_netinfo.setVisibility(View.VISIBLE);
            lin_receiveaddress.setVisibility(View.GONE);
            // s[2] needs the saved area to have at least three space-separated words. For "X Y Z",
            // AREANAME becomes "Z". The stored value is read through SpUtils three times.
            if (SpUtils.getNetAddress(this) != null) {
                tv_netarrea.setText(SpUtils.getNetAddress(this));
                String[] s = SpUtils.getNetAddress(this).split(" ");
                AREANAME = s[2];
                AREACODE = SpUtils.getAreaCode(this);
            }
        } else if (distributionType.equals("2")) {
            mSpikefillorderRbtnSelflifting.setChecked(false);
            mSpikefillorderRbtnSelflifting.setVisibility(View.GONE);
            rv_givemethodout.setVisibility(View.GONE);
            mSpikefillorderRbtnGive.setChecked(true);
            mSpikefillorderRbtnGive.setTextColor(getResources().getColor(R.color.white));
            Drawable modeCheckDrawable = getResources().getDrawable(R.drawable.selflifting_check_bg);
            mSpikefillorderRbtnGive.setBackground(modeCheckDrawable);

            rv_netarrea.setVisibility(View.GONE);
            rvout_net.setVisibility(View.GONE);
            rv_freight.setVisibility(View.VISIBLE);

            lin_netinfo.setVisibility(View.GONE);
            lin_receiveaddress.setVisibility(View.VISIBLE);
        } else if (distributionType.equals("0")) {
            rv_netarrea.setVisibility(View.GONE);
            rvout_net.setVisibility(View.GONE);
            rv_freight.setVisibility(View.VISIBLE);

            mSpikefillorderRbtnGive.setTextColor(getResources().getColor(R.color.white));
            Drawable modeCheckDrawable = getResources().getDrawable(R.drawable.selflifting_check_bg);
            mSpikefillorderRbtnGive.setBackground(modeCheckDrawable);

            mSpikefillorderRbtnSelflifting.setTextColor(getResources().getColor(R.color.login_top_tv));
            Drawable normalDrawable = getResources().getDrawable(R.drawable.selflifting_normal_bg);
            mSpikefillorderRbtnSelflifting.setBackground(normalDrawable);
            if (SpUtils.getNetAddress(this) != null) {
                tv_netarrea.setText(SpUtils.getNetAddress(this));
                String[] s = SpUtils.getNetAddress(this).split(" ");
                AREANAME = s[2];
                AREACODE = SpUtils.getAreaCode(this);
            }
        }

        // Started before the quantity fields are parsed. Its callback runs after initData returns
        // and prices at lowNumber, then chains to the default-address request for items that can
        // be delivered.
        getUserMaintenanceFund();

        // Non-numeric limit strings make parseInt throw here. Both limits are parsed once and not
        // reread from the Intent.
        minNumber = Integer.parseInt(lowNumber);
        bigNumber = Integer.parseInt(maxNumber);
        inputNumber = minNumber;
        // Contact fields prefill from the last successful order. The phone falls back to
        // SpUtils.getPhoneNumber when no order phone has been saved.
        if (SpUtils.getOrderName(this) != null) {
            mSpikefillorderEditName.setText(SpUtils.getOrderName(this));
        }
        if (SpUtils.getOrderPhoneNumber(this) != null) {
            mSpikefillorderEditPhone.setText(SpUtils.getOrderPhoneNumber(this));
        } else {
            mSpikefillorderEditPhone.setText(SpUtils.getPhoneNumber(this));
        }
        // A saved outlet restores both its label and PICKID, so a repeat pickup order needs no new
        // choice.
        if (SpUtils.getUserNetAddress(this) != null) {
            mSpikefillorderTvNet.setText(SpUtils.getUserNetAddress(this));
            PICKID = SpUtils.getPickID(this);
        }
        Picasso.get().load(spikeimg).into(mSpikefillorderIvMotoroil);
        mSpikefillorderTvMotoroilname.setText(spikeName);
        mSpikefillorderTvMotoroilnumber.setText(lowNumber);
        mSpikefillorderTvMotoroilmoney.setText("¥ " + UtilsArith.roundto(Double.parseDouble(spikeprice)));
        // Initial goods total at the minimum quantity. Freight and the amount payable are filled
        // in later by the fund and address callbacks.
        mSpikefillorderTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber))));

        mSpikefillorderTvMotoroilnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 为空或低于最低限购时恢复为最低数量
                if (s.length() < 1 || Integer.parseInt(s.toString()) < minNumber) {
                    ToastUtils.showToast(SpikeFillOrderActivity.this, "该商品最低限购" + minNumber + "个");
                    setTextMinNumber();
                    return;
                }
                // Above the limit the field is rewritten with maxNumber. The re-entered watcher
                // accepts that value, because it is not greater than bigNumber, and prices it.
                if (Integer.parseInt(s.toString()) > bigNumber) {
                    ToastUtils.showToast(SpikeFillOrderActivity.this, "该商品最大限购" + bigNumber + "个");
                    setTextMaxNumber();
                    return;
                }

                // inputNumber is updated only after both bound checks pass, so a rejected value is
                // never used for pricing.
                inputNumber = Integer.parseInt(s.toString().trim());
                mSpikefillorderTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber)));
                // Delivery prices goods plus freight from the current freight and increase. Pickup
                // prices goods alone.
                if (mSpikefillorderRbtnGive.isChecked()) {
                    double freightDouble = Double.parseDouble(freight);
                    double increaseDouble = Double.parseDouble(increase);
                    double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                    if (carriageUnit == 0) {
                        freightDouble = 0;
                    } else {
                        if (yunfei <= 0) {
                            // 无续重运费
                        } else {
                            freightDouble = freightDouble + yunfei * increaseDouble;
                        }
                    }
                    mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));
                    if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                        double yunfeiAdd = UtilsArith.add(v, freightDouble);
                        if (maintenanceFundMoney > yunfeiAdd) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < yunfeiAdd) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
                    }
                } else {
                    // For pickup the fund split is taken against goods only. A balance of 30
                    // against goods of 45 offers 30 and shows 15 payable.
                    if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                        if (maintenanceFundMoney > v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(v, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber)));
                    }
                }
            }
        });

    }

    /**
     * Dispatches every tap by view id: the quantity buttons, buy now, the area and outlet pickers,
     * the delivery/pickup switch, the address rows and the fund toggle. The quantity, mode and
     * fund cases each reprice inline with the same freight and fund rules as receiveEventBus.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spikefillorder_iv_back:
                finish();
                break;
            case R.id.spikefillorder_tv_motoroilnumberadd:
                // The limit is read from the field's text, not from inputNumber. The setText below
                // then re-enters the TextWatcher, which checks the bounds and reprices a second
                // time with the same value.
                if (Integer.parseInt(mSpikefillorderTvMotoroilnumber.getText().toString().trim()) == bigNumber) {
                    ToastUtils.showToast(SpikeFillOrderActivity.this, "该商品最大限购" + bigNumber + "个");
                    break;
                }
                // For example, with quantity 3, unit price 20 and pickup with no fund, the field
                // becomes 4 and goods and payable both become 80.
                inputNumber = inputNumber + 1;
                mSpikefillorderTvMotoroilnumber.setText(String.valueOf(inputNumber));
                mSpikefillorderTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber)));
                if (mSpikefillorderRbtnGive.isChecked()) {
                    double freightDouble = Double.parseDouble(freight);
                    double increaseDouble = Double.parseDouble(increase);
                    double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                    if (carriageUnit == 0) {
                        freightDouble = 0;
                    } else {
                        if (yunfei <= 0) {
                            // 无续重运费
                        } else {
                            freightDouble = freightDouble + yunfei * increaseDouble;
                        }
                    }
                    mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));
                    if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                        double yunfeiAdd = UtilsArith.add(v, freightDouble);
                        if (maintenanceFundMoney > yunfeiAdd) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < yunfeiAdd) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
                    }
                } else {
                    if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                        if (maintenanceFundMoney > v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(v, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber)));
                    }
                }
                break;
            case R.id.spikefillorder_tv_motoroilnumbersub:
                // The lower bound is checked the same way. When text equals minNumber the toast
                // shows and inputNumber is left as it is.
                if (Integer.parseInt(mSpikefillorderTvMotoroilnumber.getText().toString().trim()) == minNumber) {
                    ToastUtils.showToast(SpikeFillOrderActivity.this, "该商品最低限购" + minNumber + "个");
                    break;
                }
                inputNumber = inputNumber - 1;
                mSpikefillorderTvMotoroilnumber.setText(String.valueOf(inputNumber));
                mSpikefillorderTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber)));
                if (mSpikefillorderRbtnGive.isChecked()) {
                    double freightDouble = Double.parseDouble(freight);
                    double increaseDouble = Double.parseDouble(increase);
                    double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                    if (carriageUnit == 0) {
                        freightDouble = 0;
                    } else {
                        if (yunfei <= 0) {
                            // 无续重运费
                        } else {
                            freightDouble = freightDouble + yunfei * increaseDouble;
                        }
                    }
                    mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));
                    if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                        double yunfeiAdd = UtilsArith.add(v, freightDouble);
                        if (maintenanceFundMoney > yunfeiAdd) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < yunfeiAdd) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
                    }
                } else {
                    if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                        if (maintenanceFundMoney > v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(v, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber)));
                    }
                }
                break;
            case R.id.spikefillorder_tv_buynow:
                // A delivery order needs an applied address. It submits the stored name, phone and
                // raw address string with mode "2" and a null outlet id, not the typed contact
                // fields.
                if (mSpikefillorderRbtnGive.isChecked()) {
                    if (yhUserAddressId == null) {
                        ToastUtils.showToast(SpikeFillOrderActivity.this, "请先添加地址");
                        break;
                    }
                    sendSpikeOrderUrl(orderID, mSpikefillorderTvMotoroilnumber.getText().toString().trim(), defaultUserName, defaultUserPhone, null, "2", defaultAddress);
                } else {
                    // Pickup checks run in order: name, phone, phone format, area, then outlet.
                    // The first failure shows its toast and stops.
                    if (TextUtils.isEmpty(mSpikefillorderEditName.getText().toString().trim())) {
                        ToastUtils.showToast(SpikeFillOrderActivity.this, "未填写姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(mSpikefillorderEditPhone.getText().toString().trim())) {
                        ToastUtils.showToast(SpikeFillOrderActivity.this, "未填写手机号");
                        return;
                    }
                    boolean mobileNO = StringUtils.isMobileNO(mSpikefillorderEditPhone.getText().toString().trim());
                    if (!mobileNO) {
                        ToastUtils.showToast(SpikeFillOrderActivity.this, "填写不符合手机号格式");
                        return;
                    }
                    // These two checks compare against the placeholder texts, so a label still
                    // showing its placeholder counts as not chosen.
                    if (tv_netarrea.getText().toString().trim().equals("选择配送区域")) {
                        ToastUtils.showToast(SpikeFillOrderActivity.this, "未选择配送区域");
                        return;
                    }
                    if (mSpikefillorderTvNet.getText().toString().trim().equals("选择自提网点")) {
                        ToastUtils.showToast(SpikeFillOrderActivity.this, "未选择自提网点");
                        return;
                    }
                    // A pickup submission is posted to handler as message 1 after 20 ms.
                    // handleMessage builds the request from the views as they are at that moment.
                    handler.sendEmptyMessageDelayed(1, 20);
                }
                break;
            case R.id.spikefillorder_rv_netlocation:
            case R.id.spikefillorder_iv_netarrea:
            case R.id.spikefillorder_tv_netarrea:
                // The area popup reports back through the four-argument onItemClick. That method
                // acts only while pickup is selected and the type is "1".
                ChoseAreaPopWindow choseAreaPopWindow = new ChoseAreaPopWindow(this, "1");
                choseAreaPopWindow.showView();
                choseAreaPopWindow.setOnClickListener(this);
                break;
            case R.id.spikefillorder_iv_net:
            case R.id.spikefillorder_tv_net:
            case R.id.spikefillorder_rv_netadress:
                // Empty area text stops the outlet picker. AREACODE and AREANAME are passed as
                // they stand, and both are still null if no area was restored or chosen.
                if (TextUtils.isEmpty(tv_netarrea.getText().toString().trim())) {
                    ToastUtils.showToast(SpikeFillOrderActivity.this, "请先选择所在区域");
                    return;
                }
                ChoseNetAddressPopWindow choseNetAddressPopWindow = new ChoseNetAddressPopWindow(this, AREACODE, AREANAME);
                choseNetAddressPopWindow.showView();
                choseNetAddressPopWindow.setOnClickListener(this);
                break;
            // Switching to delivery reprices with whatever freight and increase the last applied
            // address or the Intent left. With no address applied, the Intent's values are used.
            case R.id.spikefillorder_rbtn_give: {
                mSpikefillorderRbtnSelflifting.setChecked(false);
                mSpikefillorderRbtnGive.setChecked(true);

                mSpikefillorderRbtnGive.setTextColor(getResources().getColor(R.color.white));
                Drawable modeCheckDrawable = getResources().getDrawable(R.drawable.selflifting_check_bg);
                mSpikefillorderRbtnGive.setBackground(modeCheckDrawable);
                mSpikefillorderRbtnSelflifting.setTextColor(getResources().getColor(R.color.login_top_tv));
                Drawable normalDrawable = getResources().getDrawable(R.drawable.selflifting_normal_bg);
                mSpikefillorderRbtnSelflifting.setBackground(normalDrawable);
                rv_netarrea.setVisibility(View.GONE);
                rvout_net.setVisibility(View.GONE);
                lin_netinfo.setVisibility(View.GONE);
                rv_freight.setVisibility(View.VISIBLE);
                lin_receiveaddress.setVisibility(View.VISIBLE);

                double freightDouble = Double.parseDouble(freight);
                double increaseDouble = Double.parseDouble(increase);
                double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                if (carriageUnit == 0) {
                    freightDouble = 0;
                } else {
                    if (yunfei <= 0) {
                        // 无续重运费
                    } else {
                        freightDouble = freightDouble + yunfei * increaseDouble;
                    }
                }
                mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));
                if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                    double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                    double yunfeiAdd = UtilsArith.add(v, freightDouble);
                    if (maintenanceFundMoney > yunfeiAdd) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    } else if (maintenanceFundMoney < yunfeiAdd) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                    } else {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    }
                } else {
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDouble)));
                }
                break;
            }
            // Switching to pickup hides the freight row, and the amount payable drops freight,
            // whether or not a fund balance exists.
            case R.id.spikefillorder_rbtn_selflifting:
                mSpikefillorderRbtnSelflifting.setChecked(true);
                mSpikefillorderRbtnGive.setChecked(false);

                mSpikefillorderRbtnSelflifting.setTextColor(getResources().getColor(R.color.white));
                Drawable modeCheckDrawable = getResources().getDrawable(R.drawable.selflifting_check_bg);
                mSpikefillorderRbtnSelflifting.setBackground(modeCheckDrawable);
                mSpikefillorderRbtnGive.setTextColor(getResources().getColor(R.color.login_top_tv));
                Drawable normalDrawable = getResources().getDrawable(R.drawable.selflifting_normal_bg);
                mSpikefillorderRbtnGive.setBackground(normalDrawable);

                rv_netarrea.setVisibility(View.VISIBLE);
                rvout_net.setVisibility(View.VISIBLE);
                lin_netinfo.setVisibility(View.VISIBLE);
                lin_receiveaddress.setVisibility(View.GONE);
                rv_freight.setVisibility(View.GONE);


                if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                    double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                    if (maintenanceFundMoney > v) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    } else if (maintenanceFundMoney < v) {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        double sub = UtilsArith.sub(v, maintenanceFundMoney);
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                    } else {
                        tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                        mSpikefillorderTvRealmoney.setText("¥ 0.00");
                    }
                } else {
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber));
                }
                break;
            //点在地址区域，跳转到地址界面
            case R.id.spikefillorder_rv_noreceiveaddress1:
            case R.id.spikefillorder_iv_noreceiveaddress:
            case R.id.spikefillorder_tv_noreceiveaddress:
            case R.id.spikefillorder_iv_noreceiveaddress1:
            case R.id.spikefillorder_rv_noreceiveaddress:
            case R.id.spikefillorder_rv_receiveaddress1:
            case R.id.spikefillorder_iv_receiveaddress:
            case R.id.spikefillorder_rv_receiveaddress2:
            case R.id.spikefillorder_tv_receiveaddressusername:
            case R.id.spikefillorder_tv_receiveaddressuserphone:
            case R.id.spikefillorder_tv_dressuseraddress:
            case R.id.spikefillorder_iv_receiveaddress1:
            case R.id.spikefillorder_rv_receiveaddress:
                // The current address id, which may be null, and the "spike" entry type go to
                // AddressActivity. Changes come back through receiveEventBus.
                HashMap<String, String> addressMap = new HashMap<>();
                addressMap.put("yhUserAddressId", yhUserAddressId);
                addressMap.put("enterType", "spike");
                startActivity(AddressActivity.class, addressMap);
                break;
            case R.id.spikefillorder_rv_maintenancefund:
            case R.id.spikefillorder_iv_maintenancefund:
            case R.id.spikefillorder_tv_maintenancefund:
            case R.id.spikefillorder_iv_maintenancefundmethod:
            case R.id.spikefillorder_tv_maintenancefundmethod:
                // With a zero balance the toggle does nothing but show the toast.
                // isUseMaintenceFund stays as it is.
                if (maintenanceFundMoney == 0) {
                    ToastUtils.showToast(SpikeFillOrderActivity.this, "无可使用的养护金");
                    return;
                }
                // Switching off hides the offer row and shows the full amount payable, goods plus
                // freight for delivery.
                if (isUseMaintenceFund == 1) {
                    rv_maintenancefund.setBackground(unCheckDrawable);
                    tv_maintenancefund.setTextColor(getResources().getColor(R.color.login_top_tv));
                    iv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                    tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.login_top_tv));
                    isUseMaintenceFund = 0;
                    rv_offermoney.setVisibility(View.GONE);
                    if (mSpikefillorderRbtnGive.isChecked()) {//配送，计算运费
                        double freightDoubleAdd = Double.parseDouble(freight);
                        double increaseDouble = Double.parseDouble(increase);
                        double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                        if (carriageUnit == 0) {
                            freightDoubleAdd = 0;
                        } else {
                            if (yunfei <= 0) {
                                // 无续重运费
                            } else {
                                freightDoubleAdd = freightDoubleAdd + yunfei * increaseDouble;
                            }
                        }
                        mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDoubleAdd));
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDoubleAdd)));
                    } else {//自提，不计算运费
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber));
                    }

                } else {
                    rv_maintenancefund.setBackground(checkDrawable);
                    tv_maintenancefund.setTextColor(getResources().getColor(R.color.red_tv));
                    iv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                    tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                    isUseMaintenceFund = 1;
                    rv_offermoney.setVisibility(View.VISIBLE);
                    if (mSpikefillorderRbtnGive.isChecked()) {
                        double freightDoubleJia = Double.parseDouble(freight);
                        double increaseDouble = Double.parseDouble(increase);
                        double yunfei = Math.ceil(carriageUnit * inputNumber - 1);
                        if (carriageUnit == 0) {
                            freightDoubleJia = 0;
                        } else {
                            if (yunfei <= 0) {
                                // 无续重运费
                            } else {
                                freightDoubleJia = freightDoubleJia + yunfei * increaseDouble;
                            }
                        }
                        mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDoubleJia));
                        if (maintenanceFundMoney != 0) {
                            double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                            double yunfeiAdd = UtilsArith.add(v, freightDoubleJia);
                            // For example, goods 60 plus freight 15 against a balance of 100
                            // offers 75 and shows 0.00 payable.
                            if (maintenanceFundMoney > yunfeiAdd) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            } else if (maintenanceFundMoney < yunfeiAdd) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                            } else {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            }
                        } else {
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber), freightDoubleJia)));
                        }
                    } else {//自提产品
                        if (maintenanceFundMoney != 0) {
                            double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber);
                            if (maintenanceFundMoney > v) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            } else if (maintenanceFundMoney < v) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                double sub = UtilsArith.sub(v, maintenanceFundMoney);
                                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                            } else {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            }

                        } else {
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.mul(Double.parseDouble(spikeprice), (double) inputNumber));
                        }
                    }
                }
                break;
        }
    }

    /**
     * The handler is created on the main thread, so messages run there. Message 1 submits a pickup
     * order with the typed name and phone, PICKID and mode "1".
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The address argument joins the area label with "||" in place of spaces and
                    // appends "@@" plus the outlet label. Area "P C D" with outlet "N" gives
                    // "P||C||D@@N", the same shape the delivery-address parser splits.
                    sendSpikeOrderUrl(orderID, mSpikefillorderTvMotoroilnumber.getText().toString().trim(), mSpikefillorderEditName.getText().toString().trim(), mSpikefillorderEditPhone.getText().toString().trim(), PICKID, "1", tv_netarrea.getText().toString().trim().replaceAll(" ", "||") + "@@" + mSpikefillorderTvNet.getText().toString().trim());
                    break;

            }
        }
    };

    /**
     * Submits the order with the quantity text, contact, outlet id (null for delivery), mode,
     * address string and isUseMaintenceFund. On a success flag it saves contact details, and for
     * pickup also the area, outlet, outlet id and area code, so initData can prefill the next
     * order. It then opens PayMethodActivity with the returned order id, posts
     * DownOrderSuccessEvent and finishes. A false flag shows the server message, and onFailed only
     * hides the dialog.
     */
    private void sendSpikeOrderUrl(String orderId, String addCount, String consignee, String phone, String cacheNorId, String distributionType, String address) {
        // Replaces any earlier dialog in hud. setCancellable(false) keeps it on screen until one
        // of the callbacks below dismisses it.
        hud = KProgressHUD.create(SpikeFillOrderActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        QmCallback<AddSpikeOrderBean> qmCallback = new QmCallback<AddSpikeOrderBean>() {
            @Override
            public void onSuccess(AddSpikeOrderBean response) {
                if (response.isResultFlag()) {
                    hud.dismiss();
                    // consignee is the typed name for pickup and the address's consignee for
                    // delivery. Either is what gets saved as the order name.
                    SpUtils.setOrderName(SpikeFillOrderActivity.this, consignee);
                    // distributionType here is the method parameter ("1" or "2" as passed by the
                    // callers), which shadows the field of the same name.
                    if (distributionType.equals("1")) {
                        SpUtils.setNetAddress(SpikeFillOrderActivity.this, tv_netarrea.getText().toString().trim());
                        SpUtils.setUserNetAddress(SpikeFillOrderActivity.this, mSpikefillorderTvNet.getText().toString().trim());
                        SpUtils.setPickID(SpikeFillOrderActivity.this, PICKID);
                        SpUtils.setAreaCode(SpikeFillOrderActivity.this, AREACODE);
                    }
                    // The saved phone is always the edit field's text, even for delivery, where
                    // the submitted phone came from the address.
                    SpUtils.setOrderPhoneNumber(SpikeFillOrderActivity.this, mSpikefillorderEditPhone.getText().toString().trim());

                    HashMap<String, String> purchaseMap = new HashMap<>();
                    purchaseMap.put("orderID", response.getProductOrder().getOrderId());
                    purchaseMap.put("type", "spike");
                    startActivity(PayMethodActivity.class, purchaseMap);
                    // DownOrderSuccessEvent(true, 2) goes to any other registered subscribers
                    // before this screen finishes.
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
                    finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(SpikeFillOrderActivity.this, response.getResultMsg());
                }
            }

            @Override
            public void onFailed(AddSpikeOrderBean response, Throwable throwable) {
                hud.dismiss();
            }
        };
        // The token from MyApplication goes last. The callback above closes over the method
        // parameters consignee and distributionType.
        RetrofitClient.getApis().addSeckillOrder(orderId, addCount, consignee, phone, cacheNorId, distributionType, address, isUseMaintenceFund, MyApplication.getToken()).enqueue(qmCallback);
    }

    /**
     * Area picker result. It is ignored while delivery is selected or when the type is not "1". A
     * new area resets the outlet label to its placeholder, so buy now refuses until an outlet in
     * the new area is chosen. PICKID keeps its old value until then.
     */
    @Override
    public void onItemClick(String positionName, String code, String netAreaName, String type) {
        if (!mSpikefillorderRbtnGive.isChecked()) {
            if (type.equals("1")) {
                // An empty positionName leaves the previous area label in place, but AREACODE and
                // AREANAME are still replaced below.
                if (positionName != null && positionName.length() > 0) {
                    tv_netarrea.setText(positionName);
                }

                mSpikefillorderTvNet.setText("选择自提网点");
                AREACODE = code;
                AREANAME = netAreaName;
            }
        }
    }

    /**
     * Outlet picker result. The label and id are both read by the handler when the pickup order is
     * sent.
     */
    @Override
    public void onItemClick(String netName, String PICKID) {
        mSpikefillorderTvNet.setText(netName);
        this.PICKID = PICKID;
    }

    /**
     * Resets the quantity field to minNumber and reprices goods and, for pickup, the amount
     * payable. Delivery freight is not recomputed here. The setText re-enters the TextWatcher,
     * which accepts minNumber, sets inputNumber and recomputes everything including freight.
     */
    private void setTextMinNumber() {
        mSpikefillorderTvMotoroilnumber.setText(String.valueOf(minNumber));
        mSpikefillorderTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) minNumber)));
        if (!mSpikefillorderRbtnGive.isChecked()) {//非配送时按商品金额计算
            if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) minNumber);
                if (maintenanceFundMoney > v) {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                    mSpikefillorderTvRealmoney.setText("¥ 0.00");
                } else if (maintenanceFundMoney < v) {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                    double sub = UtilsArith.sub(v, maintenanceFundMoney);
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                } else {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                    mSpikefillorderTvRealmoney.setText("¥ 0.00");
                }
            } else {
                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) minNumber)));
            }
        }
    }

    /**
     * Upper-bound counterpart of setTextMinNumber. It writes the maxNumber string, which the
     * re-entered watcher parses to bigNumber, accepts and prices in full.
     */
    private void setTextMaxNumber() {
        mSpikefillorderTvMotoroilnumber.setText(maxNumber);
        mSpikefillorderTvOrdermoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) bigNumber)));
        if (!mSpikefillorderRbtnGive.isChecked()) {//非配送时按商品金额计算
            if (maintenanceFundMoney != 0 && isUseMaintenceFund == 1) {
                double v = UtilsArith.mul(Double.parseDouble(spikeprice), (double) bigNumber);
                if (maintenanceFundMoney > v) {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                    mSpikefillorderTvRealmoney.setText("¥ 0.00");
                } else if (maintenanceFundMoney < v) {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                    double sub = UtilsArith.sub(v, maintenanceFundMoney);
                    mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                } else {
                    tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                    mSpikefillorderTvRealmoney.setText("¥ 0.00");
                }
            } else {
                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), (double) bigNumber)));
            }
        }
    }

    /**
     * Loads the fund balance, then hands off. Items that can be delivered ("0" or "2") go on to
     * sendGetDefaultAddress, which prices with freight and dismisses hud. Pickup-only items
     * dismiss here and price goods alone at lowNumber.
     */
    private void getUserMaintenanceFund() {
        hud = KProgressHUD.create(SpikeFillOrderActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        QmCallback<MaintenceFundMoneyBean> qmCallback = new QmCallback<MaintenceFundMoneyBean>() {


            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(MaintenceFundMoneyBean response) {
                if (response.isResultFlag()) {
                    // A non-zero balance switches the deduction on by default and styles the fund
                    // row as selected. A zero or missing fund leaves maintenanceFundMoney at 0 and
                    // the row unselected.
                    if (response.getMaintenanceFund() != null && response.getMaintenanceFund().getFundamount() != 0) {
                        maintenanceFundMoney = response.getMaintenanceFund().getFundamount();
                        isUseMaintenceFund = 1;
                        tv_maintenancefundmethod.setText(UtilsArith.roundto(response.getMaintenanceFund().getFundamount()));
                        rv_maintenancefund.setBackground(checkDrawable);
                        tv_maintenancefund.setTextColor(getResources().getColor(R.color.red_tv));
                        iv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                        tv_maintenancefundmethod.setTextColor(getResources().getColor(R.color.red_tv));
                    }
                    // The offer row follows the result flag alone, so it shows even when the
                    // balance loaded as zero.
                    rv_offermoney.setVisibility(View.VISIBLE);
                } else {
                    rv_offermoney.setVisibility(View.GONE);
                }
                if (distributionType.equals("0") || distributionType.equals("2")) {
                    sendGetDefaultAddress();
                } else {
                    hud.dismiss();
                        if (maintenanceFundMoney != 0) {
                            // The starting quantity lowNumber is used for the fund split. A
                            // balance of 20 against goods of 2 × 15 = 30 offers 20 and shows 10
                            // payable.
                            double v = UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber));
                            if (maintenanceFundMoney > v) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            } else if (maintenanceFundMoney < v) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                double sub = UtilsArith.sub(v, maintenanceFundMoney);
                                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                            } else {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            }
                        } else {
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber))));
                        }
                }
            }

            @Override
            public void onFailed(MaintenceFundMoneyBean response, Throwable throwable) {
                // A failed fund request hides the offer row but continues the same hand-off, so
                // the default address still loads and hud is still dismissed.
                rv_offermoney.setVisibility(View.GONE);
                if (distributionType.equals("0") || distributionType.equals("2")) {
                    sendGetDefaultAddress();
                } else {
                    hud.dismiss();
                    if (maintenanceFundMoney != 0) {
                        double v = UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber));
                        if (maintenanceFundMoney > v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(v));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        } else if (maintenanceFundMoney < v) {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            double sub = UtilsArith.sub(v, maintenanceFundMoney);
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                        } else {
                            tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                            mSpikefillorderTvRealmoney.setText("¥ 0.00");
                        }
                    } else {
                        // With no balance, pickup-only items show goods at lowNumber as the amount
                        // payable.
                        mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber))));

                    }
                }
            }
        };
        RetrofitClient.getApis().getUserMaintenanceFund(MyApplication.getToken()).enqueue(qmCallback);
    }

    /**
     * Fetches the user's default address for items that can be delivered. On success it fills the
     * address card, sets yhUserAddressId and the snapshot fields, picks freight rates by region
     * and prices at lowNumber. On a false flag it shows the add-address prompt and a freight label
     * of 0.00. Both callbacks end by dismissing the hud opened in getUserMaintenanceFund.
     */
    private void sendGetDefaultAddress() {
        QmCallback<DefaultAddressBean> qmCallback = new QmCallback<DefaultAddressBean>() {
            @SuppressLint({"NewApi", "SetTextI18n"})
            @Override
            public void onSuccess(DefaultAddressBean response) {
                if (response.isResultFlag()) {
                    rv_noreceiveaddress.setVisibility(View.GONE);
                    rv_receiveaddress.setVisibility(View.VISIBLE);
                    DefaultAddressBean.YhUserAddressBean defaultAddressBean = response.getYhUserAddress();
                    // The id is set before the parse below. If the parse fails, a delivery order
                    // can still be submitted with the snapshot fields as they stood.
                    yhUserAddressId = defaultAddressBean.getYhUserAddressId();
                    tv_receiveaddressusername.setText(defaultAddressBean.getConsignee());
                    tv_receiveaddressuserphone.setText(defaultAddressBean.getPhone());
                    // Parsing and pricing run inside the try, so a malformed address, or a
                    // non-numeric rate, leaves the card partly filled instead of throwing. The
                    // dialog is still dismissed after the block.
                    try {
                        String[] split = defaultAddressBean.getAddress().split("\\|\\|");
                        String[] split1 = defaultAddressBean.getAddress().split("@@");
                        String netAddress = split1[0].split("\\|\\|")[2];
                        tv_receiveaddressuseraddress.setText(split[0] + split[1] + netAddress + " " + split1[1]);
                        defaultAddress = defaultAddressBean.getAddress();
                        defaultUserName = defaultAddressBean.getConsignee();
                        defaultUserPhone = defaultAddressBean.getPhone();

                        // Same lookup as in receiveEventBus: an exact region match wins, and a
                        // "全国" entry supplies rates otherwise.
                        for (SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean addressCarriagesBean : addressCarriagesList) {
                            if (split[0].equals(addressCarriagesBean.getAddress())) {
                                increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                                freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                                break;
                            } else {
                                if (addressCarriagesBean.getAddress().equals("全国")) {
                                    increase = String.valueOf(addressCarriagesBean.getAddyunfei());
                                    freight = String.valueOf(addressCarriagesBean.getOrgyunfei());
                                }
                            }
                        }
                        double freightDouble = Double.parseDouble(freight);
                        double increaseDouble = Double.parseDouble(increase);
                        // Extra units here use the starting quantity lowNumber. With lowNumber 1,
                        // carriageUnit 1 gives ceil(0) = 0 extra units, and carriageUnit 2.5 gives
                        // ceil(1.5) = 2.
                        double yunfei = Math.ceil(carriageUnit * Integer.parseInt(lowNumber) - 1);
                        if (carriageUnit == 0) {
                            freightDouble = 0;
                        } else {
                            if (yunfei <= 0) {
                                // 无续重运费
                            } else {
                                freightDouble = freightDouble + yunfei * increaseDouble;
                            }
                        }
                        mSpikefillorderTvFreight.setText("¥ " + UtilsArith.roundto(freightDouble));

                        // The fund split uses goods at lowNumber plus the freight above. Goods 30
                        // plus freight 10 against a balance of 25 offers 25 and shows 15 payable.
                        if (maintenanceFundMoney != 0) {
                            double v = UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber));
                            double yunfeiAdd = UtilsArith.add(v, freightDouble);
                            if (maintenanceFundMoney > yunfeiAdd) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(yunfeiAdd));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            } else if (maintenanceFundMoney < yunfeiAdd) {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                double sub = UtilsArith.sub(yunfeiAdd, maintenanceFundMoney);
                                mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(sub));
                            } else {
                                tv_offermoney.setText("¥ " + UtilsArith.roundto(maintenanceFundMoney));
                                mSpikefillorderTvRealmoney.setText("¥ 0.00");
                            }
                        } else {
                            mSpikefillorderTvRealmoney.setText("¥ " + UtilsArith.roundto(UtilsArith.add(UtilsArith.mul(Double.parseDouble(spikeprice), Integer.parseInt(lowNumber)), freightDouble)));
                        }
                    } catch (Exception e) {
                        // 地址格式不符时忽略
                    }
                } else {
                    rv_noreceiveaddress.setVisibility(View.VISIBLE);
                    rv_receiveaddress.setVisibility(View.GONE);
                    // Without a default address the freight label shows 0.00 without the currency
                    // prefix, and yhUserAddressId stays null, so delivery orders are refused.
                    mSpikefillorderTvFreight.setText("0.00");
                }
                hud.dismiss();
            }

            @Override
            public void onFailed(DefaultAddressBean response, Throwable throwable) {
                // On failure only the dialog and the freight label change. The address card keeps
                // whatever the layout shows.
                hud.dismiss();
                mSpikefillorderTvFreight.setText("0.00");
            }
        };
        RetrofitClient.getApis().getDefultAddress(MyApplication.getToken()).enqueue(qmCallback);
    }
}
