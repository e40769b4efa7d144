package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMakeMoneyActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.TimerTask;

/**
 * Hang-up driving. The main screen's navigation entry opens a trip on the backend and the
 * map; the trace gathers the device's positions every 5 seconds; each minute the map measures the
 * track and reports its mileage, last point and address; income follows the mileage.
 */
public class HangUpTest extends MapTest {

    /** The map's minute has come: its upload timer fires. */
    private static void minutePasses(XiaoBaoMapActivity map) {
        ((TimerTask) ReflectionHelpers.getField(map, "upDataThreetask")).run();
    }

    @Test
    public void theDriveIsTracedReportedAndItsIncomeShown() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        JsonObject trip = trip("md-1001");
        assertEquals(1, trip.get("type").getAsInt());

        // from 天安门 by 王府井百货大楼 to 北京站: 1.31 km and 1.84 km
        drive("39.920654,116.417471", "39.909880,116.433860");
        minutePasses(map);
        idleUntil(() -> trip.has("endTime"));
        assertEquals(3.15, trip.get("km").getAsDouble(), 0.0);
        assertEquals(0.63, trip.get("amount").getAsDouble(), 0.0);
        assertEquals("39.90988,116.43386", trip.get("endPoint").getAsString());
        assertEquals("北京市东城区毛家湾胡同甲13号", trip.get("endAddress").getAsString());
        assertEquals(3, trip.getAsJsonArray("track").size());

        click(map, R.id.xiaobaomap_lin_makemoney);
        XiaoBaoMakeMoneyActivity money = next(map, XiaoBaoMakeMoneyActivity.class);
        shows(money, R.id.xiaobaomakemoney_tv_currentkm, "行驶里程 3.15km");
        assertEquals("¥ 0.63", text(money, R.id.xiaobaomakemoney_tv_currentincome));

        // leaving the map closes the trip with its last mileage (once the map's own answers are in)
        answersIn();
        click(map, R.id.xiaobaomap_tv_quit);
        mapScreen.pause().stop().destroy();
        idleUntil(() -> trip.has("ended"));
        assertEquals(3.15, trip.get("km").getAsDouble(), 0.0);
    }

    @Test
    public void standingStillReportsNothing() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        drive("39.915,116.404", "39.9151,116.4041");
        minutePasses(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(trip("md-1001").has("endTime"));
        assertTrue(trip("md-1001").get("km").getAsDouble() == 0);
    }
}
