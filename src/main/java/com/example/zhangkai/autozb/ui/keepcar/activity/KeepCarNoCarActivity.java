/*
 * Lets a user with no default car pick a car model, enter a plate through a custom keyboard and
 * enter mileage, then go on to KeepCarActivity. Data arrives by callbacks rather than return
 * values: a sticky AddCarEvent supplies the model, AddIdCardEvent posts supply plate keys, getCard
 * supplies the plate prefix, and login() fetches the garage. These all write shared fields (carId,
 * carLogo, carName, IDCARD, sbf) that onClick and saveInfo later read. The three registrations
 * made in onCreate are undone in onDestroy, and most inputs stay blocked until a model has been
 * chosen.
 */
package com.example.zhangkai.autozb.ui.keepcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepCarNoCarActivity extends BaseActivity implements View.OnClickListener, CarCardCallBack, LoginCallBack {
    private ImageView mKeepnocarIvBack;
    private TextView mKeepnocarTvChosecarcard;
    private EditText mKeepnocarEdtvFramenumber;
    private TextView mKeepnocarTvCartype;
    private Button mKeepnocarBtnNocarlookpackage;
    /**
     * Plate prefix placed before the typed plate characters whenever a plate is saved or passed
     * on; getCard replaces it, so prefix "X" with field text "12345" is sent as "X12345".
     */
    private String IDCARD = "京";
    private EditText edtv_km;
    /**
     * Set only by the AddCarEvent handler; while it is null, onClick turns plate, prefix and
     * mileage taps into a prompt instead of input.
     */
    private String carId;
    private String carLogo;
    private String carName;
    /**
     * Collects the keyboard characters; the plate EditText is always rewritten from this buffer,
     * so the buffer, not the field, holds the typed plate.
     */
    private StringBuffer sbf;
    private RelativeLayout rv_title;
    private TextView mKeepnocarTvFramenumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_keepcar_no;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        // Each of these three registrations is removed in onDestroy; until then EventBus and both
        // listener singletons can call into this activity.
        EventBus.getDefault().register(this);
        CarCardListener.getInstance().addList(this);
        LoginListener.getInstance().addList(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all three stops the singletons and EventBus from calling a destroyed activity.
        CarCardListener.getInstance().removeList(this);
        EventBus.getDefault().unregister(this);
        LoginListener.getInstance().removeList(this);

    }

    private void initView() {
        rv_title = findViewById(R.id.keepnocar_rv_title);
        mKeepnocarIvBack = (ImageView) findViewById(R.id.keepnocar_iv_back);
        mKeepnocarIvBack.setOnClickListener(this);
        mKeepnocarTvChosecarcard = (TextView) findViewById(R.id.keepnocar_tv_chosecarcard);
        mKeepnocarTvChosecarcard.setOnClickListener(this);
        mKeepnocarEdtvFramenumber = (EditText) findViewById(R.id.keepnocar_edtv_framenumber);
        mKeepnocarEdtvFramenumber.setOnClickListener(this);
        mKeepnocarTvFramenumber = (TextView) findViewById(R.id.keepnocar_tv_framenumber);
        mKeepnocarTvFramenumber.setOnClickListener(this);
        mKeepnocarTvCartype = (TextView) findViewById(R.id.keepnocar_tv_cartype);
        mKeepnocarTvCartype.setOnClickListener(this);
        mKeepnocarBtnNocarlookpackage = (Button) findViewById(R.id.keepnocar_btn_nocarlookpackage);
        mKeepnocarBtnNocarlookpackage.setOnClickListener(this);
        edtv_km = findViewById(R.id.keepnocar_edtv_km);
        edtv_km.setOnClickListener(this);
        // Shown every time the screen opens, prompting the user to complete the model information.
        ToastUtils.showToast(this, "请完善车型信息");
        sbf = new StringBuffer();
        // With no model yet, mileage is made non-focusable so a tap goes to onClick and prompts
        // for a model; the AddCarEvent handler turns focus back on.
        if (carId==null){
            edtv_km.setFocusable(false);
            edtv_km.setFocusableInTouchMode(false);
        }

        // On API 28 and later, when getIsRects returns true, the title bar gets the px_90 height
        // and a top margin equal to the status bar height, so it sits below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()){
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keepnocar_btn_nocarlookpackage:
                // Login comes first, then a chosen model, checked through the model text view's
                // content; only then are mileage and the prefixed plate saved and the car data
                // handed to KeepCarActivity.
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else if (TextUtils.isEmpty(mKeepnocarTvCartype.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请添加车型");
                } else {
                    // The three nulls fill saveInfo's lastKm, onRoadDate and lastDate parameters; the
                    // request is not awaited before finish() runs.
                    saveInfo(edtv_km.getText().toString().trim(), IDCARD + mKeepnocarEdtvFramenumber.getText().toString().trim(), null, null, null, carId);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("carID", carId);
                    map.put("carLogo", carLogo);
                    map.put("carName", carName);
                    map.put("IdCard", IDCARD + mKeepnocarEdtvFramenumber.getText().toString().trim());
                    startActivity(KeepCarActivity.class, map);
                    finish();
                }
                break;
            // Opens the custom keyboard instead of the system one; each key comes back as an
            // AddIdCardEvent handled by the sticky subscriber below.
            case R.id.keepnocar_edtv_framenumber:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else if (carId==null) {
                    ToastUtils.showToast(this, "请添加车型");
                }else {
                    CustomKeyBoardPopWindow customKeyBoardPopWindow = new CustomKeyBoardPopWindow(this);
                    customKeyBoardPopWindow.showView();
                }
                break;
            // Only gives prompts; once a model is set the field is focusable and normal typing
            // takes over.
            case R.id.keepnocar_edtv_km:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else if (carId==null) {
                    ToastUtils.showToast(this, "请添加车型");
                }
                break;
            case R.id.keepnocar_iv_back:
                // Posts an AddIdCardEvent carrying "100" to all current subscribers before this
                // screen closes.
                EventBus.getDefault().post(new AddIdCardEvent("100"));
                finish();
                break;
            case R.id.keepnocar_tv_chosecarcard:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else if (carId==null) {
                    ToastUtils.showToast(this, "请添加车型");
                } else {
                    // The "keepNoCar" tag goes to the popup; the chosen prefix returns through
                    // getCard.
                    ChoseCarCardPopWindow choseCarCardPopWindow = new ChoseCarCardPopWindow(this, "keepNoCar");
                    choseCarCardPopWindow.showView();
                }
                break;
            case R.id.keepnocar_tv_framenumber:
                if (MyApplication.getToken() == null) {
                    startActivity(LoginActivity.class);
                } else {
                    // The model picked there comes back as the sticky AddCarEvent that
                    // receiveEventBus handles.
                    startActivity(ChoseCarActivity.class);
                }
                break;

        }
    }

    /**
     * Sends the change request with the current token, passing every argument through as given;
     * the server message is toasted whatever the flag, and onFailed does nothing, so failures show
     * nothing to the user.
     */
    private void saveInfo(String km, String idCard, String lastKm, String onRoadDate, String lastDate, String carId) {
        RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(), carId, km, idCard, lastKm, onRoadDate, lastDate)
                .enqueue(new QmCallback<SetDefaultCarBean>() {

                    @Override
                    public void onSuccess(SetDefaultCarBean data) {
                        if (data.isFlag()) {
                            ToastUtils.showToast(KeepCarNoCarActivity.this, data.getMsg());
                        } else
                            ToastUtils.showToast(KeepCarNoCarActivity.this, data.getMsg());
                    }

                    @Override
                    public void onFailed(SetDefaultCarBean data, Throwable e) {

                    }
                });
    }

    @Override
    public void getCard(String cardNumber, String cardName) {
        // Kept apart from sbf, so changing the prefix never alters the typed characters.
        IDCARD = cardNumber;
        mKeepnocarTvChosecarcard.setText(cardNumber);
    }

    @Override
    public void getAllCardInfo(String cardNumber, String cardName, String framenumber) {
    }

    /**
     * Fills the model fields from the event, swaps the hint view for the model name and makes
     * mileage editable; as a sticky subscriber it also receives an AddCarEvent posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddCarEvent addCarEvent) {
        mKeepnocarTvCartype.setVisibility(View.VISIBLE);
        mKeepnocarTvFramenumber.setVisibility(View.GONE);
        mKeepnocarTvCartype.setText(addCarEvent.getCarName());
        carId = addCarEvent.getCarID();
        carLogo = addCarEvent.getCarLogo();
        carName = addCarEvent.getCarName();
        edtv_km.setFocusable(true);
        edtv_km.setFocusableInTouchMode(true);
    }

    @Override
    public void login() {
        // Runs after a login: the garage list is fetched and, unless resultType is 1001, every car
        // with status 1 opens KeepCarActivity with its id, image, name and plate, and this screen
        // finishes.
        RetrofitClient.getApis().getGarageCar(MyApplication.getToken()).enqueue(new QmCallback<GarageCarBean>() {
            @Override
            public void onSuccess(GarageCarBean data) {
                if (data.isFlag()) {
                    if (data.getResultType()==1001){

                    }else {
                        List<GarageCarBean.CarListBean> carList = data.getCarList();
                        for (int i = 0; i < carList.size(); i++) {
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
                    ToastUtils.showToast(KeepCarNoCarActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailed(GarageCarBean data, Throwable e) {

            }
        });

    }

    @Override
    public void exit() {

    }

    // Keys from the custom keyboard: "" clears, "remove" deletes the last character, "save" stores the plate
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddIdCardEvent addIdCardEvent) {

        // Clearing both the buffer and the field keeps them matched.
        if (addIdCardEvent.getCardNumber().equals("")) {
            sbf.delete(0, sbf.toString().length());
            mKeepnocarEdtvFramenumber.setText("");
        } else if (addIdCardEvent.getCardNumber().equals("remove")) {
            // The length check stops a delete on an empty buffer; for example "AB12" becomes
            // "AB1".
            if (sbf.length() > 0) {
                sbf.replace(sbf.toString().length() - 1, sbf.toString().length(), "");
            }
            mKeepnocarEdtvFramenumber.setText(sbf.toString());
        } else if (addIdCardEvent.getCardNumber().equals("save")) {
            // An empty plate is not sent; otherwise mileage and the prefixed plate are saved
            // exactly as the look-up button does.
            if (TextUtils.isEmpty(mKeepnocarEdtvFramenumber.getText().toString().trim())) {
            } else {
                saveInfo(edtv_km.getText().toString().trim(), IDCARD + mKeepnocarEdtvFramenumber.getText().toString().trim(), null, null, null, carId);
            }
        }else {
            // Any other value counts as a typed key and is appended, so buffer "AB" plus "1" shows
            // "AB1".
            sbf.append(addIdCardEvent.getCardNumber());
            mKeepnocarEdtvFramenumber.setText(sbf.toString());
        }
    }
}
