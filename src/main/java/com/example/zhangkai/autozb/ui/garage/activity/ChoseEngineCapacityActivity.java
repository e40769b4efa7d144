/*
 * Walks the user through picking an exact car for one model and adding it to their garage, all
 * inside a single RecyclerView. The engine capacities for the "modleID" extra come first; tapping
 * a capacity loads the model years, tapping a year loads the matching cars, and tapping a car
 * sends it to setCars. Each step swaps a new adapter and title text onto the same list, so no
 * further activity is started. The hud field is replaced for every request, and logo, saved from
 * the first response, is carried into the AddCarEvent posted after the car is added, just before
 * the page finishes.
 */
package com.example.zhangkai.autozb.ui.garage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.garage.ChoseCarsAdapter;
import com.example.zhangkai.autozb.adapter.garage.ChoseEngineCapacityAdapter;
import com.example.zhangkai.autozb.adapter.garage.ChoseEngineYearAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.AddCarEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ChoseCarCapacityBean;
import com.example.zhangkai.autozb.network.bean.ChoseCarYearBean;
import com.example.zhangkai.autozb.network.bean.ChoseCarsBean;
import com.example.zhangkai.autozb.network.bean.SetCarsBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择排量页面
 *
 *
 */

public class ChoseEngineCapacityActivity extends BaseActivity {

    private RecyclerView mChoseenginecapacityRecycle;
    private TextView chosecarinfo_title;
    /**
     * Recreated for each request, so only the latest spinner is referenced; every callback branch
     * dismisses it.
     */
    private KProgressHUD hud;
    /**
     * Brand logo from the capacity response, kept until sendAddCarUrl puts it into the
     * AddCarEvent.
     */
    private String logo;
    private RelativeLayout rv_title;
    private DividerItemDecoration divider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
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

