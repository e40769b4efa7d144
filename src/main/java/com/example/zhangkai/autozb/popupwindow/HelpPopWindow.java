/*
 * Shows the pop_help layout as a full-screen popup centred over an Activity, and dims the
 * Activity's window while the popup is open. showView builds a separate HelpPopWindow that is the
 * one actually displayed. This instance keeps the reference so that the back key, a tap on the
 * dismiss area and the dismiss listener all act on that shown window. Every way of closing it runs
 * the dismiss listener, which restores full opacity and clears the dim flag.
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

import com.example.zhangkai.autozb.R;

public class HelpPopWindow extends PopupWindow {

    private Context context;
    private HelpPopWindow helpPopWindow;
    private View layoutView;

    public HelpPopWindow(Context context) {
        super();
        this.context = context;
    }


    /**
     * 展示视图
     */
    public void showView() {

        // The window that is displayed; this object only configures it and keeps it so it can be
        // dismissed later.
        helpPopWindow = new HelpPopWindow(context);
        layoutView = View.inflate(context, R.layout.pop_help, null);
        helpPopWindow.setContentView(layoutView);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();//获取对应Activity的属性
        // Alpha 0.6 together with FLAG_DIM_BEHIND dims the Activity behind the popup; onDismiss
        // undoes both.
        lp.alpha = 0.6f;//设置透明度
        lp.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置window属性为后部变暗
        ((Activity) context).getWindow().setAttributes(lp);
        helpPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPopWindow.setFocusable(true);
        helpPopWindow.setTouchable(true);
        // Making the content view focusable in touch mode lets it receive key events, which the
        // back-key listener below depends on.
        helpPopWindow.getContentView().setFocusable(true);
        helpPopWindow.getContentView().setFocusableInTouchMode(true);
        helpPopWindow.setOutsideTouchable(true);
        helpPopWindow.setBackgroundDrawable(null);

        helpPopWindow.setAnimationStyle(R.style.PopupWindowCenterAnimation);
        // Shows the popup only while the Activity is not finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            helpPopWindow.showAtLocation(((Activity) context).getWindow()
                            .getDecorView().getRootView(), Gravity.CENTER, 0,
                    0);
        }
        helpPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key and closes the popup, which triggers the dismiss listener.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    helpPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        helpPopWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);//取消后部变暗
            }
        });
        initView();
    }
    /**
     * A tap on the pop_sing_rv_dismiss area closes the popup through the same dismiss path.
     */
    private void initView(){
        RelativeLayout rl_dismiss=(RelativeLayout)layoutView.findViewById(R.id.pop_sing_rv_dismiss);
        rl_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPopWindow.dismiss();
            }
        });
    }
}
