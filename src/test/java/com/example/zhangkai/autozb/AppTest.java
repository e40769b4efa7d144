package com.example.zhangkai.autozb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.example.zhangkai.autozb.base.BaseActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import backend.Backend;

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
