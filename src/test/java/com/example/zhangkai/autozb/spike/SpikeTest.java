/*
 * Drives the flash-sale screens under Robolectric and checks results in the backend's arrays. The
 * tests change seckillPrimaryTables, productOrders and users first when a case needs a different
 * state. freshProcess clears statics that outlive a test in the same JVM, then logs in. The
 * helpers build on each other: spikes waits for the list and its three class tabs. details opens a
 * row and waits for the reviews, and orderForm goes through the buy-now sheet to the order form.
 * The after-sale and waybill forms are opened directly with the extras the order list passes.
 */
package com.example.zhangkai.autozb.spike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaCityAdapter;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaMinAdapter;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.mine.activity.AddressActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeApplyAfterSaleActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeDetailsActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeFillOrderActivity;
import com.example.zhangkai.autozb.ui.spike.SubmitOrderNumberActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Flash sales: the list from the home tab with its classes and sorts, an item with its pictures,
 * specifications and reviews, ordering it for delivery or pick-up, the waybill of goods sent back
 * and after-sale requests, against the backend stand-in.
 */
public class SpikeTest extends AppTest {

    /** A fresh process (no city chosen, nothing on the bus or camera listener), logged in as u1001. */
    @Before
    public void freshProcess() {
        // These statics outlive a test in the same JVM, so a city or listener from an earlier test
        // would change what the screens load.
        AppConst.CITY = null;
        AppConst.PROVINCE = null;
        EventBus.getDefault().removeAllStickyEvents();
        CameraListener.listener = null;
        // a phone creates the manifest's providers at process start (Picasso's context comes from its own)
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.example.zhangkai.autozb.com.squareup.picasso").close();
        logIn("token-u1001");
    }

    private static void logIn(String token) {
        // The token is saved first and then taken up by MyApplication.setToken; a null token logs
        // the user out.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), token);
        MyApplication.setToken();
    }

