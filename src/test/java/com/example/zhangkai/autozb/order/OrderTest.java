package com.example.zhangkai.autozb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.example.zhangkai.autozb.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class OrderTest extends AppTest {

    @Before
    public void loggedIn() {
        ReflectionHelpers.setStaticField(OrderObserverListener.class, "listener", null);
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    private MainActivity main;

    private View ordersTab() throws Exception {
        main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tabOrderBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no orders tab");
    }

    @Test
    public void explore() throws Exception {
        View tab = ordersTab();
        RecyclerView arrival = tab.findViewById(R.id.arrvalserviceorder_recycle);
        idleUntil(() -> arrival.getAdapter() != null && arrival.getAdapter().getItemCount() > 0);
        RecyclerView online = tab.findViewById(R.id.maintenanceallorder_recycle);
        idleUntil(() -> online.getAdapter() != null && online.getAdapter().getItemCount() > 0);
        RecyclerView product = tab.findViewById(R.id.productallorder_recycle);
        idleUntil(() -> product.getAdapter() != null && product.getAdapter().getItemCount() > 0);
        System.out.println("ROWS " + arrival.getChildCount() + " " + online.getChildCount() + " " + product.getChildCount()
                + " h=" + arrival.getHeight() + " " + tab.getHeight());
    }
}
