/*
 * Shows a centered confirm-or-cancel dialog from dialog_eixtlogin, six eighths of the screen wide.
 * The one-argument constructor inflates the view, wires both buttons and sizes the window.
 * Subclasses supply doConfirm, which the confirm button runs before the dialog closes. The
 * theme-only constructor passes the theme to Dialog and does none of this setup.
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

public abstract class ExitDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ExitDialog(Context context) {
        super(context, dialogStyle);
        //noinspection InflateParams
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_eixtlogin, null);
        super.setContentView(dialogView);

        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);
        TextView contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);

        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doConfirm runs before dismiss, while the dialog is still showing.
                doConfirm();
                ExitDialog.this.dismiss();
            }
        });

        canleTXT.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                ExitDialog.this.dismiss();
            }
        });

        // context must be set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // Integer division comes first: on a 1082-pixel screen, 1082/8 = 135, and 135 times 6 =
        // 810 pixels wide. The height wraps the content.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }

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
