/*
 * Shows a full-screen, centered sign-in popup over an Activity, with the sign-in count, a rounded
 * fund amount and two buttons that share a fixed web page through ShareAction. The constructor
 * only stores values. showView builds a second instance from them, dims the host window and shows
 * that instance, then calls initView to fill the inflated layout and wire its clicks. The back
 * key, the dismiss area and the dismiss listener all act on the shown instance, and the dismiss
 * listener undoes the dimming. The context must be an Activity, since each window access casts it.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SingInPopWindow extends PopupWindow {
    private Context context;
    /**
     * Holds the instance that showView displays; it stays null until showView runs, and every
     * dismiss goes through it.
     */
    private SingInPopWindow singInPopWindow;
    private View layoutView;
    private int singTimes;
    private double singFund;
    private String addressUrl;
    private String shareName;
    private String imgUrl;
    private String description;

    /**
     * Only stores the arguments; nothing is inflated or shown until showView is called.
     */
    public SingInPopWindow(Context context, int singTimes, double singFund, String addressUrl, String shareName, String imgUrl, String description) {
        this.context=context;
        this.singTimes=singTimes;
        this.singFund=singFund;
        this.addressUrl=addressUrl;
        this.shareName=shareName;
        this.imgUrl=imgUrl;
        this.description=description;
    }

    public void showView(){
        // The window that appears is this new instance, not this object; this object keeps the
        // layout and the click handlers.
        singInPopWindow = new SingInPopWindow(context,singTimes,singFund,addressUrl,shareName,imgUrl,description);
        layoutView = View.inflate(context, R.layout.pop_singin,null);
        singInPopWindow.setContentView(layoutView);

        //让popupWindow后面的半透明显示
        final WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        // Alpha 0.6 on the Activity's own window, together with FLAG_DIM_BEHIND, darkens the
        // screen behind the popup; the dismiss listener sets alpha back to 1 and clears the flag.
        lp.alpha = 0.6f;
        lp.gravity = Gravity.BOTTOM;//出现的位置
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity)context).getWindow().setAttributes(lp);

        //设置宽度和高度
        singInPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        singInPopWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        singInPopWindow.setFocusable(true);
        singInPopWindow.setTouchable(true); // 设置popupwindow可点击
        // Making the content view focusable, also in touch mode, lets it receive key events, which
        // the back-key listener below depends on.
        singInPopWindow.getContentView().setFocusable(true);
        singInPopWindow.getContentView().setFocusableInTouchMode(true);
        singInPopWindow.setOutsideTouchable(true);
        singInPopWindow.setBackgroundDrawable(null);
        singInPopWindow.setAnimationStyle(R.style.PopupWindowCenterAnimation);
        // The popup is shown only while the host Activity is not finishing; the listener setup and
        // initView below still run either way.
        if (context != null && !((Activity) context).isFinishing()) {
            singInPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
        //监听返回按键，但仅仅是返回按键
        singInPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event with KEYCODE_BACK closes the popup and is consumed; other keys
                // return false so normal handling continues.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    singInPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        singInPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        initView();
    }

    private void initView(){
        RelativeLayout layoutDismiss = (RelativeLayout) layoutView.findViewById(R.id.pop_sing_rv_dismiss);
        TextView tv_times = (TextView) layoutView.findViewById(R.id.pop_sing_tv_times);
        TextView tv_fund = (TextView) layoutView.findViewById(R.id.pop_sing_tv_fund);
        TextView tv_share_friends = (TextView) layoutView.findViewById(R.id.pop_sing_tv_share_friends);
        TextView tv_share_friendscircle = (TextView) layoutView.findViewById(R.id.pop_sing_tv_share_friendscircle);
        // The count is shown as a plain decimal, so 7 becomes "7"; the fund text comes from
        // UtilsArith.roundto.
        tv_times.setText(String.valueOf(singTimes));
        tv_fund.setText(UtilsArith.roundto(singFund));

        //友盟分享的监听器
        final UMShareListener umShareListener = new UMShareListener() {
            // This listener is shared by both share buttons, and each callback toasts through the
            // application instance rather than the Activity context.
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(MyApplication.getInstance(), "成功了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(MyApplication.getInstance(), "取消了", Toast.LENGTH_LONG).show();
            }

            // onStart is left empty, so no feedback appears until a result, error or cancel
            // arrives.
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };

        // Tapping this area closes the shown instance, and the dismiss listener then undoes the
        // dimming.
        layoutDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singInPopWindow.dismiss();
            }
        });

        tv_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons build an identical page object with a fixed link, title and
                // description and a bundled drawable as thumbnail; only the platform passed to
                // ShareAction differs.
                UMImage image = new UMImage(context, R.drawable.umeng_socialize_wechat);
                //创建分享的对象
                UMWeb web = new UMWeb("https://mp.weixin.qq.com/s/r4824ds5JwAVXyZz-N-b3g");
                web.setTitle("示例公众号");
                web.setThumb(image);  //缩略图
                web.setDescription("友盟分享测试");

                // ShareAction takes the Activity, so any other Context fails the cast with
                // ClassCastException; results come back through umShareListener.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });

        tv_share_friendscircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(context, R.drawable.umeng_socialize_wechat);
                //创建分享的对象
                UMWeb web = new UMWeb("https://mp.weixin.qq.com/s/r4824ds5JwAVXyZz-N-b3g");
                web.setTitle("示例公众号");
                web.setThumb(image);  //缩略图
                web.setDescription("友盟分享测试");

                // Same page as the friends button, but sent to WEIXIN_CIRCLE instead of WEIXIN.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });

    }
}
