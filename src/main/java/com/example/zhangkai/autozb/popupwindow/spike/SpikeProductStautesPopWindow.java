/*
 * Shows a dimmed, fixed-height bottom sheet with two mutually exclusive choices, goods not
 * received or goods received, and passes the chosen label to a listener on submit. showView
 * inflates the layout, dims the activity and shows a separate PopupWindow instance. initView then
 * wires the clicks, and initData greys the submit button and sets the dismiss handler. Widgets,
 * listener and click handling all stay on the object showView was called on, so
 * setProductStautesListener must be called on that same object before the user submits.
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

/**
 * Bottom sheet asking whether the goods were received. As with the spec picker, showView builds
 * and shows a separate instance in stautesPopWindow.
 */
public class SpikeProductStautesPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View layoutView;
    /**
     * The displayed window, which submit dismisses, while the views and state live on this object.
     */
    private SpikeProductStautesPopWindow stautesPopWindow;
    private TextView tv_submit;
    private CheckBox checkone, checktwo;
    /**
     * Must be set before submit, because onClick calls it without a null check.
     */
    private onProductStautesListener listener;

    public SpikeProductStautesPopWindow(Context context) {
        this.context = context;
    }

    public void showView() {
        stautesPopWindow = new SpikeProductStautesPopWindow(context);
        layoutView = View.inflate(context, R.layout.pop_spikeproductstautes, null);
        stautesPopWindow.setContentView(layoutView);//设置主view
        // Dims the activity to 0.6 alpha, and the dismiss listener in initData restores 1.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        stautesPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);//设置动画
        stautesPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置宽
        // Fixed height taken from the px_860 dimension instead of wrapping the content.
        stautesPopWindow.setHeight((int) context.getResources().getDimension(R.dimen.px_860));//设置高
        stautesPopWindow.setFocusable(true);//可获取焦点
        stautesPopWindow.setTouchable(true);//可点击
        stautesPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        stautesPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        //初始化控件
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //未收到货
        LinearLayout layone = layoutView.findViewById(R.id.spikeproductstautes_linone);
        // Each option's row, checkbox and label share one case in onClick, so tapping anywhere on
        // the row selects that option.
        layone.setOnClickListener(this);
        checkone = layoutView.findViewById(R.id.spikeproductstautes_checkone);
        checkone.setOnClickListener(this);
        TextView tvone = layoutView.findViewById(R.id.spikeproductstautes_tvone);
        tvone.setOnClickListener(this);
        //已收到货
        LinearLayout layone2 = layoutView.findViewById(R.id.spikeproductstautes_lintwo);
        layone2.setOnClickListener(this);
        checktwo = layoutView.findViewById(R.id.spikeproductstautes_checktwo);
        checktwo.setOnClickListener(this);
        TextView tvtwo = layoutView.findViewById(R.id.spikeproductstautes_tvtwo);
        tvtwo.setOnClickListener(this);
        //确认按钮
        tv_submit = layoutView.findViewById(R.id.spikeproductstautes_tv_submit);
        tv_submit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Grey until an option is chosen; either choice turns it red_tv.
        tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv_canle));
        //关闭监听
        stautesPopWindow.setOnDismissListener(new OnDismissListener() {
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
            case R.id.spikeproductstautes_linone:
            case R.id.spikeproductstautes_checkone:
            case R.id.spikeproductstautes_tvone:
                // A CheckBox toggles itself before this listener runs, so setting it to true keeps
                // a tapped box checked even if it was already checked. Clearing the other box
                // keeps exactly one selected.
                checkone.setChecked(true);
                checktwo.setChecked(false);
                tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
                break;
            case R.id.spikeproductstautes_tvtwo:
            case R.id.spikeproductstautes_lintwo:
            case R.id.spikeproductstautes_checktwo:
                checkone.setChecked(false);
                checktwo.setChecked(true);
                tv_submit.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
                break;
            case R.id.spikeproductstautes_tv_submit:
                // Sends the option's label text, not an index. With neither box checked, only a
                // toast appears and the sheet stays open.
                if (checkone.isChecked()) {
                    listener.getProductStautes("未收到货");
                    stautesPopWindow.dismiss();
                } else if (checktwo.isChecked()) {
                    listener.getProductStautes("已收到货");
                    stautesPopWindow.dismiss();
                } else {
                    ToastUtils.showToast(context, "未选择货物状态");
                }
                break;
        }
    }

    /**
     * 回调接口
     */
    public interface onProductStautesListener {
        /**
         * Receives the label text of the chosen goods status.
         */
        void getProductStautes(String strStautes);
    }

    public void setProductStautesListener(onProductStautesListener listener) {
        this.listener = listener;
    }

}
