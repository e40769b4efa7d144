/*
 * Shows a bottom sheet with video, photo, album and cancel rows, and passes each chosen action to
 * the CameraListener singleton. The object the caller builds acts only as a controller. showView
 * creates a second instance, gives it the inflated layout and shows it, while this object keeps
 * that instance and the layout in its fields and receives the clicks. The host window is dimmed to
 * alpha 0.6 while the sheet is up and restored by the dismiss listener set in initView. The
 * context must be an Activity, because every window call casts it.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.listener.CameraListener;

public class MaintenancePopWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Holds the popup that is actually on screen, set in showView. On that inner instance this
     * field stays null, so only the controller can dismiss it from onClick.
     */
    private MaintenancePopWindow maintenancePopWindow;
    private Context context;
    private View layoutView;
    /**
     * Picks the layout variant in initView: 11 and 10 each change the rows and the container
     * height, and any other value keeps all four rows.
     */
    private int size;

    public MaintenancePopWindow(Context context,int size) {
        this.context = context;
        this.size=size;
    }

    public void showView() {
        // A fresh instance is shown instead of this one, so this object's fields stay usable by
        // onClick to reach and dismiss the visible popup.
        maintenancePopWindow = new MaintenancePopWindow(context,size);

        layoutView = View.inflate(context, R.layout.pop_maintenance, null);
        maintenancePopWindow.setContentView(layoutView);

        /*************设置背景透明区域*********************/
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        /*************设置背景透明区域*********************/

        maintenancePopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        maintenancePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        maintenancePopWindow.setFocusable(true);
        maintenancePopWindow.setTouchable(true);
        maintenancePopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);

        // Anchored to the Activity's root view at the bottom edge with no offset. initView runs
        // after showing, so the listeners attach to a view that is already displayed.
        maintenancePopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(),
                Gravity.BOTTOM, 0, 0);

        initView();
    }

    private void initView() {
        LinearLayout llOut = (LinearLayout) layoutView.findViewById(R.id.maintenancepop_lin_out);

        TextView tVideo = (TextView) layoutView.findViewById(R.id.maintenancepop_tv_video);
        tVideo.setOnClickListener(this);
        TextView tPhoto = (TextView) layoutView.findViewById(R.id.maintenancepop_tv_takephoto);
        tPhoto.setOnClickListener(this);
        TextView tAlbum = (TextView) layoutView.findViewById(R.id.maintenancepop_tv_album);
        tAlbum.setOnClickListener(this);
        TextView tCancle = (TextView) layoutView.findViewById(R.id.maintenancepop_tv_cancle);
        tCancle.setOnClickListener(this);

        // For 11, the photo and album rows are removed and the container gets a fixed px_82 height
        // with px_32 side margins. For 10, only the video row goes and the height becomes px_164.
        if(size==11){
            tPhoto.setVisibility(View.GONE);
            tAlbum.setVisibility(View.GONE);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.px_82));
            params1.setMargins((int)context.getResources().getDimension(R.dimen.px_32),0,(int)context.getResources().getDimension(R.dimen.px_32),0);
            llOut.setLayoutParams(params1);
        }else if(size==10){
            tVideo.setVisibility(View.GONE);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.px_164));
            params1.setMargins((int)context.getResources().getDimension(R.dimen.px_32),0,(int)context.getResources().getDimension(R.dimen.px_32),0);
            llOut.setLayoutParams(params1);
        }

        // Undoes the dimming from showView by setting alpha back to 1 and clearing
        // FLAG_DIM_BEHIND, whichever way the popup closes.
        maintenancePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each action row calls its CameraListener method first and then dismisses. Cancel only
        // dismisses, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.maintenancepop_tv_video:
                CameraListener.getInstance().getVideo();
                maintenancePopWindow.dismiss();
                break;

            case R.id.maintenancepop_tv_takephoto:
                CameraListener.getInstance().getPhoto();
                maintenancePopWindow.dismiss();
                break;
            case R.id.maintenancepop_tv_album:
                CameraListener.getInstance().getAlbum();
                maintenancePopWindow.dismiss();
                break;

            case R.id.maintenancepop_tv_cancle:
                maintenancePopWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
