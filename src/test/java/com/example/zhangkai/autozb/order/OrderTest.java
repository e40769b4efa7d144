/*
 * Robolectric scenarios for the orders tab and the screens its rows lead to. Each test edits order
 * records through the inherited helpers (`addOrder`, `order`, `spikeOrder`, `lock`) before or
 * while driving the UI. It then checks both what the screens show and what the records hold
 * afterwards. Work that finishes later is awaited with `idleUntil`. Every activity started from a
 * screen is picked up with `started` or `next`, so the next step can drive it or read its extras.
 */
package com.example.zhangkai.autozb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarReservationActivity;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.ui.order.activity.ArrivalServiceOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.order.activity.ServiceOrderActivity;
import com.example.zhangkai.autozb.ui.order.activity.SpikeOrderDetalisActivity;
import com.example.zhangkai.autozb.ui.order.activity.UnlockOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.pay.CommentRepairSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeApplyAfterSaleActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders tab (store-service, product and home-service orders by status, the notice line), the
 * orders' details and what their buttons lead to; cancelling and refunding with a reason;
 * unlocking an order whose car changed.
 */
public class OrderTest extends OrderScreens {
    @Test
    public void theOrdersShowByKindAndStatusWithTheNoticeLine() throws Exception {
        // The second store-service order, 7002, is added with status 5 and then given a lock car,
        // so it lists below 7001 as the locked row and feeds the notice line.
        JsonObject locked = addOrder("7002", 5);
        locked.addProperty("lockCarId", "502");
        View tab = ordersTab();
        RecyclerView arrival = tab.findViewById(R.id.arrvalserviceorder_recycle);
        // With 7001 and 7002 both shown, the default filter lists two rows.
        assertEquals(2, arrival.getAdapter().getItemCount());
        assertEquals("可使用", text(row(arrival, 0), R.id.order_tv_ordertype));
        assertEquals("锁定", text(row(arrival, 1), R.id.order_tv_ordertype));
        // No order is unpaid, so this filter shows the tab's empty view instead of a list.
        click(tab, R.id.arrvalserviceorder_rbtn_nopay);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lin_noorder).getVisibility());
        // Only one of the two orders falls under this filter, so the same recycler drops to a
        // single row.
        click(tab, R.id.arrvalserviceorder_rbtn_reservation);
        assertEquals(1, arrival.getAdapter().getItemCount());

        // the notice line: the locked order, a tap opens it
        TextView notice = (TextView) ((android.view.ViewGroup) tab.findViewById(R.id.marqueeView)).getChildAt(0);
        assertEquals("您有保养订单被锁定，点击解锁。", notice.getText().toString());
        notice.performClick();
        // The unlock screen is started from the main activity, not from the tab view, so the
        // intent is read from `main`.
        Intent unlock = started(main, UnlockOrderDetailsActivity.class);
        assertEquals("7002", unlock.getStringExtra("orderID"));

        // products: latest first; those not received yet
        click(main, R.id.order_rbtn_product);
        RecyclerView products = tab.findViewById(R.id.productallorder_recycle);
        // The products list puts the latest order first, so the awaiting-return order comes before
        // the paid one awaiting delivery.
        assertEquals("待退货", text(row(products, 0), R.id.spikeorder_tv_ordertype));
        assertEquals("已支付待发货", text(row(products, 1), R.id.spikeorder_tv_ordertype));
        click(tab, R.id.productorder_rbtn_noreceipt);
        // The not-received filter has its own recycler rather than reusing the full products list.
        RecyclerView unreceived = tab.findViewById(R.id.productnocommetlorder_recycle);
        assertEquals(1, unreceived.getAdapter().getItemCount());

        // home services: every repair order, then those under way
        click(main, R.id.order_rbtn_online);
        RecyclerView repairs = tab.findViewById(R.id.maintenanceallorder_recycle);
        // All four repair orders appear in the full list, and the first is under construction.
        assertEquals(4, repairs.getAdapter().getItemCount());
        assertEquals("施工中", text(row(repairs, 0), R.id.serviceorder_tv_ordertype));
        click(tab, R.id.maintenanceorder_rbtn_constructing);
        assertEquals(1, ((RecyclerView) tab.findViewById(R.id.maintenanceconstructing_recycle)).getAdapter().getItemCount());
    }

    @Test
    public void anOrdersDetailsOfferWhatItsStatusAllows() throws Exception {
        // Adds the flash-sale order so3 with status -1; it comes first in the products list as an
        // order still to pay.
        spikeOrder("so3", -1);
        View tab = ordersTab();
        row(tab.findViewById(R.id.arrvalserviceorder_recycle), 0).performClick();
        ArrivalServiceOrderDetailsActivity details = next(main, ArrivalServiceOrderDetailsActivity.class);
        // The details load after the activity opens, so the test waits for the status text before
        // reading the other fields.
        idleUntil(() -> "可用".equals(text(details, R.id.arrivalservice_tv_stauts)));
        assertEquals("BY202501050001", text(details, R.id.arrivalservice_tv_ordernumber));
        assertEquals("申请退款", text(details, R.id.arrivalservice_btn_cancle));
        // The reserve button passes both the order id and its package id on to the reservation
        // screen.
        click(details, R.id.arrivalservice_btn_immediately);
        Intent reserve = started(details, KeepCarReservationActivity.class);
        assertEquals("7001", reserve.getStringExtra("orderID"));
        assertEquals("3001", reserve.getStringExtra("packeageId"));

        // a flash-sale order to pay: pay from its details
        click(main, R.id.order_rbtn_product);
        row(tab.findViewById(R.id.productallorder_recycle), 0).performClick();
        SpikeOrderDetalisActivity spike = next(main, SpikeOrderDetalisActivity.class);
        idleUntil(() -> "待支付".equals(text(spike, R.id.spikeorderdetails_tv_stauts)));
        click(spike, R.id.spikeorderdetails_btn_immediately);
        Intent pay = started(spike, PayMethodActivity.class);
        assertEquals("spike", pay.getStringExtra("type"));
        assertEquals("so3", pay.getStringExtra("orderID"));

        // a finished repair: reviewed from its details
        click(main, R.id.order_rbtn_online);
        // The third repair row is the finished order 8001, whose third button opens the review
        // screen.
        row(tab.findViewById(R.id.maintenanceallorder_recycle), 2).performClick();
        ServiceOrderActivity repair = next(main, ServiceOrderActivity.class);
        idleUntil(() -> "服务完成".equals(text(repair, R.id.serviceorder_tv_stauts)));
        click(repair, R.id.serviceorder_btn3);
        Intent review = started(repair, CommentRepairSubmitActivity.class);
        assertEquals("8001", review.getStringExtra("orderid"));
    }

    @Test
    public void aBookingIsCancelledFromTheOrdersDetails() throws Exception {
        // The test keeps this record object, so it can later check the status the cancellation
        // writes back into it.
        JsonObject booked = order("maintenanceOrders", "7001");
        // Status 2, together with a pending shop booking, makes the details show the order as
        // being booked and name the shop.
        booked.addProperty("orderStatus", 2);
        booked.add("shopOrderList", new JsonParser().parse(
                "[{status: 0, makeDate: '2030-01-02', shop: {shopName: '小保汽车服务(望京店)'}}]"));
        row(ordersTab().findViewById(R.id.arrvalserviceorder_recycle), 0).performClick();
        ArrivalServiceOrderDetailsActivity details = next(main, ArrivalServiceOrderDetailsActivity.class);
        idleUntil(() -> "预约中".equals(text(details, R.id.arrivalservice_tv_stauts)));
        assertEquals("小保汽车服务(望京店)", text(details, R.id.arrivalservice_tv_reservationstautes1));
        click(details, R.id.arrivalservice_btn_cancle);
        // Cancelling asks for confirmation first, so nothing changes until the dialog is
        // confirmed.
        confirm();
        idleUntil(() -> "可用".equals(text(details, R.id.arrivalservice_tv_stauts)));
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("未预约", text(details, R.id.arrivalservice_tv_reservationstautes1));
        // The cancel resets the record to status 0, which shows again as usable and unbooked.
        assertEquals(0, booked.get("orderStatus").getAsInt());
        // the order can be booked again, and no spinner is left up
        assertEquals(View.VISIBLE, details.findViewById(R.id.arrivalservice_btn_immediately).getVisibility());
        assertEquals("立即预约", text(details, R.id.arrivalservice_btn_immediately));
        // the garage tab behind reloads too, under its own spinner: its answer may come last
        waitForAnswers();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aReasonMustBeTickedAndARefusedChangeIsExplained() throws Exception {
        // Adds the flash-sale order so3 for the products part of this test.
        spikeOrder("so3", -1);
        View tab = ordersTab();
        click(row(tab.findViewById(R.id.arrvalserviceorder_recycle), 0), R.id.order_btn_cancle);
        View reasons = latestPopup();
        // The reasons list fills in asynchronously, so submitting before its adapter exists would
        // test nothing.
        idleUntil(() -> ((RecyclerView) reasons.findViewById(R.id.cancelorderreason_recycle)).getAdapter() != null);
        // Submitting with no reason ticked only shows a toast, and nothing is sent.
        click(reasons, R.id.cancelorderreason_tv_submit);
        assertEquals("请至少选择一个原因", ShadowToast.getTextOfLatestToast());
        // meanwhile the order was refunded elsewhere
        order("maintenanceOrders", "7001").addProperty("orderStatus", 8);
        submitReason(reasons, R.id.cancelorderreason_recycle, "门店太远", R.id.cancelorderreason_tv_submit);
        idleUntil(() -> "该订单当前不能退款".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the reasons popup stays open, so the user can read the toast and try
        // again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        click(main, R.id.order_rbtn_product);
        click(row(tab.findViewById(R.id.productallorder_recycle), 0), R.id.spikeorder_btn_cancle);
        // The flash-sale cancel popup has its own empty-reason toast. The order keeps status -1
        // because nothing was sent.
        click(latestPopup(), R.id.spikecancleorder_tv_submit);
        assertEquals("未选择取消订单原因", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, order("productOrders", "so3").get("status").getAsInt());
    }

    @Test
    public void cancellingOrRefundingWithAReasonChangesTheOrderAndTheListFollows() throws Exception {
        // Adds the flash-sale order so3 so the products list has an order to cancel.
        spikeOrder("so3", -1);
        View tab = ordersTab();
        // a usable store-service order: refunded
        RecyclerView arrival = tab.findViewById(R.id.arrvalserviceorder_recycle);
        assertEquals("申请退款", text(row(arrival, 0), R.id.order_btn_cancle));
        click(row(arrival, 0), R.id.order_btn_cancle);
        View reasons = latestPopup();
        assertEquals("请选择申请退款原因 (必填)", text(reasons, R.id.cancelorderreason_tv_title));
        // Ticking a reason and submitting sends the refund. The row switches to refunding only
        // after the reply, so the test waits for that text.
        submitReason(reasons, R.id.cancelorderreason_recycle, "门店太远", R.id.cancelorderreason_tv_submit);
        idleUntil(() -> "退款中".equals(text(row(arrival, 0), R.id.order_tv_ordertype)));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject refunded = order("maintenanceOrders", "7001");
        // A refund sets status 8 and stores the ticked reason in `because`.
        assertEquals(8, refunded.get("orderStatus").getAsInt());
        assertEquals("门店太远", refunded.get("because").getAsString());

        // a flash-sale order to pay: cancelled
        click(main, R.id.order_rbtn_product);
        RecyclerView products = tab.findViewById(R.id.productallorder_recycle);
        click(row(products, 0), R.id.spikeorder_btn_cancle);
        View spikeReasons = latestPopup();
        submitReason(spikeReasons, R.id.spikecancleorder_recycle, "不想买了", R.id.spikecancleorder_tv_submit);
        // A flash-sale cancel stores its reason under `cancelBecause`, a different key from the
        // refund.
        idleUntil(() -> "已取消".equals(text(row(products, 0), R.id.spikeorder_tv_ordertype)));
        assertEquals("不想买了", order("productOrders", "so3").get("cancelBecause").getAsString());

        // a repair order just reported: cancelled, and gone from the list
        click(main, R.id.order_rbtn_online);
        RecyclerView repairs = tab.findViewById(R.id.maintenanceallorder_recycle);
        // The fourth repair row is r1001, just reported, whose first button cancels it.
        assertEquals("报修中", text(row(repairs, 3), R.id.serviceorder_tv_ordertype));
        click(row(repairs, 3), R.id.serviceorder_btn1);
        View repairReasons = latestPopup();
        submitReason(repairReasons, R.id.cancelorderreason_recycle, "车已修好", R.id.cancelorderreason_tv_submit);
        // A cancelled repair leaves the list, so the count drops from 4 to 3 and its record holds
        // status 7.
        idleUntil(() -> repairs.getAdapter().getItemCount() == 3);
        assertEquals(7, order("repairOrders", "r1001").get("repairOrderStatus").getAsInt());
    }

    @Test
    public void anAfterSaleRequestComesBackToTheProductOrders() throws Exception {
        View tab = ordersTab();
        click(main, R.id.order_rbtn_product);
        RecyclerView products = tab.findViewById(R.id.productallorder_recycle);
        // The second product row, so1, offers after-sale service, which opens a screen for a
        // result instead of a popup.
        assertEquals("申请售后", text(row(products, 1), R.id.spikeorder_btn_cancle));
        click(row(products, 1), R.id.spikeorder_btn_cancle);
        ShadowActivity.IntentForResult afterSale = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SpikeApplyAfterSaleActivity.class.getName(), afterSale.intent.getComponent().getClassName());
        assertEquals("so1", afterSale.intent.getStringExtra("orderID"));
        // the after-sale screen sent its request (SpikeTest) and answers 1103
        order("productOrders", "so1").addProperty("status", 8);
        shadowOf(main).receiveResult(afterSale.intent, 1103, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> "退款中".equals(text(row(products, 1), R.id.spikeorder_tv_ordertype)));
    }

    @Test
    public void aLockedOrderUnlocksDirectlyWhenItCostsNothingMoreElseGoesToPayment() throws Exception {
        // 7001 is locked with a difference of 0 and can be unlocked straight away. The added 7002
        // is locked with -70 and has to go through payment.
        lock(order("maintenanceOrders", "7001"), 0);
        lock(addOrder("7002", 5), -70);
        View tab = ordersTab();
        // the first from the notice line's unlock details
        ((android.view.ViewGroup) tab.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        UnlockOrderDetailsActivity unlock = next(main, UnlockOrderDetailsActivity.class);
        idleUntil(() -> "无需补退款".equals(text(unlock, R.id.unlockorder_tv_needmoney2)));
        click(unlock, R.id.unlockorder_btn_immediately);
        idleUntil(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject unlocked = order("maintenanceOrders", "7001");
        assertEquals(0, unlocked.get("orderStatus").getAsInt());
        // Unlocking sets the record back to status 0 and moves it to car 502.
        assertEquals("502", unlocked.get("carId").getAsString());

        // the second, from the list: the difference is to be paid first
        RecyclerView arrival = tab.findViewById(R.id.arrvalserviceorder_recycle);
        // The second row's main button starts payment of type `unlock` rather than unlocking in
        // place.
        click(row(arrival, 1), R.id.order_btn_cancle);
        Intent pay = started(main, PayMethodActivity.class);
        assertEquals("unlock", pay.getStringExtra("type"));
        assertEquals("7002", pay.getStringExtra("orderID"));
    }

    @Test
    public void aLockedOrderUnlocksFromTheAllTabToo() throws Exception {
        lock(order("maintenanceOrders", "7001"), 0);
        View tab = ordersTab();
        // The all filter must offer the same direct unlock for a locked order as the default one.
        click(tab, R.id.arrvalserviceorder_rbtn_all);
        click(row(tab.findViewById(R.id.arrvalserviceorder_recycle), 0), R.id.order_btn_cancle);
        idleUntil(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order("maintenanceOrders", "7001").get("orderStatus").getAsInt());
    }

    @Test
    public void anEmptyHomeServiceTabShowsTheOrdersARefreshBrings() throws Exception {
        ordersTab();
        click(main, R.id.order_rbtn_online);
        View online = null;
        // Searches the fragment manager for the `OrderFragment`. Its third child fragment, at
        // index 2, is the home-service tab, whose view holds the filter buttons.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                online = ((OrderFragment) f).getChildFragmentManager().getFragments().get(2).getView();
            }
        }
        // No repair waits for construction yet, so this filter starts on the empty view.
        click(online, R.id.maintenanceorder_rbtn_waitconstructed);
        View empty = online.findViewById(R.id.lin_noorder);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // r1001 is moved to status 1 so it falls under this filter. The posted event makes the tab
        // reload, after which the list shows and the empty view hides.
        order("repairOrders", "r1001").addProperty("repairOrderStatus", 1);
        EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
        View waiting = online.findViewById(R.id.maintenancewaitconstructed_recycle);
        idleUntil(() -> waiting.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
    }

}
