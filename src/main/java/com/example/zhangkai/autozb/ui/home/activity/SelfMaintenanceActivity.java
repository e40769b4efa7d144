/*
 * Drives a repair-booking screen: it shows the default car and its plate, lets the user tick fault
 * symptoms, describe the fault, attach photos and one recorded video, and pick a shop and a date,
 * then uploads everything as one multipart order. Shops come from the repair-shop API, sorted by
 * distance from the stored location, and reload whenever the car changes through the popup, a
 * callback or an EventBus event. Plate characters after the prefix are kept in a StringBuilder
 * that keyboard events edit. The media list uses string suffixes to tell photos from the video and
 * to work out how many more images the album picker may return. Submitting requires a plate, a
 * description, a symptom, a name, a valid mobile number, a chosen shop and at least one
 * attachment, checked in that order.
 */
package com.example.zhangkai.autozb.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.home.CheckFaultPhenomenonAdapter;
import com.example.zhangkai.autozb.adapter.home.MaintenancePhenomenonAdapter;
import com.example.zhangkai.autozb.adapter.home.MaintenanceSubmitAdapter;
import com.example.zhangkai.autozb.adapter.home.SelfMaintenaceReservationAdapter;
import com.example.zhangkai.autozb.baidu.BaiDuRepairMapActivity;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.CameraCallBack;
import com.example.zhangkai.autozb.callback.CarCardCallBack;
import com.example.zhangkai.autozb.callback.ChoseFourSCallBack;
import com.example.zhangkai.autozb.dialog.DeleteVideoImgDialog;
import com.example.zhangkai.autozb.dialog.HintReservationDialog;
import com.example.zhangkai.autozb.dialog.RepairSucessDialog;
import com.example.zhangkai.autozb.dialog.SubmitRepairDialog;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.event.AddIdCardEvent;
import com.example.zhangkai.autozb.event.ChangeCarIDEvent;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.event.VideoCompleteEvent;
import com.example.zhangkai.autozb.itemdecoration.CheckFaultPhenomenonItemDecoration;
import com.example.zhangkai.autozb.itemdecoration.RightItemDecoration;
import com.example.zhangkai.autozb.itemdecoration.SelfRepairItemDecoration;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.listener.CarCardListener;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.RetrofitImgClient;
import com.example.zhangkai.autozb.network.bean.AddSelfMaintenanceOrderBean;
import com.example.zhangkai.autozb.network.bean.FaultPhenomenonBean;
import com.example.zhangkai.autozb.network.bean.SelfMaintenanceBean;
import com.example.zhangkai.autozb.network.bean.bannerBean;
import com.example.zhangkai.autozb.popupwindow.ChangeCarPopWindow;
import com.example.zhangkai.autozb.popupwindow.ChoseCarCardPopWindow;
import com.example.zhangkai.autozb.popupwindow.CustomKeyBoardPopWindow;
import com.example.zhangkai.autozb.popupwindow.MaintenancePopWindow;
import com.example.zhangkai.autozb.ui.keepcar.activity.FoursShopDetailsActivity;
import com.example.zhangkai.autozb.ui.other.CameraVideoActivity;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ConvertUtils;
import com.example.zhangkai.autozb.utils.GlideEngine;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.PermissionUtils;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.ClearEditText;
import com.example.zhangkai.autozb.view.pickerView.DatePicker;
import com.example.zhangkai.autozb.webview.WebViewActivity;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the car-card, camera and shop-choice listener singletons in onCreate and removed
 * in onDestroy, so those popups can call back into this screen through getCard,
 * takePhoto/takeVideo/takeAlbum and choseFours; ChangeCarPopWindow reaches it through
 * onkeepItemClick.
 */
