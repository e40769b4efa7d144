/*
 * Robolectric tests of the daily sign-in screen, driven against the store of the backend that
 * MapTest provides. openSignIn opens the screen from the map and checks the seeded count of 2. The
 * tests then read the count, the next reward, the calendar stamp, popups, toasts and the store's
 * mapSignRecords list. Each test changes what the store holds, so the expected counts assume a
 * freshly seeded store.
 */
package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoSinginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The daily sign-in. The user has signed in twice (the last two days); the next sign-in
 * wins level 3 of the running activity, 1.5 养护金.
 */
public class SignInTest extends MapTest {

    private XiaoBaoSinginActivity openSignIn(XiaoBaoMapActivity map) throws Exception {
        click(map, R.id.xiaobaomap_lin_singin);
        XiaoBaoSinginActivity signIn = next(map, XiaoBaoSinginActivity.class);
        // The seeded store must hold two sign-ins, or every count below is off by the difference.
        shows(signIn, R.id.xiaobaosingin_tv_continuoussingin, "已签到 2 次");
        // and the next reward, on which the sign-in button's path depends
        idleUntil(() -> text(signIn, R.id.xiaobaosingin_tv_nextmoney).startsWith("下次签到可获取"));
        // Callers may click the sign-in button only after the reward line has loaded.
        return signIn;
    }

    /** Whether the calendar shown stamps today. */
    private static boolean todayStamped(XiaoBaoSinginActivity signIn) {
        // Only the month that the flipper currently shows is searched.
        GridView month = (GridView) ((ViewFlipper) signIn.findViewById(R.id.xiaobaosingin_date_flipper)).getCurrentView();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < month.getChildCount(); i++) {
            View cell = month.getChildAt(i);
            // The first cell whose day number matches today's wins; for example, on the 7th the
            // cell reading "7" is checked.
            if (((TextView) cell.findViewById(R.id.item_calendar_tv_day)).getText().toString().equals(today)) {
                return cell.findViewById(R.id.item_calendar_iv_singin).getVisibility() == View.VISIBLE;
            }
        }
        // Reaching here means no cell carries today's number, so the test fails rather than
        // reporting "not stamped".
        throw new AssertionError("today is not in the calendar");
    }

    private int signIns() {
        // Counts every row of the store's mapSignRecords list, whoever it belongs to, so it holds
        // only while a single user signs in.
        return backend.array("mapSignRecords").size();
    }

    @Test
    public void signingInStampsTodayAndMovesTheCountAndReward() throws Exception {
        XiaoBaoSinginActivity signIn = openSignIn(startHangUp());
        shows(signIn, R.id.xiaobaosingin_tv_nextmoney, "下次签到可获取1.5养护金");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so a January date gives 0 and the header is expected to
        // read "1月".
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(signIn, R.id.xiaobaosingin_tv_currentmonth));
        assertFalse(todayStamped(signIn));

        click(signIn, R.id.xiaobaosingin_btn_singin);
        shows(signIn, R.id.xiaobaosingin_tv_continuoussingin, "已签到 3 次");
        View won = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("3", ((TextView) won.findViewById(R.id.pop_sing_tv_times)).getText().toString());
        // The popup writes the fund with two decimals, while the reward line writes the same 1.5
        // with one.
        assertEquals("1.50", ((TextView) won.findViewById(R.id.pop_sing_tv_fund)).getText().toString());
        idleUntil(() -> todayStamped(signIn));
        shows(signIn, R.id.xiaobaosingin_tv_nextmoney, "下次签到可获取2.0养护金");
        assertEquals(3, signIns());

        // The screen has now counted today, so the refusal must come as a toast and the store must
        // gain no row.
        click(signIn, R.id.xiaobaosingin_btn_singin);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(3, signIns());
    }

    @Test
    public void swipingTheCalendarToTheLeftShowsTheNextMonth() throws Exception {
        XiaoBaoSinginActivity signIn = openSignIn(startHangUp());
        View month = ((ViewFlipper) signIn.findViewById(R.id.xiaobaosingin_date_flipper)).getCurrentView();
        long down = SystemClock.uptimeMillis();
        // The finger moves from x 400 to x 200 at a fixed y in 40 ms, a leftward fling on the
        // month grid.
        month.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 100, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 200, 100, 0));
        Calendar next = Calendar.getInstance();
        // In December this also moves the year, and the expected header follows it.
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", text(signIn, R.id.xiaobaosingin_tv_currentmonth));
    }

    @Test
    public void theBackendRefusesASecondSignInTheSameDay() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        XiaoBaoSinginActivity first = openSignIn(map);
        // A second screen opens over the first while the first still shows 2 sign-ins.
        XiaoBaoSinginActivity second = openSignIn(map);
        click(second, R.id.xiaobaosingin_btn_singin);
        idleUntil(() -> signIns() == 3);

        // the first screen still shows yesterday's count: the backend says no
        click(first, R.id.xiaobaosingin_btn_singin);
        idleUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, signIns());
        assertEquals("已签到 2 次", text(first, R.id.xiaobaosingin_tv_continuoussingin));
    }

    @Test
    public void aCashPrizeNeedsTheOfficialAccountFollowed() throws Exception {
        // Index 2 is the third prize, the one the third sign-in wins.
        backend.array("mapSignActivities").get(0).getAsJsonObject().getAsJsonArray("prizes")
                .get(2).getAsJsonObject().addProperty("prizeType", "现金红包");
        XiaoBaoSinginActivity signIn = openSignIn(startHangUp());
        shows(signIn, R.id.xiaobaosingin_tv_nextmoney, "下次签到可获取1.5现金红包");

        click(signIn, R.id.xiaobaosingin_btn_singin);
        idleUntil(() -> {
            PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            return pop != null && pop.isShowing() && pop.getContentView().findViewById(R.id.pop_bandweixin_btn) != null;
        });
        // Without the WeChat binding, the sign-in records nothing.
        assertEquals(2, signIns());

        // Backend.user finds the row by its token, and a non-empty gongZhongHaoOpenId makes
        // getGongZhongHaoOpenId answer resultFlag true.
        backend.user("token-u1001").addProperty("gongZhongHaoOpenId", "oGZH-u1001");
        // The binding popup is closed before retrying the sign-in.
        shadowOf(app).getLatestPopupWindow().dismiss();
        click(signIn, R.id.xiaobaosingin_btn_singin);
        idleUntil(() -> signIns() == 3);
        shows(signIn, R.id.xiaobaosingin_tv_continuoussingin, "已签到 3 次");
    }
}