    private static void later(long millis) {
        // Advances the main looper's clock, running everything posted with a delay up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Object screen, int id) {
        // Accepts an activity or a view, so the same helper reads screens, rows and popups.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Object screen, int id) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id)).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Waits until the row is bound instead of forcing a layout.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, String shown) throws Exception {
        // Waits for a non-empty list, then taps the first row with any view showing the text.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            row(list, i).findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row(list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Opens a choice popup, picks the option and confirms it.
     */
    private static void choose(Activity screen, int rowId, int optionId, int confirmId) {
        click(screen, rowId);
        View sheet = popup();
        click(sheet, optionId);
        click(sheet, confirmId);
    }

    /**
     * Linear search by orderId; null when no order has it.
     */
    private JsonObject order(String id) {
        for (JsonElement e : backend.array("productOrders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The sale is chosen by index and the specification by its index within that sale's seckills.
     */
    private JsonObject specification(int sale, int spec) {
        return backend.array("seckillPrimaryTables").get(sale).getAsJsonObject()
                .getAsJsonArray("seckills").get(spec).getAsJsonObject();
    }

    private static String names(RecyclerView list) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The product titles in list order, comma-joined, so a sort is checked as one string.
            names.append(i == 0 ? "" : ",").append(text(row(list, i), R.id.spike_recycle_tv_top));
        }
        return names.toString();
    }

    /** The flash-sale screen as the home tab starts it, once its list and classes are in. */
    private SpikeActivity spikes(Intent started) throws Exception {
        SpikeActivity spike = open(SpikeActivity.class, started);
        RecyclerView list = spike.findViewById(R.id.spike_recycle);
        TabLayout tabs = spike.findViewById(R.id.spike_tablelayout);
        // The screen is ready only once both the list's answer and the three class tabs have
        // arrived.
        idleUntil(() -> list.getAdapter() != null && tabs.getTabCount() == 3);
        return spike;
    }

    private SpikeDetailsActivity details(int position) throws Exception {
        SpikeActivity spike = spikes(new Intent());
        row(spike.findViewById(R.id.spike_recycle), position).performClick();
        SpikeDetailsActivity details = open(SpikeDetailsActivity.class, nextStarted(spike));
        RecyclerView reviews = details.findViewById(R.id.spike_recycle_comment);
        idleUntil(() -> reviews.getAdapter() != null);
        return details;
    }

    /** The order form of a specification of an item of the list, reached as a user does. */
    private SpikeFillOrderActivity orderForm(int position, String specification) throws Exception {
        SpikeDetailsActivity details = details(position);
        click(details, R.id.spikedetails_tv_buynow);
        View sheet = popup();
        tap(sheet.findViewById(R.id.modelspecification_recycle), specification);
        click(sheet, R.id.modelspecification_tv_confirm);
        // The form's start is read only after the looper clock has run 10 ms past the confirm.
        later(10);
        SpikeFillOrderActivity form = open(SpikeFillOrderActivity.class, nextStarted(details));
        // Either total having text shows the form's data has come in; delivery and pick-up fill
        // different ones first.
        idleUntil(() -> text(form, R.id.spikefillorder_tv_freight).length() > 0
                || text(form, R.id.spikefillorder_tv_realmoney).length() > 0);
        return form;
    }

    private static double money(Activity screen, int id) {
        // Strips the currency sign so the amount parses as a number.
        return Double.parseDouble(text(screen, id).replace("¥", "").trim());
    }

    @Test
    public void theListComesFromTheHomeTabWithItsClassesSortsAndCountdown() throws Exception {
        JsonObject oil = backend.array("seckillPrimaryTables").get(0).getAsJsonObject();
        // The end is 9,000,000 ms ahead. After any elapsed time the remainder is just under 2h30m,
        // so the countdown shows hours 02 and minutes 29.
        oil.addProperty("endTime", System.currentTimeMillis() + 2 * 3600000 + 30 * 60000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        click(home.get(), R.id.home_lin_spike);
        SpikeActivity spike = spikes(nextStarted(home.get()));
        RecyclerView list = spike.findViewById(R.id.spike_recycle);
        TabLayout tabs = spike.findViewById(R.id.spike_tablelayout);
        Banner banner = spike.findViewById(R.id.spike_baner);
        idleUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // The banner's pager holds two pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // every sale; the running oil counts down to its end, the tyres are sold out, the filter over
        assertEquals("全合成机油 4L,雨刮片一对,轮胎四条,空调滤芯", names(list));
        View first = row(list, 0);
        assertEquals("199.00", text(first, R.id.spike_recycle_tv_newspikeprice));
        assertEquals("已售64.0%", text(first, R.id.spike_recycle_tv_precent));
        // Minutes are polled because the countdown only shows them after its first tick.
        idleUntil(() -> text(first, R.id.tv_miaosha_minter).equals("29"));
        assertEquals("02", text(first, R.id.tv_miaosha_shi));
        assertEquals("已结束", text(row(list, 2), R.id.spike_recycle_tv_nostart));

        // cheapest first, then dearest first; then the least sold first
        click(spike, R.id.spike_rv_pricesort);
        idleUntil(() -> names(list).equals("空调滤芯,雨刮片一对,全合成机油 4L,轮胎四条"));
        click(spike, R.id.spike_tv_pricesort);
        idleUntil(() -> names(list).equals("轮胎四条,全合成机油 4L,雨刮片一对,空调滤芯"));
        click(spike, R.id.spike_tv_sellsort);
        idleUntil(() -> names(list).equals("空调滤芯,轮胎四条,雨刮片一对,全合成机油 4L"));
        // a class keeps the sort
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Advances the clock past the delay the class switch waits for before reloading.
        later(500);
        idleUntil(() -> names(list).equals("轮胎四条,雨刮片一对"));

        // the home tab goes away once its answers still on their way are in
        long settled = System.currentTimeMillis() + 1000;
        // One second of wall-clock idling lets the home screen's requests finish before it is
        // destroyed.
        idleUntil(() -> System.currentTimeMillis() > settled);
        home.pause().stop().destroy();
    }

    @Test
    public void anItemShowsItsPicturesReviewsAndSpecifications() throws Exception {
        SpikeDetailsActivity details = details(0);
        assertEquals("全合成机油 4L", text(details, R.id.spike_tv_productname));
        assertEquals("小保秒杀 ¥199.00元购", text(details, R.id.spikedetails_tv_nowmoney));
        Banner pictures = details.findViewById(R.id.spike_viewpager_iv);
        assertEquals(3, ((ViewPager) pictures.getChildAt(0)).getAdapter().getCount());
        // The item's detail section holds two child views.
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.spiketwo_lin_container)).getChildCount());
        // its three reviews, newest first, and all of them on their own page
        RecyclerView reviews = details.findViewById(R.id.spike_recycle_comment);
        assertEquals(" (共3)", text(details, R.id.spike_tv_commentnumber));
        assertEquals("李", text(row(reviews, 0), R.id.shopdetailscommnets_tv_username));
        assertEquals("张**", text(row(reviews, 1), R.id.shopdetailscommnets_tv_username));
        click(details, R.id.spike_tv_allcomment);
        // The all-reviews screen is started with the product's id.
        assertEquals("sp1", nextStarted(details).getStringExtra("productId"));

        // a specification must be chosen; a sold-out one can't be
        click(details, R.id.spikedetails_tv_buynow);
        View sheet = popup();
        // Before a specification is chosen, the sheet shows the price range of all specifications.
        assertEquals("¥ 199.00~299.00", text(sheet, R.id.modelspecification_tv_price));
        click(sheet, R.id.modelspecification_tv_confirm);
        assertEquals("请选择商品类别", toast());
        RecyclerView specs = sheet.findViewById(R.id.modelspecification_recycle);
        tap(specs, "全合成机油 4L 5W-40");
        // The "choose one" hint hides once a specification is picked.
        assertEquals(View.GONE, sheet.findViewById(R.id.modelspecification_tv_checkone).getVisibility());
        tap(specs, "全合成机油 4L 0W-20");
        assertEquals("¥ 299.0", text(sheet, R.id.modelspecification_tv_price));
        click(sheet, R.id.modelspecification_tv_confirm);
        later(10);
        Intent form = nextStarted(details);
        assertEquals(SpikeFillOrderActivity.class.getName(), form.getComponent().getClassName());
        // The form is started with the chosen specification's id and its purchase limit.
        assertEquals("sk2", form.getStringExtra("orderID"));
        assertEquals("15", form.getStringExtra("maxNumber"));
    }

