/*
 * Shows a bottom popup that loads cancellation reasons for a flash-sale order, lets the user pick
 * one, and submits that reason's text to cancel the order. showView builds a second instance from
 * the context and order id, dims the host window and shows that instance. It then calls initView
 * and initData, which must come after inflation because they fill views of the inflated layout.
 * initData requests the reasons asynchronously and fills the list when they arrive. On submit, the
 * code looks for a selected reason and sends the cancel request; a successful cancel dismisses the
 * popup and posts a DownOrderSuccessEvent on the default EventBus.
 */
package com.example.zhangkai.autozb.popupwindow.spike;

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
import com.example.zhangkai.autozb.adapter.order.ReturnReasonAdapter;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ReturnCauseBean;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//秒杀订单取消原因的弹框
public class SpikeCancleOrderPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The instance actually displayed; the dismiss listener and the network callbacks all act on
     * this one.
     */
    private SpikeCancleOrderPopWindow cancleOrderPopWindow;
    private Context context;
    private View layoutView;
    private String orderId;
    private RecyclerView recycle;
    /**
     * Stays null until the reasons request succeeds; the check flags on its items hold the current
     * selection.
     */
    private ArrayList<ReturnCauseBean.CauseListBean> causeList;
    private TextView tv_submit;

    public SpikeCancleOrderPopWindow(Context context, String orderId){
        this.context=context;
        this.orderId=orderId;
    }

    public void showView(){
        cancleOrderPopWindow = new SpikeCancleOrderPopWindow(context,orderId);
        layoutView = View.inflate(context, R.layout.pop_spikecancleorder,null);
        cancleOrderPopWindow.setContentView(layoutView);

        //让popupWindow后面的半透明显示
        final WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 0.6f;
        lp.gravity = Gravity.BOTTOM;//出现的位置
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

        cancleOrderPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        cancleOrderPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height comes from the px_860 dimension, truncated from float to int by the cast.
        cancleOrderPopWindow.setHeight(((int)context.getResources().getDimension(R.dimen.px_860)));
        //设置是否可以获取焦点
        cancleOrderPopWindow.setFocusable(true);
        cancleOrderPopWindow.setTouchable(true); // 设置popupwindow可点击
        // This later call replaces the PopupWindowAnimation style set above, so the bottom
        // animation is the one in effect when the popup is shown.
        cancleOrderPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        cancleOrderPopWindow.showAtLocation(((Activity)context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM,0,0);
        initView();
        initData();
    }

    private void initView(){
        recycle = (RecyclerView) layoutView.findViewById(R.id.spikecancleorder_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        tv_submit = (TextView) layoutView.findViewById(R.id.spikecancleorder_tv_submit);
        tv_submit.setOnClickListener(this);
    }

    private void initData(){
    	// The submit button starts in the red_tv_canle color and switches to red_tv once a reason
    	// is tapped.
    	tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv_canle));
        cancleOrderPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
                lp.alpha = 1;
                lp.gravity = Gravity.BOTTOM;//出现的位置
                ((Activity)context).getWindow().setAttributes(lp);
            }
        });
    	/**
    	 * 获取取消订单原因
    	 */
    	RetrofitClient.getApis().getCause("3", MyApplication.getToken()).enqueue(new QmCallback<ReturnCauseBean>() {
            @Override
            public void onSuccess(ReturnCauseBean bean) {
                // On a false resultFlag only the server message is shown, and the list stays
                // empty.
                if (bean.isResultFlag()) {
                    causeList = (ArrayList<ReturnCauseBean.CauseListBean>) bean.getCauseList();
                    final ReturnReasonAdapter reasonAdapter = new ReturnReasonAdapter(context, causeList);
                    recycle.setAdapter(reasonAdapter);
                    // The cache size equals the reason count, so each row's view can be kept when
                    // it scrolls off screen instead of being rebound.
                    recycle.setItemViewCacheSize(causeList.size());
                    reasonAdapter.setOnItemClickListener(new ReturnReasonAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String causeId, String cause, int position) {
                            // Single selection: only the tapped position is checked and all others
                            // are cleared, so tapping position 2 of 4 leaves items 0, 1 and 3
                            // unchecked; notifyDataSetChanged then redraws every row.
                            for (int i = 0; i < causeList.size(); i++) {
                                if (i == position) {
                                    tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
                                    causeList.get(i).setCheck(true);
                                } else {
                                    causeList.get(i).setCheck(false);
                                }
                            }
                            reasonAdapter.notifyDataSetChanged();

                        }
                    });
                } else {
                    ToastUtils.showToast(context, bean.getResultMsg());
                }
            }

            // A failed request leaves causeList null, so a later submit only shows the no-reason
            // toast.
            @Override
            public void onFailed(ReturnCauseBean bean, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.spikecancleorder_tv_submit:
                /**
                 * 点击提交取消订单
                 */
                boolean isChecked = false;
                // 原因列表可能尚未加载
                if (causeList != null) {
                    // Takes the first checked reason; item clicks keep at most one checked, so
                    // this is the selected one, and its text, not its id, is sent.
                    for (ReturnCauseBean.CauseListBean bean : causeList) {
                        if (bean.isCheck()) {
                            isChecked = true;
                            //提交
                            String cause = bean.getCause();
                            sendCancleSpikeOrderUrl(cause);
                            break;
                        }
                    }
                }
                // Shown both when no reason was tapped and when the reasons never loaded.
                if (!isChecked) {
                    ToastUtils.showToast(context, "未选择取消订单原因");
                }
                break;

        }
    }

    private void sendCancleSpikeOrderUrl(String cause){
        // Sends the reason text with the stored order id and the token; the popup stays open while
        // the request runs.
        RetrofitClient.getApis().cancelSeckillOrder(cause, orderId, MyApplication.getToken()).enqueue(new QmCallback<ReturnCauseBean>() {
            @Override
            public void onSuccess(ReturnCauseBean bean) {
                // Closes and posts the success event only when resultFlag is set; otherwise the
                // server message is shown and the popup stays open.
                if (bean.isResultFlag()) {
                    cancleOrderPopWindow.dismiss();
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true,2));
                } else {
                    ToastUtils.showToast(context, bean.getResultMsg());
                }
            }

            // On a transport failure nothing is shown and the popup stays open, so the user can
            // submit again.
            @Override
            public void onFailed(ReturnCauseBean bean, Throwable t) {

            }
        });
    }
}
