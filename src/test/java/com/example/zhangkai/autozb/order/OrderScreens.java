package com.example.zhangkai.autozb.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The orders tab reached from the main screen with the user logged in, and what its tests share.
 */
abstract class OrderScreens extends AppTest {
    protected MainActivity main;

    @Before
    public void loggedIn() {
        // as at a process start: no observers of the order lists, the store orders' first status
        ReflectionHelpers.setStaticField(OrderObserverListener.class, "listener", null);
        AppConst.RADIOINDEX = 0;
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    /** The main screen on its orders tab, once the three kinds of orders have come. */
    protected View ordersTab() throws Exception {
        main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tabOrderBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                tab = f.getView();
            }
        }
        for (int id : new int[]{R.id.arrvalserviceorder_recycle, R.id.productallorder_recycle, R.id.maintenanceallorder_recycle}) {
            RecyclerView list = tab.findViewById(id);
            idleUntil(() -> list.getAdapter() != null);
        }
        return tab;
    }

    /** Locks the order to the user's other car and its package, at the difference in price. */
    protected static void lock(JsonObject order, double diffPrice) {
        order.addProperty("orderStatus", 5);
        order.addProperty("lockCarId", "502");
        order.addProperty("lockPackageId", "3003");
        order.addProperty("diffPrice", diffPrice);
    }

    /** Ticks the reason in the pop-up's list, once the reasons have come. */
    protected static void pickReason(View popup, int listId, String reason) throws Exception {
        RecyclerView list = popup.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, reason, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no reason " + reason);
    }

    /** Ticks the reason and submits it. */
    protected static void submitReason(View popup, int listId, String reason, int submitId) throws Exception {
        pickReason(popup, listId, reason);
        click(popup, submitId);
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Confirms the latest dialog. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
    }

    protected static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A copy of order 7001 with another id and status, stored as the user's. */
    protected JsonObject addOrder(String id, int status) {
        JsonObject order = order("maintenanceOrders", "7001").deepCopy();
        order.addProperty("id", id);
        order.addProperty("orderStatus", status);
        backend.array("maintenanceOrders").add(order);
        return order;
    }

    /** A copy of flash-sale order so1 with another id and status, the latest. */
    protected JsonObject spikeOrder(String id, int status) {
        JsonObject order = order("productOrders", "so1").deepCopy();
        order.addProperty("orderId", id);
        order.addProperty("status", status);
        order.addProperty("addTime", System.currentTimeMillis());
        backend.array("productOrders").add(order);
        return order;
    }

    /** The stored order (maintenanceOrders, productOrders or repairOrders) with the id. */
    protected JsonObject order(String orders, String id) {
        String field = orders.equals("maintenanceOrders") ? "id" : orders.equals("productOrders") ? "orderId" : "repairOrderId";
        for (JsonElement e : backend.array(orders)) {
            if (id.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The screen of the class, started next from the screen and opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return open(cls, started(from, cls));
    }

    /** The next screen started from the screen, of the class. */
    protected static Intent started(Activity from, Class<?> cls) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list's row at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        relayout(list);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            relayout(list);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void relayout(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
