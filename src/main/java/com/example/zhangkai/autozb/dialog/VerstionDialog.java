/*
 * Shows a centered two-button dialog from mydialog_stylethem with caller-supplied message and
 * button labels, six eighths of the screen wide. Back presses and outside touches do not close it,
 * so the user can leave only through a button. Each button first runs its subclass hook, doCancle
 * or doConfirm, and then dismisses the dialog. The theme-only constructor does none of this setup.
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

public abstract class VerstionDialog extends Dialog {
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    private static int default_width = 160; //默认宽度
    private static int default_height = 120;//默认高度

    public VerstionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * themeResId is accepted but never read; dialogStyle is always used.
     */
    public VerstionDialog(Context context, int themeResId, String content, String confirm, String cancel) {
        super(context, dialogStyle);
        this.setCancelable(false);//按下返回键不关闭
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mydialog_stylethem, null);
        super.setContentView(dialogView);

        TextView contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);
        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);

        contentTXT.setText(content);
        canleTXT.setText(cancel);
        canleTXT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The hook runs before dismiss, while the dialog is still showing.
                doCancle();
                VerstionDialog.this.dismiss();
            }
        });

        confirmTXT.setText(confirm);
        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm();
                VerstionDialog.this.dismiss();

            }
        });

        // Together with setCancelable(false) above, this leaves the two buttons as the only way
        // the user can close the dialog, so each close by the user runs exactly one hook.
        this.setCanceledOnTouchOutside(false);

//初始化显示参数
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // On a 1080-pixel screen, 1080/8 = 135, and 135 times 6 = 810 pixels wide. The height
        // wraps the content.
        this.getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }

    /**
     * Returns the default display's width in pixels, read through the context saved just before
     * the layout call.
     */
    public int getWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 确定键监听器
     */
    public abstract void doConfirm();

    /**
     * 取消键监听器
     */
    public abstract void doCancle();


}
