/*
 * Shows a centered payment time-out notice from dialog_paytimeout with a close icon and a finish
 * button, six eighths of the screen wide. The close icon only dismisses the dialog. The finish
 * button also ends the Activity passed to the constructor. Only that listener keeps the Activity,
 * and it need not be the same object as context.
 */
package com.example.zhangkai.autozb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;

public class PayTimeOutDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;

    public PayTimeOutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * activity is final so that the anonymous finish listener can capture it.
     */
    public PayTimeOutDialog(Context context, final Activity activity) {
        super(context, dialogStyle);
        //noinspection InflateParams
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_paytimeout, null);
        this.setContentView(dialogView);

        //初始化数据
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.paytimeout_iv_close);
        TextView tv_finish = (TextView) dialogView.findViewById(R.id.paytimeout_tv_finish);

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, then finishes the activity.
                PayTimeOutDialog.this.dismiss();
                activity.finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTimeOutDialog.this.dismiss();
            }
        });

        // Set before getWidth runs, because getWidth reads it.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // On a 1440-pixel screen, 1440/8 = 180, and 180 times 6 = 1080 pixels wide.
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

}
