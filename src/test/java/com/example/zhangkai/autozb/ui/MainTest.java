/*
 * Robolectric tests of the main screen, built on AppTest helpers such as open, nextStarted and
 * idleUntil. start() runs the real launch chain from LaunchActivity through an optional ad and
 * guide, and records in guided which way it went; other tests open MainActivity directly with an
 * empty intent. shown() is the one check of which tab is visible, and it also checks that the tab
 * buttons agree with the pager. Tests that need a stored token, a fresh database or stored trips
 * set that up before the open whose behaviour they check.
 */
package com.example.zhangkai.autozb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.trace.LBSTraceClient;
import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.UUIDBean;
import com.example.zhangkai.autozb.db.dao.UuidDao;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.ui.garage.GarageFragment;
import com.example.zhangkai.autozb.ui.home.HomeFragment;
import com.example.zhangkai.autozb.ui.mine.MineFragment;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen: reached from the start, on its home tab; its four tab buttons; the H5 and
 * order events that switch tabs; back to exit.
 */
public class MainTest extends AppTest {
    /** Whether the last start went through the guide. */
    private boolean guided;

    /** The app started as a phone starts it, followed past its ad and guide to the main screen. */
    private MainActivity start() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The main looper is idled for two seconds of simulated time, so any delayed start from
        // the launch screen has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(launch);
        // An ad screen appears only in some starts; after its banner text is tapped, the intent it
        // starts replaces next.
        if (next.getComponent().getClassName().equals(BannerActivity.class.getName())) {
            BannerActivity ad = open(BannerActivity.class, next);
            ad.findViewById(R.id.banner_tv).performClick();
            next = nextStarted(ad);
        }
        // Set on every call, so a second start() overwrites the result of the first.
        guided = next.getComponent().getClassName().equals(GuideActivity.class.getName());
        if (guided) {
            GuideActivity guide = open(GuideActivity.class, next);
            ViewPager pages = guide.findViewById(R.id.guide_viewpager);
            // The guide's third page (index 2) is shown and then tapped with a down and an up
            // event at (100, 100), 50 ms apart; the screen the guide starts after that tap is the
            // next in the chain.
            pages.setCurrentItem(2);
            long now = SystemClock.uptimeMillis();
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            next = nextStarted(guide);
        }
        // Whichever path was taken, the chain must end at MainActivity, which is then opened with
        // the intent that launched it.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    /**
     * Stores a token through SpUtils and then calls MyApplication.setToken; tests that need a
     * logged-in user call it before opening the main screen.
     */
    private static void logIn() {
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    /** The tab fragment the main screen shows, once its pager has laid the page out. */
    private static Fragment shown(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.homepage_ViewPager);
        // Idling first lets pending page layouts finish before views are measured.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The visible page is the one whose view begins where the pager has scrolled to: a
            // 1080-pixel pager on item 2 with no page margin has scrollX 2160, and so does that
            // page's left. The width check skips unmeasured views, whose left of 0 would otherwise
            // match page 0.
            if (tab.getView() != null && tab.getView().getLeft() == pager.getScrollX() && tab.getView().getWidth() > 0) {
                RadioButton[] buttons = {main.findViewById(R.id.tabHomeBtn), main.findViewById(R.id.tabGarageBtn),
                        main.findViewById(R.id.tabOrderBtn), main.findViewById(R.id.tabMineBtn)};
                // Button i stands for page i, in the order home, garage, order, mine, and only the
                // current item's button may be checked.
                for (int i = 0; i < buttons.length; i++) {
                    assertEquals(i == pager.getCurrentItem(), buttons[i].isChecked());
                }
                return tab;
            }
        }
        // No fragment at the scroll position means no tab is laid out, which fails the calling
        // test.
        throw new AssertionError("no tab shown");
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstStartGoesThroughTheGuideLaterOnesStraightOnToTheHomeTab() throws Exception {
        // a phone the app never ran on: no database yet, no city stored with an ad
        new File(ReadOrmLiteHelper.DATABASE_PATH).delete();
        SpUtils.setLocation(RuntimeEnvironment.getApplication(), "上海市-上海市");
        MainActivity main = start();
        assertTrue(guided);
        // The home list is waited on until its adapter has items, so the home tab's content has
        // loaded before shown() is checked.
        RecyclerView showcase = main.findViewById(R.id.home_recycle_activity);
        idleUntil(() -> showcase.getAdapter() != null && showcase.getAdapter().getItemCount() > 0);
        assertTrue(shown(main) instanceof HomeFragment);

        // start() resets guided, so false means this second start went from launch, or the ad,
        // straight to the main screen.
        MainActivity again = start();
        assertFalse(guided);
        assertTrue(shown(again) instanceof HomeFragment);
    }

