/*
 * Drives the cashier and review screens end to end through Robolectric. Each test edits records in
 * the shared backend JSON and then asserts on both the text on screen and what the backend stored.
 * Flash-sale orders are reached through orderForm, which walks the list, the details, the
 * specification sheet and the order form. Maintenance orders are seeded by placedOrder and opened
 * with cashier(type, id). Every activity goes through screen, which records its controller so
 * closeScreens can destroy them after each test. pickPhoto runs the album picker and passes its
 * result back to a review form.
 */
package com.example.zhangkai.autozb.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.alipay.AliPayActivity;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.ui.order.activity.SpikeOrderDetalisActivity;
import com.example.zhangkai.autozb.ui.other.CommentDetailsPageActivity;
import com.example.zhangkai.autozb.ui.pay.CommentRepairSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.CommentSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.ui.pay.PayStatusActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeDetailsActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeFillOrderActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.wxapi.WxPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Paying orders at the cashier (Alipay and WeChat Pay end unpaid here; a zero-amount order is paid
 * by the backend) with the payment's outcome, and reviews of maintenance, flash-sale and repair
 * orders with stars, text and photos, against the backend stand-in.
 */
public class PayTest extends AppTest {
    /**
     * Controllers of every activity opened through screen, in opening order, so teardown can walk
     * them backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** A fresh process (no city, no camera listener) logged in as u1001. */
    @Before
    public void logIn() {
        // These static fields live beyond one test in the same process, so city, province and
        // camera listener are cleared. The token is saved to preferences first, and
        // MyApplication.setToken runs after it.
        AppConst.CITY = null;
        AppConst.PROVINCE = null;
        CameraListener.listener = null;
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    /** The screens go away (the cashier's countdown with them). */
    @After
    public void closeScreens() throws Exception {
        // Waits for pending answers before any screen is torn down. Screens are then paused,
        // stopped and destroyed newest first, so a screen started from another goes before the one
        // that started it.
        waitForAnswers();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void aFlashSaleOrderIsPaidByAlipayOrWeChatAndStaysUnpaid() throws Exception {
        // orderForm(0, ...) picks the first flash sale's specification, and cashier places the
        // order and waits until the payable amount shows.
        PayMethodActivity pay = cashier(orderForm(0, "全合成机油 4L 5W-30"));
        // 199 and 8 freight, less the 85.5 the maintenance fund covers
        assertEquals("¥ 199.00", text(pay, R.id.paymethod_tv_ordermoney));
        assertEquals("¥ 8.00", text(pay, R.id.paymethod_tv_freightmoney));
        // 199 + 8 − 85.5 = 121.5, shown with two decimals, and the pay button repeats the same
        // figure.
        assertEquals("¥ 121.50", text(pay, R.id.paymethod_tv_realpaymoney));
        assertEquals("立即支付 ¥ 121.50", text(pay, R.id.paymethod_btn_payimmediately));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.paymethod_rv_alipay).getVisibility());

        // Alipay is chosen, then pay is tapped. The started AliPayActivity's static orderInfo must
        // carry the amount, and the status screen it opens reports the order unpaid with the same
        // 121.50.
        pay.findViewById(R.id.paymethod_rv_alipay).performClick();
        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        Activity ali = screen(AliPayActivity.class, nextStarted(pay));
        assertTrue(AliPayActivity.orderInfo.contains("121.50"));
        PayStatusActivity status = screen(PayStatusActivity.class, nextStarted(ali));
        assertEquals("订单支付失败", text(status, R.id.paystatus_tv_title));
        assertEquals("未支付", text(status, R.id.paystatus_tv));
        assertEquals("¥ 121.50", text(status, R.id.paystatus_tv_paymoney));
        // The status screen's other-method button only closes that screen, so the cashier stays
        // open for a second try.
        status.findViewById(R.id.paystatus_btn_other).performClick();
        assertTrue(status.isFinishing());

        // Tapping the WeChat label switches channel and unchecks the Alipay box. The started
        // intent carries the app id taken from the backend's payConfig.
        pay.findViewById(R.id.paymethod_tv_wxpay).performClick();
        assertFalse(((android.widget.CheckBox) pay.findViewById(R.id.paymethod_chek_alipay)).isChecked());
        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        Intent wx = nextStarted(pay);
        assertEquals(backend.data.getAsJsonObject("payConfig").get("wxAppId").getAsString(), wx.getStringExtra("appId"));
        // Building WxPayActivity from that intent leads to a failed status screen, and the test
        // expects a toast saying WeChat is missing.
        status = screen(PayStatusActivity.class, nextStarted(screen(WxPayActivity.class, wx)));
        assertTrue(ShadowToast.showedToast("您还没有安装微信"));
        assertEquals("订单支付失败", text(status, R.id.paystatus_tv_title));

        // two gateway orders of the amount, neither paid; the order still waits
        JsonArray payments = backend.array("payments");
        // Each attempt created one backend payment: index 0 through Alipay and index 1 for 121.5
        // through WeChat. The order the app stored in AppConst.ORDERID keeps status −1.
        assertEquals(2, payments.size());
        assertEquals("alipay", payments.get(0).getAsJsonObject().get("channel").getAsString());
        assertEquals(121.5, payments.get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals(-1, find("productOrders", "orderId", AppConst.ORDERID).get("status").getAsInt());
    }

    @Test
    public void aFlashSaleOrderTheFundCoversIsPaidAtOnce() throws Exception {
        // The second flash sale's specification is fully covered by the fund, so the payable is
        // 0.00 and both gateway rows are hidden.
        PayMethodActivity pay = cashier(orderForm(1, "雨刮片一对"));
        assertEquals("立即支付 ¥ 0.00", text(pay, R.id.paymethod_btn_payimmediately));
        assertEquals(View.GONE, pay.findViewById(R.id.paymethod_rv_wxpay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.paymethod_rv_alipay).getVisibility());
        JsonObject order = find("productOrders", "orderId", AppConst.ORDERID);
        // covered is read before paying. After the payment the fund total from fund() must be 85.5
        // minus exactly this amount.
        double covered = order.get("preferentialPrice").getAsDouble();

        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        PayStatusActivity status = screen(PayStatusActivity.class, nextStarted(pay));
        assertEquals("订单支付成功", text(status, R.id.paystatus_tv_title));
        // On success the cashier finishes itself, and the order's status moves from −1 to 0.
        assertTrue(pay.isFinishing());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(85.5 - covered, fund(), 0.001);
        // Viewing the order starts SpikeOrderDetalisActivity, with the order id under the extra
        // key orderID.
        status.findViewById(R.id.paystatus_btn_lookorder).performClick();
        Intent details = nextStarted(status);
        assertEquals(SpikeOrderDetalisActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order.get("orderId").getAsString(), details.getStringExtra("orderID"));
    }

    @Test
    public void aZeroAmountMaintenanceOrderIsPaidAtOnce() throws Exception {
        // price 0.0 makes order 7002 free. Order and offer amounts still show 499 and 100 from the
        // copied order, but the payable follows price and the method title is hidden.
        JsonObject order = placedOrder(0.0, 0);
        PayMethodActivity pay = cashier("keep", "7002");
        assertEquals("¥ 499.00", text(pay, R.id.paymethod_tv_ordermoney));
        assertEquals("¥ 100.00", text(pay, R.id.paymethod_tv_offermoney));
        assertEquals("¥ 0.00", text(pay, R.id.paymethod_tv_realpaymoney));
        assertEquals(View.GONE, pay.findViewById(R.id.paymethod_tv_title).getVisibility());
        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        PayStatusActivity status = screen(PayStatusActivity.class, nextStarted(pay));
        assertEquals("订单支付成功", text(status, R.id.paystatus_tv_title));
        assertEquals("¥ 100.00", text(status, R.id.paystatus_tv_offmoney));
        // A zero payment is settled by the backend alone, which sets orderStatus to 0.
        assertEquals(0, order.get("orderStatus").getAsInt());
    }

    @Test
    public void aMaintenanceOrderAndAnUnlockedOrdersTopUpGoToTheGateways() throws Exception {
        // No channel is tapped here, so paying 399 at this cashier goes to Alipay by default.
        placedOrder(399.0, 0);
        PayMethodActivity pay = cashier("keep", "7002");
        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        assertEquals(AliPayActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        assertTrue(AliPayActivity.orderInfo.contains("399.00"));

        // the unlocked order's car proved dearer: the user tops up 30
        JsonObject order = find("maintenanceOrders", "id", "7001");
        order.addProperty("orderStatus", 5);
        order.addProperty("diffPrice", -30.0);
        PayMethodActivity topUp = cashier("unlock", "7001");
        assertEquals("¥ 529.00", text(topUp, R.id.paymethod_tv_ordermoney));
        assertEquals("立即支付 ¥ 30.00", text(topUp, R.id.paymethod_btn_payimmediately));
        topUp.findViewById(R.id.paymethod_rv_wxpay).performClick();
        topUp.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        Intent wx = nextStarted(topUp);
        assertEquals(WxPayActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals(backend.data.getAsJsonObject("payConfig").get("wxAppId").getAsString(), wx.getStringExtra("appId"));
        // The top-up is at index 1 because index 0 was created by the Alipay attempt above.
        assertEquals(30.0, backend.array("payments").get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
    }

    @Test
    public void theCashierRefusesAnOrderPastItsTimeOrAlreadyPaid() throws Exception {
        // createTime is now minus 31 × 60000 = 1,860,000 ms, which the cashier treats as past the
        // time limit, so it shows the timeout dialog once loaded.
        placedOrder(399.0, 31);
        PayMethodActivity late = cashier("keep", "7002");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closing the timeout dialog hides it, but tapping pay shows it again instead of paying.
        ShadowDialog.getLatestDialog().findViewById(R.id.paytimeout_iv_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        late.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // paid on another phone meanwhile: no gateway order, the cashier stays
        JsonObject order = placedOrder(399.0, 0);
        PayMethodActivity pay = cashier("keep", "7002");
        // The order is marked paid only after the cashier has loaded. So the refusal must come
        // from the check made when paying, which leaves no payment and starts no screen.
        order.addProperty("orderStatus", 0);
        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        idleUntil(() -> ShadowToast.showedToast("该订单已支付或已取消"));
        assertEquals(0, backend.array("payments").size());
        assertTrue(shadowOf(pay).getNextStartedActivity() == null);
    }

    @Test
    public void aZeroAmountFlashSaleOrderTheFundNoLongerCoversEndsUnpaid() throws Exception {
        // The order is placed while the fund still covers it. The first fund record is then
        // removed, so at payment time the backend finds the balance too low and the order stays at
        // −1.
        PayMethodActivity pay = cashier(orderForm(1, "雨刮片一对"));
        backend.array("maintenanceFundRecords").remove(0);
        pay.findViewById(R.id.paymethod_btn_payimmediately).performClick();
        PayStatusActivity status = screen(PayStatusActivity.class, nextStarted(pay));
        assertTrue(ShadowToast.showedToast("养护金余额不足"));
        assertEquals("订单支付失败", text(status, R.id.paystatus_tv_title));
        assertEquals(-1, find("productOrders", "orderId", AppConst.ORDERID).get("status").getAsInt());
    }

    @Test
    public void aFinishedMaintenanceOrderIsReviewedWithStarsTextAndPhotoAmongTheShopsReviews() throws Exception {
        // Order 7001 is marked finished (orderStatus 3) and given a booking at shop s102, so the
        // review belongs to the shop whose page is opened below.
        JsonObject order = find("maintenanceOrders", "id", "7001");
        order.addProperty("orderStatus", 3);
        JsonObject booking = new JsonObject();
        booking.addProperty("shopId", "s102");
        booking.addProperty("status", 1);
        order.getAsJsonArray("shopOrderList").add(booking);
        CommentSubmitActivity form = screen(CommentSubmitActivity.class, new Intent()
                .putExtra("orderid", "7001").putExtra("image", "").putExtra("projectName", "美孚1号 5W-30 全合成机油 4L")
                .putExtra("price", "399.0").putExtra("carName", "速腾 2019款 280TSI DSG舒适型").putExtra("type", "keep"));
        assertEquals("速腾 2019款 280TSI DSG舒适型", text(form, R.id.commentsubmit_tv_carname));
        ((ViewGroup) form.findViewById(R.id.commentratingstar)).getChildAt(3).performClick();
        ((EditText) form.findViewById(R.id.commentsubmit_edit_content)).setText("换油很快，师傅细心。");
        // The star at child index 3 is the fourth, which gives grade 4 below. pickPhoto attaches a
        // generated PNG before the form is sent.
        File photo = pickPhoto(form, form.findViewById(R.id.commentsubmit_recycle));
        form.findViewById(R.id.commentsubmit_tv_submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("评价成功"));

        // The stored review carries product p101 from the order, and its first image must be byte
        // for byte the picked file. orderStatus moves from 3 to 6.
        JsonObject review = find("evaluates", "orderId", "7001");
        assertEquals(4, review.get("grade").getAsInt());
        assertEquals("p101", review.get("productId").getAsString());
        String kept = review.getAsJsonArray("imgList").get(0).getAsJsonObject().get("url").getAsString();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.stored(kept));
        assertEquals(6, order.get("orderStatus").getAsInt());

        // the shop's reviews, newest first, as its page opens them
        CommentDetailsPageActivity all = screen(CommentDetailsPageActivity.class,
                new Intent().putExtra("shopId", "s102").putExtra("evaluateType", "0"));
        // The total of 13 includes the new review, which comes first in row 0.
        idleUntil(() -> text(all, R.id.commentdetailspage_tv_title).equals("全部评论(共13)"));
        assertEquals("换油很快，师傅细心。", text(row(all.findViewById(R.id.commentdetailspage_recycle), 0), R.id.prodctdetailsinfo_tv_comment));
    }

    @Test
    public void aReceivedFlashSaleOrderIsReviewedAmongItsItemsReviews() throws Exception {
        // Order so1 is set to status 1 so it can be reviewed. This form sends no star tap and no
        // photo.
        find("productOrders", "orderId", "so1").addProperty("status", 1);
        CommentSubmitActivity form = screen(CommentSubmitActivity.class, new Intent().putExtra("orderid", "so1")
                .putExtra("image", "").putExtra("projectName", "全合成机油 4L 5W-30").putExtra("price", "207.0").putExtra("type", "spike"));
        ((EditText) form.findViewById(R.id.commentsubmit_edit_content)).setText("和描述一致。");
        form.findViewById(R.id.commentsubmit_tv_submit).performClick();
        idleUntil(form::isFinishing);
        // The form finishes with result code 1105, and the order's status becomes 6, as with the
        // maintenance order.
        assertEquals(1105, shadowOf(form).getResultCode());
        assertEquals(6, find("productOrders", "orderId", "so1").get("status").getAsInt());
        CommentDetailsPageActivity all = screen(CommentDetailsPageActivity.class, new Intent()
                .putExtra("productId", "sp1").putExtra("evaluateType", "1").putExtra("commentType", "spike"));
        // Flash-sale reviews are listed by productId sp1 with commentType spike. The total of 4
        // includes this one.
        idleUntil(() -> text(all, R.id.commentdetailspage_tv_title).equals("全部评论(共4)"));
        assertEquals("和描述一致。", text(row(all.findViewById(R.id.commentdetailspage_recycle), 0), R.id.prodctdetailsinfo_tv_comment));
    }

    @Test
    public void aReviewNeedsItsTextAndAnOrderToReview() throws Exception {
        find("productOrders", "orderId", "so1").addProperty("status", 1);
        CommentSubmitActivity form = screen(CommentSubmitActivity.class, new Intent().putExtra("orderid", "so1")
                .putExtra("image", "").putExtra("projectName", "全合成机油 4L 5W-30").putExtra("price", "207.0").putExtra("type", "spike"));
        // Empty text is refused with a toast. The order is then set back to status 0, so a send
        // with text is refused as not reviewable.
        form.findViewById(R.id.commentsubmit_tv_submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("请填写评价内容"));
        // the order not yet received
        find("productOrders", "orderId", "so1").addProperty("status", 0);
        ((EditText) form.findViewById(R.id.commentsubmit_edit_content)).setText("还没收到货。");
        form.findViewById(R.id.commentsubmit_tv_submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("该订单不能评价"));
        assertFalse(form.isFinishing());
        // 21 is the expected number of reviews, so neither refused send added one.
        assertEquals(21, backend.array("evaluates").size());
    }

    @Test
    public void aRepairOrderDoneIsReviewedOnce() throws Exception {
        // The repair form shows the project name as the first child of its project container.
        CommentRepairSubmitActivity form = screen(CommentRepairSubmitActivity.class, new Intent().putExtra("orderid", "8001")
                .putExtra("modelName", "小保汽修(朝阳店)").putExtra("image", "").putExtra("projectName", "刹车异响")
                .putExtra("repairType", "自主维修"));
        assertEquals("刹车异响", ((TextView) ((ViewGroup) form.findViewById(R.id.commentrepairsubmit_lin_projectname)).getChildAt(0)).getText().toString());
        ((ViewGroup) form.findViewById(R.id.commentratingstar)).getChildAt(4).performClick();
        ((EditText) form.findViewById(R.id.commentrepairsubmit_edit_content)).setText("异响修好了。");
        // The star at child index 4 is the fifth, which gives grade 5 below.
        File photo = pickPhoto(form, form.findViewById(R.id.commentrepairsubmit_recycle));
        form.findViewById(R.id.commentrepairsubmit_tv_submit).performClick();
        idleUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("评价成功"));
        // The repair order's evaluate flag becomes 1, and the review's shopName equals the name
        // passed as modelName.
        JsonObject order = find("repairOrders", "repairOrderId", "8001");
        assertEquals(1, order.get("evaluate").getAsInt());
        JsonObject review = find("evaluates", "repairOrderId", "8001");
        assertEquals(5, review.get("grade").getAsInt());
        assertEquals("小保汽修(朝阳店)", review.get("shopName").getAsString());
        String kept = review.getAsJsonArray("imgList").get(0).getAsJsonObject().get("url").getAsString();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.stored(kept));

        // a second review of it is refused
        CommentRepairSubmitActivity again = screen(CommentRepairSubmitActivity.class, form.getIntent());
        ((EditText) again.findViewById(R.id.commentrepairsubmit_edit_content)).setText("再评一次。");
        // A second form, built from the first form's intent, is refused for the same order and
        // stays open.
        again.findViewById(R.id.commentrepairsubmit_tv_submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("该订单不能评价"));
        assertFalse(again.isFinishing());
    }

    // ---- helpers ----

    /** The order form of a flash sale's specification, reached from the flash-sale list. */
    private SpikeFillOrderActivity orderForm(int position, String specification) throws Exception {
        // Waits until the list has more rows than position before tapping that row.
        SpikeActivity spike = screen(SpikeActivity.class, new Intent());
        RecyclerView list = spike.findViewById(R.id.spike_recycle);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        SpikeDetailsActivity details = screen(SpikeDetailsActivity.class, nextStarted(spike));
        // The details are loaded once the product name is filled in, and only then is buy-now
        // tapped.
        idleUntil(() -> text(details, R.id.spike_tv_productname).length() > 0);
        details.findViewById(R.id.spikedetails_tv_buynow).performClick();
        // The specification sheet is a popup window, reached as the latest popup the application
        // saw.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView specs = sheet.findViewById(R.id.modelspecification_recycle);
        // Every row whose views contain the text is tapped. findViewsWithText matches any text
        // containing the string, ignoring case, so a name that is part of another specification
        // taps both rows.
        for (int i = 0; i < specs.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            row(specs, i).findViewsWithText(found, specification, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row(specs, i).performClick();
            }
        }
        sheet.findViewById(R.id.modelspecification_tv_confirm).performClick();
        SpikeFillOrderActivity form = screen(SpikeFillOrderActivity.class, nextStarted(details));
        // The form is ready once the real amount shows.
        idleUntil(() -> text(form, R.id.spikefillorder_tv_realmoney).length() > 0);
        return form;
    }

    /** The cashier the order form opens once the order is placed, with the order loaded. */
    private PayMethodActivity cashier(SpikeFillOrderActivity form) throws Exception {
        // Buy-now places the order and starts the cashier, which is returned only after it has
        // loaded.
        form.findViewById(R.id.spikefillorder_tv_buynow).performClick();
        return loaded(screen(PayMethodActivity.class, nextStarted(form)));
    }

    /** The cashier as an order form or an order's details open it. */
    private PayMethodActivity cashier(String type, String orderId) throws Exception {
        // type is keep or unlock in these tests, and orderID is the maintenance order's id.
        return loaded(screen(PayMethodActivity.class, new Intent().putExtra("orderID", orderId).putExtra("type", type)));
    }

    private static PayMethodActivity loaded(PayMethodActivity pay) throws Exception {
        // Amounts arrive after the order loads, so the payable text is what marks the cashier as
        // usable.
        idleUntil(() -> text(pay, R.id.paymethod_tv_realpaymoney).length() > 0);
        return pay;
    }

    /**
     * Maintenance order 7002 to pay, placed minutes ago: the standard package for the Sagitar, at
     * the price (its cut from the original price unchanged).
     */
    private JsonObject placedOrder(double price, int minutesAgo) {
        // Any earlier 7002 is removed first, so calling this twice in one test leaves a single
        // 7002. deepCopy keeps 7001 itself unchanged, and orderStatus −1 makes the copy payable.
        backend.array("maintenanceOrders").remove(find("maintenanceOrders", "id", "7002"));
        JsonObject order = find("maintenanceOrders", "id", "7001").deepCopy();
        order.addProperty("id", "7002");
        order.addProperty("orderStatus", -1);
        order.addProperty("price", price);
        order.addProperty("createTime", System.currentTimeMillis() - minutesAgo * 60000L);
        backend.array("maintenanceOrders").add(order);
        return order;
    }

    /** Adds a photo from the album through the form's add-a-photo cell; returns its file. */
    private File pickPhoto(Activity form, RecyclerView photos) throws Exception {
        // A 40×30 ARGB bitmap is written as PNG into Pictures. PNG is lossless, so the quality 100
        // does not change the bytes.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "review.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Row 0 is the add-a-photo cell before any photo is picked. Its album entry in the camera
        // popup starts the picker for a result.
        row(photos, 0).findViewById(R.id.commentchoseimg_foot).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.camerapop_tv_album).performClick();
        // The picker is built from the very intent the form started, and its first grid item is
        // chosen before its done label is tapped.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        GridView grid = grid(picker.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ArrayList<View> done = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        // The picker's result code and intent go back to the form through the original request,
        // which reaches the form's result handling.
        shadowOf(form).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Afterwards the photo list must have grown from one row to two.
        assertEquals(2, photos.getAdapter().getItemCount());
        return photo;
    }

    /**
     * Searches depth first in child order and returns the first GridView found. A leaf that is not
     * a GridView gives null.
     */
    private static GridView grid(View view) {
        if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = grid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return view instanceof GridView ? (GridView) view : null;
    }

    /** The user's maintenance fund: the sum of the user's fund records. */
    private double fund() {
        // Sums every fund record of u1001, so removing a record, as one test does, lowers the
        // total.
        double balance = 0;
        for (JsonElement e : backend.array("maintenanceFundRecords")) {
            if ("u1001".equals(e.getAsJsonObject().get("userId").getAsString())) {
                balance += e.getAsJsonObject().get("fundamount").getAsDouble();
            }
        }
        return balance;
    }

    /**
     * Returns the first record in the array under key whose field, read as a string, equals value.
     * Records without the field or with JSON null are skipped, and null comes back when none
     * matches.
     */
    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : backend.array(key)) {
            JsonElement at = e.getAsJsonObject().get(field);
            if (at != null && !at.isJsonNull() && at.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * setup takes the activity through create, start, resume and visible. The controller is kept
     * for closeScreens.
     */
    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows not yet laid out, so this waits until
     * the list has bound that position.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView's text from a screen. The overload below does the same within a row or
     * sheet view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
