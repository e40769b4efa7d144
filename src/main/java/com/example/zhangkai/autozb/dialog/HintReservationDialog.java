/*
 * Shows a centered notice from dialog_hintreservation with a single button that only closes it.
 * The window is six eighths of the screen wide and wraps its content height. The theme-only
 * constructor skips this setup.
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

public class HintReservationDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    public HintReservationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HintReservationDialog(Context context) {
        super(context, dialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_hintreservation, null);
        super.setContentView(dialogView);


        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);

        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintReservationDialog.this.dismiss();
            }
        });
        // Assigned before getWidth runs, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // A 720-pixel screen gives 720/8 = 90, and 90 times 6 = 540 pixels wide.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }

    /**
     * Returns the default display's width in pixels, looked up through the stored context's window
     * manager.
     */
    public int getWidth(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
}