    @Test
    public void eachTabButtonShowsItsTab() throws Exception {
        logIn();
        // start() follows whichever path the launch takes, so this flag changes no step of the
        // test itself.
        SpUtils.setInstallAppFirst(RuntimeEnvironment.getApplication(), true);
        MainActivity main = start();
        tap(main, R.id.tabGarageBtn);
        Fragment garage = shown(main);
        assertTrue(garage instanceof GarageFragment);
        // Tab content loads after the tab is shown, so the test idles until the car-count text
        // reaches the expected value instead of reading it at once.
        idleUntil(() -> "共2辆爱车".equals(text(garage, R.id.garage_tv_carnumber)));

        tap(main, R.id.tabOrderBtn);
        assertTrue(shown(main) instanceof OrderFragment);

        tap(main, R.id.tabMineBtn);
        Fragment mine = shown(main);
        assertTrue(mine instanceof MineFragment);
        // The user name also arrives after the tab is shown, so it is waited for in the same way.
        idleUntil(() -> "张先生".equals(text(mine, R.id.mine_tv_username)));

        tap(main, R.id.tabHomeBtn);
        assertTrue(shown(main) instanceof HomeFragment);
        // and the phone button between them dials the service line
        tap(main, R.id.rl_discovery);
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void theH5PagesAndAFinishedRepairOrderSwitchToTheirTabs() throws Exception {
        logIn();
        // The main screen stays alive while the web pages open, so their bridge calls switch its
        // tabs.
        MainActivity main = open(MainActivity.class, new Intent());
        // an H5 page that is done calls the page bridge, which leads to its tab
        for (String tab : new String[]{"order", "mine"}) {
            WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra("WebUrl", "about:blank"));
            // The WebView's JavaScript interface named "android" is the WebViewActivity itself, so
            // hfive is called on it as a page script would call it.
            WebViewActivity bridge = (WebViewActivity) shadowOf((WebView) page.findViewById(R.id.webview_web)).getJavascriptInterface("android");
            bridge.hfive(tab);
            // The page finishes at once, but the tab switch only shows after the looper idles.
            assertTrue(page.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue((tab.equals("order") ? OrderFragment.class : MineFragment.class).isInstance(shown(main)));
        }

        // a booked service or flash-sale order leaves the tab; a repair order shows the orders
        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 1));
        // After the loop the mine tab is shown, and type 1 must leave it; type 3 is the case that
        // moves to the orders.
        assertTrue(shown(main) instanceof MineFragment);
        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
        assertTrue(shown(main) instanceof OrderFragment);
    }

    @Test
    public void aLoggedOutUserIsSentToLogInForTheGarageAndOrdersAndStaysOnTheTab() throws Exception {
        // No token is stored, so the app starts logged out.
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.tabGarageBtn);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The login screen is started while the pager stays on the home tab it showed before.
        assertTrue(shown(main) instanceof HomeFragment);

        tap(main, R.id.tabMineBtn);
        // The mine tab needs no login; it is then the tab that must remain after the order tap.
        assertTrue(shown(main) instanceof MineFragment);
        tap(main, R.id.tabOrderBtn);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(shown(main) instanceof MineFragment);
    }

    @Test
    public void theTracesOfHangUpTripsOlderThanTwoDaysAreDeletedAtTheStart() throws Exception {
        // Opened once before any trips exist, so the deletion checked below is the one done by the
        // second open.
        open(MainActivity.class, new Intent());
        // the trips the home tab's hang-up recorded, three days and an hour ago, with their traces
        Map<String, Object> traces = ReflectionHelpers.getStaticField(LBSTraceClient.class, "STORE");
        UuidDao trips = new UuidDao(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"md-old", "md-new"}) {
            UUIDBean trip = new UUIDBean();
            trip.setUuid(id);
            // The old trip is dated 3 × 24 = 72 hours back (259,200,000 ms) and the new one 1 hour
            // back (3,600,000 ms), either side of the two-day limit of 48 hours.
            trip.setDate(System.currentTimeMillis() - (id.equals("md-old") ? 3 * 24 : 1) * 3600 * 1000L);
            trips.insert(trip);
            traces.put("0/" + id, new ArrayList<>());
        }

        // The second open runs the start-up clean-up, which must drop both the trace and the
        // database row of the old trip and keep those of the new one.
        open(MainActivity.class, new Intent());
        assertFalse(traces.containsKey("0/md-old"));
        assertTrue(traces.containsKey("0/md-new"));
        List<String> left = new ArrayList<>();
        for (UUIDBean trip : trips.selectAll()) {
            left.add(trip.getUuid());
        }
        assertFalse(left.contains("md-old"));
        assertTrue(left.contains("md-new"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // One key event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows the exit prompt.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A real sleep of 2.1 seconds passes the two-second window, so the next press counts as a
        // first press again and only prompts.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // This third press comes within two seconds of the second and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
