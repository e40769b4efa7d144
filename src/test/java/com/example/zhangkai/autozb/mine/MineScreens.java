package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The mine tab's tests: the logged-in user, the main screen's mine tab, the steps between screens. */
public abstract class MineScreens extends AppTest {

    /** What LoginActivity keeps after logging u1001 in. */
    protected static void login() {
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        SpUtils.setPhoneNumber(RuntimeEnvironment.getApplication(), "13800000001");
        MyApplication.setToken();
    }

    /** The main screen as the start opens it, on its mine tab. */
    protected static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tabMineBtn).performClick();
        return main;
    }

    /** Taps the view and opens the screen it starts. */
    protected static <T extends Activity> T tapTo(Activity from, int id, Class<T> next) throws Exception {
        from.findViewById(id).performClick();
        return follow(from, next);
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> next) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return open(next, intent);
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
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

    /** Lays the list out and returns its row at the adapter position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that matches. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** u1001 as the backend keeps it. */
    protected JsonObject user() {
        return backend.user("token-u1001");
    }

    /** The number of the backend's last SMS to the phone. */
    protected String smsTo(String phone) {
        String codeNum = null;
        for (JsonElement sms : backend.data.has("smsOutbox") ? backend.array("smsOutbox") : new JsonArray()) {
            if (phone.equals(sms.getAsJsonObject().get("phone").getAsString())) {
                codeNum = sms.getAsJsonObject().get("codeNum").getAsString();
            }
        }
        return codeNum;
    }
}
