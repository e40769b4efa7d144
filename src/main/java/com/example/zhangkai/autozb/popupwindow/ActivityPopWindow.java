/*
 * Shows a full-screen, centered popup with one image that can open a web page, and dims the host
 * activity while it is up. The constructor only stores the context, image url, target address and
 * type code. showView builds a second ActivityPopWindow from those values, inflates pop_activity
 * into it, dims the activity window, shows it and wires back-key and dismiss handling. It then
 * calls initView, which sizes and loads the image and attaches the click handlers; initView relies
 * on layoutView already being inflated. The context must be an Activity, since it is cast to one
 * throughout.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.webview.WebViewActivity;

public class ActivityPopWindow extends PopupWindow {

    private Context context;
    /**
     * The instance actually on screen; showView creates it, and every dismiss call goes to it
     * rather than to this.
     */
    private ActivityPopWindow activityPopWindow;
    private View layoutView;
    private String imgUrl;
    private String address;
    private int type;
    public ActivityPopWindow(Context context, String imgUrl, String address, int type){
        this.context = context;
        this.imgUrl = imgUrl;
        this.address = address;
        this.type = type;
    }

    public void showView(){
        activityPopWindow = new ActivityPopWindow(context, imgUrl, address, type);
        layoutView = View.inflate(context, R.layout.pop_activity, null);
        activityPopWindow.setContentView(layoutView);

        // Lowers the activity window to alpha 0.6 with FLAG_DIM_BEHIND; the dismiss listener below
        // sets alpha back to 1 and clears the flag.
        final WindowManager.LayoutParams params =  ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);

        activityPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        activityPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        activityPopWindow.setFocusable(true);
        activityPopWindow.setTouchable(true);
        activityPopWindow.getContentView().setFocusable(true);
        activityPopWindow.getContentView().setFocusableInTouchMode(true);
        activityPopWindow.setOutsideTouchable(true);
        activityPopWindow.setBackgroundDrawable(null);
        activityPopWindow.setAnimationStyle(R.style.PopupWindowCenterAnimation);
        // Skips showing when the activity is finishing, but the listeners and initView are still
        // set up on the unshown window.
        if (context != null && !((Activity)context).isFinishing()) {
            activityPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
        activityPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Consumes the back key so it closes only the popup; any other key returns false
                // and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activityPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        activityPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 隐藏时，让它恢复原来的亮度
                final WindowManager.LayoutParams params =  ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        initView();
    }

    private void initView(){
        ImageView iv_content = (ImageView) layoutView.findViewById(R.id.activitypop_iv_content); //显示的内容
        ImageView iv_close = (ImageView) layoutView.findViewById(R.id.activitypop_iv_close);
        RelativeLayout rv_close = (RelativeLayout) layoutView.findViewById(R.id.activitypop_rv_close);



        // Width is the value UtilsArith.mul returns for AppConst.APPWITH and 0.8, cut to an int
        // (863.9 becomes 863). WRAP_CONTENT with adjustViewBounds lets the height follow the
        // image's aspect ratio.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) UtilsArith.mul(AppConst.APPWITH, 0.8), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_content.setLayoutParams(lp);
        iv_content.setAdjustViewBounds(true);


        // Type 2 hides only the close icon; a tap on rv_close or on the image still dismisses the
        // popup.
        if(type == 2){
            iv_close.setVisibility(View.GONE);
        }

        GlideUtils.displayImage(context, iv_content, imgUrl);

        iv_content.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens WebViewActivity only when an address was given, passing it as "WebUrl"
                // with a fixed title; the popup is dismissed in both cases.
                if(address != null){
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WebUrl", address);
                    intent.putExtra("title", "活动中心");
                    context.startActivity(intent);
                }
                activityPopWindow.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityPopWindow.dismiss();
            }
        });

        rv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityPopWindow.dismiss();
            }
        });
    }




}
