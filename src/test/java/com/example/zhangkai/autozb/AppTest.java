package com.example.zhangkai.autozb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.RetrofitBannerClient;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.RetrofitImgClient;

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
 * a user would, and waiting for the backend's answers on the main looper.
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

    /**
     * A plain screen hosting one tab fragment, for tab tests until MainActivity is in the build
     * (the tab fragments need a BaseActivity as their parent).
     */
    public static class FragmentHost extends BaseActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        public <F extends Fragment> F show(F fragment) {
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
            return fragment;
        }
    }

    /** Starts the screen the intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
