/*
 * Exercises route planning from the map. searchAndPick types a keyword on the search screen, taps
 * the matching result, returns it to the map and waits for the route panel. The first test checks
 * the three route slots and starts navigation. It then follows the backend's trips by id: md-1002
 * is the navigation trip of type 2, and after the drive and the end of navigation, md-1003 is a
 * new type-1 trip. The second test checks that the where-to screen offers an earlier search.
 */
package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.BaiduGuideActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoRoutePlanTopActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoSearchDestinationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A destination searched from the map (and kept in the history), up to three driving
 * routes from the device's position (天安门), and navigation.
 */
public class RouteTest extends MapTest {

    private void searchAndPick(XiaoBaoMapActivity map, String keyword, String place) throws Exception {
        click(map, R.id.xiaobaomap_tv_search);
        XiaoBaoSearchDestinationActivity search = next(map, XiaoBaoSearchDestinationActivity.class);
        ((EditText) search.findViewById(R.id.searchdestinationbaidu_edit)).setText(keyword);
        row(search.findViewById(R.id.searchdestinationbaidu_recycle_result), place).performClick();
        // Returning the result is what starts planning on the map; the wait below ends once the
        // route panel shows.
        returnResult(search, map);
        idleUntil(() -> map.findViewById(R.id.baidurouteplanbottom_lin).getVisibility() == View.VISIBLE);
        assertEquals(place, text(map, R.id.baidurouteplantop_edit));
    }

    @Test
    public void aSearchedDestinationGetsThreeRoutesAndIsNavigatedTo() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        searchAndPick(map, "北京", "北京南站");
        // Slots fill in order: least time, shortest distance, then a plain third plan; only the
        // first slot's time and the second slot's distance are checked by value.
        assertEquals("时间少", text(map, R.id.baidurouteplanbottom_tv_onename));
        assertEquals("10分钟", text(map, R.id.baidurouteplanbottom_tv_onetime));
        assertEquals("距离短", text(map, R.id.baidurouteplanbottom_tv_twoname));
        assertEquals("6.62公里", text(map, R.id.baidurouteplanbottom_tv_twodistance));
        assertEquals("方案三", text(map, R.id.baidurouteplanbottom_tv_threename));

        click(map, R.id.baidurouteplanbottom_btn_startnavigation);
        BaiduGuideActivity guide = next(map, BaiduGuideActivity.class);
        // The backend opens the navigation trip only after the guide starts, so it is polled for;
        // md-1001 is the hang-up trip that startHangUp opened.
        idleUntil(() -> trip("md-1002") != null);
        JsonObject navigation = trip("md-1002");
        assertEquals(2, navigation.get("type").getAsInt());
        // The start point is the map's initial centre, which startHangUp waits for.
        assertEquals("39.915,116.404", navigation.get("startPoint").getAsString());
        assertEquals("北京南站", navigation.get("endAddress").getAsString());
        // planning is over: its spinner no longer covers the map
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // driven from 天安门 by 王府井百货大楼 to 北京站, the navigated trip is reported and closed
        // when the navigation ends; the trace goes on under a new hang-up trip
        idleUntil(() -> "md-1002".equals(((MyApplication) app).entityName));
        // Driving starts only once md-1002 is the entity name; each position is held for 5 seconds
        // of looper time.
        drive("39.920654,116.417471", "39.909880,116.433860");
        click(guide, R.id.baiduguide_tv_end);
        idleUntil(() -> navigation.has("ended"));
        // 1.31 km plus 1.84 km over the two legs gives 3.15 km; 0.63 is 0.2 per km, and the track
        // holds the start and the two driven points.
        assertEquals(3.15, navigation.get("km").getAsDouble(), 0.0);
        assertEquals(0.63, navigation.get("amount").getAsDouble(), 0.0);
        assertEquals(3, navigation.getAsJsonArray("track").size());
        // The next trip id, with type 1, takes over once navigation ends.
        idleUntil(() -> "md-1003".equals(((MyApplication) app).entityName));
        assertEquals(1, trip("md-1003").get("type").getAsInt());
    }

    @Test
    public void theWhereToScreenOffersTheSearchHistory() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        searchAndPick(map, "国贸", "国贸商城");
        searchAndPick(map, "北京南", "北京南站");

        click(map, R.id.xiaobaomap_lin_navigation);
        XiaoBaoRoutePlanTopActivity whereTo = next(map, XiaoBaoRoutePlanTopActivity.class);
        // The where-to screen lists the earlier search; tapping it fills the map's destination
        // field, which is waited for below.
        row(whereTo.findViewById(R.id.activity_baidurouteplantop_recycle), "国贸商城").performClick();
        shows(map, R.id.baidurouteplantop_edit, "国贸商城");
    }
}
