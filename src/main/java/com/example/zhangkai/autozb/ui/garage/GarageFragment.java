/*
 * Shows the user's cars as a paged row of cards and, below it, one of three tabs for the car on
 * the current page: usable service orders, maintenance records or repair records. Car lists from
 * the server replace carList and rebuild the pager adapter; service orders are fetched once into
 * orderList and filtered by car id into newOrderList whenever the page or tab changes, while the
 * record tabs request data per car. All requests share one hud field and read selectPostion.
 * Reloads come from swipe-to-refresh, the login callback, sticky EventBus events and plate-editing
 * events, and car-list responses also publish the default car to MyApplication and
 * changeCarCallBack.
 */
package com.example.zhangkai.autozb.ui.garage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.garage.GarageCanUseAdapter;
import com.example.zhangkai.autozb.adapter.garage.GarageCarPageAdapter;
import com.example.zhangkai.autozb.adapter.garage.GarageKeepRecordAdapter;
import com.example.zhangkai.autozb.adapter.garage.GarageKeepRepairAdapter;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.CarCardCallBack;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.callback.changeCarCallBack;
import com.example.zhangkai.autozb.dialog.DeleteCarDialog;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.event.AddIdCardEvent;
import com.example.zhangkai.autozb.event.ChangeCarIDEvent;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.event.RefreshCarEvent;
import com.example.zhangkai.autozb.itemdecoration.KeepRecordItemDecoration;
import com.example.zhangkai.autozb.listener.CarCardListener;
import com.example.zhangkai.autozb.listener.CouponCarListener;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.DeleteCarBean;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.network.bean.KeepCarRecordBean;
import com.example.zhangkai.autozb.network.bean.RepairRecordBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.popupwindow.NavitionMapPopWindow;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarReservationActivity;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.MySwipeRefreshLayout;
import com.example.zhangkai.autozb.view.MyTransformation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own buttons and tabs, as a LoginCallBack receiving login()
 * and exit(), and as a CarCardCallBack receiving plate data through getAllCardInfo. It is added to
 * the LoginListener and CarCardListener singletons and to EventBus when its view is created, and
 * removed from all three in onDestroy.
 */
public class GarageFragment extends BaseFragment implements View.OnClickListener, LoginCallBack, CarCardCallBack {

