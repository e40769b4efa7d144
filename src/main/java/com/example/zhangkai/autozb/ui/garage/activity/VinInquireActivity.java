/*
 * Looks a car up by its VIN (车架号) and adds the chosen match to the garage. The VIN is typed, or
 * photographed with the system camera: the photo is scaled down, sent as Base64 to
 * vinImageUpLoad, and the recognised text (genRes) is put into the field and looked up. The
 * lookup (vinDistinguish) lists the matching cars in VinInquireAdapter; tapping one sends it to
 * setCars together with the VIN, and on success posts AddCarEvent (with the new car's logo read
 * from the garage) and finishes, as ChoseEngineCapacityActivity does, so ChoseCarActivity closes
 * with it.
 */
package com.example.zhangkai.autozb.ui.garage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.garage.VinInquireAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.network.bean.SetCarsBean;
import com.example.zhangkai.autozb.network.bean.VINCardBean;
import com.example.zhangkai.autozb.network.bean.VINInquireBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ImageUtils;
import com.example.zhangkai.autozb.utils.PermissionUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * VIN码查询页面
 */
public class VinInquireActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_PICK_CAMERA_PHOTO = 101;
    /**
     * 车架号固定 17 位
     */
    private static final int VIN_LENGTH = 17;

    private RelativeLayout rv_title;
    private EditText edit_vin;
    private TextView tv_hint;
    private RecyclerView recycle;
    /**
     * Recreated for each request; every callback branch dismisses it.
     */
    private KProgressHUD hud;
    /**
     * The VIN of the last lookup, sent with setCars for the car picked from its results.
     */
    private String vin;
    private ArrayList<VINInquireBean.CarListBean> carList = new ArrayList<>();
    private VinInquireAdapter adapter;
    /**
     * Where the camera writes the photo, read back in onActivityResult.
     */
    private String photoFilePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vininquire;
    }

    private void initView() {
        rv_title = findViewById(R.id.vininquire_rv_title);
        // Below a display cutout the title bar is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean isRects = getIsRects();
            if (isRects) {
                int height = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, height, 0, 0);
                rv_title.setLayoutParams(layoutParams);
            }
        }
        edit_vin = findViewById(R.id.vininquire_edit_vin);
        tv_hint = findViewById(R.id.vininquire_tv_hint);
        recycle = findViewById(R.id.vininquire_recycle);
        findViewById(R.id.vininquire_iv_back).setOnClickListener(this);
        findViewById(R.id.vininquire_tv_inquire).setOnClickListener(this);
        findViewById(R.id.vininquire_tv_photo).setOnClickListener(this);
    }

    private void initData() {
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new VinInquireAdapter(this, carList);
        recycle.setAdapter(adapter);
        adapter.setOnItemVinClickListener(new VinInquireAdapter.OnItemVinClickListener() {
            @Override
            public void onItemClick(int position) {
                sendAddCarUrl(carList.get(position).getCarId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vininquire_iv_back:
                finish();
                break;
            case R.id.vininquire_tv_inquire:
                String text = edit_vin.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(this, "请输入车架号");
                    return;
                }
                if (text.length() != VIN_LENGTH) {
                    ToastUtils.showToast(this, "请输入17位车架号");
                    return;
                }
                sendVinInquireUrl(text);
                break;
            case R.id.vininquire_tv_photo:
                PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
                    @Override
                    public void run() {
                        doPickCameraPhotoImp();
                    }
                });
                break;
        }
    }

    /**
     * 跳转到系统相机，照片写到 photoFilePath
     */
    private void doPickCameraPhotoImp() {
        photoFilePath = getExternalCacheDir().getAbsolutePath() + "/vin" + new Date().getTime() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoFilePath)));
        startActivityForResult(intent, REQUEST_PICK_CAMERA_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CAMERA_PHOTO && resultCode == Activity.RESULT_OK) {
            File file = new File(photoFilePath);
            if (!file.exists()) {
                return;
            }
            sendVinImageUrl(photoToBase64(photoFilePath));
        }
    }

    /**
     * Decodes the photo at a reduced size (its longer side at most about 1600 px), scales it
     * with ImageUtils.compressScale and returns it as JPEG in Base64.
     */
    private String photoToBase64(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1600) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = ImageUtils.compressScale(BitmapFactory.decodeFile(path, options));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Sends the photo for recognition; a recognised VIN is shown in the field and looked up.
     */
    private void sendVinImageUrl(String image) {
        hud = KProgressHUD.create(VinInquireActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("识别中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().vinImageUpLoad(image, MyApplication.getToken())
                .enqueue(new QmCallback<VINCardBean>() {
                    @Override
                    public void onSuccess(VINCardBean vinCardBean) {
                        hud.dismiss();
                        // The flag of this bean is a string.
                        if ("true".equals(vinCardBean.getFlag()) && !TextUtils.isEmpty(vinCardBean.getGenRes())) {
                            String result = vinCardBean.getGenRes().trim().toUpperCase();
                            edit_vin.setText(result);
                            edit_vin.setSelection(edit_vin.getText().length());
                            sendVinInquireUrl(result);
                        } else {
                            ToastUtils.showToast(VinInquireActivity.this, "未能识别车架号，请重新拍摄或手动输入");
                        }
                    }

                    @Override
                    public void onFailed(VINCardBean vinCardBean, Throwable throwable) {
                        hud.dismiss();
                        ToastUtils.showToast(VinInquireActivity.this, "识别失败，请稍后重试");
                    }
                });
    }

    /**
     * Looks the VIN up and lists the matching cars; a refused lookup toasts the server message and
     * clears the list.
     */
    private void sendVinInquireUrl(final String vinCode) {
        hud = KProgressHUD.create(VinInquireActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().vinDistinguish(vinCode)
                .enqueue(new QmCallback<VINInquireBean>() {
                    @Override
                    public void onSuccess(VINInquireBean vinInquireBean) {
                        hud.dismiss();
                        carList.clear();
                        if (vinInquireBean.isResultFlag() && vinInquireBean.getCarList() != null && vinInquireBean.getCarList().size() > 0) {
                            vin = vinCode;
                            carList.addAll(vinInquireBean.getCarList());
                            tv_hint.setVisibility(View.VISIBLE);
                        } else {
                            tv_hint.setVisibility(View.GONE);
                            ToastUtils.showToast(VinInquireActivity.this, TextUtils.isEmpty(vinInquireBean.getResultMsg()) ? "未查询到该车架号对应的车型" : vinInquireBean.getResultMsg());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(VINInquireBean vinInquireBean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }

    /**
     * Adds the picked car with its VIN, using the stored city and province when both are set and
     * Beijing otherwise, as ChoseEngineCapacityActivity does.
     */
    private void sendAddCarUrl(String carId) {
        hud = KProgressHUD.create(VinInquireActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        String City, Province;
        if (AppConst.CITY != null && AppConst.PROVINCE != null) {
            City = AppConst.CITY;
            Province = AppConst.PROVINCE;
        } else {
            /*没有定位信息时，默认给北京市*/
            City = "北京市";
            Province = "北京市";
        }
        RetrofitClient.getApis().setCars(MyApplication.getToken(), carId, City, Province, vin)
                .enqueue(new QmCallback<SetCarsBean>() {
                    @Override
                    public void onSuccess(SetCarsBean setCarsBean) {
                        ToastUtils.showToast(VinInquireActivity.this, setCarsBean.getMsg());
                        if (setCarsBean.isFlag()) {
                            sendCarLogoUrl(setCarsBean.getCar().getCarId(), setCarsBean.getCar().getName());
                        } else {
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(SetCarsBean setCarsBean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }

    /**
     * The VIN lookup names no brand logo, so the logo of the car just added is read from the
     * garage (its img) before AddCarEvent is posted and the page finishes. Should the garage not
     * answer, the event goes out without a logo.
     */
    private void sendCarLogoUrl(final String carId, final String carName) {
        RetrofitClient.getApis().getGarageCar(MyApplication.getToken())
                .enqueue(new QmCallback<GarageCarBean>() {
                    @Override
                    public void onSuccess(GarageCarBean garageCarBean) {
                        String logo = null;
                        if (garageCarBean.isFlag() && garageCarBean.getCarList() != null) {
                            for (GarageCarBean.CarListBean car : garageCarBean.getCarList()) {
                                if (carId.equals(car.getCarId())) {
                                    logo = car.getImg();
                                }
                            }
                        }
                        addCarFinish(carId, carName, logo);
                    }

                    @Override
                    public void onFailed(GarageCarBean garageCarBean, Throwable throwable) {
                        addCarFinish(carId, carName, null);
                    }
                });
    }

    /**
     * Posts a plain AddCarEvent (its subscribers, ChoseCarActivity among them, close with this
     * page) and finishes.
     */
    private void addCarFinish(String carId, String carName, String logo) {
        hud.dismiss();
        EventBus.getDefault().post(new AddCarEvent(carId, carName, logo));
        finish();
    }
}
