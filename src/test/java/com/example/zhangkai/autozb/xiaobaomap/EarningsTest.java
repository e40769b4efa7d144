package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.xiaobaomap.MakeMoneyRecycleViewActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoHistoryRecycleActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMakeMoneyActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoSinginActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoTrackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Earnings (today's, the totals and the last seven days) and the trips behind them: the
 * income details paged 50 at a time, and the footprints with each trip's track. Besides today's
 * new hang-up the user has four trips: 6 days ago (8.4 km, 1.68), 3 days ago (navigation, 12 km,
 * 2.4) and two yesterday (5.5 km, 1.1 and 3 km, 0.6).
 */
public class EarningsTest extends MapTest {

    private XiaoBaoMakeMoneyActivity openEarnings(XiaoBaoMapActivity map) throws Exception {
        click(map, R.id.xiaobaomap_lin_makemoney);
        return next(map, XiaoBaoMakeMoneyActivity.class);
    }

    private XiaoBaoHistoryRecycleActivity openFootprints(XiaoBaoMapActivity map) throws Exception {
        click(map, R.id.xiaobaomap_lin_singin);
        XiaoBaoSinginActivity signIn = next(map, XiaoBaoSinginActivity.class);
        click(signIn, R.id.xiaobaosingin_iv_historyrecord);
        return next(signIn, XiaoBaoHistoryRecycleActivity.class);
    }

    @Test
    public void earningsShowTodayTheTotalsAndTheLastSevenDays() throws Exception {
        XiaoBaoMakeMoneyActivity money = openEarnings(startHangUp());
        shows(money, R.id.xiaobaomakemoeny_tv_totalincome, "¥ 5.78");
        shows(money, R.id.xiaobaomakemoeny_tv_totalkm, "28.90 km");
        shows(money, R.id.xiaobaomakemoney_tv_currentkm, "行驶里程 0.0km");
        assertEquals("¥ 0.00", text(money, R.id.xiaobaomakemoney_tv_currentincome));
        // the chart's income, oldest day first
        Object chart = money.findViewById(R.id.xiaobaomakemoeny_sevenrecord);
        idleUntil(() -> ReflectionHelpers.getField(chart, "YLabel") != null);
        assertEquals(Arrays.asList("1.68", "0.0", "0.0", "2.4", "0.0", "1.7", "0.0"), ReflectionHelpers.getField(chart, "YLabel"));
    }

    @Test
    public void earningsOpenedAfterTheLoginHasExpiredStayOpen() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        backend.user("token-u1001").addProperty("token", "token-elsewhere");  // logged in on another phone
        XiaoBaoMakeMoneyActivity money = openEarnings(map);
        answersIn();
        assertFalse(money.isFinishing());
    }

    @Test
    public void incomeDetailsPageThroughTheTripsAndRefresh() throws Exception {
        addOldTrips();
        XiaoBaoMakeMoneyActivity money = openEarnings(startHangUp());
        click(money, R.id.xiaobaomakemoeny_tv_currentincomedetails);
        MakeMoneyRecycleViewActivity details = next(money, MakeMoneyRecycleViewActivity.class);
        RecyclerView list = details.findViewById(R.id.makemoneyrecycle_recycle);
        row(list, "挂机赚钱");
        assertEquals(50 + 1, list.getAdapter().getItemCount()); // and the footer
        assertEquals("16.98", text(details, R.id.item_makemoneyDetails_tv_totlamoney));

        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 61 + 1);
        // at the end again all is loaded: the footer says so
        scrollToEnd(list);
        scrollToEnd(list);
        row(list, "没有更多了");

        // a trip made meanwhile shows after pulling the list down
        backend.array("mapData").add(trip(2, System.currentTimeMillis() + 1000));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pullDown(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 50 + 1
                && text(details, R.id.item_makemoneyDetails_tv_titlename).equals("驾车赚钱"));
    }

    /** 56 more trips, one a day from 10 days ago back. */
    private void addOldTrips() {
        for (int i = 0; i < 56; i++) {
            backend.array("mapData").add(trip(i, System.currentTimeMillis() - (10 + i) * 86400000L));
        }
    }

    /** A navigation trip of 1 km (0.2) started at the time. */
    private static JsonObject trip(int n, long startTime) {
        JsonObject trip = new JsonObject();
        trip.addProperty("mapDataId", "md-" + n);
        trip.addProperty("userId", "u1001");
        trip.addProperty("type", 2);
        trip.addProperty("startTime", startTime);
        trip.addProperty("km", 1.0);
        trip.addProperty("amount", 0.2);
        return trip;
    }

    /** Jumps to the list's end, then a short drag there that ends at rest (no fling). */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 350; y >= 200; y -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullDown(RecyclerView list) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void aFootprintsPageRefusedOnceIsLoadedByTheRetry() throws Exception {
        addOldTrips();
        XiaoBaoHistoryRecycleActivity history = openFootprints(startHangUp());
        RecyclerView list = history.findViewById(R.id.historyrecycle_recycle);
        idleUntil(() -> list.getAdapter().getItemCount() == 50 + 1);

        // the backend refuses the second page while the login is on another phone; back on this
        // phone, a tap on the footer's error hint loads it
        JsonObject user = backend.user("token-u1001");
        user.addProperty("token", "token-elsewhere");
        scrollToEnd(list);
        list.scrollToPosition(50);  // the footer
        View retry = ((ViewGroup) row(list, "网络不给力啊，点击再试一次吧")).getChildAt(0);  // the footer in its row
        user.addProperty("token", "token-u1001");
        retry.performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 61 + 1);
    }

    @Test
    public void footprintsOpenATripsTrack() throws Exception {
        XiaoBaoHistoryRecycleActivity history = openFootprints(startHangUp());
        RecyclerView list = history.findViewById(R.id.historyrecycle_recycle);

        // today's trip has no end yet
        row(list, "无终点").performClick();
        assertEquals("行驶距离太短，无法查看行驶数据", ShadowToast.getTextOfLatestToast());

        list.scrollToPosition(4);
        row(list, "12.0km").performClick();
        XiaoBaoTrackActivity track = next(history, XiaoBaoTrackActivity.class);
        assertEquals("驾车导航", text(track, R.id.historytrack_tv_title));
        assertEquals("北京市东城区王府井大街255号", text(track, R.id.historytrack_tv_endname));
        assertEquals("18:05", text(track, R.id.historytrack_tv_starttime));
        assertEquals("46分0秒", text(track, R.id.historytrack_tv_timeout));
        assertEquals("2.4", text(track, R.id.historytrack_tv_amount));
    }
}