    @Test
    public void anItemIsOrderedForDeliveryToTheDefaultAddressAndPaymentOpens() throws Exception {
        SpikeFillOrderActivity form = orderForm(0, "全合成机油 4L 5W-30");
        assertEquals("北京市北京市朝阳区 建国路88号", text(form, R.id.spikefillorder_tv_dressuseraddress));
        // One item carries a freight of 8.00.
        assertEquals("¥ 8.00", text(form, R.id.spikefillorder_tv_freight));
        // two items: a second freight unit; without the fund everything is paid
        click(form, R.id.spikefillorder_tv_motoroilnumberadd);
        assertEquals("¥ 398.00", text(form, R.id.spikefillorder_tv_ordermoney));
        // Two items bring the goods to 398.00 and freight to 12.00. Turning the fund off gives
        // 410.00 to pay, their sum.
        assertEquals("¥ 12.00", text(form, R.id.spikefillorder_tv_freight));
        click(form, R.id.spikefillorder_rv_maintenancefund);
        assertEquals("¥ 410.00", text(form, R.id.spikefillorder_tv_realmoney));
        // with the fund off, one item less and again two: the fund stays out of the amount
        click(form, R.id.spikefillorder_tv_motoroilnumbersub);
        click(form, R.id.spikefillorder_tv_motoroilnumberadd);
        // Removing an item and adding it back recomputes the amount without bringing the fund back
        // in.
        assertEquals("¥ 410.00", text(form, R.id.spikefillorder_tv_realmoney));
        click(form, R.id.spikefillorder_tv_buynow);

        Intent pay = nextStarted(form);
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = order(pay.getStringExtra("orderID"));
        // status -1 is the state of a new order before payment.
        assertEquals(-1, order.get("status").getAsInt());
        assertEquals(2, order.get("productNumber").getAsInt());
        assertEquals(410, order.get("orderPrice").getAsDouble(), 0);
        // Province, city and district are joined by "||", and the street follows after "@@".
        assertEquals("北京市||北京市||朝阳区@@建国路88号", order.get("userAddr").getAsString());
        // The specification's buyNumber reaches 32 with this order's two items.
        assertEquals(32, specification(0, 0).get("buyNumber").getAsInt());
        assertTrue(form.isFinishing());
    }

