/*
 * Shows a centered waiting view from dialog_waitnet, six eighths of the screen wide. No buttons or
 * listeners are wired, so closing it is left to the caller's dismiss() or the Dialog defaults.
 */
package com.example.zhangkai.autozb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.zhangkai.autozb.R;

public class NetWaitLoadDialog extends Dialog {
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    public NetWaitLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NetWaitLoadDialog(Context context) {
        super(context, dialogStyle);
        //noinspection InflateParams
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_waitnet, null);
        super.setContentView(dialogView);
        // Must be set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }

    /**
     * Reads the default display's width in pixels.
     */
    public int getWidth(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
}
