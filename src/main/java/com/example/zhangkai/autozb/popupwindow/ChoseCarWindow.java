/*
 * Shows a side panel listing car models for one brand id and opens an engine-capacity screen for
 * the chosen model. showView creates a second instance as the displayed window, sizes it to a
 * fixed width and full height, and places it beside an anchor view. It then calls initData, which
 * requests the brand's models asynchronously. The reply's brand groups are flattened into one
 * list, each model tagged with its brand's display name, and loaded into the RecyclerView. Tapping
 * a model starts ChoseEngineCapacityActivity with its id, and the panel stays open.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.garage.ChoseCarWindowAdapter;
import com.example.zhangkai.autozb.itemdecoration.ChoseCarItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.CarItemBean;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseEngineCapacityActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoseCarWindow extends PopupWindow{

    private ChoseCarWindow carWindow;
    private Context mCnotext;
    /**
     * The anchor view that the panel is positioned against.
     */
    private View mview;
    /**
     * The brand id sent as the request parameter. type is only copied into the shown instance.
     */
    private String mbandID;
    private String type;
    private View layoutView;
    private RecyclerView chosecar_recy;
    private ChoseCarWindowAdapter adapter;

    public ChoseCarWindow(Context mCnotext, View mview, String mbandID,String type){
        this. mCnotext = mCnotext;
        this.mview = mview;
        this.mbandID = mbandID;
        this.type = type;
    }


    /**
     * 展示窗口
     *
     */
    public void showView() {
        // All four values go to the shown copy, but initData runs on this object and reads mbandID
        // and mCnotext from here.
        carWindow = new ChoseCarWindow(mCnotext,mview,mbandID,type);
        layoutView = View.inflate(mCnotext, R.layout.pop_chosecar, null);
        carWindow.setContentView(layoutView);

        carWindow.setWidth((int) (mCnotext.getResources().getDimension(R.dimen.px_500)));
        carWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        carWindow.setFocusable(true);
        carWindow.setTouchable(true);
        carWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // From API 24 the panel is placed in window coordinates: x is the px_500 width, and y is
        // the anchor's bottom edge. For example, an anchor at y 200 with height 80 puts the
        // panel's top at 280. Older versions use showAsDropDown below the anchor, with the same x
        // offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mview.getLocationInWindow(location);
            carWindow.showAtLocation(((Activity)mCnotext).getWindow().getDecorView(), Gravity.NO_GRAVITY,(int) (mCnotext.getResources().getDimension(R.dimen.px_500)),location[1] + mview.getHeight());
        } else {
            carWindow.showAsDropDown(mview, (int) (mCnotext.getResources().getDimension(R.dimen.px_500)), 0);
        }

        initData();
    }


    private void initData() {
        chosecar_recy = (RecyclerView) layoutView.findViewById(R.id.recycle_chosecar);

        // The call is asynchronous: the list stays empty until onSuccess runs, and the dismiss
        // listener below is attached before any reply.
        RetrofitClient.getApis().getCarItem(mbandID).enqueue(new QmCallback<CarItemBean>() {
            @Override
            public void onSuccess(CarItemBean bean) {
                // A false flag shows the server message in a toast and leaves the list empty.
                if(bean.isFlag()){
                    ArrayList<CarItemBean.BrandListBean.ModelListBean> datas = new ArrayList<>();
                    CarItemBean.FirstBrandBean firstBrand = bean.getFirstBrand();
                    List<CarItemBean.BrandListBean> list = bean.getBrandList();

                    // curSize marks where this brand's models start, so only the newly added
                    // models get its show name. With brands of 3 and 2 models, indices 0 to 2 get
                    // the first name. curSize is then 3, so indices 3 and 4 get the second.
                    for(int i = 0;i < list.size();i++){
                        int curSize = datas.size();
                        datas.addAll(list.get(i).getModelList() );
                        for (int j = 0 +curSize;j < datas.size();j++){
                            datas.get(j).setBrandShowName(list.get(i).getBrandShow());
                        }
                    }

                    adapter = new ChoseCarWindowAdapter(mCnotext,firstBrand,datas);
                    // The decoration receives the same list as the adapter, so it sees the brand
                    // show names set above.
                    ChoseCarItemDecoration decoration = new ChoseCarItemDecoration(mCnotext,datas);
                    chosecar_recy.setLayoutManager(new LinearLayoutManager(mCnotext));
                    chosecar_recy.setAdapter(adapter);
                    chosecar_recy.addItemDecoration(decoration);
                    chosecar_recy.addItemDecoration(new DividerItemDecoration(mCnotext, DividerItemDecoration.VERTICAL));
                    adapter.setOnItemClickListener(new ChoseCarWindowAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String modelID) {
                            Intent choseEngineCapacityIntent = new Intent(mCnotext, ChoseEngineCapacityActivity.class);
                            // The extra key is spelled "modleID", and the receiving activity must
                            // read that exact key.
                            choseEngineCapacityIntent.putExtra("modleID",modelID);
                            mCnotext.startActivity(choseEngineCapacityIntent);
                        }
                    });
                }else {
                    ToastUtils.showToast(mCnotext,bean.getMsg() );
                }
            }

            // On failure nothing is shown and the list stays empty.
            @Override
            public void onFailed(CarItemBean bean, Throwable t) {

            }
        });
        // Restores full alpha and clears the dim flag on the host Activity window when the panel
        // closes.
        carWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口背景
                WindowManager.LayoutParams lp = ((Activity) mCnotext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mCnotext).getWindow().setAttributes(lp);
                ((Activity) mCnotext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }
}