    @Test
    public void anItemIsOrderedForPickUpAtAnOutletOfTheChosenArea() throws Exception {
        SpikeFillOrderActivity form = orderForm(0, "全合成机油 4L 0W-20");
        type(form, R.id.spikefillorder_edit_name, "王女士");
        type(form, R.id.spikefillorder_edit_phone, "13900000002");

        click(form, R.id.spikefillorder_tv_netarrea);
        View areas = popup();
        RecyclerView places = areas.findViewById(R.id.chosearea_recycle_body);
        tap(places, "北京市");
        // The area popup's list moves from provinces to cities to districts by swapping its
        // adapter, so each tap waits for the next adapter type.
        idleUntil(() -> places.getAdapter() instanceof ChoseAreaCityAdapter);
        tap(places, "北京市");
        idleUntil(() -> places.getAdapter() instanceof ChoseAreaMinAdapter);
        tap(places, "朝阳区");
        click(areas, R.id.chosearea_tv_confrim);
        assertEquals("北京市 北京市 朝阳区", text(form, R.id.spikefillorder_tv_netarrea).trim());

        click(form, R.id.spikefillorder_tv_net);
        View outlets = popup();
        RecyclerView stations = outlets.findViewById(R.id.choseaddress_recycle);
        idleUntil(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() == 2);
        tap(stations, "小宝养车国贸店");
        click(outlets, R.id.choseaddress_tv_confrim);
        assertEquals("小宝养车国贸店", text(form, R.id.spikefillorder_tv_net));

        // the maintenance fund covers what it holds of the goods
        double offered = money(form, R.id.spikefillorder_tv_offermoney);
        double toPay = money(form, R.id.spikefillorder_tv_realmoney);
        // Whatever part the fund covers, it plus the amount to pay equals the 299.00 specification
        // price.
        assertEquals(299, offered + toPay, 0.001);
        click(form, R.id.spikefillorder_tv_buynow);
        later(20);
        JsonObject order = order(nextStarted(form).getStringExtra("orderID"));
        assertEquals(1, order.get("distributionType").getAsInt());
        // The outlet tapped has id 2, and the order keeps it as pickUpId.
        assertEquals("2", order.get("pickUpId").getAsString());
        // For pick-up, the outlet's name takes the street's place after "@@".
        assertEquals("北京市||北京市||朝阳区@@小宝养车国贸店", order.get("userAddr").getAsString());
        assertEquals(offered, order.get("preferentialPrice").getAsDouble(), 0.001);
        assertEquals(toPay, order.get("orderPrice").getAsDouble(), 0.001);
    }

    @Test
    public void theOrderFormChecksWhatIsOrderedAndTheBackendHasTheLastWord() throws Exception {
        SpikeFillOrderActivity form = orderForm(0, "全合成机油 4L 5W-30");
        EditText number = form.findViewById(R.id.spikefillorder_tv_motoroilnumber);
        click(form, R.id.spikefillorder_tv_motoroilnumbersub);
        // One is the minimum, so subtracting from one is refused.
        assertEquals("该商品最低限购1个", toast());
        number.setText("99");
        assertEquals("该商品最大限购10个", toast());
        // A typed count above the limit of 10 is clamped to 10 with a toast.
        assertEquals("10", number.getText().toString());

        // meanwhile others bought all but three: the backend refuses five
        number.setText("5");
        // The backend checks stock when the order arrives, so the form's own limits pass while the
        // backend refuses.
        specification(0, 0).addProperty("buyNumber", 37);
        click(form, R.id.spikefillorder_tv_buynow);
        idleUntil(() -> "库存不足，仅剩3件".equals(toast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        // The refused order adds nothing: productOrders keeps its two entries.
        assertEquals(2, backend.array("productOrders").size());

        // picked up: a name, a phone number, an area before its outlets, an outlet
        click(form, R.id.spikefillorder_rbtn_selflifting);
        click(form, R.id.spikefillorder_tv_buynow);
        assertEquals("未填写姓名", toast());
        type(form, R.id.spikefillorder_edit_name, "王女士");
        type(form, R.id.spikefillorder_edit_phone, "1390000");
        click(form, R.id.spikefillorder_tv_buynow);
        assertEquals("填写不符合手机号格式", toast());
        type(form, R.id.spikefillorder_edit_phone, "13900000002");
        click(form, R.id.spikefillorder_tv_net);
        // Outlets can't be listed until an area is chosen.
        assertEquals("请先选择所在区域", toast());
        click(form, R.id.spikefillorder_tv_buynow);
        assertEquals("未选择自提网点", toast());
    }

    @Test
    public void aNewUserPaysInFullAndIsAskedForADeliveryAddress() throws Exception {
        // A user with nothing else stored: no addresses and no maintenance fund.
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u1002");
        user.addProperty("token", "token-u1002");
        backend.array("users").add(user);
        logIn("token-u1002");
        SpikeFillOrderActivity pickUp = orderForm(0, "全合成机油 4L 0W-20");
        // With no fund, the full 299.00 is due.
        assertEquals("¥ 299.00", text(pickUp, R.id.spikefillorder_tv_realmoney));
        click(pickUp, R.id.spikefillorder_rv_maintenancefund);
        assertEquals("无可使用的养护金", toast());

        SpikeFillOrderActivity delivery = orderForm(1, "雨刮片一对");
        // Without an address the form shows its no-address row in place of the delivery address.
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.spikefillorder_rv_noreceiveaddress).getVisibility());
        click(delivery, R.id.spikefillorder_tv_buynow);
        assertEquals("请先添加地址", toast());
        click(delivery, R.id.spikefillorder_tv_noreceiveaddress);
        Intent addresses = nextStarted(delivery);
        assertEquals(AddressActivity.class.getName(), addresses.getComponent().getClassName());
        // The address screen is told it was opened from a flash sale.
        assertEquals("spike", addresses.getStringExtra("enterType"));
    }

