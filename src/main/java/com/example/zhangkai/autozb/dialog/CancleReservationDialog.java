/*
 * Shows a centered confirm/cancel dialog from the dialog_canclereservation layout. Subclasses
 * supply the action in doConfirm. The confirm button runs doConfirm and then dismisses; the cancel
 * button only dismisses. The window's width is three quarters of the screen width, computed
 * through getWidth from the stored context.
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

public abstract class CancleReservationDialog extends Dialog {
    /**
     * Theme used by the single-argument constructor, the only one that builds content.
     */
    private static int dialogStyle = R.style.AlertDialogStyle;
    private Context context;

    /**
     * Creates a plain themed Dialog. No layout, listeners or context are set up here, so getWidth
     * and doConfirm are not wired through this path.
     */
    public CancleReservationDialog(Context context, int theme) {
        super(context, theme);
    }

    public CancleReservationDialog(Context context) {
        super(context, dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_canclereservation, null);
        setContentView(view);
        TextView button_qx = (TextView) view.findViewById(R.id.button_dialog_qx);
        TextView button_qr = (TextView) view.findViewById(R.id.button_dialog_qr);
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass action runs before dismiss, while the dialog is still showing.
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
        // Must be set before getWidth is called a few lines below, since getWidth reads this
        // field.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Integer division comes first: a 1080 px screen gives 1080 / 8 = 135, then 135 * 6 = 810
        // px. Height follows the content.
        getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the default display's width in pixels via the WindowManager service of the stored
     * context.
     */
    public int getWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }


    /**
     * Called when the confirm button is tapped, just before the dialog closes.
     */
    public abstract void doConfirm();
}
