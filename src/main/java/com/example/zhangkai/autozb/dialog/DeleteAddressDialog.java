/*
 * Asks whether to delete an address in a centered dialog. It reuses the dialog_eixtlogin layout
 * and overwrites its confirm label and message in code. Confirming calls the abstract doConfirm
 * and then dismisses; cancelling only dismisses. The window width is three quarters of the screen
 * width, read through the context stored before layout.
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

public abstract class DeleteAddressDialog extends Dialog {

    /**
     * Theme for the context-only constructor that builds the content.
     */
    private static int dialogStyle = R.style.AlertDialogStyle;
    private Context context;

    /**
     * Bare themed Dialog: no layout, button handlers or stored context.
     */
    public DeleteAddressDialog(Context context, int theme) {
        super(context, theme);
    }

    public DeleteAddressDialog(Context context) {
        super(context, dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_eixtlogin, null);
        setContentView(view);
        TextView button_qx = (TextView) view.findViewById(R.id.button_dialog_qx);
        TextView button_qr = (TextView) view.findViewById(R.id.button_dialog_qr);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_dialog_msg);
        // These two setText calls replace whatever texts the shared layout defines for the confirm
        // button and the message.
        button_qr.setText("确定");
        textview_msg.setText("是否删除该地址");
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass acts before the dialog is dismissed.
                doConfirm();
                dismiss();
            }
        });
        button_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Needed before the getWidth call at the end of the constructor.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Integer math: a 1440 px display gives 1440 / 8 * 6 = 1080 px wide. Height wraps the
        // content.
        getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads the default display width in pixels via the stored context's WindowManager.
     */
    public int getWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }


    /**
     * Invoked on confirm, then the dialog closes.
     */
    public abstract void doConfirm();
}
