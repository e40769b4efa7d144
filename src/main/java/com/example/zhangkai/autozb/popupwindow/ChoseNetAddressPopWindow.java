/*
 * Shows a bottom sheet listing pickup stations for one area and hands the confirmed choice to a
 * callback supplied by the caller. showView creates a second instance as the displayed window and
 * dims the host Activity. initView then finds the views, and initData sets the title, wires cancel
 * and dismiss, and starts the station query. When the reply arrives the list is filled. Tapping a
 * station checks only that one and remembers its name and code. Confirm passes both to the
 * callback and dismisses, or shows a toast if nothing is picked yet.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.spike.ChoseNetAddressAdapter;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.NetAddressBean;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择网点地址
 */
public class ChoseNetAddressPopWindow extends PopupWindow {

    private ChoseNetAddressPopWindow areaPopWindow;
    private Context context;
    private View layoutView;
    private RecyclerView recycle;
    private TextView tv_cancle,tv_confrim,tv_title;
    /**
     * The callback for the confirmed station. setOnClickListener must be called before the user
     * taps confirm, because confirm invokes it without a null check.
     */
    private OnClickListener mOnClickListener;
    private String areaCode,areaName;
    /**
     * netAddress and netAddressCode stay null until a station is tapped, and confirm requires both
     * to be set.
     */
    private String netAddress;
    private String netAddressCode;

    public ChoseNetAddressPopWindow(Context context, String areaCode,String areaName){
        this.context = context;
        this.areaCode = areaCode;
        this.areaName = areaName;
    }


    /**
     * 展示窗口
     **/
    public void showView() {
        // The shown copy holds only areaCode and areaName. The views, the current selection and
        // the callback all live on this object.
        areaPopWindow = new ChoseNetAddressPopWindow(context, areaCode,areaName);
        layoutView = View.inflate(context, R.layout.pop_chosenetaddress, null);
        areaPopWindow.setContentView(layoutView);

        //设置layoutView的背景透明
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.6f;
        lp.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

        //设置弹窗
        areaPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        areaPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height is fixed from the px_860 dimension, however many stations come back.
        areaPopWindow.setHeight((int) context.getResources().getDimension(R.dimen.px_860));
        areaPopWindow.setFocusable(true);
        areaPopWindow.setTouchable(true);
        // setAnimationStyle is called twice, and this later call is the one in effect when the
        // window is shown.
        areaPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);

        areaPopWindow.showAtLocation(((Activity)context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        // initView must run first, because initData uses the views it looks up.
        initView();
        initData();
    }


    private void initView() {
        recycle = (RecyclerView) layoutView.findViewById(R.id.choseaddress_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        tv_cancle = (TextView) layoutView.findViewById(R.id.choseaddress_tv_cancle);
        tv_confrim = (TextView) layoutView.findViewById(R.id.choseaddress_tv_confrim);
        tv_title =(TextView) layoutView.findViewById(R.id.choseaddress_tv_title);
    }

    private void initData() {

        // The area name passed to the constructor becomes the sheet's title.
        tv_title.setText(areaName);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopWindow.dismiss();
            }
        });
        areaPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口背景
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // The query starts after the dismiss listener is set. Since it is asynchronous, its reply
        // can arrive after the sheet has already been dismissed.
        findNetAddressUrl();

    }

    /**
     * 查询城市网点
     */
    private void findNetAddressUrl() {

        // The query sends the area code and the token from MyApplication, and its result is
        // handled in the callback below.
        RetrofitClient.getApis().queryPickUpStation(areaCode, MyApplication.getToken()).enqueue(new QmCallback<NetAddressBean>() {
            @Override
            public void onSuccess(NetAddressBean t) {
                // A false result flag shows the server message and leaves the list empty. A failed
                // call shows nothing.
                if(t.isResultFlag()){
                    final List<NetAddressBean.PickUpStationListBean> datas = t.getPickUpStationList();
                    final ChoseNetAddressAdapter adapter = new ChoseNetAddressAdapter(context, (ArrayList<NetAddressBean.PickUpStationListBean>) datas);
                    recycle.setAdapter(adapter);
                    adapter.setOnItemClickListener(new ChoseNetAddressAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String addressName, String addressCode,int position) {
                            // This keeps a single selection. Only the tapped position is checked,
                            // so tapping position 2 of 5 leaves items 0, 1, 3 and 4 unchecked.
                            // notifyDataSetChanged then redraws every row.
                            for(int i = 0;i < datas.size();i++){
                                if(i == position){
                                    datas.get(i).setCheck(true);
                                }else {
                                    datas.get(i).setCheck(false);
                                }
                            }
                            // Stores the selection on this object, where the confirm button reads
                            // it.
                            ChoseNetAddressPopWindow.this.netAddress = addressName;
                            ChoseNetAddressPopWindow.this.netAddressCode = addressCode;
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtils.showToast(context,t.getResultMsg());
                }
            }

            @Override
            public void onFailed(NetAddressBean t, Throwable e) {

            }
        });


        // The handler is attached before the query returns. Confirm responds at once and shows the
        // toast until a station has been tapped.
        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(netAddress != null && netAddressCode != null){
                    mOnClickListener.onItemClick(netAddress,netAddressCode);
                    areaPopWindow.dismiss();
                }else {
                    ToastUtils.showToast(context,"未选择自提网点");
                }
            }
        });
    }


    /**
     * This interface shares its name with View.OnClickListener, which is why the click handlers
     * above spell out View.OnClickListener in full.
     */
    public interface OnClickListener {
        void onItemClick(String addressName, String addressCode);
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
