/*
 * Runs the maintenance form for a user without a chosen car; the title and the follow-up screen
 * depend on the MaintenanceType extra. A car model arrives through a sticky AddCarEvent, and typed
 * plate characters arrive one by one as AddIdCardEvent values from the custom keyboard. The
 * plate's province prefix comes from getCard. Plate and mileage are sent to the server through
 * saveInfo whenever the mileage text changes or the keyboard sends "save". The action button
 * stores the chosen car as the default in MyApplication and opens the repair screen. After a
 * login, the garage is fetched, and a car with status 1 sends the user to KeepCarActivity instead.
 */
package com.example.zhangkai.autozb.ui.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.CarCardCallBack;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.event.AddIdCardEvent;
import com.example.zhangkai.autozb.listener.CarCardListener;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCarCardPopWindow;
import com.example.zhangkai.autozb.popupwindow.CustomKeyBoardPopWindow;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

//无车状态保养维修
public class MaintenanceNoCarActivity extends BaseActivity implements View.OnClickListener, CarCardCallBack, LoginCallBack {
    private RelativeLayout rv_title;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_chosecarcard;
    private EditText edtv_framenumber;
    private TextView tv_framenumber;
    private TextView tv_cartype;
    private EditText edtv_km;
    private Button btn_nocarlookmaintenan;

    /**
     * Buffer that assembles plate characters from keyboard events; edtv_framenumber always shows
     * its contents after each event.
     */
    private StringBuffer sbf;
    /**
     * Plate prefix that getCard overwrites; the full plate sent or saved is this prefix followed
     * by the trimmed field text.
     */
    private String IDCARD = "京";
    private String maintenanceType;
    private String carId;
    private String carLogo;
    private String carName;
    /**
     * Starts true and turns false only when an AddCarEvent arrives; the action button proceeds
     * only while it is false.
     */
    private boolean isHaveCar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registrations here are undone one for one in onDestroy; without that, the singletons and
        // EventBus would keep calling a destroyed activity.
        EventBus.getDefault().register(this);
        CarCardListener.getInstance().addList(this);
        LoginListener.getInstance().addList(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarCardListener.getInstance().removeList(this);
        EventBus.getDefault().unregister(this);
        LoginListener.getInstance().removeList(this);
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.maintenancenocar_rv_title);
        iv_back = (ImageView) findViewById(R.id.maintenancenocar_iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.maintenancenocar_tv_title);
        tv_chosecarcard = (TextView) findViewById(R.id.maintenancenocar_tv_chosecarcard);
        tv_chosecarcard.setOnClickListener(this);
        edtv_framenumber = (EditText) findViewById(R.id.maintenancenocar_edtv_framenumber);
        edtv_framenumber.setOnClickListener(this);
        tv_framenumber = (TextView) findViewById(R.id.maintenancenocar_tv_framenumber);
        tv_framenumber.setOnClickListener(this);
        tv_cartype = (TextView) findViewById(R.id.maintenancenocar_tv_cartype);
        edtv_km = (EditText) findViewById(R.id.maintenancenocar_edtv_km);
        btn_nocarlookmaintenan = (Button) findViewById(R.id.maintenancenocar_btn_nocarlookmaintenan);
        btn_nocarlookmaintenan.setOnClickListener(this);
        ToastUtils.showToast(this, "请完善车型信息");
        sbf = new StringBuffer();

