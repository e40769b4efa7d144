/*
 * Shows a centred popup that offers to open a WeChat mini program and dims the host activity while
 * it is up. showView() creates a second instance to display, lowers the activity window's alpha to
 * 0.6 with FLAG_DIM_BEHIND, and a dismiss listener restores alpha 1 and clears the flag. The
 * button launches the release build of the mini program at a page path carrying the current token
 * from MyApplication, then dismisses; the background area only dismisses.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BandWeiXinPopWindow extends PopupWindow {
    /**
     * The instance on screen; every dismiss goes to it, which fires the listener that undoes the
     * dimming.
     */
    private BandWeiXinPopWindow xinPopWindow;
    private Context context;
    private View layoutView;

    /**
     * The context is cast to Activity throughout, so it must be an Activity.
     */
    public BandWeiXinPopWindow(Context context) {
        this.context = context;
    }

    public void showView() {
        xinPopWindow = new BandWeiXinPopWindow(context);
        layoutView = View.inflate(context, R.layout.pop_bandweixin, null);
        //设置弹窗的View
        xinPopWindow.setContentView(layoutView);
        //背景变暗
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // These are the activity's own window attributes, not the popup's; the dismiss listener
        // below resets alpha and clears the flag.
        params.alpha = 0.6f;      //0.0-1.0
        params.gravity = Gravity.BOTTOM;   //设置对话框的位置,下部
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);

        //设置弹窗宽高为全屏
        xinPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        xinPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点和点击
        xinPopWindow.setFocusable(true);
        xinPopWindow.setTouchable(true);
        xinPopWindow.getContentView().setFocusable(true);
        xinPopWindow.getContentView().setFocusableInTouchMode(true);
        xinPopWindow.setOutsideTouchable(true);//点击外部屏幕消失
        xinPopWindow.setBackgroundDrawable(null);
        xinPopWindow.setAnimationStyle(R.style.PopupWindowCenterAnimation);  //设置加载动画
        // Showing is skipped while the activity is finishing, but the listeners below are still
        // attached.
        if (context != null && !((Activity) context).isFinishing()) {
            xinPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);//居中显示
        }

        //处理popupWindow 的返回键事件
        xinPopWindow.getContentView().setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                xinPopWindow.dismiss();
                return true;
            }
            return false;
        });

        // Runs for each close path here, the back key, the background tap and the button, so the
        // activity returns to full opacity.
        xinPopWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = ((Activity) context).getWindow().getAttributes();
            params1.alpha = 1f;      //0.0-1.0
            ((Activity) context).getWindow().setAttributes(params1);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        });

        initView();
    }

    private void initView() {
        RelativeLayout mRVDiss = layoutView.findViewById(R.id.pop_bandweixin_rv_dismiss);
        final Button mBtn = layoutView.findViewById(R.id.pop_bandweixin_btn);
        mRVDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xinPopWindow.dismiss();
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填写微信小程序原始id
                // The token is concatenated into the query string as is, with no URL encoding.
                req.path = "pages/getInfo/getInfo?token=" + MyApplication.getToken();                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                wxapi.sendReq(req);
                xinPopWindow.dismiss();
            }
        });
    }
}
