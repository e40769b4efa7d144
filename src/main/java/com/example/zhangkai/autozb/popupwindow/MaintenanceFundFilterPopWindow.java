/*
 * Shows a full-screen filter popup, anchored with Gravity.RIGHT over an Activity, offering all,
 * consumption and income options, and reports the choice as a MaintenanceFundFilterEvent on the
 * default EventBus. As in the other popups, showView creates a second instance that is the one
 * displayed, keeps it in fundPopWindow and dims the host window. initView then routes the option
 * views to this object's onClick. Choosing an option posts its code and closes the popup, and
 * closing by any route runs the dismiss listener that restores the host window.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.event.MaintenanceFundFilterEvent;

import org.greenrobot.eventbus.EventBus;

public class MaintenanceFundFilterPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Host context; it must be an Activity, because showView and onDismiss cast it to reach the
     * window.
     */
    private Context mCnotext;
    private View layoutView;
    /**
     * The displayed popup; onClick, the back-key listener and the dismiss listener all act on it.
     */
    private MaintenanceFundFilterPopWindow fundPopWindow;


    public MaintenanceFundFilterPopWindow(Context context) {
        super();
        this.mCnotext = context;
    }


    /**
     * 展示视图
     */
    public void showView() {
        fundPopWindow = new MaintenanceFundFilterPopWindow(mCnotext);
        layoutView = View.inflate(mCnotext, R.layout.pop_maintenancefund_filter, null);
        fundPopWindow.setContentView(layoutView);
        WindowManager.LayoutParams lp = ((Activity) mCnotext).getWindow()
                .getAttributes();//获取对应Activity的属性
        // Together with FLAG_DIM_BEHIND below, this darkens the Activity while the filter is open;
        // onDismiss sets alpha back to 1.
        lp.alpha = 0.6f;//设置透明度
        lp.gravity = Gravity.BOTTOM;
        ((Activity) mCnotext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置window属性为后部变暗
        ((Activity) mCnotext).getWindow().setAttributes(lp);
        fundPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fundPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        fundPopWindow.setFocusable(true);
        fundPopWindow.setTouchable(true);

        // Closes the popup on the back key and returns true so the key is not passed on.
        fundPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fundPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The popup is full screen, so Gravity.RIGHT with zero offsets places it over the whole
        // Activity.
        fundPopWindow.showAtLocation(((Activity) mCnotext).getWindow()
                        .getDecorView().getRootView(), Gravity.RIGHT, 0,
                0);
        // Registered after the popup is shown, but it still runs on every later dismissal.
        fundPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mCnotext).getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                ((Activity) mCnotext).getWindow().setAttributes(lp);
                ((Activity) mCnotext).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);//取消后部变暗
            }
        });
        initView();
    }

    private void initView() {
        TextView all = (TextView) layoutView.findViewById(R.id.maintenancefund_filter_tv_all);
        all.setOnClickListener(this);
        TextView consumption = (TextView) layoutView.findViewById(R.id.maintenancefund_filter_tv_consumption);
        consumption.setOnClickListener(this);
        TextView income = (TextView) layoutView.findViewById(R.id.maintenancefund_filter_tv_income);
        income.setOnClickListener(this);
        // The outer area view; tapping it closes the popup without posting a filter.
        RelativeLayout fv = (RelativeLayout) layoutView.findViewById(R.id.maintenancefund_filter_fv_out);
        fv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The codes do not follow layout order: all is 0, income is 1 and consumption is 2. For
        // example, tapping income posts MaintenanceFundFilterEvent(1) and then dismisses the
        // popup, so the event is posted before the host window is restored.
        switch (v.getId()) {
            case R.id.maintenancefund_filter_tv_all:
                EventBus.getDefault().post(new MaintenanceFundFilterEvent(0));
                fundPopWindow.dismiss();
                break;
            case R.id.maintenancefund_filter_tv_consumption:
                EventBus.getDefault().post(new MaintenanceFundFilterEvent(2));
                fundPopWindow.dismiss();
                break;
            case R.id.maintenancefund_filter_tv_income:
                EventBus.getDefault().post(new MaintenanceFundFilterEvent(1));
                fundPopWindow.dismiss();
                break;
            case R.id.maintenancefund_filter_fv_out:
                fundPopWindow.dismiss();
                break;
        }

    }
}