        // carId is always null at this point, so the mileage field starts unfocusable until
        // receiveEventBus(AddCarEvent) enables it.
        if (carId == null) {
            edtv_km.setFocusable(false);
            edtv_km.setFocusableInTouchMode(false);
        }
    }

    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                // 标题栏下移状态栏高度
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                lp.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(lp);
            }
        }
        Intent intent = getIntent();
        maintenanceType = intent.getStringExtra("MaintenanceType");
        // The MaintenanceType extra must be present, or equals throws; any value other than
        // SelfMaintenance is treated as accident repair.
        if (maintenanceType.equals("SelfMaintenance")) {
            tv_title.setText("自主维修");
        } else {
            tv_title.setText("事故维修");
        }

        edtv_km.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mileage edits are saved only when some plate text exists. Each change, down to a
                // single keystroke, sends its own server request.
                if (!TextUtils.isEmpty(edtv_framenumber.getText().toString().trim())) {
                    saveInfo(s.toString().trim(), IDCARD + edtv_framenumber.getText().toString().trim(), null, null, null, carId);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maintenancenocar_iv_back:
                // Posts an AddIdCardEvent carrying "100" to every subscriber of that type before
                // closing.
                EventBus.getDefault().post(new AddIdCardEvent("100"));
                finish();
                break;
            case R.id.maintenancenocar_tv_chosecarcard:
                // A null token means the user is not logged in, so each entry point first sends
                // them to LoginActivity.
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else {
                    // Plate entry is blocked until a car model has been received, because saving
                    // needs a carId.
                    if (carId == null) {
                        ToastUtils.showToast(this, "请添加车型");
                        return;
                    }
                    new ChoseCarCardPopWindow(this, "keepNoCar").showView();
                }
                break;
            case R.id.maintenancenocar_edtv_framenumber:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else {
                    if (carId == null) {
                        ToastUtils.showToast(this, "请添加车型");
                        return;
                    }
                    CustomKeyBoardPopWindow keyBoardPopWindow = new CustomKeyBoardPopWindow(this);
                    keyBoardPopWindow.showView();
                }
                break;
            case R.id.maintenancenocar_tv_framenumber:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(ChoseCarActivity.class);
                }
                break;
            case R.id.maintenancenocar_btn_nocarlookmaintenan:
                if (isHaveCar) {
                    ToastUtils.showToast(this, "请先添加车型");
                } else {
                    // The chosen car becomes the app-wide default before the next screen opens,
                    // and the plate is stored only when one was typed. The car modify flag is
                    // reset to 0.
                    MyApplication.setDefaultCarID(carId);
                    MyApplication.setDefaultCarLogo(carLogo);
                    MyApplication.setDefaultCarName(carName);
                    MyApplication.setCarModifyFlag(0);
                    if (!TextUtils.isEmpty(edtv_framenumber.getText().toString().trim())) {
                        MyApplication.setDefaultCarIDCard(IDCARD + edtv_framenumber.getText().toString().trim());
                    }
                    EventBus.getDefault().post(new AddIdCardEvent("100"));
                    if (maintenanceType.equals("SelfMaintenance")) {
                        startActivity(SelfMaintenanceActivity.class);
                    } else {
                        startActivity(AccidentRepairActivity.class);
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenancenocar;
    }

    @Override
    public void getCard(String province, String city) {
        // Only the province part becomes the plate prefix; the city argument is ignored.
        IDCARD = province;
        tv_chosecarcard.setText(province);
    }

    @Override
    public void exit() {
    }

    @Override
    public void login() {
        // Runs after a login: fetches the garage with the new token to find out whether the user
        // already has a car.
        Call<GarageCarBean> garageCarcall = RetrofitClient.getApis().getGarageCar(MyApplication.getToken());
        garageCarcall.enqueue(new QmCallback<GarageCarBean>() {
            @Override
            public void onSuccess(GarageCarBean garageCarBean) {
                if (garageCarBean.isFlag()) {
                    // Result type 1001 means the garage has no car, so the user stays on this
                    // form.
                    if (garageCarBean.getResultType() == 1001) {
                        //没有车型 车库没有车型保养维修界面无车型状态进入
                        return;
                    } else {
                        //有车型 车库有车型默认车型不为零 保养维修界面有车型状态进入
                        List<GarageCarBean.CarListBean> carList = garageCarBean.getCarList();
                        for (int i = 0; i < carList.size(); i++) {
                            // For each car whose status is 1, its id, logo, name and plate are
                            // passed to KeepCarActivity, and this screen finishes.
                            if (carList.get(i).getStatus() == 1) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("carID", carList.get(i).getCarId());
                                map.put("carLogo", carList.get(i).getImg());
                                map.put("carName", carList.get(i).getName());
                                map.put("IdCard", carList.get(i).getIdCard());
                                startActivity(KeepCarActivity.class, map);
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(MaintenanceNoCarActivity.this, garageCarBean.getMsg());
                }
            }

            @Override
            public void onFailed(GarageCarBean garageCarBean, Throwable t) {

            }
        });

    }

    @Override
    public void getAllCardInfo(String pro, String city, String car) {

    }

    /**
     * Sticky, so a car posted before this activity registered is still delivered on registration.
     * Showing the model hides the select-model text and enables mileage entry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddCarEvent addCarEvent) {
        tv_cartype.setVisibility(View.VISIBLE);
        tv_framenumber.setVisibility(View.GONE);
        isHaveCar = false;
        tv_cartype.setText(addCarEvent.getCarName());
        carId = addCarEvent.getCarID();
        carLogo = addCarEvent.getCarLogo();
        carName = addCarEvent.getCarName();
        edtv_km.setFocusable(true);
        edtv_km.setFocusableInTouchMode(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddIdCardEvent addIdCardEvent) {
        // Keyboard protocol: an empty string clears the plate, "remove" deletes the last character
        // if there is one, and "save" persists the current values. Any other value is appended as
        // typed characters.
        if (addIdCardEvent.getCardNumber().equals("")) {
            sbf.delete(0, sbf.toString().length());
            edtv_framenumber.setText("");
        } else if (addIdCardEvent.getCardNumber().equals("remove")) {
            if (sbf.length() > 0) {
                sbf.replace(sbf.toString().length() - 1, sbf.toString().length(), "");
            }
            edtv_framenumber.setText(sbf.toString());
        } else if (addIdCardEvent.getCardNumber().equals("save")) {
            if (!TextUtils.isEmpty(edtv_framenumber.getText().toString().trim())) {
                saveInfo(edtv_km.getText().toString().trim(), IDCARD + edtv_framenumber.getText().toString().trim(), null, null, null, carId);
            }
        } else {
            sbf.append(addIdCardEvent.getCardNumber());
            edtv_framenumber.setText(sbf.toString());
        }
    }

    /**
     * Both callers pass null for lastKm, onRoadDate and lastDate and fill only mileage, plate
     * and car id. A false flag shows the server message, and a failed call is dropped silently.
     */
    private void saveInfo(String km, String idCard, String lastKm, String onRoadDate, String lastDate, String carId) {
        Call<SetDefaultCarBean> defaultCarBeanCall = RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(), carId, km, idCard, lastKm,
                onRoadDate, lastDate);
        defaultCarBeanCall.enqueue(new QmCallback<SetDefaultCarBean>() {
            @Override
            public void onSuccess(SetDefaultCarBean setDefaultCarBean) {
                if (!setDefaultCarBean.isFlag()) {
                    ToastUtils.showToast(MaintenanceNoCarActivity.this, setDefaultCarBean.getMsg());
                }
            }

            @Override
            public void onFailed(SetDefaultCarBean setDefaultCarBean, Throwable t) {

            }
        });
    }
}
