/*
 * Shows a full-screen popup centered on the Activity, displaying the image loaded from imgUrl.
 * Tapping the image opens address in WebViewActivity when it is non-null, and the popup closes on
 * an image tap, a tap on the close area, or the back key. showView creates and shows a second
 * instance, and this controller keeps that instance and its layout so the listeners in initView
 * can reach them. No window dimming is applied.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.webview.WebViewActivity;

public class MapHomePopWindow extends PopupWindow {
    /**
     * The popup actually displayed, created in showView; every dismiss call goes through it.
     */
    private MapHomePopWindow activityPopWindow;
    private View layoutView;
    private Context context;
    private String imgUrl;
    private String address;

    public MapHomePopWindow(Context context, String imgUrl,String address) {
        this.context = context;
        this.imgUrl=imgUrl;
        this.address=address;
    }

    public void showView() {
        activityPopWindow = new MapHomePopWindow(context, imgUrl,address);
        layoutView = View.inflate(context, R.layout.pop_maphome, null);
        activityPopWindow.setContentView(layoutView);

        activityPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        activityPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        activityPopWindow.setFocusable(true);
        activityPopWindow.setTouchable(true);
        // The back key is handled by the key listener set on the content view below, which only
        // gets key events if it can take focus, including in touch mode.
        activityPopWindow.getContentView().setFocusable(true);
        activityPopWindow.getContentView().setFocusableInTouchMode(true);
        activityPopWindow.setOutsideTouchable(true);
        activityPopWindow.setBackgroundDrawable(null);
        activityPopWindow.setAnimationStyle(R.style.PopupWindowCenterAnimation);

        // Showing is skipped when the context is null or the Activity is finishing, but the key
        // listener and initView are still set up afterwards.
        if (context != null && !((Activity) context).isFinishing()) {
            activityPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(),
                    Gravity.CENTER, 0, 0);

        }

        activityPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only KEYCODE_BACK is consumed, by dismissing and returning true; every other key
                // returns false and passes on.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        activityPopWindow.dismiss();
                        return true;
                }
                return false;
            }
        });

        initView();
    }

    private void initView() {

        ImageView ivContent=layoutView.findViewById(R.id.activitypop_iv_content);
        RelativeLayout rvClose=layoutView.findViewById(R.id.activitypop_rv_close);

        // Image width is 80% of AppConst.APPWITH, e.g. 1080 gives 864 px; the height wraps the
        // content, and adjustViewBounds keeps the aspect ratio.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams((int)UtilsArith.mul(AppConst.APPWITH,0.8),RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivContent.setLayoutParams(params);

        ivContent.setAdjustViewBounds(true);

        // Loads imgUrl into the image view through the project's Glide wrapper.
        GlideUtils.displayImage(context, ivContent, imgUrl);
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null address the tap only dismisses. Otherwise the URL goes to
                // WebViewActivity as the WebUrl extra with a fixed title, and the popup is
                // dismissed after the activity starts.
                if(address!=null){
                    Intent toWeb=new Intent(context,WebViewActivity.class);
                    toWeb.putExtra("WebUrl",address);
                    toWeb.putExtra("title","地图活动中心");
                    context.startActivity(toWeb);
                }
                activityPopWindow.dismiss();
            }
        });
        rvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityPopWindow.dismiss();
            }
        });
    }

}
