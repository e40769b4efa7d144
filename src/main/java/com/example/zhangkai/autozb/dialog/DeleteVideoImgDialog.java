/*
 * Shows a centered confirm/cancel dialog from the dialog_deletecar layout. The confirm label and
 * message are chosen by whether the given path contains "@@". In that case the dialog warns that a
 * new recording replaces the selected video; otherwise it asks to delete a photo. Confirming calls
 * doConfirm and dismisses; cancelling only dismisses. The width is three quarters of the screen
 * width.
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

public abstract class DeleteVideoImgDialog extends Dialog {

    /**
     * Theme used by the two-argument constructor.
     */
    private static int dialogStyle = R.style.AlertDialogStyle;
    private Context context;
    private String path;

    /**
     * Only calls the themed super constructor. No views, texts, listeners or context are set here.
     */
    public DeleteVideoImgDialog(Context context, int theme,String path) {
        super(context, theme);
    }

    public DeleteVideoImgDialog(Context context, String path) {
        super(context, dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_deletecar, null);
        setContentView(view);
        TextView button_qx = (TextView) view.findViewById(R.id.button_dialog_qx);
        TextView button_qr = (TextView) view.findViewById(R.id.button_dialog_qr);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_dialog_msg);
        // The cancel label is set in code, and path must be non-null since contains is called on
        // it.
        button_qx.setText("取消");
        // a path containing "@@" marks a video
        if(path.contains("@@")){
            // For example, "a@@b" takes this branch with a 继续 button, while "a.jpg" takes the
            // other branch with a 删除 button.
            button_qr.setText("继续");
            textview_msg.setText("最多上传1个视频,重新拍摄将会替换已选视频,是否继续");
        }else {
            button_qr.setText("删除");
            textview_msg.setText("确认删除照片吗");
        }
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doConfirm runs before dismiss in both the video and photo cases; the subclass
                // cannot tell them apart from here.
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
        // Required before getWidth below, which dereferences this field.
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // (screen width / 8) * 6 with integer division; 1080 px gives 810 px.
        getWindow().setLayout(getWidth() / 8 * 6, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Display width in pixels from the stored context's WindowManager.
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
