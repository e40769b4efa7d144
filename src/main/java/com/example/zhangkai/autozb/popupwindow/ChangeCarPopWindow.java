/*
 * Shows a bottom popup listing the user's garage cars, with the car whose id was passed in already
 * checked, and reports the chosen car through OnKeepCarClickListener when confirm is pressed.
 * showView creates a second instance as the visible popup, dims the host Activity, and then runs
 * initView and initData. initView binds the views, starts the garage request and wires close,
 * add-car and dismiss handling, and initData wires the confirm button. The car list arrives
 * asynchronously, so pressing confirm before it loads reports nothing and only closes the popup.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.order.ChangeCarAdapter;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;

public class ChangeCarPopWindow extends PopupWindow {
    private ImageView keepecar_iv_close;
    private RecyclerView changecar_recycle;
    private TextView tv_add;
    private ArrayList<GarageCarBean.CarListBean> carList;
    private Button pop_btn_confrim;
    private View layoutView;
    private Context mCnotext;
    /**
     * The popup actually on screen; every dismiss call goes through it rather than through this
     * instance.
     */
    private ChangeCarPopWindow carWindow;
    /**
     * Id of the car to check when the list loads; it is matched with equals against each car's id.
     */
    private String carID;
    private ImageView iv_close;
    private OnChangeCarClickListener mOnChangeCarClickListener;
    private RelativeLayout changecar_rv, keepecar_rv;
    private OnKeepCarClickListener mOnKeepCarClickListener;

    /**
     * Only stores the arguments; the layout is inflated in showView.
     */
    public ChangeCarPopWindow(Context mCnotext, String carID) {
        this.mCnotext = mCnotext;
        this.carID = carID;
    }

    public void showView() {
        // The new instance is the visible window, while this object keeps the views, the list and
        // the listeners.
        carWindow = new ChangeCarPopWindow(mCnotext, carID);
        layoutView = View.inflate(mCnotext, R.layout.pop_changecar, null);
        carWindow.setContentView(layoutView);
        // Dims the Activity to alpha 0.6; the dismiss listener below restores alpha 1 and clears
        // FLAG_DIM_BEHIND.
        WindowManager.LayoutParams params = ((Activity) mCnotext).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) mCnotext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mCnotext).getWindow().setAttributes(params);
        carWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        carWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        carWindow.setHeight((int) mCnotext.getResources().getDimension(R.dimen.px_860));
        carWindow.setFocusable(true);
        carWindow.setTouchable(true);
        carWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        carWindow.showAtLocation(((Activity) mCnotext).getWindow().getDecorView().getRootView(),
                Gravity.BOTTOM, 0, 0);
        initView();
        initData();
    }

    private void initView() {
        changecar_recycle = layoutView.findViewById(R.id.pop_changecar_recycle);
        pop_btn_confrim = layoutView.findViewById(R.id.pop_btn_confrim);
        iv_close = layoutView.findViewById(R.id.pop_changecar_iv_close);
        changecar_rv = layoutView.findViewById(R.id.pop_changecar_rv);
        keepecar_rv = layoutView.findViewById(R.id.pop_keepecar_rv);
        tv_add = layoutView.findViewById(R.id.pop_keepecar_tv_add);
        keepecar_iv_close = layoutView.findViewById(R.id.pop_keepecar_iv_close);
        // Only the keep-car section of the layout is shown; the change-car section stays hidden.
        changecar_rv.setVisibility(View.GONE);
        keepecar_rv.setVisibility(View.VISIBLE);

        keepecar_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carWindow.dismiss();
            }
        });
        // The request is only enqueued here, and its result is handled later in the callback of
        // sendgetGarageUrl.
        sendgetGarageUrl();
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChoseCarActivity so the user can add a car, then closes the popup.
                Intent intent = new Intent(mCnotext, ChoseCarActivity.class);
                mCnotext.startActivity(intent);
                carWindow.dismiss();
            }
        });

        carWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) mCnotext).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) mCnotext).getWindow().setAttributes(params);
                ((Activity) mCnotext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    private void initData() {
        // Reports each checked car to the keep-car listener and then closes; the listener must be
        // set before a checked car exists at confirm time, since it is called directly.
        pop_btn_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carList != null) {
                    for (GarageCarBean.CarListBean car : carList) {
                        if (car.isCheckCar()){
                            mOnKeepCarClickListener.onkeepItemClick(car.getCarId(), car.getName(),car.getImg(), car.getIdCard(),  car.getModifyFlag());
                        }
                    }
                }
                carWindow.dismiss();
            }
        });
    }


    private void sendgetGarageUrl() {
        RetrofitClient.getApis().getGarageCar(MyApplication.getToken()).enqueue(new QmCallback<GarageCarBean>() {
            @Override
            public void onSuccess(GarageCarBean response) {
                if (response.isFlag()) {
                    carList = (ArrayList<GarageCarBean.CarListBean>) response.getCarList();
                    // Caches as many item views as there are cars, so rows are rebound less while
                    // scrolling.
                    changecar_recycle.setItemViewCacheSize(carList.size());
                    ChangeCarAdapter carAdapter = new ChangeCarAdapter(mCnotext, carList);
                    changecar_recycle.setLayoutManager(new LinearLayoutManager(mCnotext));
                    changecar_recycle.setAdapter(carAdapter);
                    // Adds 20px-dimension spacing between the car rows.
                    changecar_recycle.addItemDecoration(new OrderItemDecoration((int) mCnotext.getResources().getDimension(R.dimen.px_20)));
                    // preselect the car that was passed in
                    for (GarageCarBean.CarListBean car : carList) {
                        if (car.getCarId().equals(carID)) {
                            car.setCheckCar(true);
                        } else {
                            car.setCheckCar(false);
                        }
                    }
                    // Single choice: clicking car id "c2" checks only c2 and unchecks the rest,
                    // then refreshes every row.
                    carAdapter.setOnItemClickListener(new ChangeCarAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String carID, int pos) {
                            for (GarageCarBean.CarListBean car : carList) {
                                if (car.getCarId().equals(carID)) {
                                    car.setCheckCar(true);
                                } else {
                                    car.setCheckCar(false);
                                }
                            }
                            carAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtils.showToast(mCnotext, response.getMsg());
                }
            }

            // Failures are ignored, so the popup stays open with an empty list and confirm just
            // closes it.
            @Override
            public void onFailed(GarageCarBean response, Throwable t) {

            }
        });
    }

    public void setOnChangeCarClickListener(OnChangeCarClickListener mOnChangeCarClickListener) {
        this.mOnChangeCarClickListener = mOnChangeCarClickListener;
    }

    /**
     * Sets the callback that confirm uses to hand back the chosen car.
     */
    public void setOnKeepCarClickListener(OnKeepCarClickListener mOnKeepCarClickListener) {
        this.mOnKeepCarClickListener = mOnKeepCarClickListener;
    }

    public interface OnChangeCarClickListener {
        void onItemClick(String carImg, String modelName);
    }

    public interface OnKeepCarClickListener {
        /**
         * Receives the chosen car's id, name, image, id-card value and modify flag, exactly as
         * read from the list entry.
         */
        void onkeepItemClick(String carId, String carName, String carImg, String carIdCard, int modifyFlag);
    }
}
