/*
 * Shows a centered confirm/cancel dialog from the dialog_deletecar layout, whose own texts are
 * left unchanged. The two buttons share one pattern: confirm calls the subclass's doConfirm and
 * dismisses, cancel just dismisses. The window is sized to three quarters of the screen width
 * using the context saved in the constructor.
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

public abstract class DeleteCarDialog extends Dialog {

    /**
     * Theme passed to the super call by the context-only constructor.
     */
    private static int dialogStyle = R.style.AlertDialogStyle;
    private Context context;

    /**
     * Creates only the themed Dialog. None of the view setup below happens here.
     */
    public DeleteCarDialog(Context context, int theme) {
        super(context, theme);
    }

    public DeleteCarDialog(Context context) {
        super(context, dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_deletecar, null);
        setContentView(view);
        TextView button_qx = (TextView) view.findViewById(R.id.button_dialog_qx);
        TextView button_qr = (TextView) view.findViewById(R.id.button_dialog_qr);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_dialog_msg);
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the action runs first, then dismiss closes the dialog.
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
        // getWidth reads this field, so it is assigned before setLayout below.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Computed as (width / 8) * 6 with integer division. For 1080 px that is 135 * 6 = 810 px;
        // height wraps the content.
        getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Pixel width of the default display, obtained through the stored context.
     */
    public int getWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }


    /**
     * Action for the confirm button, supplied by each subclass.
     */
    public abstract void doConfirm();
}
