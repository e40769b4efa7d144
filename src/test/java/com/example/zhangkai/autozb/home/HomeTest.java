/*
 * Drives MainActivity's home tab under Robolectric against the AppTest base's backend data. It
 * checks what the home page shows for a city, how the city picker filters and returns its choice,
 * the activity pop-up, and which screen each entry starts. Each test starts from the cleared
 * statics of freshProcess and builds the screen with start, which waits for the content to load.
 * The test then taps views and reads the next recorded Intent. The controller field links start to
 * closeMainScreen, which waits one second and then destroys the screen. Tests that need an account
 * call logIn before start.
 */
package com.example.zhangkai.autozb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.home.ChoseCityAdapter;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.home.activity.ChoseCityActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.webview.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The home tab (MainActivity's first tab): its content for the located or chosen city from the
 * backend stand-in, the city picker, the activity pop-up and where its entries lead.
 */
public class HomeTest extends AppTest {

    /**
     * Null until start builds the screen; closeMainScreen skips teardown while it is still null.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** A fresh process: no city chosen or located yet, the token as stored (none). */
    @Before
    public void freshProcess() {
        // Static fields outlive a test in the same JVM, so a city chosen earlier (Shenzhen,
        // Changchun) would otherwise still be set when the next test starts and waits for 北京市.
        AppConst.CITY = null;
        AppConst.PROVINCE = null;
        // Re-reads the stored token into the application so that tests begin logged out unless
        // logIn stores one first.
        MyApplication.setToken();
    }

    /**
     * The home page goes away with its screen (its bus and listener registrations with it), once
     * the answers still on their way have come in.
     */
    @After
    public void closeMainScreen() throws Exception {
        if (controller != null) {
            // The deadline is in wall-clock time, so the wait lasts one real second however
            // quickly the looper empties.
            long settled = System.currentTimeMillis() + 1000;
            idleUntil(() -> System.currentTimeMillis() > settled);
            // The controller runs the steps in the order given, so pause and stop come before
            // destroy, as when Android leaves a screen.
            controller.pause().stop().destroy();
        }
    }

    /** The main screen on its home tab, once the located city's content has come in. */
    private MainActivity start(String city) throws Exception {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // All four conditions are checked together so that no test reads a list or pager whose
        // adapter has not been filled yet. A city label other than the expected one keeps the wait
        // going.
        idleUntil(() -> text(R.id.home_tv_currentcity).equals(city) && count(R.id.home_recyclecomment) > 0
                && count(R.id.home_recycle_activity) > 0 && pager(R.id.banner).getAdapter() != null);
        return main;
    }

    private MainActivity start() throws Exception {
        // Tests that set no location expect the home page to locate Beijing.
        return start("北京市");
    }

    /** The city picker, opened from the home page's city. */
    private ChoseCityActivity openCityPicker() throws Exception {
        // Robolectric only records the Intent a tap starts, so the picker is built from that
        // recorded Intent rather than launched by the tap.
        main.findViewById(R.id.home_tv_currentcity).performClick();
        Intent pick = nextStarted(main);
        assertEquals(ChoseCityActivity.class.getName(), started(pick));
        return open(ChoseCityActivity.class, pick);
    }

    /** Picks the first city the search finds for the typed text. */
    private void chooseCity(String typed) throws Exception {
        // With typed set to "", the list stays unfiltered and row 1 is 北京市, the first city after
        // the head row.
        ChoseCityActivity picker = openCityPicker();
        RecyclerView cities = picker.findViewById(R.id.rv_chosecity);
        // Typing before the adapter exists would leave nothing to filter.
        idleUntil(() -> cities.getAdapter() != null);
        ((EditText) picker.findViewById(R.id.clearEditText)).setText(typed);
        // Row 0 is the hot-city head, so the first city the search finds sits at row 1.
        row(cities, 1).performClick();
        // The picker finishes on a pick, and the home page shows the choice without a result being
        // passed back by hand.
        assertTrue(picker.isFinishing());
    }

    private PopupWindow latestPopup() {
        // Null until some pop-up window has been shown in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void logIn() {
        // The hang-up trip test later expects user u1001 on the saved trip, so this token is that
        // account's.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        // Called after storing, as in freshProcess, so the application reads the new token before
        // start.
        MyApplication.setToken();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int count(int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(id)).getAdapter();
        // Returns zero rather than failing when there is no adapter yet, so idleUntil conditions
        // can poll the list before it loads.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static ViewPager pager(Banner banner) {
        // The Banner holds its pages in a ViewPager at child index 0, and this cast relies on
        // that.
        return (ViewPager) banner.getChildAt(0);
    }

    private ViewPager pager(int bannerId) {
        return pager((Banner) main.findViewById(bannerId));
    }

    /** Taps the banner's page at position (its pages are laid out from the first). */
    private void tapBanner(int bannerId, int position) throws Exception {
        ViewPager pager = pager(bannerId);
        // Passing false turns off the scroll animation, so the page becomes current at once.
        pager.setCurrentItem(position, false);
        // Waits until the pager has created a child at that index; for position 1, that means two
        // children.
        idleUntil(() -> pager.getChildCount() > position);
        pager.getChildAt(position).performClick();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so this wait
        // guards the dereference below.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String started(Intent intent) {
        // Reduces a started Intent to its target class name, for comparison with Class.getName.
        return intent.getComponent().getClassName();
    }

    @Test
    public void theHomePageShowsTheCityContentAndItsEntriesOpenTheirScreens() throws Exception {
        start();
        // two Beijing banners in their order, the second banner, the service icons with their
        // promo labels (none for the repair icon)
        assertEquals(2, pager(R.id.banner).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_rv_banertwo).getVisibility());
        assertEquals("小宝保养", text(R.id.home_tv_keep));
        assertEquals("8折", text(R.id.home_tv_keep_activity));
        assertEquals("自助维修", text(R.id.home_tv_serviece));
        assertEquals(View.GONE, main.findViewById(R.id.home_tv_serviece_activity).getVisibility());
        assertEquals("挂机赚钱", text(R.id.home_tv_navigation));
        // the running flash sales that are not sold out (oil and wipers, not the tyres or the
        // ended filter), two showcase rows, Beijing's two reviews newest first
        RecyclerView spikes = main.findViewById(R.id.home_recyclespike);
        assertEquals(2, count(R.id.home_recyclespike));
        // Row 0's flash-sale price is shown with the yen sign, a space and two decimals.
        assertEquals("¥ 199.00", ((TextView) row(spikes, 0).findViewById(R.id.homespike_spikeprice)).getText().toString());
        assertEquals(2, count(R.id.home_recycle_activity));
        RecyclerView reviews = main.findViewById(R.id.home_recyclecomment);
        assertEquals(2, count(R.id.home_recyclecomment));
        assertEquals("李", ((TextView) row(reviews, 0).findViewById(R.id.shopdetailscommnets_tv_username)).getText().toString());
        assertEquals("张**", ((TextView) row(reviews, 1).findViewById(R.id.shopdetailscommnets_tv_username)).getText().toString());

        // Banner page 0 is the first Beijing banner; its address and title reach WebViewActivity
        // as the WebUrl and title extras.
        tapBanner(R.id.banner, 0);
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), started(web));
        assertEquals("https://www.appserver.example/activity/keep", web.getStringExtra("WebUrl"));
        assertEquals("保养季", web.getStringExtra("title"));

        // The flash-sale header opens SpikeActivity without needing an account.
        main.findViewById(R.id.home_lin_spike).performClick();
        assertEquals(SpikeActivity.class.getName(), started(nextStarted(main)));
    }

    @Test
    public void aChosenCityIsShownOnTheHomePageWithItsContent() throws Exception {
        start();
        ChoseCityActivity picker = openCityPicker();
        RecyclerView cities = picker.findViewById(R.id.rv_chosecity);
        idleUntil(() -> cities.getAdapter() != null);
        // the located city, then the hot-city head and the twelve open cities by section letter
        assertEquals("北京市", ((TextView) picker.findViewById(R.id.chosecity_tv_currentcityname)).getText().toString());
        ChoseCityAdapter adapter = (ChoseCityAdapter) cities.getAdapter();
        // 13 rows: the hot-city head plus the twelve open cities.
        assertEquals(13, adapter.getItemCount());
        int[] firsts = {adapter.getPositionForSection('B'), adapter.getPositionForSection('C'),
                adapter.getPositionForSection('D'), adapter.getPositionForSection('G'),
                adapter.getPositionForSection('H'), adapter.getPositionForSection('S'),
                adapter.getPositionForSection('T'), adapter.getPositionForSection('W'),
                adapter.getPositionForSection('X')};
        // Section positions count cities only, without the head row. B holds one city (0), C two
        // (1 and 2), D, G and H one each (3, 4, 5), S three (6 to 8), and T, W and X one each (9,
        // 10, 11), twelve in all. On screen each city sits one row lower, so 北京市, city 0, is row
        // 1.
        assertEquals("[0, 1, 3, 4, 5, 6, 9, 10, 11]", Arrays.toString(firsts));
        assertEquals("北京市", ((TextView) row(cities, 1).findViewById(R.id.item_tv_chosecity)).getText().toString());

        // typing filters by name or pinyin: "shen" finds Shenzhen and Shenyang
        ((EditText) picker.findViewById(R.id.clearEditText)).setText("shen");
        // Three rows after filtering: the head row and the two matches.
        assertEquals(3, adapter.getItemCount());
        assertEquals("深圳市", ((TextView) row(cities, 1).findViewById(R.id.item_tv_chosecity)).getText().toString());
        assertEquals("沈阳市", ((TextView) row(cities, 2).findViewById(R.id.item_tv_chosecity)).getText().toString());
        row(cities, 1).performClick();
        assertTrue(picker.isFinishing());

        // the home page shows Shenzhen and reloads Shenzhen's banner, showcase and reviews
        assertEquals("深圳市", text(R.id.home_tv_currentcity));
        // The pick also sets the static city and its province, which freshProcess clears before
        // the next test.
        assertEquals("深圳市", AppConst.CITY);
        assertEquals("广东省", AppConst.PROVINCE);
        RecyclerView reviews = main.findViewById(R.id.home_recyclecomment);
        // Shenzhen has one review, one showcase row and one banner, so each count falling to 1
        // marks its content replacing Beijing's.
        idleUntil(() -> count(R.id.home_recyclecomment) == 1 && count(R.id.home_recycle_activity) == 1
                && pager(R.id.banner).getAdapter().getCount() == 1);
        assertEquals("小宝养车福田店", ((TextView) row(reviews, 0).findViewById(R.id.shopdetailscommnets_tv_location)).getText().toString());
    }

    @Test
    public void theActivityPopUpShowsOnceAndOpensItsPage() throws Exception {
        start();
        // start does not wait for the pop-up, so the test waits for it here.
        idleUntil(() -> latestPopup() != null);
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());

        pop.getContentView().findViewById(R.id.activitypop_iv_content).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), started(web));
        assertEquals("https://www.appserver.example/activity/spring", web.getStringExtra("WebUrl"));
        assertEquals("活动中心", web.getStringExtra("title"));
        // Tapping the picture both opens the page and dismisses the pop-up.
        assertFalse(pop.isShowing());

        // picking Beijing again from the hot cities reloads its content, without a second pop-up
        chooseCity("");
        // Two reviews again marks Beijing's content as reloaded.
        idleUntil(() -> count(R.id.home_recyclecomment) == 2);
        // The same PopupWindow instance is still the latest, so no second pop-up was created.
        assertSame(pop, latestPopup());
    }

    @Test
    public void entriesThatNeedAnAccountSendALoggedOutUserToLogin() throws Exception {
        start();
        // This container shows for a logged-out user; the next test finds it hidden once logged
        // in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_rv_container).getVisibility());
        tapBanner(R.id.banner, 1); // the car-wash page needs an account
        // Each account-only entry starts LoginActivity instead of its own screen.
        assertEquals(LoginActivity.class.getName(), started(nextStarted(main)));
        main.findViewById(R.id.home_iv_weixin).performClick();
        assertEquals(LoginActivity.class.getName(), started(nextStarted(main)));
        main.findViewById(R.id.home_lin_navigation).performClick();
        assertEquals(LoginActivity.class.getName(), started(nextStarted(main)));
    }

    @Test
    public void aLoggedInUserOpensThemAndStartsAHangUpTripAtTheLocatedPoint() throws Exception {
        logIn();
        start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_rv_message).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_rv_container).getVisibility());
        tapBanner(R.id.banner, 1);
        assertEquals("https://www.appserver.example/activity/wash", nextStarted(main).getStringExtra("WebUrl"));
        // the mini-program goes to WeChat, which is not installed here: nothing opens
        main.findViewById(R.id.home_iv_weixin).performClick();
        // Runs the posted tasks, so any start the tap queued would be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when no Intent has been recorded since the last one
        // was taken.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.home_lin_navigation).performClick();
        assertEquals(XiaoBaoMapActivity.class.getName(), started(nextStarted(main)));
        // The newest trip is the last element of the backend's mapData array.
        JsonArray trips = backend.array("mapData");
        JsonObject trip = trips.get(trips.size() - 1).getAsJsonObject();
        assertEquals("u1001", trip.get("userId").getAsString());
        assertEquals(1, trip.get("type").getAsInt());
        // Latitude then longitude, comma-separated, in the same order as the autozb.location
        // property used below.
        assertEquals("39.915,116.404", trip.get("startPoint").getAsString());
        // The application keeps the new trip's id as its entityName.
        assertEquals(trip.get("mapDataId").getAsString(), ((MyApplication) main.getApplication()).entityName);
    }

    @Test
    public void serviceAndRepairAreNotOpenInChangchun() throws Exception {
        logIn();
        start();
        // The typed text filters the list down to Changchun, which is picked at row 1.
        chooseCity("长春");
        assertEquals("长春市", text(R.id.home_tv_currentcity));
        main.findViewById(R.id.home_lin_service).performClick();
        assertEquals("该城市暂未开放", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.home_lin_supplies).performClick();
        // A null result means the supplies entry started no screen in this city.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCityWithoutARunningActivityHasNoPopUpAndItsPlainBannerOpensNothing() throws Exception {
        // Locates the screen in Shenzhen. The property is cleared in finally, so later tests
        // locate Beijing even if start fails.
        System.setProperty("autozb.location", "22.540260,113.979930");
        try {
            start("深圳市");
        } finally {
            System.clearProperty("autozb.location");
        }
        assertNull(latestPopup());
        tapBanner(R.id.banner, 0); // its address is "#"
        // Runs any queued work first, so a start the tap posted would be recorded before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedCallsLeaveTheScreensUsable() throws Exception {
        // Without these two collections, the flash-sale and city calls fail. The reviews, showcase
        // and banner still load, so start can finish.
        backend.data.remove("seckillPrimaryTables");
        backend.data.remove("xbCities");
        start();
        // no flash sales, and the loading spinner is gone with the failed call
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(R.id.home_recyclespike));
        // Polls every dialog shown so far until none is still showing, which means the loading
        // spinner was dismissed after the failure.
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // the city picker shows no list, and typing finds nothing
        ChoseCityActivity picker = openCityPicker();
        // Waits for the picker's own latest dialog to close, so its failed city call has ended
        // before typing.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) picker.findViewById(R.id.clearEditText)).setText("shen");
        // With the city call failed, the list never gets an adapter, even after typing.
        assertNull(((RecyclerView) picker.findViewById(R.id.rv_chosecity)).getAdapter());
    }
}
