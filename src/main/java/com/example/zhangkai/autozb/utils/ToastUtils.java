/*
 * Shows a centred short toast with a chosen background, white text and an optional leading icon,
 * built by restyling the toast's default view. A single static Toast is kept, so each new message
 * cancels the one still on screen.
 */
package com.example.zhangkai.autozb.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhangkai.autozb.R;

public class ToastUtils {
    /**
     * Holds the last toast shown and is replaced on every call, so only the most recent message
     * stays visible.
     */
    private static Toast toast = null;

    public static void showToast(Context context, String text) {
        // An icon id of 0 means no icon is added.
        showToast(context, text, 0, R.drawable.lib_toast_bg);
    }

    public static void showToast(Context context, int text) {
        // Looks up the string resource first, so an unknown id throws before any toast is made.
        CharSequence textC = context.getResources().getText(text);
        showToast(context, textC.toString(), 0, R.drawable.lib_toast_bg);
    }

    public static void showToast(Context context, String text, int iconId, int bgId) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Using the application context keeps the static toast from holding an Activity.
        Context ctx = context.getApplicationContext();

        toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);


        toast.setGravity(Gravity.CENTER, 0, 0);

        View toastLayout = toast.getView();

        ViewGroup vg = (ViewGroup) toastLayout;

        // 背景
        if (bgId > 0) {

            vg.setBackgroundResource(bgId);
        }

        // 字体设置为白色
        int count = vg.getChildCount();
        // Every TextView child of the default layout is recoloured white so it reads on the
        // background.
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v != null && v instanceof TextView) {
                ((TextView) v).setTextColor(Color.WHITE);
            }
        }

        // 图标
        if (iconId > 0) {
            ImageView imageView = new ImageView(ctx);
            imageView.setImageResource(iconId);
            // Index 0 places the icon before the message text.
            vg.addView(imageView, 0);
        }

        float density = ctx.getResources().getDisplayMetrics().density;

        // Converts dp to pixels: at density 2.0 the padding is 40 px and the minimum width is 340
        // px.
        int padding = ((int) (20.0f * density));
        int minWidth = ((int) (170.0f * density));
        vg.setMinimumWidth(minWidth);
        vg.setPadding(padding, padding, padding, padding);

        try {
            if (vg instanceof LinearLayout) {
                ((LinearLayout) vg).setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (vg instanceof RelativeLayout) {
                ((RelativeLayout) vg).setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 最初的使用短消息时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
