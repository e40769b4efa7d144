package com.example.zhangkai.autozb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhangkai.autozb.ui.LaunchActivity;
import com.example.zhangkai.autozb.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as a phone runs it, against the backend stand-in: LaunchActivity, then each
 * screen it leads to (the ad, the guide on a first start, the main screen). Each screen reached
 * is printed and saved as target/screens/N-Name.png. Run: mvn -q test -Dtest=AppStart
 * (not part of the test suite).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    private int shot;

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 4; i++) {
            Intent next = nextStarted(screen);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = open(cls, next);
            // let the screen load what it shows (the ad's picture comes from the backend)
            for (int t = 0; t < 20; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
            if (screen instanceof MainActivity) {
                // the home tab, once its content for the located city has come
                RecyclerView showcase = screen.findViewById(R.id.home_recycle_activity);
                idleUntil(() -> showcase.getAdapter() != null && showcase.getAdapter().getItemCount() > 0);
            }
            show(screen);
            View pager = screen.findViewById(R.id.guide_viewpager);
            if (pager instanceof ViewPager) {
                // the guide: page to the last page and tap it, as a user does
                ((ViewPager) pager).setCurrentItem(2);
                long now = SystemClock.uptimeMillis();
                pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
                pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            } else if (screen instanceof MainActivity) {
                return;
            }
        }
        fail("the start did not reach the main screen");
    }

    private void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
