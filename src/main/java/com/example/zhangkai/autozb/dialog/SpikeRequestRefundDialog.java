/*
 * Shows a centered notice from dialog_spikerequestfefund whose only wired control is a close icon,
 * six eighths of the screen wide. It has no callback, so closing it just dismisses it.
 */
package com.example.zhangkai.autozb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;

public class SpikeRequestRefundDialog extends Dialog {
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    public SpikeRequestRefundDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SpikeRequestRefundDialog(Context context) {
        super(context, dialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_spikerequestfefund, null);
        super.setContentView(dialogView);


        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.dialog_spikerequestrefund_iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpikeRequestRefundDialog.this.dismiss();
            }
        });
        // Set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // A 720-pixel screen gives 720/8 = 90, and 90 times 6 = 540 pixels wide.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }

    /**
     * Returns the default display's width in pixels.
     */
    public int getWidth(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
}