    @Test
    public void theListSendsALoggedOutUserToLogInAndRefusesEndedAndSoldOutSales() throws Exception {
        SpikeActivity spike = spikes(new Intent());
        RecyclerView list = spike.findViewById(R.id.spike_recycle);
        row(list, 2).performClick();
        assertEquals("该商品已被抢夺完毕，请选购其他商品", toast());
        row(list, 3).performClick();
        assertEquals("该商品秒杀已结束，请选购其他商品", toast());
        // Sold-out and ended rows only toast; no screen is started.
        assertNull(shadowOf(spike).getNextStartedActivity());
        logIn(null);
        row(list, 0).performClick();
        // After logging out, tapping a running sale starts the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(spike).getComponent().getClassName());

        // an item the backend no longer has
        SpikeDetailsActivity gone = open(SpikeDetailsActivity.class, new Intent().putExtra("seckillId", "sp9"));
        idleUntil(() -> "该商品不存在".equals(toast()));
        click(gone, R.id.spikedetails_tv_buynow);
        // Buying is refused while the item's data has not loaded.
        assertEquals("请耐心等待数据加载完比", toast());
    }

    /** The after-sale form for an order, opened as the order list opens it. */
    private SpikeApplyAfterSaleActivity afterSale(String orderId) {
        // Prices and freight arrive as strings, and the form shows the order price as the most
        // that can be refunded.
        return open(SpikeApplyAfterSaleActivity.class, new Intent()
                .putExtra("orderID", orderId).putExtra("productName", "全合成机油 4L 5W-30")
                .putExtra("productImgUrl", backend.fileUrl("spike-oil.png"))
                .putExtra("orderPrice", "207.0").putExtra("feight", "8.0").putExtra("distributionType", "2"));
    }

    private static void reason(Activity form, String reason) throws Exception {
        click(form, R.id.spikeapplyaftersale_rv_reasonreturn);
        View reasons = popup();
        tap(reasons.findViewById(R.id.pikereturnreason_recycle), reason);
        click(reasons, R.id.pikereturnreason_tv_submit);
    }

    private static GridView grid(View view) {
        // Depth-first search through the view tree, returning the first GridView found.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof GridView) && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return view instanceof GridView ? (GridView) view : null;
    }

    @Test
    public void anAfterSaleRequestWithItsPhotoIsStored() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "oil.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG is written so the picker can decode it; its bytes are compared with the
            // upload at the end.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SpikeApplyAfterSaleActivity form = afterSale("so1");
        assertEquals("最多 ¥ 207.0", text(form, R.id.spikeapplyaftersale_tv_maxmoney));
        choose(form, R.id.spikeapplyaftersale_rv_returnmethod, R.id.spikereturnmethod_tvtwo, R.id.spikereturnmethod_tv_submit);
        choose(form, R.id.spikeapplyaftersale_rv_choseproductsatuts, R.id.spikeproductstautes_tvtwo, R.id.spikeproductstautes_tv_submit);
        reason(form, "商品质量问题");
        type(form, R.id.spikeapplyaftersale_edit_returnmoney, "100");

        // a photo from the album
        RecyclerView photos = form.findViewById(R.id.spikeapplyaftersale_recycle_img);
        click(row(photos, 0), R.id.commentchoseimg_foot);
        click(popup(), R.id.camerapop_tv_album);
        // The picker was started for a result, so its intent is kept to hand the result back.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        GridView grid = grid(picker.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ArrayList<View> done = new ArrayList<>();
        // The picker's done button is found by its text.
        picker.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        shadowOf(form).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One photo plus the add tile gives two rows.
        assertEquals(2, photos.getAdapter().getItemCount());

