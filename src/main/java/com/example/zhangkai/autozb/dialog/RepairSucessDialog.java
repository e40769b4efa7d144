/*
 * Shows a centered two-button dialog from mydialog_repairsucess that the user can close only
 * through its buttons, because back presses and outside touches are turned off. Each button first
 * calls its subclass hook, doCancle or doConfirm, and then dismisses the dialog. The window is six
 * eighths of the screen wide.
 */
package com.example.zhangkai.autozb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;

public abstract class RepairSucessDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    private TextView contentTXT;
    public RepairSucessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RepairSucessDialog(Context context) {
        super(context, dialogStyle);
        //noinspection InflateParams
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mydialog_repairsucess, null);
        super.setContentView(dialogView);
        contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);
        TextView titleTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_title);
        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);

        canleTXT.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The hook runs before dismiss, while the dialog is still showing.
                doCancle();
                RepairSucessDialog.this.dismiss();
            }
        });

        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm();
                RepairSucessDialog.this.dismiss();

            }
        });

        // Must be set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // A 1080-pixel screen gives 1080/8 = 135, and 135 times 6 = 810 pixels wide.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
        setCanceledOnTouchOutside(false);
        // With both flags off, the buttons are the only way the user can close the dialog, so one
        // of the two hooks runs on every close by the user.
        setCancelable(false);
    }

    /**
     * 确定键监听器
     */
    public abstract void doConfirm();

    /**
     * 取消键监听器
     */
    public abstract void doCancle();


    /**
     * Returns the default display's width in pixels.
     */
    public int getWidth(){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

}
