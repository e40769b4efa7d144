package com.example.zhangkai.autozb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.zhangkai.autozb.network.RetrofitBannerClient;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.RetrofitImgClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: a fresh backend store for each test, the app's permissions granted as
 * a user would, a fresh process's event bus and content providers, and waiting for the backend's
 * answers on the main looper.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowViewToast.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void resetBackend() throws Exception {
        backend = Backend.start(0);
        backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * As at a process start: a new EventBus (the screens of earlier tests, never destroyed, stay
     * registered on the old one) and the manifest's providers created (Picasso's takes its
     * context from its provider; Robolectric creates providers only on first use).
     */
    @Before
    public void processStart() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.example.zhangkai.autozb.com.squareup.picasso").close();
    }

    /**
     * A test's calls still on their way are answered before it ends, and the windows it leaves open
     * (screens, dialogs, pop-ups) are closed: answers queued on the main looper go with the test,
     * and what its screens' timers change later is drawn by no window, so no frame of this test
     * runs at the next test's start.
     */
    @After
    public void answersAndWindowsStayWithTheirTest() throws Exception {
        waitForAnswers();
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        for (View window : new ArrayList<View>(ReflectionHelpers.getField(windows, "mViews"))) {
            ReflectionHelpers.callInstanceMethod(windows, "removeView",
                    ClassParameter.from(View.class, window), ClassParameter.from(boolean.class, true));
        }
    }

    /**
     * Waits until the app's clients have no call on its way: each answer is then queued on the
     * main looper.
     */
    protected static void waitForAnswers() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Class<?> client : new Class<?>[] {RetrofitClient.class, RetrofitBannerClient.class, RetrofitImgClient.class}) {
            OkHttpClient http = ReflectionHelpers.getStaticField(client, "mOkHttpClient");
            while (http != null && http.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen the intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
