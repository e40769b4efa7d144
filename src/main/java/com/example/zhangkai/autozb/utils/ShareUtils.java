/*
 * Opens the share SDK's panel for one fixed web link with a title, description and thumbnail,
 * limited to QQ, Qzone, WeChat and WeChat Moments. The outcome is reported through one static
 * listener that shows a long toast.
 */
package com.example.zhangkai.autozb.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * A single listener instance serves every share call. It shows its toasts through the
     * application instance, so it does not hold the Activity that started the share.
     */
    static UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MyApplication.getInstance(),"成功了",Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error text is built by concatenation, so a throwable with no message shows the
            // word null.
            Toast.makeText(MyApplication.getInstance(),"失败"+throwable.getMessage(),Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MyApplication.getInstance(),"取消了",Toast.LENGTH_LONG).show();

        }
    };

    public static void share(Context context) {

        UMImage image = new UMImage(context, R.drawable.umeng_socialize_wechat);//资源文件
        UMWeb web = new UMWeb("https://mp.weixin.qq.com/s/r4824ds5JwAVXyZz-N-b3g");
        web.setTitle("晨风大神公账号");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("友盟分享测试");//描述
        // The context must be an Activity; otherwise this cast throws ClassCastException before
        // the panel opens.
        new ShareAction((Activity)context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }
}
