/*
 * Shows the details of one of the owner's cars, fetched from the server using the id passed in the
 * launching Intent under "carID". onCreate sets the layout, registers with EventBus, binds the
 * views and then starts the request. The callback fills the text views and puts placeholder text
 * in place of null fields. idCard is first taken from the server's car, then rebuilt whenever a
 * sticky ChoseCarCardEvent arrives on the main thread. onDestroy clears every sticky event and
 * unregisters, and onResume and onPause report usage to MobclickAgent.
 */
package com.example.zhangkai.autozb.ui.garage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.ChoseCarCardEvent;
import com.example.zhangkai.autozb.event.RefreshCarEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.CaraageCarInfoBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCarCardPopWindow;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车主车辆
 */
public class GarageCarInfoActivity extends BaseActivity implements View.OnClickListener{


    private TextView mCarinfoTitle;
    private TextView mCarinfoTvInfo;
    private TextView mCarinfoTvCaritem;
    private TextView mCarinfoTvCaryear;
    private TextView mCarinfoTvDisplacement;
    private TextView mCarinfoTvChosecarcard;
    private EditText mCarinfoEdtvFramenumber;
    private TextView mCarinfoTvBuycartime;
    private EditText mCarinfoTvDrivendistance;
    private TextView mCarinfoTvNumberplate;
    private TextView mCarinfoTvLastkeepcartime;
    private TextView mCarinfoTvLastkeepcardistance;
    private TextView mCarinfoTvSuggestkeepcartime;
    private TextView mCarinfoTvSuggestkeepcardistance;
    private Button mCarinfoBtnSave;
    /**
     * Starts as an empty string and nothing here reassigns it.
     */
    private String buyCarTime = "";
    /**
     * Holds the "carID" extra sent with the request. It is null if the launching Intent lacked
     * that extra.
     */
    private String carID;
    /**
     * Holds either the server's idCard or the chosen card followed by the trimmed frame number. It
     * stays "" when neither is known.
     */
    private String idCard = "";
    private Button btn_CustomTime;

