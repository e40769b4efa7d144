/*
 * Walks the common-address flows through real screens, reaching the address list from the map by
 * way of the sign-in screen, or working from the search screen. pick() opens the picker, types a
 * keyword, taps the matching suggestion and feeds the picker's result back to the calling screen.
 * Checks cover both the screens' texts and the CommonAddressDao rows; as queried here, type -111
 * holds home and -222 holds the company. Deleting goes through a confirmation dialog, and picking
 * an address closes the list and sign-in screens and leaves the map routed to it.
 */
package com.example.zhangkai.autozb.xiaobaomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.db.dao.CommonAddressDao;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoAddCommentAddressActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoCommentAddressActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoMapActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoSearchDestinationActivity;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoSinginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Common addresses, kept in the app's database: home, company and others, set by picking a
 * suggested place, deleted, and picked as the map's destination.
 */
public class CommonAddressTest extends MapTest {

    /** Taps the control, searches the keyword on the picker and picks the place. */
    private static void pick(Activity screen, int control, String keyword, String place) throws Exception {
        click(screen, control);
        XiaoBaoAddCommentAddressActivity picker = next(screen, XiaoBaoAddCommentAddressActivity.class);
        ((EditText) picker.findViewById(R.id.addcommentaddress_edit)).setText(keyword);
        // row() polls until a child shows exactly this text, so the suggestions may arrive after
        // the keyword is set.
        row(picker.findViewById(R.id.addcommentaddress_recycle_result), place).performClick();
        // The picker must already be finishing; its result code and intent are delivered to the
        // caller's onActivityResult as the system would do, otherwise the choice never reaches
        // that screen.
        returnResult(picker, screen);
    }

    private static void routedTo(XiaoBaoMapActivity map, String place) throws Exception {
        // The route panel becoming visible is what marks the route as planned.
        idleUntil(() -> map.findViewById(R.id.baidurouteplanbottom_lin).getVisibility() == View.VISIBLE);
        assertEquals(place, text(map, R.id.baidurouteplantop_edit));
    }

    @Test
    public void addressesAreSetDeletedAndPickedAsTheDestination() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        click(map, R.id.xiaobaomap_lin_singin);
        XiaoBaoSinginActivity signIn = next(map, XiaoBaoSinginActivity.class);
        click(signIn, R.id.xiaobaosingin_iv_commonaddress);
        XiaoBaoCommentAddressActivity addresses = next(signIn, XiaoBaoCommentAddressActivity.class);

        pick(addresses, R.id.commentaddress_rv_gohome, "颐和", "颐和园");
        pick(addresses, R.id.commentaddress_rv_gocomany, "国贸", "国贸商城");
        pick(addresses, R.id.commentaddress_iv_add, "清华", "清华大学");
        pick(addresses, R.id.commentaddress_iv_add, "三里屯", "三里屯太古里");
        assertEquals("颐和园", text(addresses, R.id.commentaddress_tv_gohomeright));
        assertEquals("北京市-海淀区", text(addresses, R.id.commentaddress_tv_gohomedetails));
        assertEquals("国贸商城", text(addresses, R.id.commentaddress_tv_gocomanyright));
        CommonAddressDao stored = new CommonAddressDao(app);
        // Home, company and the two others added below them make four rows.
        assertEquals(4, stored.selectAll().size());
        assertEquals("国贸商城", stored.queryAddrssType(-222).get(0).getResultaddress());

        RecyclerView others = addresses.findViewById(R.id.commentaddress_recycle);
        row(others, "三里屯太古里").findViewById(R.id.commentaddress_itn_delete).performClick();
        // Deletion waits on a confirmation dialog; this taps its confirm button.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.button_dialog_qr);
        // The list holds only the other addresses, so two become one, while the table drops from
        // four rows to three.
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals(3, stored.selectAll().size());

        row(others, "清华大学").performClick();
        assertTrue(addresses.isFinishing());
        // The sign-in screen finishes later than the list, hence the wait.
        idleUntil(signIn::isFinishing);
        routedTo(map, "清华大学");
    }

    @Test
    public void homeSetOnTheSearchScreenIsOneTapAway() throws Exception {
        XiaoBaoMapActivity map = startHangUp();
        click(map, R.id.xiaobaomap_tv_search);
        XiaoBaoSearchDestinationActivity search = next(map, XiaoBaoSearchDestinationActivity.class);
        pick(search, R.id.searchdestinationbaidu_rv_gohome, "北京西", "北京西站");
        // Setting home here leaves this view gone; only its visibility is checked.
        assertEquals(View.GONE, search.findViewById(R.id.searchdestinationbaidu_tv_gohomeright).getVisibility());
        assertEquals("北京西站", new CommonAddressDao(app).queryAddrssType(-111).get(0).getResultaddress());

        // With home stored, the same tap no longer opens the picker: the search screen finishes
        // and the map routes straight there.
        click(search, R.id.searchdestinationbaidu_rv_gohome);
        assertTrue(search.isFinishing());
        routedTo(map, "北京西站");
    }
}