        click(form, R.id.spikeapplyaftersale_btn_submit);
        idleUntil(form::isFinishing);
        assertEquals("售后申请已提交", toast());
        // The form finishes with result code 1103 so its opener can tell a request was sent.
        assertEquals(1103, shadowOf(form).getResultCode());
        JsonObject order = order("so1");
        // status 10 follows this method and goods state; the test below, with the other method,
        // gets 8.
        assertEquals(10, order.get("status").getAsInt());
        assertEquals("退货退款", order.get("refundType").getAsString());
        assertEquals("已收到货", order.get("goodsType").getAsString());
        // The reason and the amount asked for are joined by "@@".
        assertEquals("商品质量问题@@100", order.get("because").getAsString());
        String kept = order.getAsJsonArray("imgList").get(0).getAsJsonObject().get("url").getAsString();
        // The photo URL's last path segment is the name the file was stored under.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.stored(kept.substring(kept.lastIndexOf('/') + 1)));
    }

    @Test
    public void theAfterSaleFormNeedsMethodStateAndReasonAndTheBackendCapsTheAmount() throws Exception {
        SpikeApplyAfterSaleActivity form = afterSale("so1");
        click(form, R.id.spikeapplyaftersale_btn_submit);
        assertEquals("未选择退款方式", toast());
        choose(form, R.id.spikeapplyaftersale_rv_returnmethod, R.id.spikereturnmethod_tvone, R.id.spikereturnmethod_tv_submit);
        // Even opening the reason popup is refused until the goods state is chosen.
        click(form, R.id.spikeapplyaftersale_rv_reasonreturn);
        assertEquals("未选择货物状态方式", toast());
        click(form, R.id.spikeapplyaftersale_btn_submit);
        assertEquals("未选择退款原因", toast());
        choose(form, R.id.spikeapplyaftersale_rv_choseproductsatuts, R.id.spikeproductstautes_tvone, R.id.spikeproductstautes_tv_submit);
        reason(form, "快递一直未送达");

        type(form, R.id.spikeapplyaftersale_edit_returnmoney, "300");
        click(form, R.id.spikeapplyaftersale_btn_submit);
        // 300 is above the 207.0 order price, so the backend refuses and the form stays open.
        idleUntil(() -> "退款金额最多207.00元".equals(toast()));
        assertFalse(form.isFinishing());
        // With no amount typed, the backend records the full 207 as the refund.
        type(form, R.id.spikeapplyaftersale_edit_returnmoney, "");
        click(form, R.id.spikeapplyaftersale_btn_submit);
        idleUntil(form::isFinishing);
        assertEquals(8, order("so1").get("status").getAsInt());
        assertEquals(207, order("so1").get("refundPrice").getAsDouble(), 0);
    }

    /** The waybill form for an order, opened as the order list opens it. */
    private SubmitOrderNumberActivity waybill(String orderId) {
        return open(SubmitOrderNumberActivity.class, new Intent().putExtra("orderID", orderId)
                .putExtra("productName", "雨刮片一对").putExtra("productImgUrl", backend.fileUrl("spike-wiper.png")));
    }

    @Test
    public void theWaybillOfGoodsSentBackIsStored() throws Exception {
        SubmitOrderNumberActivity form = waybill("so2");
        // Spaces around the waybill number are trimmed before it is stored.
        type(form, R.id.submitordernumber_tv_returnmethod, " SF1234567890 ");
        click(form, R.id.submitordernumber_btn_submit);
        idleUntil(form::isFinishing);
        assertEquals("单号已提交", toast());
        // Result code 1104 tells the opener the waybill was sent.
        assertEquals(1104, shadowOf(form).getResultCode());
        assertEquals("SF1234567890", order("so2").get("userSendCode").getAsString());
        // The order moves to status 11 once the waybill is stored.
        assertEquals(11, order("so2").get("status").getAsInt());
    }

    @Test
    public void aWaybillIsNeededAndOnlyForGoodsToSendBack() throws Exception {
        SubmitOrderNumberActivity form = waybill("so1");
        click(form, R.id.submitordernumber_btn_submit);
        assertEquals("未填写运单号", toast());
        type(form, R.id.submitordernumber_tv_returnmethod, "SF1234567890");
        click(form, R.id.submitordernumber_btn_submit);
        // so1 is in no state for a waybill, so the backend refuses it and stores no number.
        idleUntil(() -> "该订单当前不能提交单号".equals(toast()));
        assertFalse(form.isFinishing());
        assertFalse(order("so1").has("userSendCode"));
    }
}
