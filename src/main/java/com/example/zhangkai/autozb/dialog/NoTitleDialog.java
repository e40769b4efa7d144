/*
 * Shows a centered message with caller-supplied content and button labels, sized to six eighths of
 * the screen width. Cancel only closes the dialog. Confirm runs the subclass's doConfirm first and
 * then closes it. The theme-only constructor leaves the view unset.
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

/**
 * Message dialog without a title.
 */
public abstract class NoTitleDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;

    public NoTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * themeResId is accepted but never read; dialogStyle is always used.
     */
    public NoTitleDialog(Context context, int themeResId, String content, String confirm, String cancel) {
        super(context, dialogStyle);
        //noinspection InflateParams
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mydialog_nostylethem, null);
        super.setContentView(dialogView);

        TextView contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);
        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);

        contentTXT.setText(content);
        canleTXT.setText(cancel);
        canleTXT.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                NoTitleDialog.this.dismiss();
            }
        });

        confirmTXT.setText(confirm);
        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doConfirm runs before dismiss, while the dialog is still showing.
                doConfirm();
                NoTitleDialog.this.dismiss();
            }
        });

        // Set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // On a 1080-pixel screen, 1080/8 = 135, and 135 times 6 = 810 pixels wide. The height
        // wraps the content.
        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例
    }

    /**
     * Returns the default display's width in pixels, looked up through the stored context.
     */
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
