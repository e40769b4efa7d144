package com.example.zhangkai.autozb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowInsets;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: sets the layout that getLayoutId names, starts screens with string
 * extras, and answers the status-bar questions the screens ask.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Each entry of the map becomes a string extra of the started screen.
     */
    public void startActivity(Class<?> cls, HashMap<String, String> extras) {
        Intent intent = new Intent(this, cls);
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivity(intent);
    }

    /**
     * Dark status-bar icons when light is true (on API 23 and later).
     */
    public void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Whether the screen has a display cutout (a notch) that the title bar must clear.
     */
    public boolean getIsRects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Screens ask from onCreate, before the root insets exist; the display knows already.
            return getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
