package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.trace.LBSTraceClient;
import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.dao.CommonAddressDao;
import com.example.zhangkai.autozb.db.dao.SearchHistoryDao;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * The drive-and-earn map's tests: the user u1001 logged in, the app's own database and the trace
 * stand-in's points (which live on in this JVM from test to test) emptied, and the map reached as
 * the app reaches it.
 */
abstract class MapTest extends AppTest {
    protected Application app;
    /** The map's lifecycle, to leave it as the system would. */
    protected ActivityController<XiaoBaoMapActivity> mapScreen;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        SpUtils.setToken(app, "token-u1001");
        MyApplication.setToken();
        if (new File(ReadOrmLiteHelper.DATABASE_PATH).exists()) {
            new SearchHistoryDao(app).deleted();
            new CommonAddressDao(app).deleted();
        }
        // and a fresh trace server, whose entities are named by the backend's trip ids
        ((Map<?, ?>) ReflectionHelpers.getStaticField(LBSTraceClient.class, "STORE")).clear();
    }

    /** A test's screens live on in this JVM: a fresh EventBus drops them, and the map is closed. */
    @After
    public void leaveTheMap() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        if (mapScreen != null && !mapScreen.get().isDestroyed()) {
            mapScreen.pause().stop().destroy();
        }
        System.clearProperty("autozb.location");
    }

    /** The main screen's navigation entry: the backend opens a hang-up trip; the map shows the device. */
    protected XiaoBaoMapActivity startHangUp() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.home_lin_navigation);
        Intent intent = nextStarted(main);
        assertEquals(XiaoBaoMapActivity.class.getName(), intent.getComponent().getClassName());
        mapScreen = Robolectric.buildActivity(XiaoBaoMapActivity.class, intent).setup();
        BaiduMap baiduMap = ((MapView) mapScreen.get().findViewById(R.id.tracing_mapView)).getMap();
        idleUntil(() -> baiduMap.getMapStatus().target.latitude == 39.915 && baiduMap.getMapStatus().target.longitude == 116.404);
        return mapScreen.get();
    }

    /**
     * Waits until the app's calls still on their way are answered and their answers handled (a
     * screen left before then would get them once it is gone).
     */
    protected static void answersIn() throws Exception {
        waitForAnswers();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drives through the positions ("lat,lon"), 5 seconds at each. */
    protected static void drive(String... positions) {
        for (String position : positions) {
            System.setProperty("autozb.location", position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    /** The screen the activity started, opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    protected static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text. */
    protected static void shows(Activity activity, int id, String text) throws Exception {
        idleUntil(() -> text(activity, id).equals(text));
    }

    /** The row of the list showing the text, once it does. */
    protected static View row(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> views = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                for (View view : views) {
                    found[0] = ((TextView) view).getText().toString().equals(text) ? list.getChildAt(i) : found[0];
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected JsonObject trip(String id) {
        for (JsonElement e : backend.array("mapData")) {
            if (e.getAsJsonObject().get("mapDataId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