public class SelfMaintenanceActivity extends BaseActivity implements View.OnClickListener,
        CarCardCallBack, ChangeCarPopWindow.OnKeepCarClickListener, CameraCallBack, ChoseFourSCallBack {

    private ImageView iv_left, iv_back, iv_choseright,iv_activity;
    private TextView tv_carname, tv_chosecarcard;
    private EditText edtv_framenumber;
    private ClearEditText edit_content;
    private EditText edit_realname, tv_phonenumber;
    private RecyclerView recycle_phenomenon, recycle_checkfault, recycle_photo, recycle_fourS;
    private MaintenancePhenomenonAdapter phenomenonAdapter;
    private MaintenanceSubmitAdapter adapter;
    /**
     * Shops for the current car, sorted nearest first; null until the first shop request succeeds,
     * and the map button, date picks and choseFours all read it.
     */
    private ArrayList<SelfMaintenanceBean.ShopListBean> shopList;
    private KProgressHUD hud;
    private SelfMaintenaceReservationAdapter selfMaintenaceReservationAdapter;
    /**
     * Attachment paths in the order added; photo entries end in "~~" and a recorded video ends in
     * "@@". Those suffixes decide both the album picker cap and which multipart field each file
     * goes to on upload.
     */
    private ArrayList<String> imgList;
    /**
     * Symptoms the user has ticked, in tick order; it holds the same bean objects as the grid
     * list, which are added and removed as they are toggled.
     */
    private ArrayList<FaultPhenomenonBean> checkfaultList;
    /**
     * Plate characters after the province prefix, mirroring the frame-number field; keyboard
     * events append to it or trim it, and car switches clear it.
     */
    private StringBuilder sbf;
    private RelativeLayout rv_title;
    /**
     * Id of the car the order is for; starts as the app default and changes when another car is
     * chosen or added.
     */
    private String CARID;
    private TextView tv_reservation;
    /**
     * Copied from the car's data; when it is 1 the prefix and plate fields ignore taps, so the
     * plate can't be edited.
     */
    private int modifyFlag;
    /**
     * Chosen shop id; stays null until a date is picked for a shop, and a null value makes the
     * reservation button show a hint dialog instead of submitting.
     */
    private String SHOPID;
    /**
     * Date text built as year-month-day when the shop is chosen; sent as the appointment time and
     * shown in the confirm dialog.
     */
    private String reservationTime;
    /**
     * Comma-joined symptom names, rebuilt on every reservation tap.
     */
    private StringBuffer failPhenomenon;
    private String shopName;
    /**
     * Photo parts built at submit time from newImgList.
     */
    List<MultipartBody.Part> seriveImgList;
    /**
     * Video part, reset at submit time and only set when an entry ending in "@@" exists.
     */
    MultipartBody.Part video;
    private FrameLayout rv_activity;
    private NestedScrollView nestscrollview;
    /**
     * Bare photo paths with the "~~" suffix stripped, refilled from imgList before each upload.
     */
    private ArrayList<String> newImgList;
    /**
     * Request code for the system camera; its result is read from photoFilePath because the
     * capture intent writes to that file.
     */
    private static final int REQUEST_PICK_CAMERA_PHOTO = 23103;//调用照相机
    /**
     * File the camera is asked to write to, set just before the capture intent starts and read
     * back in onActivityResult.
     */
    private String photoFilePath;
    /**
     * Request code passed to the EasyPhotos album; its result carries the selected paths.
     */
    private static final int REQUEST_PICK_ALBUM_PHOTO = 104;

    @Override
    public void onBackPressed() {
        // The default handling runs first, and finish is then called so the screen always closes
        // on back.
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selfmaintenance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this screen with the three listener singletons and with EventBus, then builds
        // views and loads data. The EventBus handlers are sticky, so a matching event posted
        // before this screen opened is delivered at registration.
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        CarCardListener.getInstance().addList(this);
        CameraListener.getInstance().addList(this);
        ChoseFourSListener.getInstance().addList(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Undoes every registration made in onCreate so the singletons and EventBus keep no
        // reference to a finished screen. It also clears every sticky event on the default bus,
        // not only those this screen handles, so a later screen is not sent stale car, plate or
        // video events.
        super.onDestroy();
        CarCardListener.getInstance().removeList(this);
        CameraListener.getInstance().removeList(this);
        ChoseFourSListener.getInstance().removeList(this);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up every view once and attaches this activity as click handler for the controls routed
     * through onClick; the map-look and banner-close views are kept only as locals because nothing
     * else touches them.
     */
    private void initView() {
        rv_title = findViewById(R.id.selfmaintenance_rv_title);
        iv_back = findViewById(R.id.selfmaintenance_iv_back);
        iv_back.setOnClickListener(this);
        iv_left = findViewById(R.id.selfmaintenance_iv_left);
        tv_carname = findViewById(R.id.selfmaintenance_tv_carname);
        tv_chosecarcard = findViewById(R.id.selfmaintenance_tv_chosecarcard);
        tv_chosecarcard.setOnClickListener(this);
        edtv_framenumber = findViewById(R.id.selfmaintenance_edtv_framenumber);
        edtv_framenumber.setOnClickListener(this);
        iv_choseright = findViewById(R.id.selfmaintenance_iv_choseright);
        iv_choseright.setOnClickListener(this);
        recycle_phenomenon = findViewById(R.id.selfmaintenance_recycle_phenomenon);
        recycle_checkfault = findViewById(R.id.selfmaintenance_recycle_checkfault);
        edit_content = findViewById(R.id.selfmaintenance_edit_content);
        edit_content.setOnClickListener(this);
        recycle_photo = findViewById(R.id.selfmaintenance_recycle_photo);
        edit_realname = findViewById(R.id.selfmaintenance_edit_realname);
        tv_phonenumber = findViewById(R.id.selfmaintenance_tv_phonenumber);
        TextView tv_maplook = findViewById(R.id.selfmaintenance_tv_maplook);
        tv_maplook.setOnClickListener(this);
        recycle_fourS = findViewById(R.id.selfmaintenance_recycle_FourS);
        iv_activity = findViewById(R.id.selfmaintenance_iv_activity);
        tv_reservation = findViewById(R.id.selfmaintenance_tv_reservation);
        tv_reservation.setOnClickListener(this);
        rv_activity = findViewById(R.id.selfmaintenance_fv_activity);
        nestscrollview = findViewById(R.id.selfmaintenance_nestscrollview);
        ImageView iv_activityclose = findViewById(R.id.selfmaintenance_iv_activityclose);
        iv_activityclose.setOnClickListener(this);
    }

    private void initData() {
        // On API 28 and above, when getIsRects reports true, the title bar gets a top margin equal
        // to the status bar height so it starts below the status bar; its height is fixed to the
        // px_90 dimension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int hight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, hight, 0, 0);
                rv_title.setLayoutParams(layoutParams);
            }
        }

        // The lists and builders are created here, before any adapter or event handler can touch
        // them.
        imgList = new ArrayList<>();
        newImgList = new ArrayList<>();
        sbf = new StringBuilder();
        failPhenomenon = new StringBuffer();
        // Loads the default car's logo from the remote logo folder by its file name.
        GlideUtils.displayImage(this, iv_left, "https://images.example/carlogo/" + MyApplication.getDefaultCarLogo());
        tv_carname.setText(MyApplication.getDefaultCarName());
        modifyFlag = MyApplication.getCarModifyFlag();
        // A stored plate is split into its first character, shown as the province prefix, and the
        // rest, shown in the field and copied into sbf; for example a 7-character plate gives a
        // 1-character prefix and 6 characters in sbf. Without a stored plate the field is empty
        // and the prefix defaults to 京.
        if (MyApplication.getDefaultCarIDCard() != null) {
            edtv_framenumber.setText(MyApplication.getDefaultCarIDCard().substring(1, MyApplication.getDefaultCarIDCard().length()));
            tv_chosecarcard.setText(MyApplication.getDefaultCarIDCard().substring(0, 1));
            sbf.append(MyApplication.getDefaultCarIDCard().substring(1, MyApplication.getDefaultCarIDCard().length()));
        } else {
            edtv_framenumber.setText("");
            tv_chosecarcard.setText("京");
        }
        CARID = MyApplication.getDefaultCarID();
        // Every list sits inside the NestedScrollView, so each one has focus and nested scrolling
        // turned off and the outer scroll view does all the scrolling.
        recycle_phenomenon.setFocusable(false);
        recycle_phenomenon.setNestedScrollingEnabled(false);
        recycle_checkfault.setFocusable(false);
        recycle_photo.setFocusable(false);
        recycle_checkfault.setNestedScrollingEnabled(false);
        recycle_photo.setNestedScrollingEnabled(false);
        recycle_fourS.setFocusable(false);
        recycle_fourS.setNestedScrollingEnabled(false);
        recycle_phenomenon.setLayoutManager(new GridLayoutManager(this, 5));
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, (int) getResources().getDimension(R.dimen.px_20));
        // Checked symptoms flow left to right as chips, wrap onto new rows and are stretched to
        // the row height.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        recycle_checkfault.setLayoutManager(layoutManager);
        recycle_photo.setLayoutManager(new GridLayoutManager(this, 5));
        recycle_fourS.setLayoutManager(new LinearLayoutManager(this));
        // Name and phone are filled in from shared preferences when saved; with no saved phone, a
        // hint asks for one.
        if (SpUtils.getOrderName(this)!=null){
            edit_realname.setText(SpUtils.getOrderName(this));
        }
        if (SpUtils.getPhoneNumber(this)!=null){
            tv_phonenumber.setText(SpUtils.getPhoneNumber(this));
        }else {
            tv_phonenumber.setHint("请输入手机号码");
        }
        // The fifteen symptom tiles, ids 1 to 15 in list order; index i always holds id i+1, which
        // the click handler relies on to pick icons by position.
        ArrayList<FaultPhenomenonBean> list = new ArrayList<>();
        FaultPhenomenonBean phenomenonBean1 = new FaultPhenomenonBean();
        phenomenonBean1.setName("钣金喷漆");
        phenomenonBean1.setId(1);
        phenomenonBean1.setImg(R.drawable.icon_sheetmetalpainting_false);
        list.add(phenomenonBean1);
        FaultPhenomenonBean phenomenonBean2 = new FaultPhenomenonBean();
        phenomenonBean2.setName("轮胎");
        phenomenonBean2.setId(2);
        phenomenonBean2.setImg(R.drawable.icon_tire_false);
        list.add(phenomenonBean2);
        FaultPhenomenonBean phenomenonBean3 = new FaultPhenomenonBean();
        phenomenonBean3.setName("空调");
        phenomenonBean3.setId(3);
        phenomenonBean3.setImg(R.drawable.icon_airconditioning_false);
        list.add(phenomenonBean3);
        FaultPhenomenonBean phenomenonBean4 = new FaultPhenomenonBean();
        phenomenonBean4.setName("灯光");
        phenomenonBean4.setId(4);
        phenomenonBean4.setImg(R.drawable.icon_light_false);
        list.add(phenomenonBean4);
        FaultPhenomenonBean phenomenonBean5 = new FaultPhenomenonBean();
        phenomenonBean5.setName("故障提示");
        phenomenonBean5.setId(5);
        phenomenonBean5.setImg(R.drawable.icon_faultprompt_false);
        list.add(phenomenonBean5);
        FaultPhenomenonBean phenomenonBean6 = new FaultPhenomenonBean();
        phenomenonBean6.setName("异响");
        phenomenonBean6.setId(6);
        phenomenonBean6.setImg(R.drawable.icon_abnormalsound_false);
        list.add(phenomenonBean6);
        FaultPhenomenonBean phenomenonBean7 = new FaultPhenomenonBean();
        phenomenonBean7.setName("异味");
        phenomenonBean7.setId(7);
        phenomenonBean7.setImg(R.drawable.icon_odor_false);
        list.add(phenomenonBean7);
        FaultPhenomenonBean phenomenonBean8 = new FaultPhenomenonBean();
        phenomenonBean8.setName("失灵失效");
        phenomenonBean8.setId(8);
        phenomenonBean8.setImg(R.drawable.icon_failurefailure_false);
        list.add(phenomenonBean8);
        FaultPhenomenonBean phenomenonBean9 = new FaultPhenomenonBean();
        phenomenonBean9.setName("顿挫");
        phenomenonBean9.setId(9);
        phenomenonBean9.setImg(R.drawable.icon_setback_false);
        list.add(phenomenonBean9);
        FaultPhenomenonBean phenomenonBean10 = new FaultPhenomenonBean();
        phenomenonBean10.setName("抖动");
        phenomenonBean10.setId(10);
        phenomenonBean10.setImg(R.drawable.icon_shake_false);
        list.add(phenomenonBean10);
        FaultPhenomenonBean phenomenonBean11 = new FaultPhenomenonBean();
        phenomenonBean11.setName("熄火");
        phenomenonBean11.setId(11);
        phenomenonBean11.setImg(R.drawable.icon_flameout_false);
        list.add(phenomenonBean11);
        FaultPhenomenonBean phenomenonBean12 = new FaultPhenomenonBean();
        phenomenonBean12.setName("渗透");
        phenomenonBean12.setId(12);
        phenomenonBean12.setImg(R.drawable.icon_leakage_false);
        list.add(phenomenonBean12);
        FaultPhenomenonBean phenomenonBean13 = new FaultPhenomenonBean();
        phenomenonBean13.setName("烧机油");
        phenomenonBean13.setId(13);
        phenomenonBean13.setImg(R.drawable.icon_burningoil_false);
        list.add(phenomenonBean13);
        FaultPhenomenonBean phenomenonBean14 = new FaultPhenomenonBean();
        phenomenonBean14.setName("油耗异常");
        phenomenonBean14.setId(14);
        phenomenonBean14.setImg(R.drawable.icon_oilabnormal_false);
        list.add(phenomenonBean14);
        FaultPhenomenonBean phenomenonBean15 = new FaultPhenomenonBean();
        phenomenonBean15.setName("其他异常");
        phenomenonBean15.setId(15);
        phenomenonBean15.setImg(R.drawable.icon_otherabnormal_false);
        list.add(phenomenonBean15);
        checkfaultList = new ArrayList<>();
        phenomenonAdapter = new MaintenancePhenomenonAdapter(this, list);
        recycle_phenomenon.setAdapter(phenomenonAdapter);
        recycle_phenomenon.addItemDecoration(new SelfRepairItemDecoration((int) getResources().getDimension(R.dimen.px_56)));
        CheckFaultPhenomenonAdapter checkFaultPhenomenonAdapter = new CheckFaultPhenomenonAdapter(this, checkfaultList);
        recycle_checkfault.setAdapter(checkFaultPhenomenonAdapter);
        recycle_checkfault.addItemDecoration(new CheckFaultPhenomenonItemDecoration((int) getResources().getDimension(R.dimen.px_13)));
        // Toggles the tapped tile. The loop matches by id, then uses the index to choose the icon
        // pair: ticking swaps to the _true drawable and appends the tile to checkfaultList, and
        // unticking swaps back to _false and removes it. Example: tapping id 2 while unticked
        // gives index 1 icon_tire_true and adds it after any earlier picks.
        phenomenonAdapter.setOnItemClickListener(new MaintenancePhenomenonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id, String name) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        if (list.get(i).isCheck()) {
                            list.get(i).setCheck(false);
                            checkfaultList.remove(list.get(i));
                            // Index order matches the list built above, so each index gets its own
                            // tile's unticked icon.
                            if (i == 0) {
                                list.get(i).setImg(R.drawable.icon_sheetmetalpainting_false);
                            } else if (i == 1) {
                                list.get(i).setImg(R.drawable.icon_tire_false);
                            } else if (i == 2) {
                                list.get(i).setImg(R.drawable.icon_airconditioning_false);
                            } else if (i == 3) {
                                list.get(i).setImg(R.drawable.icon_light_false);
                            } else if (i == 4) {
                                list.get(i).setImg(R.drawable.icon_faultprompt_false);
                            } else if (i == 5) {
                                list.get(i).setImg(R.drawable.icon_abnormalsound_false);
                            } else if (i == 6) {
                                list.get(i).setImg(R.drawable.icon_odor_false);
                            } else if (i == 7) {
                                list.get(i).setImg(R.drawable.icon_failurefailure_false);
                            } else if (i == 8) {
                                list.get(i).setImg(R.drawable.icon_setback_false);
                            } else if (i == 9) {
                                list.get(i).setImg(R.drawable.icon_shake_false);
                            } else if (i == 10) {
                                list.get(i).setImg(R.drawable.icon_flameout_false);
                            } else if (i == 11) {
                                list.get(i).setImg(R.drawable.icon_leakage_false);
                            } else if (i == 12) {
                                list.get(i).setImg(R.drawable.icon_burningoil_false);
                            } else if (i == 13) {
                                list.get(i).setImg(R.drawable.icon_oilabnormal_false);
                            } else if (i == 14) {
                                list.get(i).setImg(R.drawable.icon_otherabnormal_false);
                            }
                        } else {
                            // Same index-to-tile mapping as above, now choosing the ticked icon.
                            if (i == 0) {
                                list.get(i).setImg(R.drawable.icon_sheetmetalpainting_true);
                            } else if (i == 1) {
                                list.get(i).setImg(R.drawable.icon_tire_true);
                            } else if (i == 2) {
                                list.get(i).setImg(R.drawable.icon_airconditioning_true);
                            } else if (i == 3) {
                                list.get(i).setImg(R.drawable.icon_light_true);
                            } else if (i == 4) {
                                list.get(i).setImg(R.drawable.icon_faultprompt_true);
                            } else if (i == 5) {
                                list.get(i).setImg(R.drawable.icon_abnormalsound_true);
                            } else if (i == 6) {
                                list.get(i).setImg(R.drawable.icon_odor_true);
                            } else if (i == 7) {
                                list.get(i).setImg(R.drawable.icon_failurefailure_true);
                            } else if (i == 8) {
                                list.get(i).setImg(R.drawable.icon_setback_true);
                            } else if (i == 9) {
                                list.get(i).setImg(R.drawable.icon_shake_true);
                            } else if (i == 10) {
                                list.get(i).setImg(R.drawable.icon_flameout_true);
                            } else if (i == 11) {
                                list.get(i).setImg(R.drawable.icon_leakage_true);
                            } else if (i == 12) {
                                list.get(i).setImg(R.drawable.icon_burningoil_true);
                            } else if (i == 13) {
                                list.get(i).setImg(R.drawable.icon_oilabnormal_true);
                            } else if (i == 14) {
                                list.get(i).setImg(R.drawable.icon_otherabnormal_true);
                            }
                            // Appended at the end, so chips appear in the order the user ticked
                            // them.
                            checkfaultList.add(list.get(i));
                            list.get(i).setCheck(true);
                        }
                    }
                }
                // Both adapters are refreshed because the chip list and the grid show the same
                // bean objects.
                checkFaultPhenomenonAdapter.notifyDataSetChanged();
                phenomenonAdapter.notifyDataSetChanged();
            }
        });

        // Photo grid with five columns, backed directly by imgList, so adds and removes show once
        // notifyDataSetChanged runs.
        adapter = new MaintenanceSubmitAdapter(this, imgList);
        recycle_photo.setLayoutManager(new GridLayoutManager(this, 5));
        recycle_photo.setAdapter(adapter);
        recycle_photo.addItemDecoration(new RightItemDecoration((int)getResources().getDimension(R.dimen.px_15)));
        // The add tile opens the capture/album chooser with a count argument. It passes 10
        // whenever the list holds a video entry and has fewer than ten items, 11 when there are
        // exactly nine items and no video, and otherwise the current size. For example, three
        // photos and no video pass 3.
        adapter.setOnFootClickListener(new MaintenanceSubmitAdapter.OnFootClickListener() {
            @Override
            public void onItemClick() {

                for (String s : imgList) {
                    if (s.contains("@@") && imgList.size() < 10) {
                        MaintenancePopWindow window = new MaintenancePopWindow(SelfMaintenanceActivity.this,10);
                        window.showView();
                        return;
                    }
                }

                if (imgList.size() == 9) {
                    MaintenancePopWindow window = new MaintenancePopWindow(SelfMaintenanceActivity.this,11);
                    window.showView();
                } else {
                    int size = imgList.size();
                    MaintenancePopWindow window = new MaintenancePopWindow(SelfMaintenanceActivity.this,size);
                    window.showView();
                }
            }
        });

        // Tapping a tile opens the full-screen viewer with the whole list, suffixes included, and
        // the tapped index.
        adapter.setOnItemClickListener(new MaintenanceSubmitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int Position) {
                Intent intent = new Intent(SelfMaintenanceActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imgLists", imgList);
                intent.putExtra("imgIndex", Position);
                startActivity(intent);
            }
        });

        // Deletion waits for the dialog's confirm. After the entry at the tapped position is
        // removed, the album cap defaurtImg and adapter.isSine are recomputed from the new size,
        // the same way as after an add.
        adapter.setOnItemDeleteClickListener(new MaintenanceSubmitAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int Position, String path) {
                DeleteVideoImgDialog deleteVideoImgDialog = new DeleteVideoImgDialog(SelfMaintenanceActivity.this,path) {
                    @Override
                    public void doConfirm() {
                        // Removes by index, so the position must still match the list as the
                        // adapter showed it.
                        imgList.remove(Position);
                        // With a video entry still present, the cap for most sizes is ten minus
                        // the size, e.g. five entries leave defaurtImg at 5, and nine entries
                        // clear isSine.
                        for (String s : imgList) {
                            if (s.contains("@@") && imgList.size() < 10) {
                                if (imgList.size() == 9) {
                                    adapter.isSine =false;
                                } else if (imgList.size() == 9) {
                                    defaurtImg = 1;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 8) {
                                    defaurtImg = 2;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 7) {
                                    defaurtImg = 3;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 6) {
                                    defaurtImg = 4;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 5) {
                                    defaurtImg = 5;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 4) {
                                    defaurtImg = 6;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 3) {
                                    defaurtImg = 7;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 2) {
                                    defaurtImg = 8;
                                    adapter.isSine = true;
                                } else if (imgList.size() == 1) {
                                    defaurtImg = 9;
                                    adapter.isSine = true;
                                }
                                adapter.notifyDataSetChanged();
                                return;

                            }
                        }

                        // Without a video the cap is nine minus the size: five photos give 4 and
                        // none gives 9. Nine photos keep isSine set and leave the cap unchanged,
                        // and ten clear isSine.
                        if (imgList.size() == 9) {
                            adapter.isSine = true;
                        } else if (imgList.size() == 8) {
                            defaurtImg = 1;
                            adapter.isSine = true;
                        } else if (imgList.size() == 7) {
                            defaurtImg = 2;
                            adapter.isSine = true;
                        } else if (imgList.size() == 6) {
                            defaurtImg = 3;
                            adapter.isSine = true;
                        } else if (imgList.size() == 5) {
                            defaurtImg = 4;
                            adapter.isSine = true;
                        } else if (imgList.size() == 4) {
                            defaurtImg = 5;
                            adapter.isSine = true;
                        } else if (imgList.size() == 3) {
                            defaurtImg = 6;
                            adapter.isSine = true;
                        } else if (imgList.size() == 2) {
                            defaurtImg = 7;
                            adapter.isSine = true;
                        } else if (imgList.size() == 1) {
                            defaurtImg = 8;
                            adapter.isSine = true;
                        } else if (imgList.size() == 0) {
                            defaurtImg = 9;
                            adapter.isSine = true;
                        } else if (imgList.size() == 10) {
                            adapter.isSine = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                };
                deleteVideoImgDialog.show();
            }
        });
        // Both network requests start once the views and adapters exist, since their callbacks
        // fill the shop list and the banner.
        sendFourSShopUrl(MyApplication.getDefaultCarID());
        sendBannerUrl();
    }

    @Override
    public void onClick(View view) {
        // Routes taps from the views registered in initView.
        switch (view.getId()) {
            case R.id.selfmaintenance_iv_back:
                finish();
                break;
            case R.id.selfmaintenance_iv_choseright:
                // The popup gets the current car id; the picked car comes back through
                // onkeepItemClick.
                ChangeCarPopWindow changeCarPopWindow = new ChangeCarPopWindow(SelfMaintenanceActivity.this, CARID);
                changeCarPopWindow.showView();
                changeCarPopWindow.setOnKeepCarClickListener(this);
                break;
            case R.id.selfmaintenance_tv_chosecarcard:
                // A car with modifyFlag 1 has a fixed plate, so neither the prefix picker nor the
                // custom keyboard opens.
                if (modifyFlag == 1) {
                    return;
                }
                // The chosen prefix arrives in getCard.
                ChoseCarCardPopWindow cardPopWindow = new ChoseCarCardPopWindow(this, "keepCar");
                cardPopWindow.showView();
                break;
            case R.id.selfmaintenance_edtv_framenumber:
                if (modifyFlag == 1) {
                    return;
                }
                CustomKeyBoardPopWindow window = new CustomKeyBoardPopWindow(this);
                window.showView();
                break;
            case R.id.selfmaintenance_edit_content:
                // Focus is turned on only once the user taps the description field.
                edit_content.setFocusable(true);
                edit_content.setFocusableInTouchMode(true);
                break;
            case R.id.selfmaintenance_tv_maplook:
                // The map screen gets the whole sorted shop list as a Serializable extra; when the
                // list is missing or empty, a toast says the car has no usable shop.
                if (shopList != null && shopList.size() > 0) {
                    Intent intent = new Intent(this, BaiDuRepairMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopListAble", shopList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this,"该车无可用4S店");
                }
                break;
            case R.id.selfmaintenance_tv_reservation:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast. The order is: plate present, prefix plus plate matching
                // StringUtils.isIdCardNO, description, at least one symptom, name, phone present,
                // phone matching isMobileNO, then a chosen shop.
                if (TextUtils.isEmpty(edtv_framenumber.getText().toString().trim())){
                    ToastUtils.showToast(this,"请添加车牌号");
                    return;
                }
                if (!StringUtils.isIdCardNO(tv_chosecarcard.getText().toString().trim()+ edtv_framenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this, "输入的不是正确车牌号格式");
                    return;
                }
                if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请描述故障现象");
                    return;
                }
                if (checkfaultList.size() < 1) {
                    ToastUtils.showToast(this, "请选择故障现象");
                    return;
                }
                if (TextUtils.isEmpty(edit_realname.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(tv_phonenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请填写联系人手机号");
                    return;
                }
                if (!StringUtils.isMobileNO(tv_phonenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this, "联系人手机号不是手机号格式");
                    return;
                }
                // SHOPID is only set together with reservationTime and shopName, so once this
                // check passes the confirm message has all three.
                if (SHOPID==null) {
                    HintReservationDialog hintReservationDialog = new HintReservationDialog(this);
                    hintReservationDialog.show();
                    return;
                }

                // Cleared first because the buffer is reused across taps; names are joined with
                // commas and no trailing comma, e.g. ticking 轮胎 then 灯光 gives "轮胎,灯光".
                failPhenomenon.delete(0, failPhenomenon.length());
                for (int i = 0; i < checkfaultList.size(); i++) {
                    if (i == checkfaultList.size() - 1) {
                        failPhenomenon.append(checkfaultList.get(i).getName());
                    } else {
                        failPhenomenon.append(checkfaultList.get(i).getName() + ",");
                    }
                }
                // At least one photo or the video must be attached; this check comes after the
                // symptom join, which has no effect until submit.
                if (imgList.size() == 0) {
                    ToastUtils.showToast(SelfMaintenanceActivity.this, "至少选择一张照片或一段视频");
                    return;
                }
                // The order is only sent from the dialog's confirm, with serviceContent passed as
                // null.
                SubmitRepairDialog submitRepairDialog = new SubmitRepairDialog(this, "您" + reservationTime + "预约" + shopName + "维修") {
                    @Override
                    public void doConfirm() {
                        sendAddSelfServieOrderUrl(CARID, edit_realname.getText().toString().trim(), tv_phonenumber.getText().toString().trim(), SHOPID, edit_content.getText().toString().trim(), failPhenomenon.toString(), reservationTime, null);
                    }
                };
                submitRepairDialog.show();
                break;
            case R.id.selfmaintenance_iv_activityclose:
                // Closing the banner hides its container and gives the scroll view full width and
                // height, layout weight 30 and a white background. This is the same layout used
                // when no banner loads.
                rv_activity.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,30);
                layoutParams.setMargins(0,0,0,0);
                nestscrollview.setLayoutParams(layoutParams);
                nestscrollview.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        LogUtils.d(getClass().getSimpleName(), "onActivityResult requestCode:"+requestCode
                +", resultCode:"+resultCode);

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK_CAMERA_PHOTO:
                    dealPhotoResult(photoFilePath);
                    break;
                default:
                    break;
            }
        }

        try {
            switch (requestCode) {
                case REQUEST_PICK_ALBUM_PHOTO:
                    // EasyPhotos puts the picked items and their paths under these keys; if either
                    // is missing, nothing is added.
                    ArrayList<Parcelable> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photos==null){
                        break;
                    }
                    if (data.getStringArrayListExtra("keyOfEasyPhotosResultPaths")==null){
                        break;
                    }
                    photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    // Each picked path is stored with the "~~" photo suffix.
                    for (String str : resultPaths) {
                        imgList.add(str + "~~");
                    }
                    // Same cap recomputation as after a deletion: with a video, for example, six
                    // entries give defaurtImg 4.
                    for (String s : imgList) {
                        if (s.contains("@@") && imgList.size() < 10) {
                            if (imgList.size() == 9) {
                                adapter.isSine =false;
                            } else if (imgList.size() == 9) {
                                defaurtImg = 1;
                                adapter.isSine = true;
                            } else if (imgList.size() == 8) {
                                defaurtImg = 2;
                                adapter.isSine = true;
                            } else if (imgList.size() == 7) {
                                defaurtImg = 3;
                                adapter.isSine = true;
                            } else if (imgList.size() == 6) {
                                defaurtImg = 4;
                                adapter.isSine = true;
                            } else if (imgList.size() == 5) {
                                defaurtImg = 5;
                                adapter.isSine = true;
                            } else if (imgList.size() == 4) {
                                defaurtImg = 6;
                                adapter.isSine = true;
                            } else if (imgList.size() == 3) {
                                defaurtImg = 7;
                                adapter.isSine = true;
                            } else if (imgList.size() == 2) {
                                defaurtImg = 8;
                                adapter.isSine = true;
                            } else if (imgList.size() == 1) {
                                defaurtImg = 9;
                                adapter.isSine = true;
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    // Without a video, e.g. three photos leave defaurtImg at 6, so six more can be
                    // picked.
                    if (imgList.size() == 9) {
                        adapter.isSine = true;
                    } else if (imgList.size() == 8) {
                        defaurtImg = 1;
                        adapter.isSine = true;
                    } else if (imgList.size() == 7) {
                        defaurtImg = 2;
                        adapter.isSine = true;
                    } else if (imgList.size() == 6) {
                        defaurtImg = 3;
                        adapter.isSine = true;
                    } else if (imgList.size() == 5) {
                        defaurtImg = 4;
                        adapter.isSine = true;
                    } else if (imgList.size() == 4) {
                        defaurtImg = 5;
                        adapter.isSine = true;
                    } else if (imgList.size() == 3) {
                        defaurtImg = 6;
                        adapter.isSine = true;
                    } else if (imgList.size() == 2) {
                        defaurtImg = 7;
                        adapter.isSine = true;
                    } else if (imgList.size() == 1) {
                        defaurtImg = 8;
                        adapter.isSine = true;
                    } else if (imgList.size() == 0) {
                        defaurtImg = 9;
                        adapter.isSine = true;
                    } else if (imgList.size() == 10) {
                        adapter.isSine = false;
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns without change when the path is empty or no file was written there; otherwise the
     * path is normalised through a file Uri and stored with the "~~" suffix.
     */
    protected void dealPhotoResult(String filePath){
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        String uriPath = uri.getPath();
        imgList.add(uriPath+"~~");

        // Cap recomputation with a video entry present, e.g. two entries give defaurtImg 8.
        for (String s : imgList) {
            if (s.contains("@@") && imgList.size() < 10) {
                if (imgList.size() == 9) {
                    adapter.isSine =false;
                } else if (imgList.size() == 9) {
                    defaurtImg = 1;
                    adapter.isSine = true;
                } else if (imgList.size() == 8) {
                    defaurtImg = 2;
                    adapter.isSine = true;
                } else if (imgList.size() == 7) {
                    defaurtImg = 3;
                    adapter.isSine = true;
                } else if (imgList.size() == 6) {
                    defaurtImg = 4;
                    adapter.isSine = true;
                } else if (imgList.size() == 5) {
                    defaurtImg = 5;
                    adapter.isSine = true;
                } else if (imgList.size() == 4) {
                    defaurtImg = 6;
                    adapter.isSine = true;
                } else if (imgList.size() == 3) {
                    defaurtImg = 7;
                    adapter.isSine = true;
                } else if (imgList.size() == 2) {
                    defaurtImg = 8;
                    adapter.isSine = true;
                } else if (imgList.size() == 1) {
                    defaurtImg = 9;
                    adapter.isSine = true;
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // Without a video, e.g. one photo gives defaurtImg 8, and ten photos clear isSine.
        if (imgList.size() == 9) {
            adapter.isSine = true;
        } else if (imgList.size() == 8) {
            defaurtImg = 1;
            adapter.isSine = true;
        } else if (imgList.size() == 7) {
            defaurtImg = 2;
            adapter.isSine = true;
        } else if (imgList.size() == 6) {
            defaurtImg = 3;
            adapter.isSine = true;
        } else if (imgList.size() == 5) {
            defaurtImg = 4;
            adapter.isSine = true;
        } else if (imgList.size() == 4) {
            defaurtImg = 5;
            adapter.isSine = true;
        } else if (imgList.size() == 3) {
            defaurtImg = 6;
            adapter.isSine = true;
        } else if (imgList.size() == 2) {
            defaurtImg = 7;
            adapter.isSine = true;
        } else if (imgList.size() == 1) {
            defaurtImg = 8;
            adapter.isSine = true;
        } else if (imgList.size() == 0) {
            defaurtImg = 9;
            adapter.isSine = true;
        } else if (imgList.size() == 10) {
            adapter.isSine = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCard(String carCard, String nowCard) {
        tv_chosecarcard.setText(carCard);
    }

    @Override
    public void getAllCardInfo(String card, String carName, String carNumber) {

    }

    @Override
    public void onkeepItemClick(String carId, String carName, String logo, String carNumber, int flag) {
        sendFourSShopUrl(carId);
        CARID = carId;
        SHOPID = null;
        reservationTime = null;
        this.shopName = null;
        modifyFlag = flag;
        GlideUtils.displayImage(this, iv_left, "https://images.example/carlogo/" + logo);
        tv_carname.setText(carName);
        sbf.delete(0, sbf.length());
        if (carNumber != null) {
            edtv_framenumber.setText(carNumber.substring(1, carNumber.length()));
            tv_chosecarcard.setText(carNumber.substring(0, 1));
            sbf.append(carNumber.substring(1, carNumber.length()));
        } else {
            edtv_framenumber.setText("");
            tv_chosecarcard.setText("京");
        }
    }


    private void sendFourSShopUrl(String CarID) {
        // Shows a spinner that cannot be cancelled; every callback path below dismisses it.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getRepairShop(CarID, MyApplication.getToken()).enqueue(new QmCallback<SelfMaintenanceBean>() {
            @Override
            public void onSuccess(SelfMaintenanceBean data) {
                if (data.isResultFlag()) {
                    hud.dismiss();
                    // On success the server's list replaces the old one, is sorted, and gets a
                    // fresh adapter and fresh click listeners.
                    shopList = (ArrayList<SelfMaintenanceBean.ShopListBean>) data.getShopList();
                    // Sorts nearest first. Each comparison parses both shops' lat and lon strings,
                    // measures each shop's distance from the stored AppConst location and passes
                    // it to UtilsArith.div with 1000 and 2. Collections.sort is stable, so shops
                    // whose computed values are equal keep the server order. A lat or lon that
                    // isn't a number makes parseDouble throw.
                    Collections.sort(shopList, new Comparator<SelfMaintenanceBean.ShopListBean>() {
                        @Override
                        public int compare(SelfMaintenanceBean.ShopListBean shopListBean, SelfMaintenanceBean.ShopListBean t1) {
                            com.baidu.mapapi.model.LatLng sourceLatLng = null;
                            com.baidu.mapapi.model.LatLng endLatLng = null;
                            com.baidu.mapapi.model.LatLng endLatLng1 = null;
                            sourceLatLng = new com.baidu.mapapi.model.LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
                            endLatLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(shopListBean.getLat()), Double.parseDouble(shopListBean.getLon()));
                            endLatLng1 = new com.baidu.mapapi.model.LatLng(Double.parseDouble(t1.getLat()), Double.parseDouble(t1.getLon()));
                            double mDistance1 = UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(sourceLatLng, endLatLng), 1000, 2);
                            double mDistance2 = UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(sourceLatLng, endLatLng1), 1000, 2);
                            if (mDistance1 > mDistance2) {
                                return 1;
                            } else if (mDistance1 == mDistance2) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    selfMaintenaceReservationAdapter = new SelfMaintenaceReservationAdapter(SelfMaintenanceActivity.this, shopList);
                    recycle_fourS.setAdapter(selfMaintenaceReservationAdapter);
                    // The calendar is read once when the list loads, so the picker's range starts
                    // on that day even if the screen stays open longer.
                    Calendar calendar = Calendar.getInstance();
                    selfMaintenaceReservationAdapter.setOnItemReservationClickListener(new SelfMaintenaceReservationAdapter.OnItemReservationClickListener() {
                        @Override
                        public void onItemClick(int Position, String id, String shopName) {
                            DatePicker picker = new DatePicker(SelfMaintenanceActivity.this);
                            picker.setCanceledOnTouchOutside(true);
                            picker.setUseWeight(true);
                            picker.setTopPadding(ConvertUtils.toPx(SelfMaintenanceActivity.this, 10));
                            picker.setCancelTextColor(getResources().getColor(R.color.normal_description));
                            picker.setTitleTextColor(getResources().getColor(R.color.red_tv));
                            picker.setSubmitTextColor(getResources().getColor(R.color.comfirm_color));
                            picker.setTopLineColor(getResources().getColor(R.color.topline_color));
                            picker.setDividerColor(getResources().getColor(R.color.red_tv));

                            // The range ends on the last day of the year two years ahead.
                            // Calendar.MONTH counts from 0, so 1 is added to match the picker's
                            // 1-based months, and today is both the earliest and the preselected
                            // date.
                            picker.setRangeEnd(calendar.get(Calendar.YEAR) + 2, 12, 31);
                            picker.setRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) + 0);//最小范围
                            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) + 0);//默认选中的时间

                            picker.setResetWhileWheel(false);
                            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                @Override
                                public void onDatePicked(String year, String month, String day) {
                                    // A shop becomes the order's shop only once a date is
                                    // confirmed. The id, date text and name are stored, and
                                    // exactly one shop in the list is marked selected with that
                                    // date while all others are cleared.
                                    SHOPID = id;
                                    reservationTime = year + "-" + month + "-" + day;
                                    SelfMaintenanceActivity.this.shopName = shopName;
                                    for (int i = 0; i < shopList.size(); i++) {
                                        if (shopList.get(i).getId().equals(id)) {
                                            shopList.get(i).setTime(year + "-" + month + "-" + day);
                                            shopList.get(i).setSelect(true);
                                        } else {
                                            shopList.get(i).setTime(null);
                                            shopList.get(i).setSelect(false);
                                        }
                                    }
                                    selfMaintenaceReservationAdapter.notifyDataSetChanged();
                                }
                            });
                            picker.setHeight((int) getResources().getDimension(R.dimen.px_600));
                            picker.setTitleText("选择时间");
                            picker.show();
                        }
                    });
                    selfMaintenaceReservationAdapter.setOnItemClickListener(new SelfMaintenaceReservationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String shopID) {
                            // Opens the shop details page with the shop id and the fixed type and
                            // evaluateType values this screen passes.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("shopid", shopID);
                            hashMap.put("type", "4");
                            hashMap.put("evaluateType", "2");
                            startActivity(FoursShopDetailsActivity.class, hashMap);
                        }
                    });
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(SelfMaintenanceActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(SelfMaintenanceBean data, Throwable throwable) {
                hud.dismiss();
            }
        });
    }

    /**
     * Builds multipart parts from imgList and posts the order with the car, contact, shop, fault
     * text, symptom list and date. Entries ending in "@@" become the repairVideo part and entries
     * with "~~" become photo paths; any entry with neither marker is skipped.
     */
    private void sendAddSelfServieOrderUrl(String carID, String realName, String phoneNumber, String SHOPID, String faultDescription, String faultPhenomenon, String appointTime, String serviceContent) {
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        if (imgList != null) {
            newImgList.clear();
            video = null;
            for (String str : imgList) {
                // Only the text before the marker is the file path; if several video entries
                // existed, the last one seen would be the part sent.
                if (str.contains("@@")) {
                    video = RetrofitImgClient.getMultipartBodyPart("repairVideo", str.split("@@")[0]);
                } else if (str.contains("~~")) {
                    newImgList.add(str.split("~~")[0]);
                }
            }
        }
        // All stripped photo paths go under the autoRepairList field.
        seriveImgList = RetrofitImgClient.getMultipartBodyPartList("autoRepairList", newImgList);
        RetrofitImgClient.getApis().autoMaintenance(carID, realName, phoneNumber, SHOPID,
                faultDescription, faultPhenomenon, serviceContent,
                appointTime, MyApplication.getToken(), seriveImgList, video).enqueue(new QmCallback<AddSelfMaintenanceOrderBean>() {
            @Override
            public void onSuccess(AddSelfMaintenanceOrderBean data) {
                // The spinner closes before the result flag is checked, so it closes on both
                // outcomes.
                hud.dismiss();
                if (data.isResultFlag()) {
                    // Either button posts DownOrderSuccessEvent(true, 3) and finishes. Cancel
                    // first opens the dialer with the service line filled in through ACTION_DIAL,
                    // which needs no call permission.
                    RepairSucessDialog repairSucessDialog = new RepairSucessDialog(SelfMaintenanceActivity.this) {
                        @Override
                        public void doConfirm() {
                            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                            finish();
                        }

                        @Override
                        public void doCancle() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "400-000-0000");
                            intent.setData(data);
                            startActivity(intent);
                            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                            finish();
                        }
                    };
                    repairSucessDialog.show();
                } else {
                    ToastUtils.showToast(SelfMaintenanceActivity.this, data.getResultMsg());
                }
            }

            @Override
            public void onFailed(AddSelfMaintenanceOrderBean data, Throwable throwable) {
                hud.dismiss();
            }
        });
    }

    /**
     * A newly added car becomes the order's car. Shops reload for it, the logo and name update,
     * and the plate resets to empty with the 京 prefix. modifyFlag keeps its old value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddCarEvent addCarEvent) {
        sendFourSShopUrl(addCarEvent.getCarID());
        CARID = addCarEvent.getCarID();
        GlideUtils.displayImage(this, iv_left, "https://images.example/carlogo/" + addCarEvent.getCarLogo());
        tv_carname.setText(addCarEvent.getCarName());
        sbf.delete(0, sbf.length());
        edtv_framenumber.setText("");
        tv_chosecarcard.setText("京");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddIdCardEvent addIdCardEvent) {
        if (addIdCardEvent.getCardNumber().equals("")) {
            sbf.delete(0, sbf.toString().length());
            edtv_framenumber.setText("");
        } else if (addIdCardEvent.getCardNumber().equals("remove")) {
            if (sbf.length() > 0) {
                sbf.delete(sbf.length() - 1, sbf.length());
            }
            edtv_framenumber.setText(sbf.toString());
        } else if (addIdCardEvent.getCardNumber().equals("save")) {
        } else {
            sbf.append(addIdCardEvent.getCardNumber());
            edtv_framenumber.setText(sbf.toString());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(ChangeCarIDEvent changeCarIDEvent) {
        edtv_framenumber.setText(changeCarIDEvent.getIDCard().substring(1, changeCarIDEvent.getIDCard().length()));
        tv_chosecarcard.setText(changeCarIDEvent.getIDCard().substring(0, 1));
        sbf.delete(0, sbf.length());
        sbf.append(changeCarIDEvent.getIDCard().substring(1, changeCarIDEvent.getIDCard().length()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(VideoCompleteEvent videoCompleteEvent) {
        if (videoCompleteEvent.isFinish()) {
            imgList.add(videoCompleteEvent.getUrl() + "@@");
            if (imgList.size() == 9) {
                adapter.isSine = true;
                defaurtImg = 1;
            } else if (imgList.size() == 8) {
                defaurtImg = 2;
                adapter.isSine = true;
            } else if (imgList.size() == 7) {
                defaurtImg = 3;
                adapter.isSine = true;
            } else if (imgList.size() == 6) {
                defaurtImg = 4;
                adapter.isSine = true;
            } else if (imgList.size() == 5) {
                defaurtImg = 5;
                adapter.isSine = true;
            } else if (imgList.size() == 4) {
                defaurtImg = 6;
                adapter.isSine = true;
            } else if (imgList.size() == 3) {
                defaurtImg = 7;
                adapter.isSine = true;
            } else if (imgList.size() == 2) {
                defaurtImg = 8;
                adapter.isSine = true;
            } else if (imgList.size() == 1) {
                defaurtImg = 9;
                adapter.isSine = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takePhoto() {
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    @Override
    public void takeVideo() {
        startActivity(CameraVideoActivity.class);
    }

    @Override
    public void takeAlbum() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(defaurtImg)
                .start(REQUEST_PICK_ALBUM_PHOTO);
    }

    protected void doPickCameraPhotoImp(){
        // The photo file goes in the app's external cache dir and is named with the current Date
        // text, so each capture gets a new file; the path is kept in photoFilePath for
        // onActivityResult.
        Date date = new Date();
        photoFilePath = this.getExternalCacheDir().getAbsolutePath() + "/maintenance"+date.toString()+".png";
        File file = new File(photoFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_PICK_CAMERA_PHOTO);
    }

    /**
     * Most items the album may return next; starts at 9 for an empty grid and is recomputed after
     * every add or delete.
     */
    private int defaurtImg =9;

    @Override
    public void choseFours(String id, String shopName, String times) {
        for (int i = 0; i < shopList.size(); i++) {
            if (shopList.get(i).getId().equals(id)) {
                shopList.get(i).setTime(times);
                shopList.get(i).setSelect(true);
            } else {
                shopList.get(i).setTime(null);
                shopList.get(i).setSelect(false);
            }
        }
        SHOPID = id;
        reservationTime = times;
        this.shopName = shopName;
        selfMaintenaceReservationAdapter.notifyDataSetChanged();
    }

    //获取轮播图
    private void sendBannerUrl() {
        // Beijing is the fallback unless both the stored city and the stored province are set.
        String city = "北京市";
        String province = "北京市";
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            province = AppConst.PROVINCE;
        }
        // Requests banners of type "4" for that place.
        RetrofitClient.getApis().queryAllBannerImage("4", city, province).enqueue(new QmCallback<bannerBean>() {
            @Override
            public void onSuccess(bannerBean data) {
                List<bannerBean.BannerImgListBean> bannerImgList = data.getBannerImgList();
                // Only the first banner is shown; a tap opens its URL in the web view, titled with
                // its name.
                if (bannerImgList != null && bannerImgList.size() > 0) {
                    GlideUtils.displayImage(SelfMaintenanceActivity.this, iv_activity, bannerImgList.get(0).getImg());
                    iv_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("WebUrl", bannerImgList.get(0).getUrl());
                            hashMap.put("title", bannerImgList.get(0).getName());
                            startActivity(WebViewActivity.class, hashMap);
                        }
                    });
                    rv_activity.setVisibility(View.VISIBLE);
                } else {
                    // With no banner, or on failure below, the container is hidden and the scroll
                    // view takes the full space, just as when the user closes the banner.
                    rv_activity.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,30);
                    layoutParams.setMargins(0,0,0,0);
                    nestscrollview.setLayoutParams(layoutParams);
                    nestscrollview.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            @Override
            public void onFailed(bannerBean data, Throwable throwable) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,30);
                layoutParams.setMargins(0,0,0,0);
                nestscrollview.setLayoutParams(layoutParams);
                nestscrollview.setBackgroundColor(getResources().getColor(R.color.white));
                rv_activity.setVisibility(View.GONE);
            }
        });
    }
}
