package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.BaiduGuideActivity;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;
import com.example.zhangkai.autozb.db.dao.CommonAddressDao;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoRoutePlanTopActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoSearchDestinationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1: the map at the device's position, a destination searched (and kept in the history),
 * up to three driving routes, and navigation.
 */
public class RouteTest extends MapTest {

    /** Searches the keyword on the map's search screen and picks the place; the map plans routes to it. */
    private void searchAndPick(XiaoBaoMapActivity map, String keyword, String place) throws Exception {
        click(map, R.id.xiaobaomap_tv_search);
        XiaoBaoSearchDestinationActivity search = next(map, XiaoBaoSearchDestinationActivity.class);
        ((EditText) search.findViewById(R.id.searchdestinationbaidu_edit)).setText(keyword);
        row(search.findViewById(R.id.searchdestinationbaidu_recycle_result), place).performClick();
        returnResult(search, map);
        idleUntil(() -> map.findViewById(R.id.baidurouteplanbottom_lin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchedDestinationGetsThreeRoutesAndNavigationStarts() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        searchAndPick(map, "北京", "北京南站");

        assertEquals("北京南站", text(map, R.id.baidurouteplantop_edit));
        assertEquals("时间少", text(map, R.id.baidurouteplanbottom_tv_onename));
        assertEquals("距离短", text(map, R.id.baidurouteplanbottom_tv_twoname));
        assertEquals("方案三", text(map, R.id.baidurouteplanbottom_tv_threename));
        // 天安门 to 北京南站: the fastest of the three routes takes 10 minutes, the shortest is 6.62 km
        assertEquals("6.62公里", text(map, R.id.baidurouteplanbottom_tv_twodistance));
        assertEquals("10分钟", text(map, R.id.baidurouteplanbottom_tv_onetime));

        click(map, R.id.baidurouteplanbottom_btn_startnavigation);
        BaiduGuideActivity guide = next(map, BaiduGuideActivity.class);
        assertTrue(text(guide, R.id.baiduguide_tv_start).startsWith("起点："));
        idleUntil(() -> backend.array("mapData").size() == 6);
        JsonObject navigation = trip("md-1002");
        assertEquals(2, navigation.get("type").getAsInt());
        assertEquals("北京南站", navigation.get("endAddress").getAsString());
        assertEquals("39.915,116.404", navigation.get("startPoint").getAsString());
    }

    @Test
    public void searchedPlacesAreKeptInTheHistory() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        searchAndPick(map, "国贸", "国贸商城");

        click(map, R.id.xiaobaomap_tv_search);
        XiaoBaoSearchDestinationActivity search = next(map, XiaoBaoSearchDestinationActivity.class);
        RecyclerView history = search.findViewById(R.id.searchdestinationbaidu_recycle_result);
        row(history, "国贸商城");
        row(history, "清空搜索历史").performClick();
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.button_dialog_qr);
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void endingNavigationGoesBackToHangingUp() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        searchAndPick(map, "北京南", "北京南站");
        click(map, R.id.baidurouteplanbottom_btn_startnavigation);
        BaiduGuideActivity guide = next(map, BaiduGuideActivity.class);
        idleUntil(() -> trip("md-1002") != null);
        // planning is over: its spinner no longer covers the map
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(guide, R.id.baiduguide_tv_end);
        assertTrue(guide.isFinishing());
        // the trace goes on under a new hang-up trip
        idleUntil(() -> "md-1003".equals(((MyApplication) app).entityName));
        assertEquals(1, trip("md-1003").get("type").getAsInt());
    }

    @Test
    public void theWhereToScreenOffersHistoryAndCommonAddresses() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        searchAndPick(map, "北京南", "北京南站");
        CommonAddressBean company = new CommonAddressBean();
        company.setAddresstype(-222);
        company.setResultaddress("颐和园");
        company.setResultcity("北京市");
        company.setResultlatitude(40.00601);
        company.setResultlongitude(116.28233);
        new CommonAddressDao(app).insert(company);

        click(map, R.id.xiaobaomap_lin_navigation);
        XiaoBaoRoutePlanTopActivity whereTo = next(map, XiaoBaoRoutePlanTopActivity.class);
        click(whereTo, R.id.activity_baidurouteplantop_rbtn_address);
        row(whereTo.findViewById(R.id.activity_baidurouteplantop_recycle), "颐和园").performClick();
        assertTrue(whereTo.isFinishing());
        shows(map, R.id.baidurouteplantop_edit, "颐和园");

        click(map, R.id.xiaobaomap_lin_navigation);
        whereTo = next(map, XiaoBaoRoutePlanTopActivity.class);
        row(whereTo.findViewById(R.id.activity_baidurouteplantop_recycle), "北京南站").performClick();
        shows(map, R.id.baidurouteplantop_edit, "北京南站");
    }
}
