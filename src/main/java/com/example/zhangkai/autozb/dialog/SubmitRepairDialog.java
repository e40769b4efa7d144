/*
 * Shows a centered two-button dialog from mydialog_submitrepair with caller-supplied message text,
 * six eighths of the screen wide. Cancel only closes it. Confirm runs the subclass's doConfirm and
 * then closes it. The content string is both shown and kept in msg.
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

import java.util.TimerTask;

public abstract class SubmitRepairDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    private TextView contentTXT;
    private TimerTask timedelayThreetask;
    private String msg;
    public SubmitRepairDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SubmitRepairDialog(Context context, String content) {
        super(context, dialogStyle);
        this.msg = content;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mydialog_submitrepair, null);
        super.setContentView(dialogView);
        contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);
        TextView titleTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_title);
        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);
        contentTXT.setText(content);

        canleTXT.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                SubmitRepairDialog.this.dismiss();
            }
        });

        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doConfirm runs before dismiss, while the dialog is still showing.
                doConfirm();
                SubmitRepairDialog.this.dismiss();

            }
        });

        // Set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // The integer division truncates: on a 1082-pixel screen, 1082/8 = 135, and 135 times 6 =
        // 810 pixels wide.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }


    /**
     * 确定键监听器
     */
    public abstract void doConfirm();

    /**
     * Returns the default display's width in pixels, looked up through the stored context.
     */
    public int getWidth(){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

}
