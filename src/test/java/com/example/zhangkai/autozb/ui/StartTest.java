/*
 * Runs LaunchActivity under Robolectric and checks which screen it hands over to, given what each
 * test first writes through SpUtils or into the test backend's data. launch() builds the activity,
 * advances the paused main looper by two seconds so the delayed step runs, and returns the intent
 * it started. Only the ad path then opens BannerActivity and waits on Glide and the countdown.
 */
package com.example.zhangkai.autozb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start: LaunchActivity asks the backend for the stored city's ad after its delay, then shows
 * BannerActivity, or GuideActivity / MainActivity by the first-install flag.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /** LaunchActivity as a phone starts it, after its two-second delay: the screen it opens. */
    private Intent launch() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advances the looper clock and runs every task due within it; without this the delayed
        // hand-over never fires and no intent is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(launch);
        // Whichever screen it opens, the splash must also finish itself.
        assertTrue(launch.isFinishing());
        return next;
    }

    @Test
    public void anAdForTheStoredCityIsShownAndCountsDownToTheGuide() throws Exception {
        // Stored as city, then province, joined by a hyphen; for this city the backend answers
        // with the ad whose file is ad-shenzhen.png.
        SpUtils.setLocation(RuntimeEnvironment.getApplication(), "深圳市-广东省");
        Intent next = launch();
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.fileUrl("ad-shenzhen.png"), next.getStringExtra("ImgUrl"));

        final BannerActivity banner = open(BannerActivity.class, next);
        final ImageView image = banner.findViewById(R.id.banner_iv);
        // the ad's picture (solid green) replaces the splash placeholder once Glide has it
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(0x2E, 0xAD, 0x5B));

        final TextView skip = banner.findViewById(R.id.banner_tv);
        // The countdown text must reach this value before the banner's started intent is read.
        idleUntil(() -> skip.getText().toString().equals("2 跳过"));
        Intent after = nextStarted(banner);
        assertEquals(GuideActivity.class.getName(), after.getComponent().getClassName());
    }

    @Test
    public void withoutAnAdTheFirstStartShowsTheGuide() throws Exception {
        SpUtils.setLocation(RuntimeEnvironment.getApplication(), "上海市-上海市");
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void laterStartsGoToTheMainScreenEvenWhenTheCallFails() throws Exception {
        SpUtils.setInstallAppFirst(RuntimeEnvironment.getApplication(), true);
        // With the first-install flag set to true and the backend's advertise entry deleted, the
        // ad call fails, yet the start still ends on MainActivity.
        backend.data.remove("advertise");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
