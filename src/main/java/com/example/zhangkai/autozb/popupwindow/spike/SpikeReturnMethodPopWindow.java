/*
 * Shows a dimmed, fixed-height bottom sheet that asks for a refund method, refund only or return
 * and refund, and passes the chosen label to a listener on submit. showView builds and shows a
 * separate PopupWindow instance, initView wires each option's row, checkbox and text to onClick,
 * and initData greys the submit button and restores the activity's alpha on dismiss.
 * setMethodListener must be called on the object whose showView is called, since onClick runs
 * there.
 */
package com.example.zhangkai.autozb.popupwindow.spike;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.ToastUtils;

public class SpikeReturnMethodPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View layoutView;
    /**
     * The window actually shown and dismissed, created fresh by each showView.
     */
    private SpikeReturnMethodPopWindow methodPopWindow;
    private TextView tv_submit;
    private CheckBox checkone, checktwo;
    /**
     * Required before submit, because onClick invokes it without a check.
     */
    private onGetMethodListener listener;

    public SpikeReturnMethodPopWindow(Context context) {
        this.context = context;
    }

    public void showView() {
        methodPopWindow = new SpikeReturnMethodPopWindow(context);
        layoutView = View.inflate(context, R.layout.pop_spikereturnmethod, null);
        methodPopWindow.setContentView(layoutView);//设置主view
        // Alpha 0.6 plus FLAG_DIM_BEHIND darkens the host activity until the dismiss listener sets
        // alpha back to 1.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        methodPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);//设置动画
        methodPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置宽
        methodPopWindow.setHeight((int) context.getResources().getDimension(R.dimen.px_860));//设置高
        methodPopWindow.setFocusable(true);//可获取焦点
        methodPopWindow.setTouchable(true);//可点击
        methodPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        methodPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        //初始化控件
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //仅退款
        LinearLayout layone = layoutView.findViewById(R.id.spikereturnmethod_linone);
        // All three views of an option route to one case, so a tap anywhere on the row selects it.
        layone.setOnClickListener(this);
        checkone = layoutView.findViewById(R.id.spikereturnmethod_checkone);
        checkone.setOnClickListener(this);
        TextView tvone = layoutView.findViewById(R.id.spikereturnmethod_tvone);
        tvone.setOnClickListener(this);
        //退货退款
        LinearLayout laytwo = layoutView.findViewById(R.id.spikereturnmethod_lintwo);
        laytwo.setOnClickListener(this);
        checktwo = layoutView.findViewById(R.id.spikereturnmethod_checktwo);
        checktwo.setOnClickListener(this);
        TextView tvtwo = layoutView.findViewById(R.id.spikereturnmethod_tvtwo);
        tvtwo.setOnClickListener(this);
        //确认按钮
        tv_submit = layoutView.findViewById(R.id.spikereturnmethod_tv_submit);
        tv_submit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The grey submit colour marks that nothing is selected yet.
        tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv_canle));
        //关闭监听
        methodPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                params.gravity = Gravity.BOTTOM;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spikereturnmethod_linone:
            case R.id.spikereturnmethod_checkone:
            case R.id.spikereturnmethod_tvone:
                // Runs after the CheckBox's own toggle, so the tapped option always ends checked
                // and the other one cleared.
                checkone.setChecked(true);
                checktwo.setChecked(false);
                tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
                break;
            case R.id.spikereturnmethod_tvtwo:
            case R.id.spikereturnmethod_lintwo:
            case R.id.spikereturnmethod_checktwo:
                checkone.setChecked(false);
                checktwo.setChecked(true);
                tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
                break;
            case R.id.spikereturnmethod_tv_submit:
                // The cases above leave at most one box checked, so one branch applies. With none
                // checked, a toast appears and the window stays open.
                if (checkone.isChecked()) {
                    listener.getMethord("仅退款");
                    methodPopWindow.dismiss();
                } else if (checktwo.isChecked()) {
                    listener.getMethord("退货退款");
                    methodPopWindow.dismiss();
                } else {
                    ToastUtils.showToast(context, "未选择退款方式");
                }
                break;
        }
    }

    /**
     * 回调接口
     */
    public interface onGetMethodListener {
        /**
         * Receives the label text of the chosen refund method.
         */
        void getMethord(String strGetMethord);
    }

    public void setMethodListener(onGetMethodListener listener) {
        this.listener = listener;
    }
}
