/*
 * Robolectric scenarios for subsidy applications on finished repair orders, driven from the
 * home-service list of the orders tab. A new application is sent with a proof photo picked through
 * the album screen. The list then shows it as pending, and its details can withdraw it. The
 * backend's `welfareApplications` array is read to check what was sent. A refused application is
 * reached from the order's details and applied for again, where a submit without a photo is
 * stopped.
 */
package com.example.zhangkai.autozb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.order.activity.ServiceOrderActivity;
import com.example.zhangkai.autozb.ui.order.activity.WelfareActivity;
import com.example.zhangkai.autozb.ui.order.activity.WelfaringDetailsActivity;
import com.example.zhangkai.autozb.ui.other.WelfareSubmitActivity;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Subsidies and rebates of a finished repair order: applied for with a proof photo, seen, withdrawn;
 * a refused one seen from the order's details and applied for again; an application needs its photo.
 */
public class WelfareTest extends OrderScreens {

    /** The home-service orders of the orders tab: the finished self repair 8001 is the third row. */
    private RecyclerView repairs() throws Exception {
        View tab = ordersTab();
        click(main, R.id.order_rbtn_online);
        return tab.findViewById(R.id.maintenanceallorder_recycle);
    }

    @Test
    public void aSubsidyIsAppliedForSeenAndWithdrawn() throws Exception {
        // Row 2, the third row, is the finished self repair 8001, which offers a subsidy
        // application.
        RecyclerView repairs = repairs();
        assertEquals("申领补贴", text(row(repairs, 2), R.id.serviceorder_btn1));
        click(row(repairs, 2), R.id.serviceorder_btn1);
        WelfareActivity apply = next(main, WelfareActivity.class);
        assertEquals("申请补贴", text(apply, R.id.welfare_tv_title));
        // The submit below needs a photo; without one it would stop with a toast, as the second
        // test shows.
        addPhoto(apply);
        click(apply, R.id.welfare_btn_submit);
        // Submitting opens the confirmation screen and closes the form.
        assertEquals(WelfareSubmitActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
        assertTrue(apply.isFinishing());
        // The array already holds one application, so the new one is at index 1. It carries order
        // 8001 and exactly the one photo added.
        JsonObject application = backend.array("welfareApplications").get(1).getAsJsonObject();
        assertEquals("8001", application.get("repairOrderId").getAsString());
        assertEquals(1, application.getAsJsonArray("imgs").size());

        // the list follows; the application's details, withdrawn
        idleUntil(() -> "补贴申请中".equals(text(row(repairs, 2), R.id.serviceorder_btn1)));
        click(row(repairs, 2), R.id.serviceorder_btn1);
        WelfaringDetailsActivity details = next(main, WelfaringDetailsActivity.class);
        idleUntil(() -> "申请中".equals(text(details, R.id.welfaredetails_tv_applystautes1)));
        click(details, R.id.welfaredetails_btn);
        // Withdrawing asks for confirmation; once confirmed, the details screen closes and the
        // record goes to status 4.
        confirm();
        idleUntil(details::isFinishing);
        assertEquals("申请已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(4, application.get("welfareApplicationStatus").getAsInt());
        // With the application withdrawn, the row offers a new application again.
        idleUntil(() -> "申领补贴".equals(text(row(repairs, 2), R.id.serviceorder_btn1)));
    }

    @Test
    public void aRefusedSubsidyIsAppliedForAgainAndAnApplicationNeedsItsPhoto() throws Exception {
        RecyclerView repairs = repairs();
        // Row 1 holds the order whose existing application was refused.
        assertEquals("补贴被驳回", text(row(repairs, 1), R.id.serviceorder_btn1));
        // the order's details say the same, and show the refused application
        row(repairs, 1).performClick();
        ServiceOrderActivity order = next(main, ServiceOrderActivity.class);
        idleUntil(() -> "服务完成".equals(text(order, R.id.serviceorder_tv_stauts)));
        assertEquals("补贴被驳回", text(order, R.id.serviceorder_btn1));
        click(order, R.id.serviceorder_btn1);
        WelfaringDetailsActivity details = next(order, WelfaringDetailsActivity.class);
        idleUntil(() -> "申请失败".equals(text(details, R.id.welfaredetails_tv_applystautes1)));
        // The refusal reason is shown at the end of the second status line.
        assertTrue(text(details, R.id.welfaredetails_tv_applystautes2).endsWith("凭证照片不清晰"));
        assertEquals("再次申请", text(details, R.id.welfaredetails_btn));
        click(details, R.id.welfaredetails_btn);
        WelfareActivity apply = next(details, WelfareActivity.class);
        // Submitting with no photo only shows a toast: the form stays open and the backend still
        // holds its single application.
        click(apply, R.id.welfare_btn_submit);
        assertEquals("请上传维修凭证照片", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        assertEquals(1, backend.array("welfareApplications").size());
    }

    /** A photo from the album through the add tile of the proof photos. */
    private static void addPhoto(WelfareActivity apply) throws Exception {
        // Writes a 40 by 30 PNG into the public pictures folder, so the album picker has exactly
        // one image to list.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bill.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView photos = apply.findViewById(R.id.welfare_recycle);
        // Row 0 holds the add tile, whose footer opens the popup that offers the album.
        click(row(photos, 0), R.id.commentchoseimg_foot);
        click(latestPopup(), R.id.camerapop_tv_album);
        ShadowActivity.IntentForResult album = shadowOf(apply).getNextStartedActivityForResult();
        // The picker is built as a real activity from the intent the form started, because
        // Robolectric does not start it by itself.
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        GridView grid = grid(picker.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ArrayList<View> done = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        // The picker's result is handed back to the form by hand. The photos list then grows from
        // the lone add tile to two items.
        shadowOf(apply).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    private static GridView grid(View view) {
        // Searches depth first for the first `GridView`. The loop only descends into view groups
        // that are not grids themselves, and `null` means no grid in that subtree.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof GridView) && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return view instanceof GridView ? (GridView) view : null;
    }
}
