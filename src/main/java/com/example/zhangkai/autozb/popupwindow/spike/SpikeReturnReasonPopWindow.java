/*
 * Shows a bottom sheet that lists return reasons fetched from the server for one cause type. The
 * user picks exactly one, and on submit the picked reason's id and text go to a registered
 * listener. showView builds a second SpikeReturnReasonPopWindow and shows that one, while this
 * instance keeps the inflated layout, the fetched list and the listener. So every callback acts on
 * reasonPopWindow but reads this object's fields. The host activity's window is dimmed while the
 * sheet is up and restored to full opacity on dismiss.
 */
package com.example.zhangkai.autozb.popupwindow.spike;

import android.app.ActionBar;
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
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.ReturnCauseBean;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;

public class SpikeReturnReasonPopWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Must be an Activity, because showView and the dismiss listener cast it to reach the host
     * window.
     */
    private Context context;
    private View layoutView;
    private RecyclerView recycle;
    private TextView tv_submit;
    /**
     * Sent to getCause to choose which set of reasons the server returns.
     */
    private String causeType;//原因类型
    /**
     * Stays null until a fetch succeeds; each item's check flag is the selection state read on
     * submit.
     */
    private ArrayList<ReturnCauseBean.CauseListBean> causeList;
    private onReturnReasonListener listener;
    /**
     * The window actually shown and dismissed; it is set only by showView, so initData and onClick
     * rely on showView having run.
     */
    private SpikeReturnReasonPopWindow reasonPopWindow;

    public SpikeReturnReasonPopWindow(Context context,String causeType) {
        this.context = context;
        this.causeType = causeType;
    }

    public void showView() {
        // A new instance on every call, with the same context and cause type; it gets the layout
        // inflated here as its content.
        reasonPopWindow = new SpikeReturnReasonPopWindow(context,causeType);
        layoutView = View.inflate(context, R.layout.pop_spikereturnreason, null);
        reasonPopWindow.setContentView(layoutView);
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        // Dims the whole activity window to 60% opacity; the dismiss listener in initData sets
        // alpha back to 1.
        layoutParams.alpha = 0.6f;
        layoutParams.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(layoutParams);
        // Overridden by the later setAnimationStyle call, so only PopupWindowBottomAnimation takes
        // effect.
        reasonPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        reasonPopWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // Fixed height from a dimension resource, not from the content's size.
        reasonPopWindow.setHeight((int) context.getResources().getDimension(R.dimen.px_860));
        reasonPopWindow.setFocusable(true);
        reasonPopWindow.setTouchable(true);
        reasonPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        reasonPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        // Runs after showing; both init steps use layoutView, which was already inflated above,
        // and initView must come first because initData uses recycle and tv_submit.
        initView();
        initData();
    }

    private void initView() {
        recycle = layoutView.findViewById(R.id.pikereturnreason_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        tv_submit = layoutView.findViewById(R.id.pikereturnreason_tv_submit);
        tv_submit.setOnClickListener(this);
    }

    private void initData() {
        // Starts in the cancel color; it switches to red_tv once a row is chosen.
        tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv_canle));
        reasonPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
                layoutParams.alpha = 1f;
                layoutParams.gravity = Gravity.BOTTOM;
                ((Activity) context).getWindow().setAttributes(layoutParams);
            }
        });

        //数据
        RetrofitClient.getApis().getCause(causeType, MyApplication.getToken()).enqueue(new QmCallback<ReturnCauseBean>() {
            @Override
            public void onSuccess(ReturnCauseBean bean) {
                if (bean.isResultFlag()) {
                    // Any earlier list is replaced, which also drops any earlier selection.
                    causeList = (ArrayList<ReturnCauseBean.CauseListBean>) bean.getCauseList();
                    final ReturnReasonAdapter reasonAdapter = new ReturnReasonAdapter(context, causeList);
                    recycle.setAdapter(reasonAdapter);
                    // A cache as large as the list keeps every row's view, so rows are not rebound
                    // from recycled views while scrolling.
                    recycle.setItemViewCacheSize(causeList.size());
                    reasonAdapter.setOnItemClickListener(new ReturnReasonAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String causeId,String cause,int pos) {
                            // Single choice: tapping pos 2 of four rows sets index 2 to checked
                            // and clears indexes 0, 1 and 3.
                            for (int i = 0; i < causeList.size(); i++) {
                                if (i == pos) {
                                    tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
                                    causeList.get(i).setCheck(true);
                                }else {
                                    causeList.get(i).setCheck(false);
                                }
                            }
                            // A full refresh, so the previously checked row is redrawn as
                            // unchecked.
                            reasonAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // The server flagged failure, so its own message is shown and the list stays
                    // empty.
                    ToastUtils.showToast(context, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(ReturnCauseBean bean, Throwable throwable) {

            }
        });
    }

    /**
     * Must be set before the user submits; onClick calls the listener as soon as it finds a
     * checked reason.
     */
    public void setReturnReasonListener(onReturnReasonListener listener){
        this.listener = listener;
    }

    /**
     * Receives the chosen reason's id and text once the user submits.
     */
    public interface onReturnReasonListener{
        /**
         * 获取 退款原因 causeId,cause
         * @param causeId
         * @param cause
         */
        public void getReturnReson(String causeId,String cause);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pikereturnreason_tv_submit:
                // Records whether a checked reason was found, so the toast below shows only when
                // none was.
                boolean isDid = false;
                if (causeList != null) {
                    // The first checked item wins; the click handler in initData keeps at most one
                    // checked.
                    for (ReturnCauseBean.CauseListBean bean : causeList) {
                        if (bean.isCheck()) {
                            isDid = true;
                            // Dismissed before the listener runs, so onDismiss restores the
                            // window's opacity first.
                            reasonPopWindow.dismiss();
                            listener.getReturnReson(bean.getCauseId(), bean.getCause());
                            break;
                        }
                    }
                }
                // Covers both a list that never loaded and a list with nothing checked.
                if (!isDid) {
                    ToastUtils.showToast(context, "未选择退款原因");
                }
                break;
        }
    }
}
