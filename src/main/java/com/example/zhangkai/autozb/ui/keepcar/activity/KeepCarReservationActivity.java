/*
 * Loads the service shops that can handle a car's maintenance package for the current city and
 * province, falling back to 北京市 when either is unknown, and lists them nearest first. Tapping
 * reserve opens a date picker starting tomorrow, and the chosen date is handled according to the
 * orderType extra. For "keepfill" it goes back to the caller as result 10010. For
 * "orderreservation" and "garage" it is confirmed in a dialog and then ordered through makeOrder.
 * The activity registers with EventBus and ChoseFourSListener in onCreate and removes both in
 * onDestroy. A successful order event of type 1, or any choseFours callback, closes the screen.
 */
package com.example.zhangkai.autozb.ui.keepcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.KeepCarReservationAdapter;
import com.example.zhangkai.autozb.baidu.BaiDuMapActivity;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.ChoseFourSCallBack;
import com.example.zhangkai.autozb.dialog.ConfrimReservationDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ReservationBean;
import com.example.zhangkai.autozb.network.bean.ServiceShopBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ConvertUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.view.pickerView.DatePicker;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepCarReservationActivity extends BaseActivity implements View.OnClickListener, ChoseFourSCallBack {
    private RecyclerView mReservationRecycle;
    private ImageView mPaymethodIvBack;
    private ImageView mReservationTvMaplook;
    private RelativeLayout rv_title;
    private KProgressHUD hud;
    /**
     * Null until the shop request returns a non-empty list; the map button checks this before
     * doing anything.
     */
    private ArrayList<ServiceShopBean.ShopListAbleBean> shopListAble;
    /**
     * Read from the intent only to pass on to the map screen.
     */
    private String type;
    private String orderID;
    /**
     * Decides what a picked date or a tapped shop does; callers must supply it, since equals is
     * called on it in the click handlers.
     */
    private String orderType;
    private String orderTypeName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_keepcarreservation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Because the subscriber is declared sticky, a sticky DownOrderSuccessEvent already held
        // by EventBus is delivered at this registration, not only later posts.
        EventBus.getDefault().register(this);//初始化Eventbus
        // Puts this activity on the shared listener list so that choseFours is called on it.
        ChoseFourSListener.getInstance().addList(this);//注册监听
        initView();
        initData();
    }

    private void initView() {
        rv_title = this.findViewById(R.id.reservation_rv_title);
        mPaymethodIvBack = findViewById(R.id.paymethod_iv_back);
        mPaymethodIvBack.setOnClickListener(this);
        mReservationTvMaplook = (ImageView) findViewById(R.id.reservation_tv_maplook);
        mReservationTvMaplook.setOnClickListener(this);
        mReservationRecycle = findViewById(R.id.reservation_recycle);
        mReservationRecycle.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, in the same pairing, so that neither
        // registry keeps this instance after it is destroyed.
        ChoseFourSListener.getInstance().removeList(this);//注销当前监听接口
        EventBus.getDefault().unregister(this);//取消事件注册
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(DownOrderSuccessEvent event) {
        // Closes only on a successful event of type 1, which is the type that sendReservationurl
        // posts after a successful order.
        if (event.isSuccess() == true && event.getType() == 1) {
            finish();
        }
    }

    private void initData() {
        // On API 28 and above, when getIsRects reports true, the title bar is pushed down by the
        // status bar height and kept at px_90 high.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()) {
            int statusBarHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) this.getResources().getDimension(R.dimen.px_90));
            params.setMargins(0, statusBarHeight, 0, 0);
            rv_title.setLayoutParams(params);
        }
        Intent intent = getIntent();
        orderType = intent.getStringExtra("orderType");
        orderTypeName = intent.getStringExtra("orderTypeName");
        orderID = intent.getStringExtra("orderID");
        // carID and packeageId are used only for the shop request and are not kept in fields.
        String carID = intent.getStringExtra("carID");
        String packeageId = intent.getStringExtra("packeageId");
        type = intent.getStringExtra("type");
        // The spinner cannot be cancelled, so it stays up until one of the callbacks below
        // dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        String city;
        String proivence;
        // Both values must be present to be used; if either is null, both city and province fall
        // back to 北京市 together.
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            proivence = AppConst.PROVINCE;
        } else {
            city = "北京市";
            proivence = "北京市";
        }
        RetrofitClient.getApis().getMaintenanceServiceShop(carID,
                packeageId,
                city,
                proivence,
                MyApplication.getToken()).enqueue(new QmCallback<ServiceShopBean>() {
            @Override
            public void onSuccess(ServiceShopBean data) {
                // The spinner is dismissed on every path; if the list is empty, no adapter is set
                // and the list stays blank with no message.
                if (data.isResultFlag() == true) {
                    hud.dismiss();
                    if (data.getShopListAble() != null && data.getShopListAble().size() > 0) {
                        // The cast needs the returned list to be an ArrayList, because it is later
                        // stored in a Bundle with putSerializable.
                        shopListAble = (ArrayList<ServiceShopBean.ShopListAbleBean>) data.getShopListAble();
                        // 按距当前位置的远近排序
                        Collections.sort(shopListAble, new Comparator<ServiceShopBean.ShopListAbleBean>() {
                            @Override
                            public int compare(ServiceShopBean.ShopListAbleBean shopListAbleBean, ServiceShopBean.ShopListAbleBean t1) {
                                // Each comparison recomputes both shops' distances from the stored
                                // current position and divides them by 1000 with scale 2. The
                                // larger value sorts later, so the nearest shop comes first. Shops
                                // whose values compare equal keep their server order, because
                                // Collections.sort is stable.
                                LatLng llFrom = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
                                LatLng llToBegin = new LatLng(shopListAbleBean.getLat(), shopListAbleBean.getLon());
                                LatLng llToEnd = new LatLng(t1.getLat(), t1.getLon());
                                if (UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(llFrom, llToBegin), 1000, 2) >
                                        UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(llFrom, llToEnd), 1000, 2)) {
                                    return 1;
                                }
                                if (UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(llFrom, llToBegin), 1000, 2) ==
                                        UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(llFrom, llToEnd), 1000, 2)) {
                                    return 0;
                                }

                                return -1;
                            }
                        });
                        mReservationRecycle.setLayoutManager(new LinearLayoutManager(KeepCarReservationActivity.this));
                        // Available shops are sorted; the unable list is passed to the adapter
                        // exactly as the server returned it.
                        KeepCarReservationAdapter mAdapter = new KeepCarReservationAdapter(KeepCarReservationActivity.this, shopListAble, (ArrayList) data.getShopListUnable());
                        mReservationRecycle.setAdapter(mAdapter);
                        // One Calendar is shared by every reserve click, so it is reset to the
                        // current time inside the handler before each use.
                        Calendar calendar = Calendar.getInstance();
                        mAdapter.setOnItemReservationClickListener(new KeepCarReservationAdapter.OnItemReservationClickListener() {
                            @Override
                            public void onItemClick(int position, final String shopID, String shoName) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // 可选日期从明天开始
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                // Adding one day makes tomorrow the earliest date that can be
                                // picked; on the last day of a year this rolls the year forward as
                                // well.
                                calendar.add(Calendar.DATE, 1);
                                String startDate = dateFormat.format(calendar.getTime());
                                DatePicker picker = new DatePicker(KeepCarReservationActivity.this);
                                picker.setCanceledOnTouchOutside(true);
                                picker.setUseWeight(true);
                                picker.setTopPadding(ConvertUtils.toPx(KeepCarReservationActivity.this, 10));
                                picker.setCancelTextColor(KeepCarReservationActivity.this.getResources().getColor(R.color.normal_description));
                                picker.setTitleTextColor(KeepCarReservationActivity.this.getResources().getColor(R.color.red_tv));
                                picker.setSubmitTextColor(KeepCarReservationActivity.this.getResources().getColor(R.color.comfirm_color));
                                picker.setTopLineColor(KeepCarReservationActivity.this.getResources().getColor(R.color.topline_color));
                                picker.setDividerColor(KeepCarReservationActivity.this.getResources().getColor(R.color.red_tv));
                                // The picker allows dates up to 31 December two years after
                                // tomorrow's year.
                                picker.setRangeEnd(calendar.get(Calendar.YEAR) + 2, 12, 31);
                                // startDate has the form yyyy-MM-dd, so splitting on "-" gives the
                                // year, month and day as numbers for the range start.
                                picker.setRangeStart(Integer.parseInt(startDate.split("-")[0]), Integer.parseInt(startDate.split("-")[1]), Integer.parseInt(startDate.split("-")[2]));
                                // The year comes from calendar, which holds the same moment as
                                // startDate, so the selected date equals the range start.
                                picker.setSelectedItem(calendar.get(Calendar.YEAR), Integer.parseInt(startDate.split("-")[1]), Integer.parseInt(startDate.split("-")[2]));
                                picker.setResetWhileWheel(false);
                                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                    @Override
                                    public void onDatePicked(String year, String month, String day) {
                                        Intent intent = new Intent();
                                        intent.putExtra("time", year + "-" + month + "-" + day);
                                        intent.putExtra("shopid", shopID);
                                        intent.putExtra("shopname", shoName);
                                        // "keepfill" returns time, shopid and shopname to the
                                        // caller under result code 10010 and closes the screen.
                                        // The other two types ask for confirmation first. Any
                                        // other orderType value does nothing when a date is
                                        // picked.
                                        if (orderType.equals("keepfill")) {
                                            setResult(10010, intent);
                                            finish();
                                        } else if (orderType.equals("orderreservation")) {
                                            // The dialog shows the date with 年/月/日 units, but on
                                            // confirm the order is sent with the year-month-day
                                            // form.
                                            new ConfrimReservationDialog(KeepCarReservationActivity.this, year + "年"
                                                    + month + "月" + day + "日",
                                                    "-" + shoName, orderTypeName + "服务") {
                                                @Override
                                                public void doConfirm() {
                                                    sendReservationurl(shopID, year + "-" + month + "-" + day);
                                                }
                                            }.show();
                                        } else if (orderType.equals("garage")) {
                                            // "garage" behaves exactly like "orderreservation":
                                            // the same dialog and the same order request.
                                            new ConfrimReservationDialog(KeepCarReservationActivity.this, year + "年"
                                                    + month + "月" + day + "日",
                                                    "-" + shoName, orderTypeName + "服务") {
                                                @Override
                                                public void doConfirm() {
                                                    sendReservationurl(shopID, year + "-" + month + "-" + day);
                                                }
                                            }.show();
                                        }
                                    }
                                });
                                picker.setHeight((int) KeepCarReservationActivity.this.getResources().getDimension(R.dimen.px_600));
                                picker.setTitleText("选择时间");
                                picker.show();
                            }
                        });
                        mAdapter.setOnItemClickListener(new KeepCarReservationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(String shopId) {
                                // Opens the shop detail screen. The type is "2" for keepfill and
                                // "3" for the two reservation kinds; for any other orderType no
                                // type entry is added.
                                HashMap<String, String> intentMap = new HashMap<>();
                                intentMap.put("shopid", shopId);
                                if (orderType.equals("keepfill")) {
                                    intentMap.put("type", "2");
                                } else if (orderType.equals("orderreservation") || orderType.equals("garage")) {
                                    intentMap.put("type", "3");
                                }
                                intentMap.put("orderID", orderID);
                                intentMap.put("orderTypeName", orderTypeName);
                                intentMap.put("evaluateType", "0");
                                startActivity(FoursShopDetailsActivity.class, intentMap);
                            }
                        });
                    }
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(KeepCarReservationActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(ServiceShopBean data, Throwable error) {
                // A network failure only removes the spinner; the list stays empty and no message
                // is shown.
                hud.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paymethod_iv_back:
                finish();
                break;
            case R.id.reservation_tv_maplook:
                // The map opens only after shops have loaded. It receives the sorted list, so its
                // shops come in the same distance order.
                if (shopListAble != null && shopListAble.size() > 0) {
                    Intent intent = new Intent(KeepCarReservationActivity.this, BaiDuMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopListAble", shopListAble);
                    intent.putExtra("type", type);
                    intent.putExtra("orderID", orderID);
                    intent.putExtra("orderTypeName", orderTypeName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 发送预约请求
     *
     * @param shopID
     */
    private void sendReservationurl(String shopID, String date) {
        // A new spinner replaces the field. The previous one was already dismissed before the shop
        // list was shown.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().makeOrder(shopID,
                orderID,
                date,
                MyApplication.getToken()).enqueue(new QmCallback<ReservationBean>() {
            @Override
            public void onSuccess(ReservationBean data) {
                if (data.isResultFlag() == true) {
                    hud.dismiss();
                    // This activity's own sticky subscriber also receives the event and calls
                    // finish. Other subscribers to type 1 can react to the finished order in the
                    // same way.
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
                    finish();
                    ToastUtils.showToast(KeepCarReservationActivity.this, data.getResultMsg());
                } else {
                    hud.dismiss();
                    // On a rejected order the screen stays open so the user can pick another shop
                    // or date; only the server message is shown.
                    ToastUtils.showToast(KeepCarReservationActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(ReservationBean data, Throwable error) {
                hud.dismiss();
            }
        });
    }

    @Override
    public void choseFours(String shopId, String shopName, String reservationTime) {
        // Any shop choice reported through the shared listener closes this screen; the shop
        // arguments are not used here.
        finish();
    }
}
