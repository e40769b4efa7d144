/*
 * Runs the accident-repair booking form. The user picks a car and plate, says which side is at
 * fault, names an insurance company and claim numbers, attaches photos and one video, picks a
 * repair shop and date, and submits it all as one multipart request. Results from other screens
 * come back through the singleton listener registries or through sticky EventBus events. Each
 * handler writes into shared fields such as CARID, CompanyID, SHOPID, reservationTime and imgList.
 * Choosing a company starts a shop query for the current car, and submit reads these fields only
 * after every validation passes.
 */
package com.example.zhangkai.autozb.ui.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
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
import com.example.zhangkai.autozb.event.ChoseCompanyEvent;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.event.VideoCompleteEvent;
import com.example.zhangkai.autozb.itemdecoration.RightItemDecoration;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.listener.CarCardListener;
import com.example.zhangkai.autozb.listener.ChoseFourSListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.RetrofitImgClient;
import com.example.zhangkai.autozb.network.bean.AddSelfMaintenanceOrderBean;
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
 * 事故维修
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class AccidentRepairActivity extends BaseActivity implements View.OnClickListener, CarCardCallBack, ChangeCarPopWindow.OnKeepCarClickListener, CameraCallBack, ChoseFourSCallBack {


    /**
     * Request code for the album picker. takeAlbum starts EasyPhotos with it, and
     * onActivityResult matches album replies against it.
     */
    private static final int REQUEST_PICK_ALBUM_PHOTO = 104;
    /**
     * Request code for the system camera intent started in doPickCameraPhotoImp. Only a RESULT_OK
     * reply with this code becomes a photo entry.
     */
    private static final int REQUEST_PICK_CAMERA_PHOTO = 23103;

    private View vv_title;
    private ImageView iv_back;
    private ImageView iv_left;
    private TextView tv_carname, tv_chosecarcard, tv_whoinsurancecompany, tv_reportorder, tv_damageorder;
    private EditText edit_insurancecompany, edtv_framenumber, tv_phonenumber;
    private RadioButton ourresponsibility, otherresponsibility, rbtn_noorder, rbtn_haveorder, rbtn_noreferrer, rbtn_havereferrer;
    private ClearEditText edit_referrername, edit_referrerphone, edit_realname, edit_reportorder, edit_damageorder, edit_content;
    private ImageView iv_choseright;
    private RecyclerView recycle_photo;
    /**
     * Holds the plate characters after the province prefix, as typed on the custom keyboard. The
     * AddIdCardEvent handler edits this buffer and then copies it into edtv_framenumber. Car
     * switches clear it or reseed it, so edits continue from the right text.
     */
    private StringBuffer sbf;
    private KProgressHUD hud;
    /**
     * Media chosen for the order, stored as local paths with a suffix: photos end in "~~" and the
     * recorded video ends in "@@". The foot click, the count logic and the upload all use the
     * suffix to tell the two kinds apart, so every new entry must carry one.
     */
    private ArrayList<String> imgList;
    private MaintenanceSubmitAdapter adapter;
    /**
     * Copied from the chosen car. When it equals 1, taps on the plate prefix and on the plate
     * number are ignored, so the plate cannot be edited.
     */
    private int modifyFlag;
    /**
     * Upper limit handed to EasyPhotos.setCount, so the album picker never returns more photos
     * than there are free slots. It starts at 9, and every media change recomputes it from the
     * size of imgList. For example, three photos and no video give 9 - 3 = 6.
     */
    private int defaurtImg = 9;
    private LinearLayout lin_referrer, lin_damageorder;
    private RecyclerView recycle_fourS;
    /**
     * CARID keys both the shop query and the order. SHOPID and reservationTime stay null until a
     * shop date is chosen, and submit shows a hint dialog while SHOPID is null. CompanyID stays
     * null until a company event arrives, and the map button refuses to open without it.
     */
    private String CARID, SHOPID, reservationTime, shopName, CompanyID;
    private SelfMaintenaceReservationAdapter selfMaintenaceReservationAdapter;
    private ArrayList<SelfMaintenanceBean.ShopListBean> shopList;
    /**
     * Set to 1 when our side is responsible and to 0 otherwise, just before submitting. It is sent
     * as ComOrCus.
     */
    private int responsibility = 0;
    private TextView tv_reservation, tv_maplook;
    /**
     * Multipart parts built in sendAddSelfServieOrderUrl. seriveImgList carries the photos, and
     * video carries the part made from the "@@" entry.
     */
    List<MultipartBody.Part> seriveImgList;
    MultipartBody.Part video;
    /**
     * Scratch list of bare photo paths with the "~~" suffix stripped. It is cleared and rebuilt on
     * every submit before it is turned into parts.
     */
    private ArrayList<String> newImgList;
    /**
     * Target file for the camera intent. It is kept in a field because the camera reply carries no
     * path, so onActivityResult reads this value back.
     */
    private String photoFilePath;
    private NestedScrollView nestscrollview;
    private FrameLayout rv_activity;
    private ImageView iv_activity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accidentrepair;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with the three listener singletons and with EventBus. onDestroy removes each
        // of the four, so any registration added here needs a matching removal there. initView
        // must run before initData, because initData writes into the bound widgets.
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
        // Removes this activity from every registry it joined in onCreate, so they stop calling
        // back into a finished screen.
        super.onDestroy();
        CarCardListener.getInstance().removeList(this);
        CameraListener.getInstance().removeList(this);
        ChoseFourSListener.getInstance().removeList(this);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Every clickable widget below uses this activity as its listener. All taps are routed
        // through the switch on view id in onClick.
        vv_title = findViewById(R.id.accidentrepair_vv_title);
        iv_back = (ImageView) findViewById(R.id.accidentrepair_iv_back);
        iv_back.setOnClickListener(this);
        iv_left = (ImageView) findViewById(R.id.accidentrepair_iv_left);
        tv_carname = (TextView) findViewById(R.id.accidentrepair_tv_carname);
        tv_chosecarcard = (TextView) findViewById(R.id.accidentrepair_tv_chosecarcard);
        nestscrollview = (NestedScrollView) findViewById(R.id.accidentrepair_nestscrollview);
        tv_chosecarcard.setOnClickListener(this);
        edtv_framenumber = (EditText) findViewById(R.id.accidentrepair_edtv_framenumber);
        edtv_framenumber.setOnClickListener(this);
        iv_choseright = (ImageView) findViewById(R.id.accidentrepair_iv_choseright);
        iv_choseright.setOnClickListener(this);
        ourresponsibility = (RadioButton) findViewById(R.id.accidentrepair_ourresponsibility);
        ourresponsibility.setOnClickListener(this);
        tv_whoinsurancecompany = (TextView) findViewById(R.id.accidentrepair_tv_whoinsurancecompany);
        otherresponsibility = (RadioButton) findViewById(R.id.accidentrepair_otherresponsibility);
        otherresponsibility.setOnClickListener(this);
        edit_insurancecompany = (EditText) findViewById(R.id.accidentrepair_edit_insurancecompany);
        ImageView iv_insurancecompany = (ImageView) findViewById(R.id.accidentrepair_iv_insurancecompany);
        edit_insurancecompany.setOnClickListener(this);
        iv_insurancecompany.setOnClickListener(this);

        tv_reportorder = (TextView) findViewById(R.id.accidentrepair_tv_reportorder);
        edit_reportorder = (ClearEditText) findViewById(R.id.accidentrepair_edit_reportorder);
        rbtn_noorder = (RadioButton) findViewById(R.id.accidentrepair_rbtn_noorder);
        rbtn_noorder.setOnClickListener(this);
        rbtn_haveorder = (RadioButton) findViewById(R.id.accidentrepair_rbtn_haveorder);
        rbtn_haveorder.setOnClickListener(this);
        lin_damageorder = (LinearLayout) findViewById(R.id.accidentrepair_lin_damageorder);
        tv_damageorder = (TextView) findViewById(R.id.accidentrepair_tv_damageorder);
        edit_damageorder = (ClearEditText) findViewById(R.id.accidentrepair_edit_damageorder);

        rbtn_noreferrer = (RadioButton) findViewById(R.id.accidentrepair_rbtn_noreferrer);
        rbtn_noreferrer.setOnClickListener(this);
        rbtn_havereferrer = (RadioButton) findViewById(R.id.accidentrepair_rbtn_havereferrer);
        rbtn_havereferrer.setOnClickListener(this);
        lin_referrer = (LinearLayout) findViewById(R.id.accidentrepair_lin_referrer);
        edit_referrername = (ClearEditText) findViewById(R.id.accidentrepair_edit_referrername);
        edit_referrerphone = (ClearEditText) findViewById(R.id.accidentrepair_edit_referrerphone);

        edit_content = (ClearEditText) findViewById(R.id.accidentrepair_edit_content);
        edit_content.setOnClickListener(this);
        edit_realname = (ClearEditText) findViewById(R.id.accidentrepair_edit_realname);
        tv_phonenumber = (EditText) findViewById(R.id.accidentrepair_tv_phonenumber);
        tv_reservation = (TextView) findViewById(R.id.accidentrepair_tv_reservation);
        tv_reservation.setOnClickListener(this);
        recycle_photo = (RecyclerView) findViewById(R.id.accidentrepair_recycle_photo);
        // With nested scrolling off, the photo grid scrolls as part of the outer NestedScrollView
        // instead of on its own. With focus off, it does not take focus away from the form fields.
        recycle_photo.setNestedScrollingEnabled(false);
        recycle_photo.setFocusable(false);
        tv_maplook = (TextView) findViewById(R.id.accidentrepair_tv_maplook);
        tv_maplook.setOnClickListener(this);

        // Only the layout manager is set here. The adapter is attached later, each time
        // sendSelectFourSUrl succeeds.
        recycle_fourS = (RecyclerView) findViewById(R.id.accidentrepair_recycle_FourS);

        rv_activity = (FrameLayout) findViewById(R.id.accidentrepair_fv_activity);
        ImageView iv_close = (ImageView) findViewById(R.id.selfmaintenance_iv_activityclose);
        iv_close.setOnClickListener(this);
        iv_activity = (ImageView) findViewById(R.id.accidentrepair_iv_activity);

        recycle_fourS.setLayoutManager(new LinearLayoutManager(this));
        recycle_fourS.setNestedScrollingEnabled(false);
        recycle_fourS.setFocusable(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Creates the plate buffer and media lists first, because the adapter and the event
        // handlers read them from here on.
        sbf = new StringBuffer();
        imgList = new ArrayList<>();
        newImgList = new ArrayList<>();
        // On API 28 and up, when getIsRects() returns true, the spacer vv_title is resized to the
        // status bar height so the title row sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {// 9.0及以上
            if (getIsRects()) {

                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                vv_title.setLayoutParams(layoutParams);
            }
        }
        // Prefills the contact phone with the number saved in SpUtils. Without a saved number,
        // only the hint is shown.
        if (SpUtils.getPhoneNumber(this) != null) {
            tv_phonenumber.setText(SpUtils.getPhoneNumber(this));
        } else {
            tv_phonenumber.setHint("请填写联系人手机号");
        }
        // The default car from MyApplication seeds CARID, modifyFlag, the logo and the name. Its
        // plate is split so the first character fills the prefix and the rest fills the number
        // field; a seven-character plate gives one prefix character and six in edtv_framenumber.
        // With no plate, "京" is shown as the prefix.
        CARID = MyApplication.getDefaultCarID();
        modifyFlag = MyApplication.getCarModifyFlag();
        GlideUtils.displayImage(this, iv_left, "https://images.example/carlogo/" + MyApplication.getDefaultCarLogo());

        tv_carname.setText(MyApplication.getDefaultCarName());
        if (MyApplication.getDefaultCarIDCard() != null) {
            edtv_framenumber.setText(MyApplication.getDefaultCarIDCard().substring(1, MyApplication.getDefaultCarIDCard().length()));
            sbf.append(MyApplication.getDefaultCarIDCard().substring(1, MyApplication.getDefaultCarIDCard().length()));
            tv_chosecarcard.setText(MyApplication.getDefaultCarIDCard().substring(0, 1));
        } else {
            edtv_framenumber.setText("");
            tv_chosecarcard.setText("京");
        }

        // The adapter is built on the same imgList instance. Any add or remove on imgList,
        // followed by notifyDataSetChanged, is what updates the five-column grid.
        adapter = new MaintenanceSubmitAdapter(this, imgList);
        recycle_photo.setLayoutManager(new GridLayoutManager(this, 5));
        recycle_photo.setAdapter(adapter);
        recycle_photo.addItemDecoration(new RightItemDecoration((int) getResources().getDimension(R.dimen.px_15)));

        // The add button opens MaintenancePopWindow with a code. The code is 10 if any entry is a
        // video and there are fewer than ten items, 11 if there are exactly nine items and no
        // video, and otherwise the current item count. For example, four photos alone pass 4,
        // while four photos plus a video pass 10.
        adapter.setOnFootClickListener(new MaintenanceSubmitAdapter.OnFootClickListener() {
            @Override
            public void onItemClick() {
                for (String img : imgList) {
                    if (img.contains("@@") && imgList.size() < 10) {
                        new MaintenancePopWindow(AccidentRepairActivity.this, 10).showView();
                        return;
                    }
                }
                if (imgList.size() == 9) {
                    new MaintenancePopWindow(AccidentRepairActivity.this, 11).showView();
                } else {
                    new MaintenancePopWindow(AccidentRepairActivity.this, imgList.size()).showView();
                }
            }
        });
        adapter.setOnItemDeleteClickListener(new MaintenanceSubmitAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int i, String url) {
                new DeleteVideoImgDialog(AccidentRepairActivity.this, url) {
                    @Override
                    public void doConfirm() {
                        // The position comes straight from the adapter, so it must index imgList
                        // directly. The list and the grid share one ordering.
                        imgList.remove(i);
                        // While a video is still in the list and there are fewer than ten items,
                        // the size decides the branch once and the method returns after
                        // refreshing. The photo budget then follows 10 minus the size, because the
                        // video uses one slot. For example, five entries including a video give
                        // defaurtImg 5, and nine entries clear adapter.isSine.
                        for (String img : imgList) {
                            if (img.contains("@@") && imgList.size() < 10) {
                                if (imgList.size() == 9) {
                                    adapter.isSine = false;
                                } else if (imgList.size() == 8) {
                                    defaurtImg = 2;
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
                        // Without a video, defaurtImg becomes 9 minus the size. For example, three
                        // photos leave six, and an empty list restores 9. At nine items the flag
                        // is set and defaurtImg keeps its last value; at ten the flag is cleared.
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
                }.show();
            }
        });
        adapter.setOnItemClickListener(new MaintenanceSubmitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The viewer receives the full list, suffixes included, together with the tapped
                // index.
                Intent intent = new Intent(AccidentRepairActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imgLists", imgList);
                intent.putExtra("imgIndex", i);
                startActivity(intent);
            }
        });
        // The banner request is sent last, after every adapter listener is in place. Its callback
        // decides whether the banner frame stays visible.
        sendBannerUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the banner frame and gives the scroll view full height with weight 30, no
            // margins and a white background. sendBannerUrl applies the same layout when no banner
            // comes back.
            case R.id.selfmaintenance_iv_activityclose:
                rv_activity.setVisibility(View.GONE);
                LinearLayout.LayoutParams nestParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 30);
                nestParams.setMargins(0, 0, 0, 0);
                nestscrollview.setLayoutParams(nestParams);
                nestscrollview.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.accidentrepair_iv_back:
                finish();
                break;
            case R.id.accidentrepair_iv_choseright:
                // The pop-up receives the current CARID. The car picked there comes back through
                // onkeepItemClick.
                ChangeCarPopWindow window = new ChangeCarPopWindow(this, CARID);
                window.showView();
                window.setOnKeepCarClickListener(this);
                break;
            case R.id.accidentrepair_otherresponsibility:
                // The two responsibility buttons are kept exclusive by hand: each click checks one
                // and unchecks the other. It then relabels the company, report and damage fields
                // for that side. Only labels and hints change; typed text and CompanyID are kept.
                ourresponsibility.setChecked(false);
                otherresponsibility.setChecked(true);
                tv_whoinsurancecompany.setText("对方保险公司");
                edit_insurancecompany.setHint("填写对方保险公司");
                tv_reportorder.setText("对方报案单号");
                edit_reportorder.setHint("填写对方报案单号");
                tv_damageorder.setText("对方定损单号");

                break;
            case R.id.accidentrepair_ourresponsibility:
                ourresponsibility.setChecked(true);
                otherresponsibility.setChecked(false);
                tv_whoinsurancecompany.setText("我方保险公司");
                edit_insurancecompany.setHint("填写我方保险公司");
                tv_reportorder.setText("我方报案单号");
                edit_reportorder.setHint("填写我方报案单号");
                tv_damageorder.setText("我方定损单号");
                break;
            case R.id.accidentrepair_rbtn_noorder:
                // The damage-order row is shown only while "have order" is checked. Its field is
                // validated on submit only in that state.
                rbtn_noorder.setChecked(true);
                rbtn_haveorder.setChecked(false);
                lin_damageorder.setVisibility(View.GONE);
                break;
            case R.id.accidentrepair_rbtn_haveorder:
                rbtn_noorder.setChecked(false);
                rbtn_haveorder.setChecked(true);
                lin_damageorder.setVisibility(View.VISIBLE);
                break;
            case R.id.accidentrepair_rbtn_noreferrer:
                // The referrer name and phone row works the same way. Those fields are validated
                // on submit only while "have referrer" is checked.
                rbtn_noreferrer.setChecked(true);
                rbtn_havereferrer.setChecked(false);
                lin_referrer.setVisibility(View.GONE);
                break;
            case R.id.accidentrepair_rbtn_havereferrer:
                rbtn_noreferrer.setChecked(false);
                rbtn_havereferrer.setChecked(true);
                lin_referrer.setVisibility(View.VISIBLE);

                break;
            case R.id.accidentrepair_iv_insurancecompany:
                // Both the company field and its arrow open the company search screen. The chosen
                // name and CompanyID are filled in by the ChoseCompanyEvent handler.
                startActivity(SearchInsuranceCompanyActivity.class);
                break;
            case R.id.accidentrepair_edit_insurancecompany:
                startActivity(SearchInsuranceCompanyActivity.class);
                break;
            case R.id.accidentrepair_tv_chosecarcard:
                // The prefix picker is blocked when modifyFlag is 1. The "keepCar" tag is passed
                // through to the pop-up unchanged.
                if (modifyFlag == 1) {
                    return;
                }
                new ChoseCarCardPopWindow(this, "keepCar").showView();
                break;
            case R.id.accidentrepair_edtv_framenumber:

                // Blocked for a car whose plate cannot be modified. Keys pressed on the custom
                // keyboard reach receiveEventBus(AddIdCardEvent), which rebuilds the field from
                // sbf.
                if (modifyFlag == 1) {
                    return;
                }

                new CustomKeyBoardPopWindow(this).showView();

                break;
            case R.id.accidentrepair_tv_maplook:
                // Both branches need a company before the map can open; they differ only in the
                // toast text. After that, a non-empty shopList is passed as the serializable extra
                // "shopListAble".
                if (ourresponsibility.isChecked()) {
                    if (CompanyID == null) {
                        ToastUtils.showToast(this, "未选择我方保险公司");
                        return;
                    }
                } else {
                    if (CompanyID == null) {
                        ToastUtils.showToast(this, "未选择对方保险公司");
                        return;
                    }
                }
                if (shopList != null && shopList.size() > 0) {
                    Intent intent = new Intent(AccidentRepairActivity.this, BaiDuRepairMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopListAble", shopList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "该车无可维修4S店");
                }
                break;
            case R.id.accidentrepair_tv_reservation:
                // Validation runs in a fixed order, and the first failure shows a toast and stops.
                // First the plate number must be non-empty, and the prefix plus number together
                // must pass StringUtils.isIdCardNO. Then come the company and report number for
                // the chosen side, the damage number only with "have order", and the referrer name
                // and a valid mobile only with "have referrer". Last come the contact name and
                // mobile.
                if (TextUtils.isEmpty(edtv_framenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请添加车牌号");
                    return;
                }
                if (!StringUtils.isIdCardNO(tv_chosecarcard.getText().toString().trim() + edtv_framenumber.getText().toString().trim())) {
                    ToastUtils.showToast(this, "输入的不是正确车牌号格式");
                    return;
                }
                if (ourresponsibility.isChecked()) {
                    if (TextUtils.isEmpty(edit_insurancecompany.getText().toString().trim())) {
                        ToastUtils.showToast(this, "未填写我方保险公司");
                        return;
                    }
                    if (TextUtils.isEmpty(edit_reportorder.getText().toString().trim())) {
                        ToastUtils.showToast(this, "未填写我方报案单号");
                        return;
                    }
                    if (rbtn_haveorder.isChecked()) {
                        if (TextUtils.isEmpty(edit_damageorder.getText().toString().trim())) {
                            ToastUtils.showToast(this, "未填写我方定损单号");
                            return;
                        }
                    }
                    if (rbtn_havereferrer.isChecked()) {
                        if (TextUtils.isEmpty(edit_referrername.getText().toString().trim())) {
                            ToastUtils.showToast(this, "未填写推荐人姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(edit_referrerphone.getText().toString().trim())) {
                            ToastUtils.showToast(this, "未填写推荐人手机号");
                            return;
                        }
                        if (!StringUtils.isMobileNO(edit_referrerphone.getText().toString().trim())) {
                            ToastUtils.showToast(this, "推荐人手机号输入的不是手机号格式");
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(edit_insurancecompany.getText().toString().trim())) {
                        ToastUtils.showToast(this, "未填写对方保险公司");
                        return;
                    }
                    if (TextUtils.isEmpty(edit_reportorder.getText().toString().trim())) {
                        ToastUtils.showToast(this, "未填写对方报案单号");
                        return;
                    }
                    if (rbtn_haveorder.isChecked()) {
                        if (TextUtils.isEmpty(edit_damageorder.getText().toString().trim())) {
                            ToastUtils.showToast(this, "未填写我方定损单号");
                            return;
                        }
                    }
                    if (rbtn_havereferrer.isChecked()) {
                        if (TextUtils.isEmpty(edit_referrername.getText().toString().trim())) {
                            ToastUtils.showToast(this, "未填写推荐人姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(edit_referrerphone.getText().toString().trim())) {
                            ToastUtils.showToast(this, "未填写推荐人手机号");
                            return;
                        }
                        if (!StringUtils.isMobileNO(edit_referrerphone.getText().toString().trim())) {
                            ToastUtils.showToast(this, "推荐人手机号输入的不是手机号格式");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(edit_realname.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请填写联系人姓名");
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
                // If no shop date has been picked, only the hint dialog appears and nothing is
                // sent. The media check runs only after a shop is chosen.
                if (SHOPID == null) {
                    new HintReservationDialog(this).show();
                } else {

                    if (ourresponsibility.isChecked()) {
                        responsibility = 1;
                    } else {
                        responsibility = 0;
                    }

                    if (imgList.size() == 0) {
                        ToastUtils.showToast(this, "至少选择一张照片或一段视频");
                        return;
                    }

                    // The confirmation names the chosen date and shop. On confirm, the description
                    // text goes into the wxOpenID argument, and addressID and faultTypeID are
                    // passed as null.
                    new SubmitRepairDialog(this, "您" + reservationTime + "预约" + shopName + "维修") {
                        @Override
                        public void doConfirm() {
                            sendAddSelfServieOrderUrl(CARID, edit_realname.getText().toString().trim(), tv_phonenumber.getText().toString().trim(), SHOPID, edit_content.getText().toString().trim(), null, CompanyID, edit_reportorder.getText().toString().trim(),
                                    edit_referrername.getText().toString().trim(), edit_referrerphone.getText().toString().trim(), edit_damageorder.getText().toString().trim(), responsibility, reservationTime, null);
                        }
                    }.show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(getClass().getSimpleName(), "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Camera results are kept only on RESULT_OK. The image is read from photoFilePath, because
        // the capture intent told the camera to write there.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_CAMERA_PHOTO:
                    dealPhotoResult(photoFilePath);
                    break;
            }
        }
        // The album branch is checked regardless of resultCode. When data is null, as after
        // leaving the picker without a choice, the NullPointerException is caught and imgList
        // stays unchanged.
        try {
            if (requestCode == REQUEST_PICK_ALBUM_PHOTO) {
                    if (data.getParcelableArrayListExtra("keyOfEasyPhotosResult") != null) {
                        if (data.getStringArrayListExtra("keyOfEasyPhotosResultPaths") != null) {
                            data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                            // Each returned path is tagged "~~" as a photo before the recount. The
                            // recount below uses the same size-to-budget rules as the delete
                            // dialog.
                            List<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                            for (String imgPath : resultPaths) {
                                imgList.add(imgPath + "~~");
                            }
                            for (String img : imgList) {
                                // With a video present, the budget follows 10 minus the size; with
                                // no video, it follows 9 minus the size below. For example, adding
                                // two album photos to one video gives three entries and defaurtImg
                                // 7.
                                if (img.contains("@@") && imgList.size() < 10) {
                                    if (imgList.size() == 9) {
                                        adapter.isSine = false;
                                    } else if (imgList.size() == 8) {
                                        defaurtImg = 2;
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
                    }
                }
        } catch (NullPointerException exception) {

        }

        // Calls the base class last, so BaseActivity still sees every result after the media list
        // is updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void dealPhotoResult(String filePath) {
        // An empty path, or a file the camera never wrote as after a cancelled capture, adds
        // nothing.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        // The path is rebuilt through a file Uri before it is tagged "~~" and added. The recount
        // that follows is the same as in the album branch.
        Uri uri = Uri.fromFile(new File(filePath));

        String photoSrc = uri.getPath();

        imgList.add(photoSrc + "~~");
        for (String img : imgList) {
            if (img.contains("@@") && imgList.size() < 10) {
                if (imgList.size() == 9) {
                    adapter.isSine = false;
                } else if (imgList.size() == 8) {
                    defaurtImg = 2;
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
    public void getAllCardInfo(String cardName, String cardID, String cardInfo) {

    }

    @Override
    public void getCard(String cardName, String cardID) {

    }


    @Override
    public void takeVideo() {
        // The recorded video is not returned here. It arrives later as a VideoCompleteEvent and is
        // appended with the "@@" tag.
        startActivity(CameraVideoActivity.class);

    }

    @Override
    public void takePhoto() {
        // The camera opens only once PermissionUtils runs the Runnable after its permission check.
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    @Override
    public void takeAlbum() {
        // The picker may return at most defaurtImg photos, so the photo total never exceeds the
        // free slots.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，[配置Glide为图片加载引擎]
                .setCount(defaurtImg)//参数说明：最大可选数
                .start(REQUEST_PICK_ALBUM_PHOTO);//参数说明：请求码（回调使用）
    }


    @Override
    public void onkeepItemClick(String carID, String carName, String carLogo, String IDCard, int carModify) {
        // Switches the form to another car. sbf is emptied and reseeded with the number part of
        // the plate, so keyboard edits continue from the new plate.
        GlideUtils.displayImage(this, iv_left, "https://images.example/carlogo/" + carLogo);

        tv_carname.setText(carName);
        CARID = carID;
        SHOPID = null;
        reservationTime = null;
        this.shopName = null;
        modifyFlag = carModify;
        sbf.delete(0, sbf.length());
        if (IDCard != null) {
            edtv_framenumber.setText(IDCard.substring(1, IDCard.length()));
            tv_chosecarcard.setText(IDCard.substring(0, 1));
            sbf.append(IDCard.substring(1, IDCard.length()));
        } else {
            edtv_framenumber.setText("");
            tv_chosecarcard.setText("京");
        }



        // Shops are queried per car, so a new car reloads the list, but only when a company has
        // already been chosen.
        if (CompanyID != null) {
            sendSelectFourSUrl(CompanyID);
        }
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(AddCarEvent event) {
        // A newly added car has no plate yet. The plate resets to the "京" prefix with an empty
        // number and an empty sbf, and shops reload if a company is set.
        CARID = event.getCarID();
        GlideUtils.displayImage(this, iv_left, "https://images.example/carlogo/" + event.getCarLogo());
        tv_carname.setText(event.getCarName());
        sbf.delete(0, sbf.length());
        edtv_framenumber.setText("");
        tv_chosecarcard.setText("京");

        if (CompanyID != null) {
            sendSelectFourSUrl(CompanyID);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(AddIdCardEvent event) {
        // The keyboard protocol works like this: an empty string clears everything, "remove"
        // deletes one character, "save" changes nothing, and any other value is appended. For
        // example, sbf "A12" plus "3" becomes "A123", and "remove" returns it to "A12".
        if (event.getCardNumber().equals("")) {
            sbf.delete(0, sbf.toString().length());
            edtv_framenumber.setText("");
        } else if (event.getCardNumber().equals("remove")) {
            // 没有可删除的字符时不处理
            if (sbf.length() > 0) {
                // The length guard matters because StringBuffer.replace with a start of -1 would
                // throw. A backspace on an empty buffer therefore just re-shows empty text.
                sbf.replace(sbf.toString().length() - 1, sbf.toString().length(), "");
            }
            edtv_framenumber.setText(sbf.toString());
        } else if (event.getCardNumber().equals("save")) {

        } else {
            sbf.append(event.getCardNumber());
            edtv_framenumber.setText(sbf.toString());
        }
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(ChangeCarIDEvent event) {

        // Splits the incoming plate into number and prefix the same way initData does, so the
        // plate must have at least one character.
        edtv_framenumber.setText(event.getIDCard().substring(1, event.getIDCard().length()));
        tv_chosecarcard.setText(event.getIDCard().substring(0, 1));
        sbf.delete(0, sbf.length());
        sbf.append(event.getIDCard().substring(1, event.getIDCard().length()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(ChoseCompanyEvent event) {
        // A sticky event, so a company picked before this screen registers is still applied. Each
        // company choice immediately re-queries shops for the current CARID.
        edit_insurancecompany.setText(event.getCompanyName());
        CompanyID = event.getCompanyID();

        sendSelectFourSUrl(CompanyID);
    }

    @Override
    public void choseFours(String shopID, String shopName, String reservationTime) {
        // Called through ChoseFourSListener with a shop and date. Exactly the shop whose id equals
        // shopID is marked selected and given the time; all others are cleared. It reads shopList
        // and the adapter, so it only works after a shop query has filled them.
        SHOPID = shopID;
        this.reservationTime = reservationTime;
        this.shopName = shopName;
        for (int i = 0; i < shopList.size(); i++) {
            if (shopList.get(i).getId().equals(shopID)) {
                shopList.get(i).setTime(reservationTime);
                shopList.get(i).setSelect(true);
            } else {
                shopList.get(i).setTime(null);
                shopList.get(i).setSelect(false);
            }
        }
        selfMaintenaceReservationAdapter.notifyDataSetChanged();
    }

    /**
     * 接收到分发到事件
     * @param event  事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(VideoCompleteEvent event) {
        // Only finished recordings are added. The video uses one slot, so defaurtImg becomes 10
        // minus the new size: three photos plus the video make four entries and leave six album
        // picks.
        if (event.isFinish()) {
            imgList.add(event.getUrl() + "@@");
            if (imgList.size() == 9) {
                adapter.isSine = true;
                defaurtImg = 1;
            } else if (imgList.size() == 8) {
                defaurtImg = 2;
                adapter.isSine = true;
            } else if (imgList.size() == 7) {
                defaurtImg = 3;
                adapter.isSine = true;
            }  else if (imgList.size() == 6) {
                defaurtImg = 4;
                adapter.isSine = true;
            } else if (imgList.size() == 5) {
                defaurtImg = 5;
                adapter.isSine = true;
            } else if (imgList.size() == 4) {
                defaurtImg = 6;
                adapter.isSine = true;
            } else if (imgList.size() ==3) {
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

    /**
     * 跳转到拍照页面
     */
    protected void doPickCameraPhotoImp() {
        // 跳转到 系统照相机
        Date currentDate = new Date();

        // 这里直接调用了getExternalCacheDir()
        photoFilePath = getExternalCacheDir().getAbsolutePath() + "/maintenance" + currentDate.toString() + ".png";

        // Date.toString makes the file name differ between captures in the external cache
        // directory. photoFilePath keeps the name so onActivityResult can read the file back.
        File temp = new File(photoFilePath);

        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this file. That is why
        // dealPhotoResult works from the stored path rather than from the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
        // 照相机有自己默认的存储路径，拍摄的照片将返回一个缩略图。如果想访问原始图片
        // 可以通过dat extra能够得到原始图片位置。即，如果指定了目标uri，data就没有数据，
        startActivityForResult(cameraIntent, REQUEST_PICK_CAMERA_PHOTO);

    }

    /**
     * 发送获取4S店网络请求
     */
    private void sendSelectFourSUrl(String CompanyID) {
        // A non-cancellable spinner blocks the form during the query. Both callbacks dismiss it,
        // and the same hud field is reused by the submit request.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // The query is keyed by company and by the current car. Changing either one calls this
        // method again.
        RetrofitClient.getApis().getRepairShopByInsurance(CompanyID, CARID, MyApplication.getToken()).enqueue(new QmCallback<SelfMaintenanceBean>() {
            @Override
            public void onSuccess(SelfMaintenanceBean selfMaintenanceBean) {
                if (selfMaintenanceBean.isResultFlag()) {
                    shopList = (ArrayList<SelfMaintenanceBean.ShopListBean>) selfMaintenanceBean.getShopList();
                    // An empty list only shows a toast. The empty adapter is still built, so the
                    // list shows nothing and the map button reports no shops.
                    if (shopList.size() == 0) {
                        ToastUtils.showToast(AccidentRepairActivity.this, "无可用4S店");
                    }
                    // Sorts nearest first from the location in AppConst. Each distance is divided
                    // by 1000 at scale 2 through UtilsArith.div before comparing. Two shops with
                    // equal scaled values compare as 0, and Collections.sort is stable, so they
                    // keep the server order.
                    Collections.sort(shopList, new Comparator<SelfMaintenanceBean.ShopListBean>() {
                        @Override
                        public int compare(SelfMaintenanceBean.ShopListBean shop1, SelfMaintenanceBean.ShopListBean shop2) {
                            LatLng me = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
                            LatLng to1 = new LatLng(Double.parseDouble(shop1.getLat()), Double.parseDouble(shop1.getLon()));
                            LatLng to2 = new LatLng(Double.parseDouble(shop2.getLat()), Double.parseDouble(shop2.getLon()));
                            if (UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(me, to1), 1000, 2) > UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(me, to2), 1000, 2)) {
                                return 1;
                            } else if (UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(me, to1), 1000, 2) == UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(me, to2), 1000, 2)) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    // A new adapter is built for every response, so any selection shown before
                    // this query is replaced by the new list.
                    selfMaintenaceReservationAdapter = new SelfMaintenaceReservationAdapter(AccidentRepairActivity.this, shopList);
                    recycle_fourS.setAdapter(selfMaintenaceReservationAdapter);
                    // The calendar is read once, when the response arrives, and every date picker
                    // opened afterwards uses that moment as today.
                    final Calendar ca = Calendar.getInstance();
                    selfMaintenaceReservationAdapter.setOnItemReservationClickListener(new SelfMaintenaceReservationAdapter.OnItemReservationClickListener() {
                        @Override
                        public void onItemClick(int i, final String shopId, final String shopName) {
                            DatePicker picker = new DatePicker(AccidentRepairActivity.this);
                            picker.setCanceledOnTouchOutside(true);
                            picker.setUseWeight(true);

                            picker.setTopPadding(ConvertUtils.toPx(AccidentRepairActivity.this, 10));
                            picker.setCancelTextColor(AccidentRepairActivity.this.getResources().getColor(R.color.normal_description));
                            picker.setTitleTextColor(AccidentRepairActivity.this.getResources().getColor(R.color.red_tv));
                            picker.setSubmitTextColor(AccidentRepairActivity.this.getResources().getColor(R.color.comfirm_color));
                            picker.setTopLineColor(AccidentRepairActivity.this.getResources().getColor(R.color.topline_color));
                            picker.setDividerColor(AccidentRepairActivity.this.getResources().getColor(R.color.red_tv));
                            // The selectable range runs from today to 31 December two years ahead.
                            // Calendar.MONTH counts from zero, hence the +1; a date in March has
                            // month index 2 and is shown as 3.
                            picker.setRangeEnd(ca.get(Calendar.YEAR) + 2, 12, 31);
                            picker.setRangeStart(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH));
                            picker.setSelectedItem(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH));
                            picker.setResetWhileWheel(false);
                            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                @Override
                                public void onDatePicked(String year, String month, String day) {
                                    SHOPID = shopId;
                                    // The picked date is stored as "year-month-day" from the
                                    // picker's strings, together with the shop id and name that
                                    // submit will send.
                                    reservationTime = year + "-" + month + "-" + day;
                                    AccidentRepairActivity.this.shopName = shopName;
                                    for (int i = 0; i < shopList.size(); i++) {
                                        if (shopList.get(i).getId() == shopId) {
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
                            picker.setHeight((int) (AccidentRepairActivity.this.getResources().getDimension(R.dimen.px_600)));
                            picker.setTitleText("选择时间");
                            picker.show();
                        }
                    });
                    // Tapping a shop opens its detail screen with shopid, type "4" and
                    // evaluateType "2".
                    selfMaintenaceReservationAdapter.setOnItemClickListener(new SelfMaintenaceReservationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String shopId) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("shopid", shopId);
                            map.put("type", "4");
                            map.put("evaluateType", "2");
                            startActivity(FoursShopDetailsActivity.class, map);
                        }
                    });
                } else {
                    // On a failed result flag, the server's message is shown and the list is left
                    // untouched.
                    ToastUtils.showToast(AccidentRepairActivity.this, selfMaintenanceBean.getResultMsg());
                }
                hud.dismiss();
            }

            @Override
            public void onFailed(SelfMaintenanceBean selfMaintenanceBean, Throwable t) {
                hud.dismiss();
            }
        });

    }

    /**
     * 提交事故送修
     */
    private void sendAddSelfServieOrderUrl(String CarID, String realName, String contractMobile, String shopID, String wxOpenID, String addressID, String InsuranceID, String accidentNumber, String introducePeople, String introduceMobile,
                                           String findDamageNumber, int ComOrCus, String appointmentTime, String faultTypeID) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Splits media by suffix. An "@@" entry becomes the "repairVideo" part, and a later one
        // replaces an earlier one. A "~~" entry is stripped into newImgList, and an entry with
        // neither suffix is skipped. For example, ["/a.png~~", "/v.mp4@@"] yields one photo path
        // and a video part built from "/v.mp4".
        if (imgList != null) {
            newImgList.clear();
            video = null;
            for (String imgPath : imgList) {
                if (imgPath.contains("@@")) {
                    video = RetrofitImgClient.getMultipartBodyPart("repairVideo", imgPath.split("@@")[0]);
                } else {
                    if (imgPath.contains("~~")) {
                        newImgList.add(imgPath.split("~~")[0]);
                    }

                }

            }
        }
        // All photos are sent as parts under the one name "autoRepairList".
        seriveImgList = RetrofitImgClient.getMultipartBodyPartList("autoRepairList", newImgList);

        // The call passes faultTypeID ahead of appointmentTime, the reverse of this method's
        // parameter order. Keep that order when editing either side.
        RetrofitImgClient.getApis().accidentMaintenance(CarID, realName, contractMobile, shopID, wxOpenID, addressID, InsuranceID, accidentNumber, introducePeople, introduceMobile,
                findDamageNumber, ComOrCus, faultTypeID, appointmentTime, MyApplication.getToken(), seriveImgList, video)
                .enqueue(new QmCallback<AddSelfMaintenanceOrderBean>() {
                    @Override
                    public void onSuccess(AddSelfMaintenanceOrderBean addSelfMaintenanceOrderBean) {
                        // Both buttons of the success dialog post DownOrderSuccessEvent(true, 3)
                        // and close the screen. Cancel first opens the dialer with the service
                        // line.
                        if (addSelfMaintenanceOrderBean.isResultFlag()) {
                            new RepairSucessDialog(AccidentRepairActivity.this) {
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
                                    AccidentRepairActivity.this.startActivity(intent);
                                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                                    finish();
                                }
                            }.show();
                        } else {
                            ToastUtils.showToast(AccidentRepairActivity.this, addSelfMaintenanceOrderBean.getResultMsg());
                        }
                        // The spinner is dismissed after the dialog or toast, so it is always
                        // cleared on a server reply. onFailed also clears it on a network failure.
                        hud.dismiss();
                    }

                    @Override
                    public void onFailed(AddSelfMaintenanceOrderBean addSelfMaintenanceOrderBean, Throwable t) {
                        hud.dismiss();
                    }
                });
    }


    private void sendBannerUrl() {
        String city, province;
        // Falls back to 北京市 for both city and province when no location has been stored in
        // AppConst. The banner type sent is "4".
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            city = AppConst.CITY;
            province = AppConst.PROVINCE;
        } else {
            city = "北京市";
            province = "北京市";
        }

        // 访问网络界面
        RetrofitClient.getApis().queryAllBannerImage("4",city,province).enqueue(new QmCallback<bannerBean>() {
            @Override
            public void onSuccess(bannerBean bannerBean) {
                List<bannerBean.BannerImgListBean> bannerImgList = bannerBean.getBannerImgList();
                // Only the first banner is used. Its image fills the frame, and a tap opens
                // WebViewActivity with that banner's URL and name.
                if (bannerImgList != null && bannerImgList.size() > 0) {
                    GlideUtils.displayImage(AccidentRepairActivity.this, iv_activity, bannerImgList.get(0).getImg());
                    iv_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String,String> map = new HashMap<>();
                            map.put("WebUrl",bannerImgList.get(0).getUrl());
                            map.put("title",bannerImgList.get(0).getName());
                            startActivity(WebViewActivity.class,map);
                        }
                    });
                    rv_activity.setVisibility(View.VISIBLE);
                } else {
                    // With no banner, the frame is collapsed with the same layout the close button
                    // applies.
                    rv_activity.setVisibility(View.GONE);
                    LinearLayout.LayoutParams nestParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 30);
                    nestParams.setMargins(0, 0, 0, 0);
                    nestscrollview.setLayoutParams(nestParams);
                    nestscrollview.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }

            @Override
            public void onFailed(bannerBean bannerBean, Throwable t) {
                // A failed banner request collapses the frame the same way, so the form never
                // keeps an empty banner area.
                rv_activity.setVisibility(View.GONE);
                LinearLayout.LayoutParams nestParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 30);
                nestParams.setMargins(0, 0, 0, 0);
                nestscrollview.setLayoutParams(nestParams);
                nestscrollview.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

    }
}
