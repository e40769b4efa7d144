/*
 * Asks the user to confirm a refund request in a centered dialog from dialog_canclereservation,
 * six eighths of the screen wide. The constructor sets the message and the confirm label in code,
 * replacing whatever text the layout holds. Confirm runs the subclass's doConfirm and then closes
 * the dialog. Cancel only closes it.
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

public abstract class RequestRefundDiaLog extends Dialog {
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;

    public RequestRefundDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RequestRefundDiaLog(Context context) {
        super(context, dialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_canclereservation, null);
        super.setContentView(dialogView);

        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);
        TextView contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);
        contentTXT.setText("此订单确定要申请退款吗");
        confirmTXT.setText("确认退款");
        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doConfirm runs before dismiss, while the dialog is still showing.
                doConfirm();
                RequestRefundDiaLog.this.dismiss();
            }
        });

        canleTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestRefundDiaLog.this.dismiss();
            }
        });

        // Set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // On a 1080-pixel screen, 1080/8 = 135, and 135 times 6 = 810 pixels wide. The height
        // wraps the content.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例

    }

    /**
     * Returns the default display's width in pixels, read through the stored context.
     */
    public int getWidth(){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
    /**
     * 确定键监听器
     */
    public abstract void doConfirm();


}
