package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab's tests: the user logged in as the login screen leaves it, the main screen's mine
 * tab, and the steps from one screen to the next.
 */
public abstract class MineScreens extends AppTest {

    /**
     * A phone creates the manifest's content providers when the app's process starts (Picasso
     * takes its context from its provider there); Robolectric creates them on first use.
     */
    @Before
    public void createProviders() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.example.zhangkai.autozb.com.squareup.picasso").close();
    }

    /** What LoginActivity keeps after logging u1001 in. */
    protected static void login() {
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        SpUtils.setPhoneNumber(RuntimeEnvironment.getApplication(), "13800000001");
        MyApplication.setToken();
    }

    /**
     * The main screen on its mine tab. It is started but not laid out, as the other tabs'
     * layouts are not written yet (the home tab's can't be measured logged out), so its pager
     * puts the mine page in place as it does on its first layout.
     */
    protected static MainActivity mineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ViewPager pager = main.findViewById(R.id.homepage_ViewPager);
        PagerAdapter tabs = pager.getAdapter();
        tabs.startUpdate(pager);
        tabs.instantiateItem(pager, 3);
        tabs.finishUpdate(pager);
        main.findViewById(R.id.tabMineBtn).performClick();
        return main;
    }

    /** Taps the view and opens the screen it starts from the given one. */
    protected static <T extends Activity> T tapTo(Activity from, int id, Class<T> next) throws Exception {
        from.findViewById(id).performClick();
        return follow(from, next);
    }

    /** Opens the next screen the activity started, checking which it is. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return open(next, intent);
    }

    /** Hands the result a finished screen set back to the screen that started it for one. */
    protected static void returnResult(Activity to, Activity finished) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out and returns its row for the adapter position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root showing the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** u1001 as the backend keeps it. */
    protected JsonObject user() {
        return backend.user("token-u1001");
    }

    /** The number the backend's last SMS to the phone carried. */
    protected String smsTo(String phone) {
        String codeNum = null;
        for (JsonElement sms : backend.array("outbox")) {
            if (phone.equals(sms.getAsJsonObject().get("phone").getAsString())) {
                codeNum = sms.getAsJsonObject().get("codeNum").getAsString();
            }
        }
        return codeNum;
    }
}
