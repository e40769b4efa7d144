/*
 * Shows one garage car per page of a ViewPager, building each page on demand from the car list,
 * filling it from that car's bean and wiring its click handlers. A tap on the car name opens the
 * car detail screen with the car id. Taps on the default label and on the delete icon go to two
 * listeners the host sets through the setters, so both must be set before those taps can happen.
 * The car's modify flag either allows plate editing or blocks it with a toast. Every mileage edit
 * is sent to the server through saveInfo together with the car's current plate.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCarCardPopWindow;
import com.example.zhangkai.autozb.popupwindow.CustomKeyBoardPopWindow;
import com.example.zhangkai.autozb.ui.garage.activity.GarageCarInfoActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * @Description: 车库
 */
public class GarageCarPageAdapter extends PagerAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list. Page positions index
     * straight into it.
     */
    private ArrayList<GarageCarBean.CarListBean> carList = new ArrayList<>();
    private OnItemDeleteClickListener mOnItemDeleteClickListener;
    private OnItemDefaultClickListener mOnItemDefaultClickListener;
    /**
     * Only ever written, in instantiateItem, where it takes the position of the page most recently
     * built.
     */
    private int selectPosition=0;
    public GarageCarPageAdapter(Context context, ArrayList<GarageCarBean.CarListBean> carList) {
        this.context = context;
        this.carList = carList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        return carList!=null&&carList.size()>0?carList.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key object, so a plain identity
        // check matches a page to its view.
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager= (ViewPager) container;
        View view= (View) object;
        // Removes the view that instantiateItem added. The cast assumes the adapter is attached to
        // a ViewPager.
        viewPager.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent. The view is added to the container only after every field and
        // listener is set.
        View view = View.inflate(context, R.layout.item_garagecar, null);
        //获取数据
        ImageView garage_recycle_iv_left = view.findViewById(R.id.garage_recycle_iv_left);
        final TextView garage_recycle_tv_top = view.findViewById(R.id.garage_recycle_tv_top);
        final TextView garage_tv_chosecarcard = view.findViewById(R.id.garage_tv_chosecarcard);
        final EditText garage_edtv_framenumber = view.findViewById(R.id.garage_edtv_framenumber);
        final EditText garage_edit_mileage = view.findViewById(R.id.garage_edit_mileage);
        final TextView garage_recycle_tv_defult = view.findViewById(R.id.garage_recycle_tv_defult);
        ImageView garage_recycle_iv_delete = view.findViewById(R.id.garage_recycle_iv_delete);
        final TextView garage_tv_vin = view.findViewById(R.id.garage_tv_vin);
        //给控件赋值
        final GarageCarBean.CarListBean carLists = carList.get(position);
        // The logo is loaded from a fixed image path joined with the bean's image name.
        GlideUtils.displayImage(context,garage_recycle_iv_left,"https://img.example/carlogo/"+carLists.getImg());
        garage_recycle_tv_top.setText(carLists.getName());
        //车辆详情
        garage_recycle_tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GarageCarInfoActivity.class);
                intent.putExtra("carID", carLists.getCarId());
                context.startActivity(intent);
            }
        });
        //车辆设置状态
        if(carLists.getStatus()==1){
            garage_recycle_tv_defult.setText("√ 默认车辆");
            garage_recycle_tv_defult.setTextColor(context.getResources().getColor(R.color.red_tv));
        }else {
            garage_recycle_tv_defult.setText("设置默认车辆");
        }
        //车架号id
        if(carLists.getVin()!=null){
            garage_tv_vin.setText(carLists.getVin());
        }
        //修改车牌号状态
        if (carLists.getModifyFlag()==0) {//能修改
            garage_edtv_framenumber.setFocusable(true);
            // The plate popup gets the current mileage text and the plate text, both trimmed.
            garage_tv_chosecarcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更改车牌弹窗
                    new ChoseCarCardPopWindow(context,garage_edit_mileage.getText().toString().trim(),garage_edtv_framenumber.getText().toString().trim()).showView();
                }
                });
            garage_edtv_framenumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //车牌号自定义键盘
                            new CustomKeyBoardPopWindow(context).showView();
                        }
                    });
        } else if (carLists.getModifyFlag()==1) {//不能修改
            garage_edtv_framenumber.setFocusable(false);
            garage_tv_chosecarcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(context,"该车已下过订单，车牌号不可更改");
                }
            });
            garage_edtv_framenumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(context,"该车已下过订单，车牌号不可更改");
                }
            });
        }
        //车牌号
        if(carLists.getIdCard()!=null&&carLists.getIdCard().length()>=2){
            garage_edtv_framenumber.setText(carLists.getIdCard().substring(1,carLists.getIdCard().length()));
            garage_tv_chosecarcard.setText(carLists.getIdCard().substring(0,1));
        }else {
            garage_edtv_framenumber.setText("");
            // A null plate, or one shorter than two characters, is replaced in the bean with the
            // single prefix 京. Later mileage saves and default-car callbacks then send that value.
            // The prefix view keeps its layout text.
            carLists.setIdCard("京");
            garage_edtv_framenumber.setHint("请添加车牌号");
        }
        // A non-null value from this second getter overrides the prefix chosen above.
        if(carLists.getIDCARD()!=null){
            garage_tv_chosecarcard.setText(carLists.getIDCARD());
        }
        //行驶里程
        if(carLists.getKm()!=null){
            // The mileage is appended to an empty string to turn it into text. This happens before
            // the watcher is added, so filling the page sends no request.
            garage_edit_mileage.setText(carLists.getKm()+"");
        }else {
            garage_edit_mileage.setText("");
            garage_edit_mileage.setHint("无行驶里程");
        }
        //行驶里程编辑监听事件
        garage_edit_mileage.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                saveInfo(s.toString(),carLists.getIdCard(),null,null,null,carLists.getCarId());
            }
        });

        //设置默认
        garage_recycle_tv_defult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the bean at click time. Nothing here updates the bean,
                // so the label keeps its text until the page is built again.
                if(carLists.getStatus()==1){
                    ToastUtils.showToast(context, "该车辆以为默认车辆无需重新设置");
                }else {
                    mOnItemDefaultClickListener.onItemClick(carLists.getCarId(),carLists.getImg(),position,carLists.getName(),carLists.getIdCard());
                }
            }
        });
        //删除车辆
        garage_recycle_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the car id and the page position to the host, which handles the deletion.
                mOnItemDeleteClickListener.onItemClick(carLists.getCarId(), position);
            }
        });
        // The pager can build pages next to the visible one ahead of time, so this is not
        // necessarily the page on screen.
        selectPosition=position;
        // The same view is added and returned, which is what isViewFromObject relies on.
        container.addView(view);
        return view;
    }
    //修改车辆信息
    private void saveInfo(String km, String idCard, String lastKm, String onRoadDate, String lastDate, String carId) {
        // lastKm, onRoadDate and lastDate are passed as given, null from the mileage watcher.
        // Network failures are ignored. A reply whose flag is false shows the server message.
        RetrofitClient.getApis().changeCarInfo(MyApplication.getToken(),carId,km,idCard,lastKm,onRoadDate,lastDate).enqueue(new QmCallback<SetDefaultCarBean>() {
            // A successful reply is shown to the user only when its flag reports a rejection.
            @Override public void onSuccess(SetDefaultCarBean carDefaultBean) {
                if(!carDefaultBean.isFlag()){
                    ToastUtils.showToast(context, carDefaultBean.getMsg());
                }
            }
            @Override public void onFailed(SetDefaultCarBean carDefaultBean, Throwable t) {}
        });
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }
    /**
     * The stored listener is called without a null check when a non-default car's label is tapped.
     */
    public void setOnItemDefaultClickListener(OnItemDefaultClickListener listener) {
        this.mOnItemDefaultClickListener = listener;
    }
    public interface OnItemDeleteClickListener {
        void onItemClick(String carId, int position);
    }
    public interface OnItemDefaultClickListener {
        /**
         * The pic argument is the bean's image name, not the full logo path.
         */
        void onItemClick(String carId, String pic, int position, String name, String idCard);
    }
}