    private void initView() {
        rv_title=findViewById(R.id.chosecar_rv_title);
        // On API 28 and above, when getIsRects reports true, the title bar is set to px_90 high
        // and pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean isRects = getIsRects();
            if (isRects){
                int height = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0,height,0,0);
                rv_title.setLayoutParams(layoutParams);
            }
        }
        mChoseenginecapacityRecycle = findViewById(R.id.choseenginecapacity_recycle);
        chosecarinfo_title = findViewById(R.id.chosecarinfo_title);

        //获取车型id
        Intent intent = getIntent();
        // Read under the key "modleID" exactly as written; a caller using any other key leaves
        // modelId null for getCarCapacity.
        String modelId = intent.getStringExtra("modleID");

        hud = KProgressHUD.create(ChoseEngineCapacityActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();

        /*获取网络数据*/
        RetrofitClient.getApis().getCarCapacity(modelId)
                .enqueue(new QmCallback<ChoseCarCapacityBean>() {
                    @Override
                    public void onSuccess(ChoseCarCapacityBean choseCarCapacityBean) {
                        // isFlag false means the server refused the request: its message is
                        // toasted and the list stays empty.
                        if (choseCarCapacityBean.isFlag()) {
                            ArrayList<String> t = (ArrayList<String>) choseCarCapacityBean.getTList();
                            ChoseCarCapacityBean.BrandBean brand = choseCarCapacityBean.getBrand();
                            // Saved now because later responses are not used for the logo;
                            // sendAddCarUrl reads this field.
                            logo = brand.getLogo();
                            ChoseCarCapacityBean.ModelBean model = choseCarCapacityBean.getModel();
                            // The capacity strings, brand and model from this response feed the
                            // adapter, and its taps return the brand and model ids that the year
                            // step needs.
                            ChoseEngineCapacityAdapter adapter = new ChoseEngineCapacityAdapter(ChoseEngineCapacityActivity.this, t, brand, model);
                            mChoseenginecapacityRecycle.setLayoutManager(new LinearLayoutManager(ChoseEngineCapacityActivity.this));
                            mChoseenginecapacityRecycle.setAdapter(adapter);
                            addDividerOnce();
                            adapter.setOnItemClickListener(new ChoseEngineCapacityAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String brand_id, String model_id) {
                                    sendGetCarYearUrl(brand_id, model_id);
                                }
                            });
                            hud.dismiss();
                        } else {
                            hud.dismiss();
                            ToastUtils.showToast(ChoseEngineCapacityActivity.this, choseCarCapacityBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(ChoseCarCapacityBean choseCarCapacityBean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }


    private void sendGetCarYearUrl(String brand_id, String model_id) {
        // Clears the rows of the current step from the view before the next request starts.
        mChoseenginecapacityRecycle.removeAllViews();
        hud = KProgressHUD.create(ChoseEngineCapacityActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getCarYear(brand_id, model_id)
                .enqueue(new QmCallback<ChoseCarYearBean>() {
                    @Override
                    public void onSuccess(ChoseCarYearBean choseCarYearBean) {
                        if (choseCarYearBean.isFlag()) {
                            ArrayList<String> yearList = (ArrayList<String>) choseCarYearBean.getYearList();
                            ChoseCarYearBean.BrandBean brand = choseCarYearBean.getBrand();
                            ChoseCarYearBean.ModelBean model = choseCarYearBean.getModel();
                            ChoseCarYearBean.FirstBrandBean first_brand = choseCarYearBean.getFirstBrand();
                            // getT's value goes to ChoseEngineYearAdapter unchanged, alongside
                            // brand, model and first brand.
                            String T = choseCarYearBean.getT();
                            ChoseEngineYearAdapter adapter = new ChoseEngineYearAdapter(ChoseEngineCapacityActivity.this, yearList, brand, model, first_brand, T);
                            mChoseenginecapacityRecycle.setLayoutManager(new LinearLayoutManager(ChoseEngineCapacityActivity.this));
                            mChoseenginecapacityRecycle.setAdapter(adapter);
                            addDividerOnce();
                            // The title changes only on success, so a refused or failed request
                            // leaves the previous title in place.
                            chosecarinfo_title.setText("选择车辆年款");
                            adapter.setOnItemClickListener(new ChoseEngineYearAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String brand_id, String model_id, String year) {
                                    // The tapped year, together with the brand and model ids,
                                    // narrows the next request to the cars of that year.
                                    sendGetCarUrl(brand_id, model_id, year);
                                }
                            });
                            hud.dismiss();
                        } else {
                            hud.dismiss();
                            ToastUtils.showToast(ChoseEngineCapacityActivity.this, choseCarYearBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(ChoseCarYearBean choseCarYearBean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }

    private void sendGetCarUrl(String brand_id, String model_id, String year) {
        mChoseenginecapacityRecycle.removeAllViews();
        hud = KProgressHUD.create(ChoseEngineCapacityActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getCars(brand_id, model_id, year)
                .enqueue(new QmCallback<ChoseCarsBean>() {
                    @Override
                    public void onSuccess(ChoseCarsBean choseCarsBean) {
                        if (choseCarsBean.isFlag()) {
                            // Final list step; from here a tap adds the car instead of loading
                            // another list.
                            chosecarinfo_title.setText("选择车辆");
                            ArrayList<ChoseCarsBean.CarListBean> carList = (ArrayList<ChoseCarsBean.CarListBean>) choseCarsBean.getCarList();
                            ChoseCarsBean.BrandBean brand = choseCarsBean.getBrand();
                            ChoseCarsBean.ModelBean model = choseCarsBean.getModel();
                            ChoseCarsAdapter adapter = new ChoseCarsAdapter(ChoseEngineCapacityActivity.this, carList, brand, model);
                            mChoseenginecapacityRecycle.setLayoutManager(new LinearLayoutManager(ChoseEngineCapacityActivity.this));
                            mChoseenginecapacityRecycle.setAdapter(adapter);
                            addDividerOnce();
                            adapter.setOnItemClickListener(new ChoseCarsAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String carId) {
                                    // Tapping a car sends its id straight to setCars.
                                    sendAddCarUrl(carId);
                                }
                            });
                            hud.dismiss();
                        } else {
                            hud.dismiss();
                            ToastUtils.showToast(ChoseEngineCapacityActivity.this, choseCarsBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(ChoseCarsBean choseCarsBean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }

    /**
     * Adds the chosen car for the current token, using the stored location only when both
     * AppConst.CITY and AppConst.PROVINCE are set; if either is null, both fall back to the same
     * fixed city name.
     */
    private void sendAddCarUrl(String carId) {
        hud = KProgressHUD.create(ChoseEngineCapacityActivity.this)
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
        // MyApplication.getToken identifies the user, and the fifth argument is always sent as an
        // empty string.
        RetrofitClient.getApis().setCars(MyApplication.getToken(), carId, City, Province, "")
                .enqueue(new QmCallback<SetCarsBean>() {
                    @Override
                    public void onSuccess(SetCarsBean setCarsBean) {
                        if (setCarsBean.isFlag()) {
                            hud.dismiss();
                            ToastUtils.showToast(ChoseEngineCapacityActivity.this, setCarsBean.getMsg());
                            // Posts a plain, non-sticky event carrying the new car's id, name and
                            // the saved logo; subscribers such as ChoseCarActivity finish when
                            // they get it, so the picker pages close together with this one.
                            EventBus.getDefault().post(new AddCarEvent(setCarsBean.getCar().getCarId(), setCarsBean.getCar().getName(), logo));
                            finish();
                        } else {
                            // On a refused add, the server's message is toasted and the car list
                            // stays, so another car can be picked.
                            hud.dismiss();
                            ToastUtils.showToast(ChoseEngineCapacityActivity.this, setCarsBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(SetCarsBean setCarsBean, Throwable throwable) {
                        // A network failure only dismisses the spinner; the current list stays for
                        // another tap.
                        hud.dismiss();
                    }
                });
    }

    private void addDividerOnce() {
        if (divider == null) {
            divider = new DividerItemDecoration(ChoseEngineCapacityActivity.this, DividerItemDecoration.VERTICAL);
            mChoseenginecapacityRecycle.addItemDecoration(divider);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding chosecar_rv_title, choseenginecapacity_recycle and chosecarinfo_title,
        // which initView looks up.
        return R.layout.activity_choseenginecapacity;
    }
}
