/*
 * Shows a bottom sheet with four text options over the host Activity and sends each choice to the
 * CameraListener singleton. showView creates a second instance of this class as the window that is
 * actually displayed. It inflates the layout into that window and dims the Activity. initView then
 * wires the four buttons with this object as their click handler. onClick asks the listener for
 * album, photo or video and then dismisses the shown window. The dismiss listener undoes the
 * dimming.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.listener.CameraListener;

public class ChoseCameraPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The instance actually on screen, set by showView. onClick and the dismiss listener both act
     * on it, so neither works before showView has run.
     */
    private ChoseCameraPopWindow cameraWindow;
    private Context context;
    private View layoutView;

    /**
     * The context must be an Activity, since showView and the dismiss listener cast it to reach
     * its window.
     */
    public ChoseCameraPopWindow(Context context){
        this.context = context;
    }


    /**
     * 展示窗口
     **/
    public void showView() {
        // Each call builds a new window and replaces cameraWindow and layoutView. This object
        // never shows itself; it only keeps the layout and handles clicks.
        cameraWindow = new ChoseCameraPopWindow(context);
        layoutView = View.inflate(context, R.layout.pop_chosecamera, null);
        cameraWindow.setContentView(layoutView);

        //设置layoutView的背景透明
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        // Alpha 0.6 with FLAG_DIM_BEHIND darkens the Activity while the sheet is up. The dismiss
        // listener sets alpha back to 1 and clears the flag.
        lp.alpha = 0.6f;
        lp.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

        //设置弹窗
        cameraWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        cameraWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        cameraWindow.setFocusable(true);
        cameraWindow.setTouchable(true);
        cameraWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);

        // The window is anchored to the root decor view at the bottom with no offset. Its width
        // fills the parent and its height wraps the inflated layout.
        cameraWindow.showAtLocation(((Activity)context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        initView();
    }

    private void initView() {

        TextView take_video = (TextView) layoutView.findViewById(R.id.camerapop_tv_video);
        TextView take_photo = (TextView) layoutView.findViewById(R.id.camerapop_tv_takephoto);
        TextView select_album = (TextView) layoutView.findViewById(R.id.camerapop_tv_album);
        TextView cancel = (TextView) layoutView.findViewById(R.id.camerapop_tv_cancle);

        take_video.setOnClickListener(ChoseCameraPopWindow.this);
        take_photo.setOnClickListener(ChoseCameraPopWindow.this);
        select_album.setOnClickListener(ChoseCameraPopWindow.this);
        cancel.setOnClickListener(ChoseCameraPopWindow.this);

        cameraWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口背景
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Album, photo and video each notify the listener first and then dismiss. Cancel only
        // dismisses, and any other view id falls through and does nothing.
        switch (v.getId()){
            case R.id.camerapop_tv_album:
                CameraListener.getInstance().getAlbum();
                cameraWindow.dismiss();
                break;
            case R.id.camerapop_tv_cancle:
                cameraWindow.dismiss();
                break;
            case R.id.camerapop_tv_takephoto:
                CameraListener.getInstance().getPhoto();
                cameraWindow.dismiss();
                break;
            case R.id.camerapop_tv_video:
                CameraListener.getInstance().getVideo();
                cameraWindow.dismiss();
                break;
        }
    }
}