    /**
     * initView must run before initData, because the network callback writes into the views it
     * binds.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garagecarinfo);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        mCarinfoTitle = (TextView) findViewById(R.id.carinfo_title);
        mCarinfoTvInfo = (TextView) findViewById(R.id.carinfo_tv_info);
        mCarinfoTvCaritem = (TextView) findViewById(R.id.carinfo_tv_caritem);
        mCarinfoTvCaryear = (TextView) findViewById(R.id.carinfo_tv_caryear);
        mCarinfoTvDisplacement = (TextView) findViewById(R.id.carinfo_tv_displacement);
        mCarinfoTvChosecarcard = (TextView) findViewById(R.id.carinfo_tv_chosecarcard);
        mCarinfoTvChosecarcard.setOnClickListener(this);
        mCarinfoEdtvFramenumber = (EditText) findViewById(R.id.carinfo_edtv_framenumber);
        mCarinfoTvBuycartime = (TextView) findViewById(R.id.carinfo_tv_buycartime);
        mCarinfoTvDrivendistance = (EditText) findViewById(R.id.carinfo_tv_drivendistance);
        mCarinfoTvNumberplate = (TextView) findViewById(R.id.carinfo_tv_numberplate);
        mCarinfoTvLastkeepcartime = (TextView) findViewById(R.id.carinfo_tv_lastkeepcartime);
        mCarinfoTvLastkeepcardistance = (TextView) findViewById(R.id.carinfo_tv_lastkeepcardistance);
        mCarinfoTvSuggestkeepcartime = (TextView) findViewById(R.id.carinfo_tv_suggestkeepcartime);
        mCarinfoTvSuggestkeepcardistance = (TextView) findViewById(R.id.carinfo_tv_suggestkeepcardistance);
        mCarinfoBtnSave = (Button) findViewById(R.id.carinfo_btn_save);
        mCarinfoBtnSave.setOnClickListener(this);
        // Prompt text shown until a purchase time is chosen.
        mCarinfoTvBuycartime.setText("请选择购车时间");
        mCarinfoTvBuycartime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mCurcalendar = Calendar.getInstance();
                final Calendar mMincalendar = Calendar.getInstance();
                Calendar mMaxcalendar = Calendar.getInstance();
                // Sets the minimum calendar to today's year, month and day. set(year, month, day)
                // leaves the hour, minute and second fields as they were, so they keep the current
                // time.
                mMincalendar.set(mCurcalendar.get(Calendar.YEAR), mCurcalendar.get(Calendar.MONTH), mCurcalendar.get(Calendar.DAY_OF_MONTH));
                mMaxcalendar.set(2020, Calendar.DECEMBER, 31);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause must be called as a pair so that session time is
        // counted.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        carID = getIntent().getStringExtra("carID");
        // The token from MyApplication and the car id go in together. enqueue runs the call
        // asynchronously and delivers the result to the callback.
        RetrofitClient.getApis().getGarageCarInfo(MyApplication.getToken(), carID)
                .enqueue(new QmCallback<CaraageCarInfoBean>() {
            @Override
            public void onSuccess(CaraageCarInfoBean response) {
                // When the flag is false, no view is filled in and only the server's message is
                // shown as a toast.
                if(response.isFlag()){
                    mCarinfoTitle.setText("我的" + response.getCar().getBrand());   //  我的xxx
                    mCarinfoTvInfo.setText(response.getCar().getBrandShow());
                    mCarinfoTvCaritem.setText(response.getCar().getName());
                    mCarinfoTvCaryear.setText(response.getCar().getYear());
                    mCarinfoTvDisplacement.setText(response.getCar().getT());
                    // A null value shows dashes. Non-null values are cast to String, so any other
                    // runtime type throws ClassCastException.
                    if (response.getCar().getVin() == null) {
                        mCarinfoTvNumberplate.setText("----");
                    } else {
                        mCarinfoTvNumberplate.setText((String) response.getCar().getVin());
                    }
                    // A missing mileage is shown as "0" in the editable field, not as a
                    // placeholder.
                    if (response.getCar().getKm() == null) {     //行驶里程
                        mCarinfoTvDrivendistance.setText("0");
                    } else {
                        mCarinfoTvDrivendistance.setText((String) response.getCar().getKm());
                    }
                    // The watcher is attached after the text is set, so the setText above does not
                    // fire it.
                    mCarinfoTvDrivendistance.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            if (s.length() < 1) {
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() < 1) {
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() < 1) {
                            }

                        }
                    });
                    // Null dates and distances get fixed placeholder patterns, which keeps the
                    // layout the same width whether data exists or not.
                    if (response.getCar().getLastDate() == null) {
                        mCarinfoTvLastkeepcartime.setText("----年--月--日");
                    } else {
                        mCarinfoTvLastkeepcartime.setText((String) response.getCar().getLastDate());
                    }
                    if (response.getCar().getLastKm() == null) {
                        mCarinfoTvLastkeepcardistance.setText("--KM");
                    } else {
                        mCarinfoTvLastkeepcardistance.setText((String) response.getCar().getLastKm());
                    }
                    if (response.getCar().getNextDate() == null) {
                        mCarinfoTvSuggestkeepcartime.setText("----年--月--日");
                    } else {
                        mCarinfoTvSuggestkeepcartime.setText((String) response.getCar().getNextDate());
                    }
                    if (response.getCar().getNextKM() == null) {
                        mCarinfoTvSuggestkeepcardistance.setText("--KM");
                    } else {
                        mCarinfoTvSuggestkeepcardistance.setText((String) response.getCar().getNextKM());
                    }
                    // A null server idCard leaves idCard at its earlier value, which is "" unless an
                    // event has already set it.
                    if (response.getCar().getIdCard() != null) {
                        idCard = (String) response.getCar().getIdCard();
                    }
                }else {
                    ToastUtils.showToast(GarageCarInfoActivity.this, response.getMsg());
                }

            }

            @Override
            public void onFailed(CaraageCarInfoBean response, Throwable t) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carinfo_tv_chosecarcard:
                new ChoseCarCardPopWindow(this, "carInfo").showView();
                break;
            case R.id.carinfo_btn_save:
                // A typed rest makes the plate with the chosen prefix; otherwise the plate stays.
                String rest = mCarinfoEdtvFramenumber.getText().toString().trim();
                if (rest.length() > 0) {
                    idCard = mCarinfoTvChosecarcard.getText().toString().replace("↓", "") + rest;
                }
                String km = mCarinfoTvDrivendistance.getText().toString().trim();
                if (km.length() == 0) {
                    ToastUtils.showToast(this, "请输入行驶里程");
                } else if (idCard.length() >= 2 && !StringUtils.isIdCardNO(idCard)) {
                    ToastUtils.showToast(this, "输入的不是车牌号格式");
                } else {
                    saveCarInfo(km);
                }
                break;
        }
    }

    /**
     * Saves the edited mileage, plate and purchase month the way the garage saves a car, and has
     * the garage reload its cars.
     */
    private void saveCarInfo(String km) {
        RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(), carID, km, idCard.length() >= 2 ? idCard : null,
                null, buyCarTime.length() > 0 ? buyCarTime : null, null).enqueue(new QmCallback<SetDefaultCarBean>() {
            @Override
            public void onSuccess(SetDefaultCarBean bean) {
                ToastUtils.showToast(GarageCarInfoActivity.this, bean.getMsg());
                if (bean.isFlag()) {
                    EventBus.getDefault().post(new RefreshCarEvent());
                }
            }

            @Override
            public void onFailed(SetDefaultCarBean bean, Throwable t) {

            }
        });
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_garagecarinfo;
    }



    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered when it registers. MAIN delivers it on the UI thread, so it may touch views.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void receiveEventBus(ChoseCarCardEvent choseCarCardEvent){

        // Appends a down arrow to the label. A null card is shown as the text "null".
        mCarinfoTvChosecarcard.setText(choseCarCardEvent.getCard()+"↓");
        // getText().toString() is never null, so in practice this branch depends only on the card.
        // For example, card "A" with frame field " 123 " gives "A123".
        if(choseCarCardEvent.getCard()!=null&&mCarinfoEdtvFramenumber.getText().toString()!=null){
            idCard=choseCarCardEvent.getCard()+mCarinfoEdtvFramenumber.getText().toString().trim();
        }else{
            idCard="";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears every sticky event on the default bus, not just ChoseCarCardEvent, so a
        // later instance does not receive a stale card choice.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    private String getTime(Date date) {
        // Keeps only year and month. For example, any day in March formats with month part "03".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