    private View garageView;
    private RecyclerView mGarageRecycleCar;
    private RecyclerView recycle_carkeeprecord;
    private RecyclerView recycle_repairrecord;
    private RadioButton mGarageRbtnCanservice;
    private RadioButton mGarageRbtnKeeprecard;
    private RadioButton mGarageRbtnServicerecard;
    /**
     * Tab indices passed to setTabIndex. The current tab is never stored as a number; code reads
     * it back from which radio button is checked.
     */
    private final int CAN_SERVICE = 0;
    private final int KEEP_RECARD = 1;
    private final int SERVICE_RECARD=2;
    private TextView tv_nouseservice;
    private LinearLayout lin_nouseservice;
    private TextView tv_carnumber;
    private TextView garage_tv_adfdcar;
    private ViewPager viewpager_info;
    /**
     * Pager adapter for the car cards. Every change to carList or to a plate builds a new
     * instance, so the delete and set-default listeners are attached again each time; a new
     * adapter without them would make those card actions do nothing here.
     */
    private GarageCarPageAdapter adapter;
    /**
     * Pager width from the px_600 dimension; the pager is narrower than a full-width layout and
     * uses a negative page margin in initData so that neighbouring cards overlap the current one.
     */
    private int pagerWidth;
    private MySwipeRefreshLayout garage_refresh;
    /**
     * Index of the car page currently selected in the pager. It indexes carList in many places, so
     * it must stay below carList.size(). Each car-list response clamps it when a refresh returns fewer cars.
     */
    private int selectPostion = 0;
    /**
     * Adapter for the usable-service list, rebuilt on each filter pass over newOrderList.
     */
    private GarageCanUseAdapter canUserAdapter;
    /**
     * Single progress HUD shared by every request in this fragment. Each starter assigns a new HUD
     * to it, and callbacks dismiss it and set it to null, so a callback may dismiss a HUD created
     * by a later request.
     */
    private KProgressHUD hud;
    /**
     * Receives the default car after car-list responses and a set-default success, and null when
     * the server reports no cars; set from outside through setChangeCarListener.
     */
    private changeCarCallBack changeCarCallBack;
    /**
     * Cars shown in the pager, in server order; the pager position and selectPostion index into
     * it. It starts empty in initData and is replaced by each successful car-list response.
     */
    private ArrayList<GarageCarBean.CarListBean> carList;
    /**
     * Service orders for all cars from the last successful order request; null until one arrives,
     * which the service-tab code uses to skip filtering.
     */
    private ArrayList<ArrivalServiceBean.OrderListBean> orderList;
    private ArrayList<KeepCarRecordBean.ShopOrderListBean> keepRecordList;
    private TextView garage_nocar;
    private TextView tv_lookkeep;
    private RelativeLayout rv_title;
    /**
     * Plate prefix kept between getAllCardInfo calls; it starts with a one-character default and
     * is overwritten by the cardNumber passed in.
     */
    private String IDCARD="京";
    /**
     * Orders from orderList whose car id equals that of the car at selectPostion. The same list
     * instance is cleared and refilled on each filter pass and handed to GarageCanUseAdapter.
     */
    private ArrayList<ArrivalServiceBean.OrderListBean> newOrderList;
    /**
     * Inflates the layout with no parent, registers with the two listener singletons and EventBus,
     * then runs initView before initData because initData configures the views initView looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        garageView = inflater.inflate(R.layout.fragment_garage, null);
        LoginListener.getInstance().addList(this);
        EventBus.getDefault().register(this);
        CarCardListener.getInstance().addList(this);
        initView();
        initData();
        return garageView;
    }

    /**
     * Undoes the three registrations made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LoginListener.getInstance().removeList(this);
        CarCardListener.getInstance().removeList(this);
    }

    /**
     * Looks up every view used later and wires clicks for the add-car text, the no-car
     * placeholder, the look-up link and the three tab buttons. Both record lists get the same
     * KeepRecordItemDecoration built from the px_40 and px_20 dimensions, truncated to int pixels.
     */
    private void initView() {
        garage_refresh = (MySwipeRefreshLayout) garageView.findViewById(R.id.garage_refresh);
        rv_title = (RelativeLayout) garageView.findViewById(R.id.garage_rv_title);
        mGarageRecycleCar = (RecyclerView) garageView.findViewById(R.id.garage_recycle_car);
        recycle_carkeeprecord = (RecyclerView) garageView.findViewById(R.id.garage_recycle_carkeeprecord);
        recycle_repairrecord = (RecyclerView) garageView.findViewById(R.id.garage_recycle_repairrecord);
        viewpager_info = (ViewPager) garageView.findViewById(R.id.garage_viewpager_info);
        garage_tv_adfdcar = (TextView) garageView.findViewById(R.id.garage_tv_addcar);
        tv_carnumber = (TextView) garageView.findViewById(R.id.garage_tv_carnumber);
        garage_tv_adfdcar.setOnClickListener(this);
        mGarageRbtnCanservice = (RadioButton) garageView.findViewById(R.id.garage_rbtn_canservice);
        mGarageRbtnKeeprecard = (RadioButton) garageView.findViewById(R.id.garage_rbtn_keeprecard);
        mGarageRbtnServicerecard = (RadioButton) garageView.findViewById(R.id.garage_rbtn_servicerecard);
        tv_nouseservice = (TextView) garageView.findViewById(R.id.garage_tv_nouseservice);
        garage_nocar = (TextView) garageView.findViewById(R.id.garage_nocar);
        garage_nocar.setOnClickListener(this);
        lin_nouseservice = (LinearLayout) garageView.findViewById(R.id.garage_lin_nouseservice);
        lin_nouseservice = (LinearLayout) garageView.findViewById(R.id.garage_lin_nouseservice);
        tv_lookkeep = (TextView) garageView.findViewById(R.id.garage_tv_lookkeep);
        tv_lookkeep.setOnClickListener(this);
        mGarageRbtnCanservice.setOnClickListener(this);
        mGarageRbtnKeeprecard.setOnClickListener(this);
        mGarageRbtnServicerecard.setOnClickListener(this);
        recycle_carkeeprecord.addItemDecoration(new KeepRecordItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_40),
                (int) getActivity().getResources().getDimension(R.dimen.px_20)));
        recycle_repairrecord.addItemDecoration(new KeepRecordItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_40),
                (int) getActivity().getResources().getDimension(R.dimen.px_20)));

    }

    /**
     * Sets up the title bar, pager geometry, default tab, page listener, first data load and swipe
     * refresh, in that order. The lists are created before the page listener and the requests
     * because both read them.
     */
    private void initData() {
        // On Android P and later, when the parent activity reports getIsRects, the title bar gets
        // a fixed px_90 height and a top margin equal to the status bar height so it sits below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getParentActivity().getIsRects()) {
                int statusBarHeight = getParentActivity().getStatusBarHeight(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getActivity().getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(layoutParams);
            }
        }
        pagerWidth = (int) getActivity().getResources().getDimension(R.dimen.px_600);
        // Uses the existing layout params when the pager has them and only changes the width; new
        // params are created with full height only when none are set.
        ViewGroup.LayoutParams params = viewpager_info.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = pagerWidth;
        }
        viewpager_info.setLayoutParams(params);
        // The negative px_80 margin makes pages overlap by that amount, and MyTransformation,
        // registered to draw in reverse order, styles the cards as they scroll.
        viewpager_info.setPageMargin(-(int) getActivity().getResources().getDimension(R.dimen.px_80));
        viewpager_info.setPageTransformer(true, new MyTransformation());
        // setChecked only changes the buttons' state and does not fire onClick, so no filtering or
        // request happens here.
        setTabIndex(CAN_SERVICE);
        carList=new ArrayList<>();
        newOrderList=new ArrayList<>();
        viewpager_info.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPostion=position;
                if (mGarageRbtnCanservice.isChecked()){
                    newOrderList.clear();
                    // While orderList is still null nothing on the service tab changes;
                    // sendGarageCarUrl and sendGarageCanUse redraw it once orders arrive.
                    if (orderList!=null){
                        for (ArrivalServiceBean.OrderListBean bean : orderList) {
                            if (carList.get(position).getCarId().equals(bean.getCar().getCarId())){
                                newOrderList.add(bean);
                            }
                        }
                        if (newOrderList.size()>0){
                            // Old rows are removed and a new adapter and layout manager are
                            // installed, so the list shows only the newly filtered orders.
                            mGarageRecycleCar.removeAllViews();
                            mGarageRecycleCar.setVisibility(View.VISIBLE);
                            tv_nouseservice.setVisibility(View.GONE);
                            canUserAdapter=null;
                            canUserAdapter = new GarageCanUseAdapter(getActivity(), newOrderList);
                            mGarageRecycleCar.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mGarageRecycleCar.setAdapter(canUserAdapter);
                            canUserAdapter.notifyDataSetChanged();
                            canUserAdapter.setOnItemClickListener(new GarageCanUseAdapter.OnNativitiveClickListener() {
                                @Override
                                public void onNativitiveClick(int type, String orderID, String carID, String packagID, double shopLatitude, double shopLongitude, String shopAddress, String orderTineName) {
                                    // Type 1 opens a map popup for the shop's address and
                                    // coordinates; type 0 opens KeepCarReservationActivity with
                                    // the order, car and package ids plus the fixed "garage" order
                                    // type and type "3"; any other type does nothing.
                                    if (type==1){
                                        new NavitionMapPopWindow(getActivity(), shopAddress, shopLatitude, shopLongitude).showView();
                                    }else if (type==0){
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("orderType", "garage");
                                        hashMap.put("orderID", orderID);
                                        hashMap.put("carID", carID);
                                        hashMap.put("packeageId", packagID);
                                        hashMap.put("type", "3");
                                        hashMap.put("orderTypeName", orderTineName);
                                        getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                                    }
                                }
                            });
                            mGarageRecycleCar.setVisibility(View.VISIBLE);
                            lin_nouseservice.setVisibility(View.GONE);
                            recycle_carkeeprecord.setVisibility(View.GONE);
                            recycle_repairrecord.setVisibility(View.GONE);
                        }else {
                            mGarageRecycleCar.setVisibility(View.GONE);
                            recycle_repairrecord.setVisibility(View.GONE);
                            lin_nouseservice.setVisibility(View.VISIBLE);
                            tv_nouseservice.setVisibility(View.VISIBLE);
                            tv_lookkeep.setVisibility(View.VISIBLE);
                            tv_lookkeep.setText("查看适合我的保养套餐>>");
                        }
                    }
                }else if (mGarageRbtnKeeprecard.isChecked()){
                    sendGaragKeepRecord(carList.get(position).getCarId());
                    mGarageRecycleCar.setVisibility(View.GONE);
                }else if (mGarageRbtnServicerecard.isChecked()){
                    sendRepairRecord(carList.get(position).getCarId());
                    mGarageRecycleCar.setVisibility(View.GONE);

                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
       // First load runs only with a token. The car and order requests run in parallel and their
       // responses may arrive in either order; each response checks for the other's data, with
       // sendGarageCarUrl re-running the service-tab click when orders exist and sendGarageCanUse
       // filtering only when cars exist.
       if (MyApplication.getToken()!=null){
           sendGarageCarUrl(MyApplication.getToken());
               sendGarageCanUse();
       }
        // Refresh depends on the tab: the service tab reloads cars and orders, the maintenance tab
        // reloads cars and then that car's records through reFreshCarData, and the repair tab
        // reloads only the cars.
        garage_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyApplication.getToken()!=null){
                    if (mGarageRbtnCanservice.isChecked()){
                        sendGarageCarUrl(MyApplication.getToken());
                        sendGarageCanUse();
                    }else if (mGarageRbtnKeeprecard.isChecked()){
                        reFreshCarData();

                    }else {
                        sendGarageCarUrl(MyApplication.getToken());
                    }
                }
            }
        });
    }
    /**
     * Loads the car list. resultType 1001 is handled as having no cars: the default-car values in
     * MyApplication are cleared, the placeholder replaces the pager, changeCarCallBack receives
     * null and the count reads zero. Otherwise carList is replaced, the default car is published,
     * the pager is rebuilt on the restored page and, on the service tab with orders loaded, the
     * order list is filtered again for that car.
     */
    private void sendGarageCarUrl(final String token) {
        RetrofitClient.getApis().getGarageCar(token)
                .enqueue(new QmCallback<GarageCarBean>() {
                    @Override
                    public void onSuccess(GarageCarBean bean) {
                        if (bean.isFlag()) {
                            if (bean.getResultType() == 1001) {
                                MyApplication.setDefaultCarID(null);
                                MyApplication.setDefaultCarLogo(null);
                                MyApplication.setDefaultCarName(null);
                                MyApplication.setDefaultCarIDCard(null);
                                MyApplication.setCarModifyFlag(0);
                                garage_nocar.setVisibility(View.VISIBLE);
                                viewpager_info.setVisibility(View.GONE);
                                changeCarCallBack.changeCar(null);
                                tv_carnumber.setText("共" + 0 + "辆爱车");
                                garage_refresh.setRefreshing(false);
                                return;
                            }
                            carList = (ArrayList<GarageCarBean.CarListBean>) bean.getCarList();
                            //预留所有的框
                            viewpager_info.setOffscreenPageLimit(carList.size());
                            garage_nocar.setVisibility(View.GONE);
                            viewpager_info.setVisibility(View.VISIBLE);
                            // Every car with status 1 is published as the default, so if several
                            // have it the last one wins; if none has it the MyApplication values
                            // keep what they held before.
                            for (int i = 0; i < carList.size(); i++) {
                                if (carList.get(i).getStatus() == 1) {
                                    MyApplication.setDefaultCarID(carList.get(i).getCarId());
                                    MyApplication.setDefaultCarLogo(carList.get(i).getImg());
                                    MyApplication.setDefaultCarName(carList.get(i).getName());
                                    MyApplication.setCarModifyFlag(carList.get(i).getModifyFlag());
                                    MyApplication.setDefaultCarIDCard(carList.get(i).getIdCard());
                                    if (changeCarCallBack != null) {
                                        changeCarCallBack.changeCar(carList.get(i));
                                    }
                                }
                            }
                                tv_carnumber.setText("共"+carList.size()+"辆爱车");
                                // setAdapter starts the new adapter on the first page, so
                                // setCurrentItem below is what keeps the user on the card they
                                // were viewing.
                                adapter = new GarageCarPageAdapter(getActivity(), carList);
                                viewpager_info.setAdapter(adapter);
                                // Restores the previously selected page. If the list shrank,
                                // selectPostion is first clamped to the last car.
                                selectPostion = Math.min(selectPostion, Math.max(carList.size() - 1, 0));
                                viewpager_info.setCurrentItem(selectPostion);
                                // Deleting a card asks for confirmation first; deleteCar runs only
                                // from the dialog's confirm action, and the item position is not
                                // used.
                                adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                                    @Override
                                    public void onItemClick(final String cardID, int itemPosition) {
                                        new DeleteCarDialog(getActivity()) {
                                            @Override
                                            public void doConfirm() {
                                                deleteCar(cardID);
                                            }
                                        }.show();
                                    }
                                });
                                adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                                    @Override
                                    public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                                        setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                                    }
                                });
                                // Reuses the service-tab click handler to filter orderList for the
                                // restored car and redraw the list; it is skipped on the record
                                // tabs and before orders have loaded.
                                if (orderList != null && mGarageRbtnCanservice.isChecked()) {
                                    onClick(mGarageRbtnCanservice);
                                }
                                garage_refresh.setRefreshing(false);

                        } else {
                            // The server answered with its flag false: the spinner stops and the
                            // server's message is shown, and carList and the pager stay as they
                            // were.
                            garage_refresh.setRefreshing(false);
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(GarageCarBean bean, Throwable t) {
                        garage_refresh.setRefreshing(false);
                    }
                });
    }
    /**
     * Loads service orders with status "5" behind a HUD that cannot be cancelled. A success stores
     * orderList and draws the list for the current car in a first pass, then, only on the service
     * tab, filters and redraws again in a second pass that also covers the case with no cars; a
     * failure shows the no-service placeholder.
     */
    private void sendGarageCanUse() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getMaintenanceOrderByStatus("5", null, MyApplication.getToken())
                .enqueue(new QmCallback<ArrivalServiceBean>() {
                    @Override
                    public void onSuccess(ArrivalServiceBean bean) {
                        if (bean.isResultFlag()){
                            // The HUD is dismissed and cleared only while the activity is not
                            // finishing; otherwise the field keeps it.
                            if (hud != null && !getActivity().isFinishing()) {
                                hud.dismiss();
                                hud = null;
                            }
                            orderList = (ArrayList<ArrivalServiceBean.OrderListBean>) bean.getOrderList();
                            // With an empty or null order list the service list is hidden and the
                            // message shown; this first pass does not check which tab is checked.
                            if (orderList!=null&&orderList.size()>0){
                                // With no cars loaded yet the first pass draws nothing; the
                                // car-list response filters the orders later through the
                                // service-tab click.
                                if (carList!=null&&carList.size()>0){
                                    newOrderList.clear();
                                    for (ArrivalServiceBean.OrderListBean bean1 : orderList) {
                                        if (carList.get(selectPostion).getCarId().equals(bean1.getCar().getCarId())){
                                            // newOrderList is cleared first, so matches are not
                                            // added twice. The block below filters again while
                                            // the service tab is checked.
                                            newOrderList.add(bean1);
                                        }
                                    }
                                    // Matches found: the list replaces the placeholder. Otherwise
                                    // the placeholder shows the message and the package link.
                                    if (newOrderList.size()>0){
                                        canUserAdapter = new GarageCanUseAdapter(getActivity(), newOrderList);
                                        mGarageRecycleCar.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        mGarageRecycleCar.setAdapter(canUserAdapter);
                                        canUserAdapter.setOnItemClickListener(new GarageCanUseAdapter.OnNativitiveClickListener() {
                                            @Override
                                            public void onNativitiveClick(int type,String orderID, String carID, String packagID, double shopLatitude, double shopLongitude, String shopAddress,String orderTineName) {
                                                if (type==1){
                                                    new NavitionMapPopWindow(getActivity(), shopAddress, shopLatitude, shopLongitude).showView();
                                                }else if (type==0){
                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                    hashMap.put("orderType", "garage");
                                                    hashMap.put("orderID", orderID);
                                                    hashMap.put("carID", carID);
                                                    hashMap.put("packeageId", packagID);
                                                    hashMap.put("type", "3");
                                                    hashMap.put("orderTypeName", orderTineName);
                                                    getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                                                }
                                            }
                                        });
                                        mGarageRecycleCar.setVisibility(View.VISIBLE);
                                        lin_nouseservice.setVisibility(View.GONE);
                                        recycle_repairrecord.setVisibility(View.GONE);
                                    }else {
                                        mGarageRecycleCar.setVisibility(View.GONE);
                                        recycle_repairrecord.setVisibility(View.GONE);
                                        lin_nouseservice.setVisibility(View.VISIBLE);
                                        tv_nouseservice.setVisibility(View.VISIBLE);
                                        tv_lookkeep.setVisibility(View.VISIBLE);
                                        tv_lookkeep.setText("查看适合我的保养套餐>>");
                                    }
                                }
                            }else {
                                mGarageRecycleCar.setVisibility(View.GONE);
                                tv_nouseservice.setVisibility(View.VISIBLE);
                            }
                            garage_refresh.setRefreshing(false);
                            // Second pass, service tab only. If orders exist but carList is empty,
                            // the loop adds nothing and the no-service placeholder is shown with
                            // its text set.
                            if (mGarageRbtnCanservice.isChecked()){
                                newOrderList.clear();
                                if (orderList!=null&&orderList.size()>0){
                                    for (ArrivalServiceBean.OrderListBean bean1 : orderList) {
                                        if (carList!=null&&carList.size()>0){
                                            if (carList.get(selectPostion).getCarId().equals(bean1.getCar().getCarId())){
                                                newOrderList.add(bean1);
                                            }
                                        }
                                    }
                                    if (newOrderList.size()>0){
                                        // Same redraw as in onPageSelected: old rows removed, new
                                        // adapter and layout manager installed.
                                        mGarageRecycleCar.removeAllViews();
                                        mGarageRecycleCar.setVisibility(View.VISIBLE);
                                        tv_nouseservice.setVisibility(View.GONE);
                                        canUserAdapter=null;
                                        canUserAdapter = new GarageCanUseAdapter(getActivity(), newOrderList);
                                        mGarageRecycleCar.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        mGarageRecycleCar.setAdapter(canUserAdapter);
                                        canUserAdapter.notifyDataSetChanged();
                                        canUserAdapter.setOnItemClickListener(new GarageCanUseAdapter.OnNativitiveClickListener() {
                                            @Override
                                            public void onNativitiveClick(int type,String orderID, String carID, String packagID, double shopLatitude, double shopLongitude, String shopAddress,String orderTineName) {
                                                if (type==1){
                                                    new NavitionMapPopWindow(getActivity(), shopAddress, shopLatitude, shopLongitude).showView();
                                                }else if (type==0){
                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                    hashMap.put("orderType", "garage");
                                                    hashMap.put("orderID", orderID);
                                                    hashMap.put("carID", carID);
                                                    hashMap.put("packeageId", packagID);
                                                    hashMap.put("type", "3");
                                                    hashMap.put("orderTypeName", orderTineName);
                                                    getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                                                }
                                            }
                                        });

                                    }else {
                                        mGarageRecycleCar.setVisibility(View.GONE);
                                        lin_nouseservice.setVisibility(View.VISIBLE);
                                        tv_nouseservice.setVisibility(View.VISIBLE);
                                        tv_lookkeep.setVisibility(View.VISIBLE);
                                        tv_lookkeep.setText("查看适合我的保养套餐>>");
                                        tv_nouseservice.setText("无可用服务");
                                    }
                                }
                            }
                        }else {
                            // Server flag false: HUD dismissed, refresh spinner stopped and the
                            // server message shown; orderList keeps its previous value.
                            if (hud != null && !getActivity().isFinishing()) {
                                hud.dismiss();
                                hud = null;
                            }
                            garage_refresh.setRefreshing(false);
                            ToastUtils.showToast(getActivity(),bean.getResultMsg());

                        }
                    }

                    @Override
                    public void onFailed(ArrivalServiceBean bean, Throwable t) {
                        mGarageRecycleCar.setVisibility(View.GONE);
                        lin_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setVisibility(View.VISIBLE);
                        tv_lookkeep.setVisibility(View.VISIBLE);
                        tv_lookkeep.setText("查看适合我的保养套餐>>");
                        tv_nouseservice.setText("无可用服务");
                        if (hud != null && !getActivity().isFinishing()) {
                            hud.dismiss();
                            hud = null;
                        }
                        garage_refresh.setRefreshing(false);
                    }
                });

    }
    /**
     * Fetches maintenance records for one car behind a HUD. A HUD still showing from an earlier
     * request is dismissed before the field is replaced.
     */
    private void sendGaragKeepRecord(final String carID) {
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        //保养记录
        RetrofitClient.getApis().getBYJL(carID,  MyApplication.getToken()).enqueue(new QmCallback<KeepCarRecordBean>() {
            // With the flag set, the HUD is dismissed and the response list replaces
            // keepRecordList; with it false only the HUD is dismissed and the server message
            // shown.
            @Override
            public void onSuccess(KeepCarRecordBean bean) {
                if (bean.isResultFlag()) {
                    if (hud != null) {
                        hud.dismiss();
                        hud = null;
                    }
                    keepRecordList = (ArrayList<KeepCarRecordBean.ShopOrderListBean>) bean.getShopOrderList();
                    // Records exist: the maintenance list is shown with a new
                    // GarageKeepRecordAdapter and the placeholder and repair list are hidden.
                    if (keepRecordList != null&&keepRecordList.size()>0) {
                        //有记录
                        recycle_carkeeprecord.setVisibility(View.VISIBLE);
                        lin_nouseservice.setVisibility(View.GONE);
                        recycle_repairrecord.setVisibility(View.GONE);
                        recycle_carkeeprecord.setLayoutManager(new LinearLayoutManager(getActivity()));
                        GarageKeepRecordAdapter garageKeepRecordAdapter = new GarageKeepRecordAdapter(getActivity(), keepRecordList);
                        recycle_carkeeprecord.setAdapter(garageKeepRecordAdapter);
                        garage_refresh.setRefreshing(false);
                    } else {
                        lin_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setVisibility(View.VISIBLE);
                        tv_lookkeep.setVisibility(View.VISIBLE);
                        tv_lookkeep.setText("去找小保服务>>");
                        recycle_carkeeprecord.setVisibility(View.GONE);
                        tv_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setText("无保养记录");
                        garage_refresh.setRefreshing(false);
                    }
                } else {
                    if (hud != null) {
                        hud.dismiss();
                        hud = null;
                    }
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }
            @Override
            public void onFailed(KeepCarRecordBean bean, Throwable t) {
                lin_nouseservice.setVisibility(View.VISIBLE);
                tv_nouseservice.setVisibility(View.VISIBLE);
                tv_lookkeep.setVisibility(View.VISIBLE);
                tv_lookkeep.setText("去找小保服务>>");
                recycle_carkeeprecord.setVisibility(View.GONE);
                tv_nouseservice.setVisibility(View.VISIBLE);
                tv_nouseservice.setText("无保养记录");
                garage_refresh.setRefreshing(false);
                if (hud != null && !getActivity().isFinishing()) {
                    hud.dismiss();
                    hud = null;
                }
            }
        });
    }
    /**
     * Loads repair records for one car behind a HUD, dismissing any HUD still shown first. Both
     * success branches update the lists before the HUD is dismissed at the end, and failure hides
     * the lists and shows the no-repair text.
     */
    private void sendRepairRecord(final String carID) {
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().repairOrderByCarId(carID, MyApplication.getToken()).enqueue(new QmCallback<RepairRecordBean>() {
            @Override
            public void onSuccess(RepairRecordBean repairRecordBean) {
                // With the flag set and records present, the repair list is shown and every other
                // list and the placeholder are hidden.
                if (repairRecordBean.isResultFlag()) {
                    ArrayList<RepairRecordBean.RepairOrderListBean> repairRecordBeanRepairOrderList = (ArrayList<RepairRecordBean.RepairOrderListBean>) repairRecordBean.getRepairOrderList();
                    if (repairRecordBeanRepairOrderList != null && repairRecordBeanRepairOrderList.size() > 0) {
                        GarageKeepRepairAdapter repairAdapter = new GarageKeepRepairAdapter(getActivity(), repairRecordBeanRepairOrderList);
                        recycle_repairrecord.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recycle_repairrecord.setAdapter(repairAdapter);
                        recycle_repairrecord.setVisibility(View.VISIBLE);
                        recycle_carkeeprecord.setVisibility(View.GONE);
                        mGarageRecycleCar.setVisibility(View.GONE);
                        lin_nouseservice.setVisibility(View.GONE);
                    } else {
                        recycle_carkeeprecord.setVisibility(View.GONE);
                        recycle_repairrecord.setVisibility(View.GONE);
                        mGarageRecycleCar.setVisibility(View.GONE);
                        lin_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setText("无维修记录");
                        tv_lookkeep.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), repairRecordBean.getResultMsg());
                    recycle_carkeeprecord.setVisibility(View.GONE);
                    mGarageRecycleCar.setVisibility(View.GONE);
                    lin_nouseservice.setVisibility(View.VISIBLE);
                    tv_nouseservice.setVisibility(View.VISIBLE);
                    tv_nouseservice.setText("无维修记录");
                    tv_lookkeep.setVisibility(View.GONE);
                }
                // Another request may have set hud to null in the meantime, so it is checked first.
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
            }
            @Override
            public void onFailed(RepairRecordBean bean, Throwable t) {
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
                recycle_carkeeprecord.setVisibility(View.GONE);
                mGarageRecycleCar.setVisibility(View.GONE);
                lin_nouseservice.setVisibility(View.VISIBLE);
                tv_nouseservice.setVisibility(View.VISIBLE);
                tv_nouseservice.setText("无维修记录");
                tv_lookkeep.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Dispatches clicks by view id for the add-car controls, the three tabs and the look-up link.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The add-car text and the no-car placeholder both open ChoseCarActivity.
            case R.id.garage_tv_addcar:
                getParentActivity().startActivity(ChoseCarActivity.class);
                break;
            case R.id.garage_nocar:
                getParentActivity().startActivity(ChoseCarActivity.class);
                break;
            // Service tab: switches the buttons, hides the maintenance list and filters orderList
            // for the car at selectPostion locally, with no request.
            case R.id.garage_rbtn_canservice:
                setTabIndex(CAN_SERVICE);
                recycle_carkeeprecord.setVisibility(View.GONE);
                // The list is cleared before refilling; when orderList is null it stays empty and
                // the no-service placeholder is shown.
                newOrderList.clear();
                if (orderList!=null){
                    for (ArrivalServiceBean.OrderListBean bean : orderList) {
                        if (carList.get(selectPostion).getCarId().equals(bean.getCar().getCarId())){
                            newOrderList.add(bean);
                        }
                    }
                }
                if (newOrderList.size()>0){
                    mGarageRecycleCar.removeAllViews();
                    canUserAdapter=null;
                    canUserAdapter = new GarageCanUseAdapter(getActivity(), newOrderList);
                    mGarageRecycleCar.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mGarageRecycleCar.setAdapter(canUserAdapter);
                    canUserAdapter.notifyDataSetChanged();
                    canUserAdapter.setOnItemClickListener(new GarageCanUseAdapter.OnNativitiveClickListener() {
                        @Override
                        public void onNativitiveClick(int type,String orderID, String carID, String packagID, double shopLatitude, double shopLongitude, String shopAddress,String orderTineName) {
                            if (type==1){
                                new NavitionMapPopWindow(getActivity(), shopAddress, shopLatitude, shopLongitude).showView();
                            }else if (type==0){
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("orderType", "garage");
                                hashMap.put("orderID", orderID);
                                hashMap.put("carID", carID);
                                hashMap.put("packeageId", packagID);
                                hashMap.put("type", "3");
                                hashMap.put("orderTypeName", orderTineName);
                                getParentActivity().startActivity(KeepCarReservationActivity.class, hashMap);
                            }
                        }
                    });
                    mGarageRecycleCar.setVisibility(View.VISIBLE);
                    recycle_carkeeprecord.setVisibility(View.GONE);
                    recycle_repairrecord.setVisibility(View.GONE);
                    lin_nouseservice.setVisibility(View.GONE);
                }else {
                    mGarageRecycleCar.setVisibility(View.GONE);
                    recycle_carkeeprecord.setVisibility(View.GONE);
                    recycle_repairrecord.setVisibility(View.GONE);
                    lin_nouseservice.setVisibility(View.VISIBLE);
                    tv_lookkeep.setVisibility(View.VISIBLE);
                    tv_lookkeep.setText("查看适合我的保养套餐>>");
                    tv_nouseservice.setVisibility(View.VISIBLE);
                    tv_nouseservice.setText("无可用服务");
                }
                break;
            // Maintenance tab: hides the service list and requests records for the current car, or
            // shows the no-records text when there are no cars.
            case R.id.garage_rbtn_keeprecard:
                setTabIndex(KEEP_RECARD);
                mGarageRecycleCar.setVisibility(View.GONE);
                if (carList!=null&&carList.size()>0){
                    sendGaragKeepRecord(carList.get(selectPostion).getCarId());
                }else {
                    recycle_carkeeprecord.setVisibility(View.GONE);
                    tv_nouseservice.setVisibility(View.VISIBLE);
                    tv_nouseservice.setText("无保养记录");
                }
                break;
            // Repair tab: requests repair records for the current car, or, with no cars, shows the
            // no-repair text together with the link to the service screen.
            case R.id.garage_rbtn_servicerecard:
                setTabIndex(SERVICE_RECARD);
                if (carList!=null&&carList.size()>0){
                    sendRepairRecord(carList.get(selectPostion).getCarId());
                }else {
                    recycle_carkeeprecord.setVisibility(View.GONE);
                    mGarageRecycleCar.setVisibility(View.GONE);
                    lin_nouseservice.setVisibility(View.VISIBLE);
                    tv_nouseservice.setVisibility(View.VISIBLE);
                    tv_nouseservice.setText("无维修记录");
                    tv_lookkeep.setVisibility(View.VISIBLE);
                    tv_lookkeep.setText("去找小保服务>>");
                }
                break;
            // The placeholder link opens KeepCarActivity with the current car's id, logo, name and
            // plate, whichever text the link shows; with no cars a message asks the user to add
            // one.
            case R.id.garage_tv_lookkeep:
               if (carList!=null&&carList.size()>0){
                    HashMap<String ,String> hashMap=new HashMap<>();
                    hashMap.put("carID",carList.get(selectPostion).getCarId());
                    hashMap.put("carLogo",carList.get(selectPostion).getImg());
                    hashMap.put("carName",carList.get(selectPostion).getName());
                    hashMap.put("IdCard",carList.get(selectPostion).getIdCard());
                    getParentActivity().startActivity(KeepCarActivity.class,hashMap);
                }else {
                   ToastUtils.showToast(getActivity(),"车库暂无车辆请先添加车辆");
               }
                break;
        }
    }

    /**
     * Sets exactly one button checked for 0, 1 or 2 and unchecks all three for any other value. It
     * only changes button state and does not run the click handler.
     */
    public void setTabIndex(int i) {
        mGarageRbtnCanservice.setChecked(i == CAN_SERVICE);
        mGarageRbtnKeeprecard.setChecked(i == KEEP_RECARD);
        mGarageRbtnServicerecard.setChecked(i==SERVICE_RECARD);
    }

    /**
     * Marks a car as the default on the server. On success it publishes the car to MyApplication,
     * copies the returned plate and mileage into carList at position, sets status 1 on the
     * matching car and 0 on the rest, notifies changeCarCallBack and rebuilds the pager on that
     * car. The try block covers only creating the HUD and enqueuing, because the callbacks run
     * later.
     */
    private void setDefaultCar(final String cardID, final String logo, final int position, final String name,String extra) {
        try {
            hud = null;
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("数据加载中")
                    .setCancellable(false);
            hud.show();
            RetrofitClient.getApis().setDefaultCar(MyApplication.getToken(), cardID)
                    .enqueue(new QmCallback<SetDefaultCarBean>() {
                        @Override
                        public void onSuccess(SetDefaultCarBean setDefaultCarBean) {
                            if (setDefaultCarBean.isFlag()) {
                                if (hud != null && !getActivity().isFinishing()) {
                                    hud.dismiss();
                                    hud = null;
                                }
                                ToastUtils.showToast(getActivity(), setDefaultCarBean.getMsg());
                                MyApplication.setDefaultCarID(cardID);
                                MyApplication.setDefaultCarLogo(logo);
                                MyApplication.setDefaultCarName(name);
                                // The modify flag and plate come from the car in the response,
                                // while the id, logo and name come from the card that was tapped.
                                MyApplication.setCarModifyFlag(setDefaultCarBean.getCar().getModifyFlag());
                                MyApplication.setDefaultCarIDCard(setDefaultCarBean.getCar().getIdCard());
                                // position is the card's index in carList when it was tapped, so
                                // the returned plate and mileage are written to that entry.
                                carList.get(position).setIdCard(setDefaultCarBean.getCar().getIdCard());
                                carList.get(position).setKm(setDefaultCarBean.getCar().getKm());
                                // For cars A, B and C with cardID B, the statuses become 0, 1 and
                                // 0 and changeCarCallBack receives B.
                                for (GarageCarBean.CarListBean bean : carList) {
                                    if (bean.getCarId().equals(cardID)) {
                                        bean.setStatus(1);
                                        if (changeCarCallBack != null) {
                                            changeCarCallBack.changeCar(bean);
                                        }
                                    }else {
                                        bean.setStatus(0);
                                    }
                                }
                                adapter=null;
                                adapter = new GarageCarPageAdapter(getActivity(), carList);
                                viewpager_info.setAdapter(adapter);
                                // When position differs from the first page, this fires
                                // onPageSelected, which updates selectPostion and the lower list
                                // for that car.
                                viewpager_info.setCurrentItem(position);
                                adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                                    @Override
                                    public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                                        setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                                    }
                                });
                                adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                                    @Override
                                    public void onItemClick(final String cardID, int itemPosition) {
                                        new DeleteCarDialog(getActivity()) {
                                            @Override
                                            public void doConfirm() {
                                                deleteCar(cardID);
                                            }
                                        }.show();
                                    }
                                });
                            } else {
                                if (hud != null && !getActivity().isFinishing()) {
                                    hud.dismiss();
                                    hud = null;
                                }
                                ToastUtils.showToast(getActivity(), setDefaultCarBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailed(SetDefaultCarBean bean, Throwable t) {
                            hud.dismiss();
                            hud=null;
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a car by id behind a HUD. On success it reloads the screen in the same way a swipe
     * refresh does for the current tab, updates the no-car state, tells the CouponCarListener
     * singleton to reload its car data and shows the server message.
     */
    private void deleteCar(final String cardId) {
        hud = null;
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        try {
            RetrofitClient.getApis().deleteCar(MyApplication.getToken(), cardId)
                    .enqueue(new QmCallback<DeleteCarBean>() {
                        @Override
                        public void onSuccess(DeleteCarBean bean) {
                            if (bean.isFlag()) {
                                if (hud != null && !getActivity().isFinishing()) {
                                    hud.dismiss();
                                    hud = null;
                                }
                                // Same tab-based choice as swipe refresh and the EventBus
                                // handlers; these calls only enqueue requests, and their responses
                                // redraw the pager later.
                                if (mGarageRbtnCanservice.isChecked()){
                                    sendGarageCarUrl(MyApplication.getToken());
                                    sendGarageCanUse();
                                }else if (mGarageRbtnKeeprecard.isChecked()){
                                    reFreshCarData();
                                } else {
                                    sendGarageCarUrl(MyApplication.getToken());
                                }
                                if (carList.size()==0) {
                                    MyApplication.setDefaultCarID(null);
                                    MyApplication.setDefaultCarLogo(null);
                                    MyApplication.setDefaultCarName(null);
                                    MyApplication.setDefaultCarIDCard(null);
                                    MyApplication.setCarModifyFlag(0);
                                    garage_nocar.setVisibility(View.VISIBLE);
                                    viewpager_info.setVisibility(View.GONE);
                                    changeCarCallBack.changeCar(null);
                                    tv_carnumber.setText("共" + carList.size() + "辆爱车");
                                }
                                CouponCarListener.getInstance().setCouponCarData();
                                ToastUtils.showToast(getActivity(), bean.getMsg());
                            } else {
                                if (hud != null && !getActivity().isFinishing()) {
                                    hud.dismiss();
                                    hud = null;
                                }
                                ToastUtils.showToast(getActivity(), bean.getMsg());
                            }
                        }

                        @Override
                        public void onFailed(DeleteCarBean bean, Throwable t) {
                            hud.dismiss();
                            hud=null;
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void login() {
        sendGarageCarUrl(MyApplication.getToken());
        sendGarageCanUse();
    }

    @Override
    public void exit() {
        adapter = null;
        canUserAdapter = null;
    }

    /**
     * Receives plate data from CarCardListener as a prefix, a mileage and the rest of the plate.
     * The prefix is stored on the current car and in IDCARD; when the rest has more than one
     * character the full plate is checked and saved with the mileage, otherwise the pager is
     * redrawn so the card shows the prefix.
     */
    @Override
    public void getAllCardInfo(String cardNumber,String kmNumber,String carNumber) {
        // Does nothing without cars, because every step indexes carList with selectPostion.
        if (carList!=null&&carList.size()>0){
            carList.get(selectPostion).setIDCARD(cardNumber);
            IDCARD=cardNumber;
            if (carNumber!=null&&carNumber.length()>1){
                // For example, prefix P and rest ABC123 are checked as PABC123. On failure the
                // method returns without saving, but the prefix has already been stored in the car
                // and in IDCARD above.
                if (!StringUtils.isIdCardNO(IDCARD+carNumber)){
                    ToastUtils.showToast(getActivity(),"输入的不是车牌号格式");
                    return;
                }
                // Only mileage and plate are sent; last mileage, on-road date and last date are
                // passed as null.
                saveInfo(kmNumber,IDCARD+carNumber,null,null,null,carList.get(selectPostion).getCarId());
            }else {
                adapter = null;
                adapter = new GarageCarPageAdapter(getActivity(), carList);
                viewpager_info.setAdapter(adapter);
                viewpager_info.setCurrentItem(selectPostion);
                adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                    @Override
                    public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                        setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                    }
                });
                adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                    @Override
                    public void onItemClick(final String cardID, int itemPosition) {
                        new DeleteCarDialog(getActivity()) {
                            @Override
                            public void doConfirm() {
                                deleteCar(cardID);
                            }
                        }.show();
                    }
                });
                carList.get(selectPostion).setIdCard(IDCARD);
                carList.get(selectPostion).setIDCARD(IDCARD);
            }
        }

    }

    /**
     * Sends the changed mileage and plate for one car. On success it posts ChangeCarIDEvent, which
     * this fragment also receives because it is registered with EventBus, then rebuilds the pager
     * on selectPostion and shows the server message. A failure is not reported.
     */
    private void saveInfo(String kmNumber,final String cardNumber,String lastKm,String onRoadDate,String lastDate,final String carID){
        RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(), carID,kmNumber, cardNumber,lastKm,onRoadDate,lastDate)
                .enqueue(new QmCallback<SetDefaultCarBean>() {
                    @Override
                    public void onSuccess(SetDefaultCarBean bean) {
                        if (bean.isFlag()){
                            EventBus.getDefault().post(new ChangeCarIDEvent(cardNumber,carID));
                            adapter=null;
                            adapter = new GarageCarPageAdapter(getActivity(), carList);
                            viewpager_info.setAdapter(adapter);
                            viewpager_info.setCurrentItem(selectPostion);
                            adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                                @Override
                                public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                                    setDefaultCar(cardID,logo,itemPosition,name,IDCard);
                                }
                            });
                            adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                                @Override
                                public void onItemClick(final String cardID, int itemPosition) {
                                    new DeleteCarDialog(getActivity()){
                                        @Override
                                        public void doConfirm() {
                                            deleteCar(cardID);
                                        }
                                    }.show();
                                }
                            });
                            ToastUtils.showToast(getActivity(),bean.getMsg());
                        }else {
                            ToastUtils.showToast(getActivity(),bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(SetDefaultCarBean bean, Throwable t) {

                    }
                });
    }

    /**
     * Left empty; the name and phone passed in are not used.
     */
    @Override
    public void getCard(String name, String phone) {

    }
    /**
     * Must be set before a car-list response with resultType 1001 arrives, since that branch calls
     * the callback without a null check.
     */
    public void setChangeCarListener(changeCarCallBack callBack) {
        this.changeCarCallBack = callBack;
    }

    /**
     * Sticky main-thread subscriber for an added car: reloads according to the tab like swipe
     * refresh, then asks the CouponCarListener singleton to reload its car data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddCarEvent event) {
        if (mGarageRbtnCanservice.isChecked()){
            sendGarageCarUrl(MyApplication.getToken());
            sendGarageCanUse();
        }else if (mGarageRbtnKeeprecard.isChecked()){
            reFreshCarData();
        } else {
            sendGarageCarUrl(MyApplication.getToken());
        }

        CouponCarListener.getInstance().setCouponCarData();
    }


    /**
     * Reloads only for a successful event of type 1 and with a token; the reload follows the same
     * tab rules as swipe refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(DownOrderSuccessEvent event) {
        if (event.isSuccess()) {
            if (event.getType() == 1) {
                if (MyApplication.getToken() != null) {
                    if (mGarageRbtnCanservice.isChecked()){
                        sendGarageCarUrl(MyApplication.getToken());
                        sendGarageCanUse();
                    }else if (mGarageRbtnKeeprecard.isChecked()){
                        reFreshCarData();
                    } else {
                        sendGarageCarUrl(MyApplication.getToken());
                    }
                }
            }
        }
    }

    /**
     * Reloads by tab when a token exists, as swipe refresh does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(RefreshCarEvent event) {
        if (MyApplication.getToken() != null) {
            if (mGarageRbtnCanservice.isChecked()){
                sendGarageCarUrl(MyApplication.getToken());
                sendGarageCanUse();
            }else if (mGarageRbtnKeeprecard.isChecked()){
                reFreshCarData();
            } else {
                sendGarageCarUrl(MyApplication.getToken());
            }
        }
    }
    /**
     * Writes the new plate into each car whose id matches and rebuilds the pager for each match,
     * keeping selectPostion.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(ChangeCarIDEvent event) {
            for (GarageCarBean.CarListBean bean : carList) {
                if (bean.getCarId().equals(event.getCarID())) {
                    bean.setIdCard(event.getIDCard());
                    adapter = null;
                    adapter = new GarageCarPageAdapter(getActivity(), carList);
                    viewpager_info.setAdapter(adapter);
                    viewpager_info.setCurrentItem(selectPostion);
                    adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                        @Override
                        public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                            setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                        }
                    });
                    adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                        @Override
                        public void onItemClick(final String cardID, int itemPosition) {
                            new DeleteCarDialog(getActivity()) {
                                @Override
                                public void doConfirm() {
                                    deleteCar(cardID);
                                }
                            }.show();
                        }
                    });
                }
            }
    }
    /**
     * Reloads the car list as sendGarageCarUrl does, but without re-filtering service orders, and
     * afterwards loads maintenance records for the car at selectPostion. It is used where the
     * maintenance tab is active.
     */
    private void reFreshCarData() {
        RetrofitClient.getApis().getGarageCar(MyApplication.getToken())
                .enqueue(new QmCallback<GarageCarBean>() {
                    @Override
                    public void onSuccess(GarageCarBean bean) {
                        if (bean.isFlag()) {
                            if (bean.getResultType() == 1001) {
                                MyApplication.setDefaultCarID(null);
                                MyApplication.setDefaultCarLogo(null);
                                MyApplication.setDefaultCarName(null);
                                MyApplication.setDefaultCarIDCard(null);
                                MyApplication.setCarModifyFlag(0);
                                garage_nocar.setVisibility(View.VISIBLE);
                                viewpager_info.setVisibility(View.GONE);
                                changeCarCallBack.changeCar(null);
                                garage_refresh.setRefreshing(false);
                                return;
                            }
                            carList = (ArrayList<GarageCarBean.CarListBean>) bean.getCarList();
                            //预留所有的框
                            viewpager_info.setOffscreenPageLimit(carList.size());
                            garage_nocar.setVisibility(View.GONE);
                            viewpager_info.setVisibility(View.VISIBLE);
                            for (int i = 0; i < carList.size(); i++) {
                                if (carList.get(i).getStatus() == 1) {
                                    MyApplication.setDefaultCarID(carList.get(i).getCarId());
                                    MyApplication.setDefaultCarLogo(carList.get(i).getImg());
                                    MyApplication.setDefaultCarName(carList.get(i).getName());
                                    MyApplication.setDefaultCarIDCard(carList.get(i).getIdCard());
                                    MyApplication.setCarModifyFlag(carList.get(i).getModifyFlag());
                                    if (changeCarCallBack != null) {
                                        changeCarCallBack.changeCar(carList.get(i));
                                    }
                                }
                            }
                            tv_carnumber.setText("共" + carList.size() + "辆爱车");
                            adapter = new GarageCarPageAdapter(getActivity(), carList);
                            viewpager_info.setAdapter(adapter);
                            // Example: selectPostion 3 and a response with 2 cars gives min(3,
                            // max(1, 0)) = 1, the second card; an empty list gives min(3, max(-1,
                            // 0)) = 0.
                            selectPostion = Math.min(selectPostion, Math.max(carList.size() - 1, 0));
                            viewpager_info.setCurrentItem(selectPostion);
                            adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                                @Override
                                public void onItemClick(final String cardID, int itemPosition) {
                                    new DeleteCarDialog(getActivity()) {
                                        @Override
                                        public void doConfirm() {
                                            deleteCar(cardID);
                                        }
                                    }.show();
                                }
                            });
                            adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                                @Override
                                public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                                    setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                                }
                            });
                            garage_refresh.setRefreshing(false);

                        } else {
                            garage_refresh.setRefreshing(false);
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                        // Runs after both flag branches but not after the no-car return; when the
                        // flag is false carList is still the previous list, so records load for
                        // its car at selectPostion.
                        if (carList != null&&carList.size()>0){
                            // Records are loaded for the car at selectPostion, so the list
                            // belongs to the card shown.
                            reFreshKeepRecordData(carList.get(selectPostion).getCarId());
                        }
                    }

                    @Override
                    public void onFailed(GarageCarBean bean, Throwable t) {
                        garage_refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Loads maintenance records like sendGaragKeepRecord but without a HUD, since refresh already
     * shows the swipe spinner, and stops that spinner in every branch.
     */
    private void reFreshKeepRecordData(final String carID) {
        RetrofitClient.getApis().getBYJL(carID,  MyApplication.getToken()).enqueue(new QmCallback<KeepCarRecordBean>() {
            @Override
            public void onSuccess(KeepCarRecordBean bean) {
                if (bean.isResultFlag()) {
                    keepRecordList = (ArrayList<KeepCarRecordBean.ShopOrderListBean>) bean.getShopOrderList();
                    if (keepRecordList != null&&keepRecordList.size()>0) {
                        //有记录
                        recycle_carkeeprecord.setVisibility(View.VISIBLE);
                        lin_nouseservice.setVisibility(View.GONE);
                        recycle_carkeeprecord.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // This local variable shadows the adapter field; the pager's adapter is
                        // not touched.
                        GarageKeepRecordAdapter adapter = new GarageKeepRecordAdapter(getActivity(), keepRecordList);
                        recycle_carkeeprecord.setAdapter(adapter);
                        garage_refresh.setRefreshing(false);
                    } else {
                        lin_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setVisibility(View.VISIBLE);
                        tv_lookkeep.setVisibility(View.VISIBLE);
                        tv_lookkeep.setText("去找小保服务>>");
                        recycle_carkeeprecord.setVisibility(View.GONE);
                        tv_nouseservice.setVisibility(View.VISIBLE);
                        tv_nouseservice.setText("无保养记录");
                        garage_refresh.setRefreshing(false);
                    }
                } else {
                    garage_refresh.setRefreshing(false);
                    ToastUtils.showToast(getActivity(), bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(KeepCarRecordBean bean, Throwable t) {
                lin_nouseservice.setVisibility(View.VISIBLE);
                tv_nouseservice.setVisibility(View.VISIBLE);
                tv_lookkeep.setVisibility(View.VISIBLE);
                tv_lookkeep.setText("去找小保服务>>");
                recycle_carkeeprecord.setVisibility(View.GONE);
                tv_nouseservice.setVisibility(View.VISIBLE);
                tv_nouseservice.setText("无保养记录");
                garage_refresh.setRefreshing(false);
            }
        });

    }
    /**
     * Edits the current car's plate one key at a time. For a plate X12: "3" gives X123, "remove"
     * gives X1, "" gives X; "save" checks and uploads the plate, "100" reloads the car list. Each
     * edit rebuilds the pager so the card shows the new text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddIdCardEvent event) {
        // An empty key keeps only the first character, the prefix.
        if (event.getCardNumber().equals("")){
            carList.get(selectPostion).setIdCard(carList.get(selectPostion).getIdCard().substring(0,1));
            adapter = null;
            adapter = new GarageCarPageAdapter(getActivity(), carList);
            viewpager_info.setAdapter(adapter);
            viewpager_info.setCurrentItem(selectPostion);
            adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                @Override
                public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                    setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                }
            });
            adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                @Override
                public void onItemClick(final String cardID, int itemPosition) {
                    new DeleteCarDialog(getActivity()) {
                        @Override
                        public void doConfirm() {
                            deleteCar(cardID);
                        }
                    }.show();
                }
            });
        }else if (event.getCardNumber().equals("remove")){
            // Deleting stops at the prefix: a plate of one character is left unchanged and the
            // pager is not rebuilt.
            if (carList.get(selectPostion).getIdCard().length()>=2){
                carList.get(selectPostion).setIdCard(carList.get(selectPostion).getIdCard().substring(0,carList.get(selectPostion).getIdCard().length()-1));
                adapter = null;
                adapter = new GarageCarPageAdapter(getActivity(), carList);
                viewpager_info.setAdapter(adapter);
                viewpager_info.setCurrentItem(selectPostion);
                adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                    @Override
                    public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                        setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                    }
                });
                adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                    @Override
                    public void onItemClick(final String cardID, int itemPosition) {
                        new DeleteCarDialog(getActivity()) {
                            @Override
                            public void doConfirm() {
                                deleteCar(cardID);
                            }
                        }.show();
                    }
                });
            }
        }else if (event.getCardNumber().equals("save")){
            // Saving needs at least two characters and a plate accepted by StringUtils.isIdCardNO;
            // it sends the car's stored mileage with the plate.
            if (carList.get(selectPostion).getIdCard().length()>=2){
                if (!StringUtils.isIdCardNO(carList.get(selectPostion).getIdCard())){
                    ToastUtils.showToast(getActivity(),"输入的不是车牌号格式");
                    return;
                }
                saveInfo(carList.get(selectPostion).getKm(),carList.get(selectPostion).getIdCard(),null,null,null,carList.get(selectPostion).getCarId());
            }
        }else if (event.getCardNumber().equals("100")){
            reFreshCarData();
        }else {
            carList.get(selectPostion).setIdCard(carList.get(selectPostion).getIdCard()+event.getCardNumber());
            adapter = null;
            adapter = new GarageCarPageAdapter(getActivity(), carList);
            viewpager_info.setAdapter(adapter);
            viewpager_info.setCurrentItem(selectPostion);
            adapter.setOnItemDefaultClickListener(new GarageCarPageAdapter.OnItemDefaultClickListener() {
                @Override
                public void onItemClick(String cardID, String logo, int itemPosition, String name, String IDCard) {
                    setDefaultCar(cardID, logo, itemPosition, name, IDCard);
                }
            });
            adapter.setOnItemDeleteClickListener(new GarageCarPageAdapter.OnItemDeleteClickListener() {
                @Override
                public void onItemClick(final String cardID, int itemPosition) {
                    new DeleteCarDialog(getActivity()) {
                        @Override
                        public void doConfirm() {
                            deleteCar(cardID);
                        }
                    }.show();
                }
            });
        }
    }

}
