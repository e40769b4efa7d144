/*
 * Asks the user to confirm a reservation in a centered dialog built from the
 * dialog_confrimreservation layout. The message text is assembled from the date, service type and
 * shop passed to the constructor. The confirm button calls the subclass's doConfirm and then
 * dismisses; cancel only dismisses. The width is set to three quarters of the screen width
 * measured through the stored context.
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

public abstract class ConfrimReservationDialog extends Dialog {

    /**
     * Style applied by the four-argument constructor.
     */
    private static int dialogStyle = R.style.AlertDialogStyle;
    private Context context;
    private String date;
    private String serviceType;
    private String shop;

    /**
     * Only creates the themed Dialog. No content, message or context is set, so getWidth relies on
     * the other constructor.
     */
    public ConfrimReservationDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfrimReservationDialog(Context context, String date, String serviceType, String shop) {
        super(context, dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confrimreservation, null);
        setContentView(view);
        TextView button_qx = (TextView) view.findViewById(R.id.button_dialog_qx);
        TextView button_qr = (TextView) view.findViewById(R.id.button_dialog_qr);
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doConfirm runs first, then the dialog closes.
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
        TextView tvMsg = (TextView) view.findViewById(R.id.textview_dialog_msg);
        // The three values are joined with no separators between them. For example, "Mon", "wash"
        // and "ShopA" produce 您确认预约MonwashShopA?, so any spacing must come from the arguments.
        tvMsg.setText("您确认预约"+date+serviceType+shop+"?");
        // Stored before getWidth is called below, which reads it.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Width is (screen width / 8) * 6 in integer arithmetic; 720 px yields 90 * 6 = 540 px.
        getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Screen width in pixels from the default display of this context's WindowManager.
     */
    public int getWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }


    /**
     * Subclass action for the confirm button.
     */
    public abstract void doConfirm();
}
