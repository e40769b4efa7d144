package com.example.zhangkai.autozb;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText gives a toast without a view, as the system does for apps that
 * target SDK 30 or later. The app targets SDK 29, where a text toast carries its view, which
 * ToastUtils styles: this shadow gives it that view (a layout holding the text).
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
