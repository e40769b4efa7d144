/*
 * Confirms deleting the current address in a centered dialog. It inflates the shared
 * dialog_eixtlogin layout and replaces the confirm label and message in code. Tapping confirm
 * calls doConfirm and then dismisses; tapping cancel only dismisses. The window takes three
 * quarters of the screen width, measured through the context set in the constructor.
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

public abstract class DeleteCommentAddressDialog extends Dialog {

    /**
     * Style used when the dialog builds its own content.
     */
    private static int dialogStyle = R.style.AlertDialogStyle;
    private Context context;

    /**
     * Plain themed Dialog without content, listeners or the context that getWidth needs.
     */
    public DeleteCommentAddressDialog(Context context, int theme) {
        super(context, theme);
    }

    public DeleteCommentAddressDialog(Context context) {
        super(context, dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_eixtlogin, null);
        setContentView(view);
        TextView button_qx = (TextView) view.findViewById(R.id.button_dialog_qx);
        TextView button_qr = (TextView) view.findViewById(R.id.button_dialog_qr);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_dialog_msg);
        // Overrides the layout's default confirm label and message. Both the label and the message
        // text come only from these calls.
        button_qr.setText("确定删除");
        textview_msg.setText("确定要删除当前地址吗?");
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass callback runs while the dialog is still shown; dismiss follows.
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
        // Set before getWidth is used in the layout call below.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Integer arithmetic: 800 px screen gives 800 / 8 * 6 = 600 px.
        getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the default display width in pixels through the stored context's WindowManager.
     */
    public int getWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }


    /**
     * Runs when the user confirms, just before the dialog closes.
     */
    public abstract void doConfirm();
}
