/*
 * Drives the maintenance flow across several screens under Robolectric, editing the AppTest base's
 * backend data per test and reading it back to check orders, cars and fund records. Robolectric
 * only records started Intents, so each hop is done by hand: tap a view, take the Intent with
 * nextStarted, and build the target through screen, which remembers its controller. Results
 * between screens are handed over with receiveResult. closeScreens waits half a second, destroys
 * every remembered screen newest first, and clears sticky EventBus events. Rows, pop-ups and
 * dialogs are reached through the shared helpers row, pick, latestPopup, pickDate and click.
 */
package com.example.zhangkai.autozb.keepcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.BaiDuMapActivity;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseEngineCapacityActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.FoursShopDetailsActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarNoCarActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarReservationActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepFillOrderActivity;
import com.example.zhangkai.autozb.ui.keepcar.activity.ProductDetailsActivity;
import com.example.zhangkai.autozb.ui.other.CommentDetailsPageActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Maintenance (小宝保养): the packages of the default car opened from the home tab with the shops
 * nearest first, filling and placing the order, a shop's and a product's details with their
 * reviews, and booking a shop and date for a usable order from the garage tab; all against the
 * backend stand-in.
 */
public class KeepCarTest extends AppTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, the same form as the order's makeDate and the form's
     * date label; the date picker opens at this day.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /**
     * Every screen built through screen, in build order, so closeScreens can tear them down newest
     * first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by openKeepCar, openReservation and the no-car test; the garage-tab checks read it.
     */
    private MainActivity main;

    /** Logged in as u1001 (whose default car is the Sagitar 501), located in central Beijing. */
    @Before
    public void logIn() {
        // The static city and province are cleared, so each test waits for its own location rather
        // than an earlier test's.
        AppConst.CITY = null;
        AppConst.PROVINCE = null;
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        SpUtils.setPhoneNumber(RuntimeEnvironment.getApplication(), "13800000001");
        MyApplication.setToken();
        // Android creates the app's providers (Picasso's among them) as it starts; Robolectric
        // only when one is first asked for
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void closeScreens() throws Exception {
        // Half a second of wall-clock time lets pending answers land before the screens close.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        // Reverse order closes each screen before the one that started it, as a back stack
        // unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        // The default bus is a process-wide singleton, so sticky events would otherwise reach the
        // next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theDefaultCarsPackagesShowWithTheShopsNearestFirst() throws Exception {
        KeepCarActivity keep = openKeepCar();
        assertEquals("速腾 2019款 280TSI DSG舒适型", text(keep, R.id.keepcar_tv_carname));
        assertEquals("美孚1号 5W-30 全合成机油 4L", text(keep, R.id.keepcar_tv_motoroilname));
        assertEquals("常规用量 : 4L", text(keep, R.id.keepcar_tv_motoroilnumber));
        assertEquals("¥ 499.00", text(keep, R.id.keepcar_tv_agomoney));
        // the package's price less the user's maintenance fund (85.5, the sum of its records)
        assertEquals("小保特惠¥ 313.50元购", text(keep, R.id.keepcar_tv_nowmoney));
        // the Volkswagen shops of Beijing nearest first, then one row for each of the others
        RecyclerView shops = keep.findViewById(R.id.keepcar_recycle_fours);
        // Five rows: the three Volkswagen shops, then one row for each of the two shops that
        // cannot serve this car.
        assertEquals(5, shops.getAdapter().getItemCount());
        assertEquals("小保汽车服务(东单店)", text(row(shops, 0), R.id.reservation_tv_shopname));
        // The nearest shop's distance is shown in km with two decimals.
        assertEquals("1.24km", text(row(shops, 0), R.id.reservation_tv_shopdistance));
        assertEquals("4.4分", text(row(shops, 0), R.id.reservation_tv_shopscore));
        assertEquals("小保汽车服务(望京店)", text(row(shops, 1), R.id.reservation_tv_shopname));
        assertEquals("小保汽车服务(海淀店)", text(row(shops, 2), R.id.reservation_tv_shopname));
        assertEquals("该门店暂不能为您的车型服务", text(row(shops, 3), R.id.reservation_tv_all));

        // The upgrade button swaps to the other oil package, and its label then offers the
        // standard one back.
        keep.findViewById(R.id.keepcar_tv_motoroilupgrade).performClick();
        idleUntil(() -> text(keep, R.id.keepcar_tv_nowmoney).equals("小保特惠¥ 383.50元购"));
        assertEquals("壳牌超凡喜力 0W-20 全合成机油 4L", text(keep, R.id.keepcar_tv_motoroilname));
        assertEquals("¥ 599.00", text(keep, R.id.keepcar_tv_agomoney));
        assertEquals("标准油品", text(keep, R.id.keepcar_tv_motoroilupgrade));
    }

    @Test
    public void theOrderTakesACouponOrTheFundAndIsPlacedForTheChosenShopAndDate() throws Exception {
        KeepCarActivity keep = openKeepCar();
        keep.findViewById(R.id.keepcar_tv_motoroilupgrade).performClick();
        KeepFillOrderActivity fill = openFill(keep);
        assertEquals("壳牌超凡喜力 0W-20 全合成机油 4L", text(fill, R.id.keepcar_tv_motoroilname));
        // the fund is chosen first; the best of the two usable coupons is offered
        assertPrices(fill, "¥ 469.00", "¥ 85.50", "¥ 383.50");
        assertEquals("优惠100.00元", text(fill, R.id.fillorder_tv_couponmoney));

        fill.findViewById(R.id.fillorder_rv_couponmehtod).performClick();
        RecyclerView coupons = latestPopup().findViewById(R.id.pop_changcoupon_recycle);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // Row 1, the 100 coupon, is checked on opening; row 0 holds the 50 one.
        assertTrue(((CheckBox) row(coupons, 1).findViewById(R.id.changecoupon_check)).isChecked());
        // Moves the check to the 50 coupon, which the confirm applies in place of the fund: 469 −
        // 50 = 419.
        row(coupons, 0).performClick();
        latestPopup().findViewById(R.id.pop_btn_confrim).performClick();
        idleUntil(() -> text(fill, R.id.fillorder_tv_realmoney).equals("¥ 419.00"));
        assertPrices(fill, "¥ 469.00", "¥ 50.00", "¥ 419.00");

        // Tapping the fund row switches the discount back from the coupon to the fund.
        fill.findViewById(R.id.fillorder_rv_maintenancefund).performClick();
        idleUntil(() -> text(fill, R.id.fillorder_tv_realmoney).equals("¥ 383.50"));
        assertPrices(fill, "¥ 469.00", "¥ 85.50", "¥ 383.50");

        chooseShopAndDate(fill);
        ((EditText) fill.findViewById(R.id.fillorder_edit_realname)).setText("张先生");
        fill.findViewById(R.id.fillorder_tv_buynow).performClick();
        // Buying starts PayMethodActivity with type keep and the new order's id, and finishes the
        // form.
        Intent pay = nextStarted(fill);
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("keep", pay.getStringExtra("type"));
        assertTrue(fill.isFinishing());
        JsonObject order = order(pay.getStringExtra("orderID"));
        assertEquals(-1, order.get("orderStatus").getAsInt());
        // The stored price is the amount after the fund, 383.5, not the 469 order price.
        assertEquals(383.5, order.get("price").getAsDouble(), 0);
        assertBooked(order, "s102");
        // the fund paid its part (a spending record); the coupons stay unused
        assertEquals(0, fundBalance("u1001"), 0);
        // No couponUserId on the order means no coupon was attached.
        assertFalse(order.has("couponUserId"));
    }

    @Test
    public void theCouponLeftCheckedInTheWindowIsUsedOnConfirm() throws Exception {
        KeepCarActivity keep = openKeepCar();
        keep.findViewById(R.id.keepcar_tv_motoroilupgrade).performClick();
        KeepFillOrderActivity fill = openFill(keep);
        fill.findViewById(R.id.fillorder_rv_couponmehtod).performClick();
        latestPopup().findViewById(R.id.pop_btn_confrim).performClick();
        // The window opens with the 100 coupon checked, so confirming without a tap applies it:
        // 469 − 100 = 369.
        idleUntil(() -> text(fill, R.id.fillorder_tv_realmoney).equals("¥ 369.00"));
        assertPrices(fill, "¥ 469.00", "¥ 100.00", "¥ 369.00");
    }

    @Test
    public void aShopsAndAProductsDetailsShowWithTheirReviewsAllOfThemPaged() throws Exception {
        KeepCarActivity keep = openKeepCar();
        RecyclerView shops = keep.findViewById(R.id.keepcar_recycle_fours);
        row(shops, 0).performClick();
        // Row 0 is the nearest shop, 东单店, whose details screen is built from the recorded Intent.
        FoursShopDetailsActivity shop = screen(FoursShopDetailsActivity.class, nextStarted(keep));
        RecyclerView reviews = shop.findViewById(R.id.fours_recycle_comments);
        // Waits until the reviews list has an adapter and the name label shows the tapped shop.
        idleUntil(() -> reviews.getAdapter() != null && "小保汽车服务(东单店)".equals(text(shop, R.id.fours_name)));
        assertEquals("综合维修", text(shop, R.id.fours_tv_4S));
        // eleven different brands: two pages of logos; no booking from the package screen
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.fours_viewpager_img)).getAdapter().getCount());
        assertEquals(View.GONE, shop.findViewById(R.id.fours_tv_reservation).getVisibility());
        assertEquals(" (共12)", text(shop, R.id.fours_tv_commentnumber));
        // The count shows all twelve reviews while the list holds the first ten.
        assertEquals(10, reviews.getAdapter().getItemCount());

        shop.findViewById(R.id.fours_tv_allcomments).performClick();
        CommentDetailsPageActivity all = screen(CommentDetailsPageActivity.class, nextStarted(shop));
        RecyclerView list = all.findViewById(R.id.commentdetailspage_recycle);
        idleUntil(() -> text(all, R.id.commentdetailspage_tv_title).equals("全部评论(共12)"));
        assertEquals(11, list.getAdapter().getItemCount()); // ten and the loading footer
        // Reaching the footer asks for the next page, and the two remaining reviews join the list:
        // 10 + 2 + the footer = 13.
        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("整体满意。", text(row(list, 11), R.id.prodctdetailsinfo_tv_comment));

        // Tapping the oil's picture opens that product's details.
        keep.findViewById(R.id.keepcar_iv_motoroil).performClick();
        ProductDetailsActivity product = screen(ProductDetailsActivity.class, nextStarted(keep));
        RecyclerView productReviews = product.findViewById(R.id.productone_recycle_comment);
        idleUntil(() -> productReviews.getAdapter() != null);
        assertEquals("美孚1号 5W-30 全合成机油 4L", text(product, R.id.productone_tv_productname));
        // Picture one of two.
        assertEquals("1/2", text(product, R.id.productone_viewpager_tv));
        assertEquals("规格:   1*4L", text(product, R.id.producttwo_tv_specification));
        // its reviews in Beijing (the Shanghai one is not among them)
        assertEquals(" (共4)", text(product, R.id.productone_tv_commentnumber));
        product.findViewById(R.id.productone_tv_allcomment).performClick();
        CommentDetailsPageActivity ofProduct = screen(CommentDetailsPageActivity.class, nextStarted(product));
        idleUntil(() -> text(ofProduct, R.id.commentdetailspage_tv_title).equals("全部评论(共4)"));
    }

    @Test
    public void aUsableOrderIsBookedForAShopAndDateOnceConfirmed() throws Exception {
        KeepCarReservationActivity reservation = openReservation();
        RecyclerView shops = reservation.findViewById(R.id.reservation_recycle);
        assertEquals("小保汽车服务(东单店)", text(row(shops, 0), R.id.reservation_tv_shopname));
        // the three Volkswagen shops of Beijing, then one row for each of the others
        assertEquals(5, shops.getAdapter().getItemCount());
        assertEquals("该门店暂不能为您的车型服务", text(row(shops, 4), R.id.reservation_tv_all));
        // The nearest shop's service button opens the date picker.
        row(shops, 0).findViewById(R.id.reservation_btn_shopmenservice).performClick();
        pickDate();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Splits tomorrow into its parts to build the expected 年月日 text. Zero padding is kept, so
        // the fifth of January reads 01月05日.
        String[] ymd = TOMORROW.split("-");
        assertEquals("您确认预约" + ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日-小保汽车服务(东单店)小保养服务?",
                ((TextView) confirm.findViewById(R.id.textview_dialog_msg)).getText().toString());
        confirm.findViewById(R.id.button_dialog_qr).performClick();
        // The screen finishes once the booking is accepted.
        idleUntil(reservation::isFinishing);
        assertTrue(ShadowToast.showedToast("预约成功，等待门店确认"));
        JsonObject order = order("7001");
        // Order 7001 moves to status 2 and holds the booking of s102, the 东单店.
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertBooked(order, "s102");
        // the garage tab shows the order as being booked
        RecyclerView services = main.findViewById(R.id.garage_recycle_car);
        // The garage row's label turns to 预约中 without the test reloading the list.
        idleUntil(() -> "预约中".equals(text(row(services, 0), R.id.garagecanuse_tv_gowhere)));
    }

    @Test
    public void withoutACarTheModelComesFirstThenPlateAndMileageAndItsPackagesOpen() throws Exception {
        // Removing both cars leaves u1001 without one, so the home entry opens
        // KeepCarNoCarActivity.
        backend.array("cars").remove(car("502"));
        backend.array("cars").remove(car("501"));
        main = screen(MainActivity.class, null);
        idleUntil(() -> AppConst.CITY != null);
        main.findViewById(R.id.home_lin_keep).performClick();
        KeepCarNoCarActivity noCar = screen(KeepCarNoCarActivity.class, nextStarted(main));
        noCar.findViewById(R.id.keepnocar_btn_nocarlookpackage).performClick();
        // Without a model, the package button only shows a toast.
        assertTrue(ShadowToast.showedToast("请添加车型"));

        noCar.findViewById(R.id.keepnocar_tv_framenumber).performClick();
        // The tapped view starts ChoseCarActivity, the brand list.
        ChoseCarActivity brands = screen(ChoseCarActivity.class, nextStarted(noCar));
        RecyclerView brandList = brands.findViewById(R.id.rv_chosecar);
        idleUntil(() -> brandList.getAdapter() != null);
        ((EditText) brands.findViewById(R.id.clearEditText)).setText("dz");
        // The typed text leaves the wanted brand at row 1, where it is picked.
        row(brandList, 1).performClick();
        // The series pop-up lists the brand's models; pick waits for 速腾 to appear.
        pick(latestPopup().findViewById(R.id.recycle_chosecar), R.id.chosecar_item_tv_body, "速腾");
        ChoseEngineCapacityActivity steps = screen(ChoseEngineCapacityActivity.class, nextStarted(brands));
        RecyclerView list = steps.findViewById(R.id.choseenginecapacity_recycle);
        // Engine capacity, year and trim are chosen in turn on the same list; pick waits for each
        // choice to appear.
        for (String choice : new String[]{"1.4T", "2019", "2019款 280TSI DSG舒适型"}) {
            pick(list, R.id.chosecapacity_item_tv_body, choice);
        }
        // The chosen model reaches the no-car screen without a result being passed by hand.
        idleUntil(() -> text(noCar, R.id.keepnocar_tv_cartype).equals("速腾 2019款 280TSI DSG舒适型"));
        ((EditText) noCar.findViewById(R.id.keepnocar_edtv_km)).setText("8000");
        noCar.findViewById(R.id.keepnocar_edtv_framenumber).performClick();
        // Enters the plate on the keyboard pop-up; the saved plate gains the 京 prefix, as asserted
        // below.
        type("B12345");
        // A default car id appears once the new car is saved.
        idleUntil(() -> MyApplication.getDefaultCarID() != null);
        String carId = MyApplication.getDefaultCarID();

        noCar.findViewById(R.id.keepnocar_btn_nocarlookpackage).performClick();
        Intent packages = nextStarted(noCar);
        // The package screen is started for the new car's id.
        assertEquals(carId, packages.getStringExtra("carID"));
        KeepCarActivity keep = screen(KeepCarActivity.class, packages);
        idleUntil(() -> text(keep, R.id.keepcar_tv_motoroilname).equals("美孚1号 5W-30 全合成机油 4L"));
        // field reads the mileage with getAsString, so the comparison is with the string 8000.
        idleUntil(() -> "8000".equals(field(car(carId), "km")));
        assertEquals("京B12345", field(car(carId), "idCard"));
    }

    @Test
    public void theFormAsksForContactAndPlateAndTheServerForAShopAndDate() throws Exception {
        // The default car loses its plate and gets modifyFlag 0, so the form must ask for a plate.
        car("501").remove("idCard");
        car("501").addProperty("modifyFlag", 0);
        KeepFillOrderActivity fill = openFill(openKeepCar());
        // The checks come in order: contact first, then plate, then the shop and date.
        fill.findViewById(R.id.fillorder_tv_buynow).performClick();
        assertTrue(ShadowToast.showedToast("请完善联系方式"));
        ((EditText) fill.findViewById(R.id.fillorder_edit_realname)).setText("张先生");
        fill.findViewById(R.id.fillorder_tv_buynow).performClick();
        assertTrue(ShadowToast.showedToast("请完善车牌号信息！"));

        fill.findViewById(R.id.fillorder_edtv_framenumber).performClick();
        type("A54321");
        // Waits until the saved car holds the typed plate with its prefix.
        idleUntil(() -> "京A54321".equals(field(car("501"), "idCard")));
        fill.findViewById(R.id.fillorder_tv_buynow).performClick();
        idleUntil(() -> ShadowToast.showedToast("请选择预约门店和时间"));
        assertFalse(fill.isFinishing());
        // Only the one existing order remains in the data, so nothing new was placed.
        assertEquals(1, backend.array("maintenanceOrders").size());
    }

    @Test
    public void aCarWithoutPackagesHasNoneToBuyAndAnotherMayHaveOne() throws Exception {
        // Removing index 0 twice drops the first two packages, leaving the default car with none.
        backend.array("maintenancePackages").remove(0);
        backend.array("maintenancePackages").remove(0);
        KeepCarActivity keep = openKeepCar();
        assertEquals(View.VISIBLE, keep.findViewById(R.id.keepcar_rv_nocanuse).getVisibility());
        assertEquals(View.GONE, keep.findViewById(R.id.keecarbottom).getVisibility());
        assertTrue(ShadowToast.showedToast("该车型暂无可用的保养套餐"));

        // The arrow opens the car-change pop-up, where the Accord is picked and confirmed.
        keep.findViewById(R.id.keepcar_iv_choseright).performClick();
        pick(latestPopup().findViewById(R.id.pop_changecar_recycle), R.id.changecar_tv_carname, "雅阁 2018款 260TURBO 精英版");
        latestPopup().findViewById(R.id.pop_btn_confrim).performClick();
        // The packages reload for the Accord, and its oil name marks them as loaded.
        idleUntil(() -> text(keep, R.id.keepcar_tv_motoroilname).equals("嘉实多极护 5W-30 全合成机油 4L"));
        assertEquals("¥ 429.00", text(keep, R.id.keepcar_tv_agomoney));
        // its Honda shops: Dongdan nearer than Fengtai
        RecyclerView shops = keep.findViewById(R.id.keepcar_recycle_fours);
        idleUntil(() -> shops.getAdapter() != null);
        assertEquals("小保汽车服务(东单店)", text(row(shops, 0), R.id.reservation_tv_shopname));
        assertEquals("小保汽车服务(丰台店)", text(row(shops, 1), R.id.reservation_tv_shopname));
    }

    @Test
    public void aCarWithOnePackageHasNoUpgradeAndOrdersThatPackage() throws Exception {
        // The status flags make 502 the default car instead of 501.
        backend.find("cars", "carId", "501").addProperty("status", 0);
        backend.find("cars", "carId", "502").addProperty("status", 1);
        KeepCarActivity keep = openKeepCar();
        assertEquals("雅阁 2018款 260TURBO 精英版", text(keep, R.id.keepcar_tv_carname));
        keep.findViewById(R.id.keepcar_tv_motoroilupgrade).performClick();
        // With only one package, the upgrade button only shows a toast.
        assertEquals("无可升级油品", ShadowToast.getTextOfLatestToast());
        KeepFillOrderActivity fill = openFill(keep);
        assertEquals("嘉实多极护 5W-30 全合成机油 4L", text(fill, R.id.keepcar_tv_motoroilname));
        assertEquals("¥ 359.00", text(fill, R.id.fillorder_tv_ordermoney));
    }

    @Test
    public void aBookingTheOrderNoLongerTakesIsRefused() throws Exception {
        KeepCarReservationActivity reservation = openReservation();
        // The status changes after the screen has loaded, so the refusal comes at confirm time.
        order("7001").addProperty("orderStatus", 1);
        row(reservation.findViewById(R.id.reservation_recycle), 0).findViewById(R.id.reservation_btn_shopmenservice).performClick();
        pickDate();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> ShadowToast.showedToast("该订单当前不可预约"));
        assertFalse(reservation.isFinishing());
    }

    @Test
    public void aShopTappedOnTheMapIsBookedFromTomorrow() throws Exception {
        KeepCarReservationActivity reservation = openReservation();
        reservation.findViewById(R.id.reservation_tv_maplook).performClick();
        BaiDuMapActivity map = screen(BaiDuMapActivity.class, nextStarted(reservation));
        MapView mapView = map.findViewById(R.id.baidumap);
        // Lays out the map view so that its markers have screen coordinates.
        relayout(mapView);
        // the Haidian shop's marker: not the last one added
        Method toScreen = BaiduMap.class.getDeclaredMethod("toScreen", LatLng.class);
        toScreen.setAccessible(true);
        PointF at = (PointF) toScreen.invoke(mapView.getMap(), new LatLng(39.990, 116.300));
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap on the marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertEquals("小保汽车服务(海淀店)", text(latestPopup(), R.id.baidunavigation_tv_shopname));
        latestPopup().findViewById(R.id.baidunavigation_btn_reservation).performClick();
        pickDate();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(map::isFinishing);
        // s103 is the Haidian shop picked on the map.
        assertBooked(order("7001"), "s103");
    }

    // ---- helpers ----

    /** Types on the plate keyboard pop-up shown, then closes it. */
    private static void type(String keys) {
        View keyboard = latestPopup();
        for (char key : keys.toCharArray()) {
            // Digits map to spelled-out key ids and letters to the character itself, so '1'
            // becomes customkeyboard_tv_one and 'B' becomes customkeyboard_tv_B.
            String name = Character.isDigit(key) ? new String[]{"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"}[key - '0'] : String.valueOf(key);
            // getIdentifier looks the id up by its name at run time.
            keyboard.findViewById(keyboard.getResources().getIdentifier("customkeyboard_tv_" + name, "id", keyboard.getContext().getPackageName())).performClick();
        }
        // Submit takes the typed plate and closes the keyboard.
        keyboard.findViewById(R.id.customkeyboard_tv_submit).performClick();
    }

    /** Waits for the list's row whose view shows the text, and taps that view (else its row). */
    private static void pick(RecyclerView list, int id, String text) throws Exception {
        // A one-slot array lets the lambda store the view it found, since captured locals must be
        // effectively final.
        final View[] hit = new View[1];
        idleUntil(() -> {
            // The adapter check sits in the loop condition, so a list not yet filled counts as no
            // match and the wait goes on.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                View view = row.findViewById(id);
                if (view != null && text.equals(((TextView) view).getText().toString())) {
                    // Taps the labelled view when it has its own listener, otherwise its row.
                    hit[0] = view.hasOnClickListeners() ? view : row;
                    return true;
                }
            }
            return false;
        });
        hit[0].performClick();
    }

    private JsonObject car(String carId) {
        for (JsonElement car : backend.array("cars")) {
            if (carId.equals(car.getAsJsonObject().get("carId").getAsString())) {
                return car.getAsJsonObject();
            }
        }
        // Returns null when the car is absent; field accepts null, so the waits can poll before
        // the car exists.
        return null;
    }

    private static String field(JsonObject o, String name) {
        return o != null && o.has(name) ? o.get(name).getAsString() : null;
    }

    /** The garage tab's first usable order, 去预约 tapped: the shops to book, once loaded. */
    private KeepCarReservationActivity openReservation() throws Exception {
        // Unlike openKeepCar, this builds the main screen and switches to its garage tab.
        main = screen(MainActivity.class, null);
        main.findViewById(R.id.tabGarageBtn).performClick();
        RecyclerView services = main.findViewById(R.id.garage_recycle_car);
        idleUntil(() -> MyApplication.getDefaultCarID() != null && AppConst.CITY != null);
        // the list is built from whichever of the cars and the orders comes in last: when the
        // orders came first it stays empty until the tab is tapped again, as a user would
        idleUntil(() -> {
            if (services.getVisibility() != View.VISIBLE) {
                // Tapping the tab's button again rebuilds the list from whatever has loaded.
                main.findViewById(R.id.garage_rbtn_canservice).performClick();
            }
            return services.getVisibility() == View.VISIBLE && services.getAdapter() != null;
        });
        // The first usable order's 去预约 button starts the reservation screen.
        row(services, 0).findViewById(R.id.garagecanuse_tv_gowhere).performClick();
        KeepCarReservationActivity reservation = screen(KeepCarReservationActivity.class, nextStarted(main));
        RecyclerView shops = reservation.findViewById(R.id.reservation_recycle);
        idleUntil(() -> shops.getAdapter() != null);
        return reservation;
    }

    /** Flings the list to its end and lets the scroll settle, as a user looking for more does. */
    private static void scrollToEnd(RecyclerView list) {
        relayout(list);
        // smoothScrollToPosition animates over frames, so the looper is advanced three seconds of
        // fake time for the scroll to finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The order form the package screen's buy button opens, once its prices have come in. */
    private KeepFillOrderActivity openFill(KeepCarActivity keep) throws Exception {
        keep.findViewById(R.id.keepcar_tv_buynow).performClick();
        KeepFillOrderActivity fill = screen(KeepFillOrderActivity.class, nextStarted(keep));
        // An empty real-price label means the form's prices have not yet arrived.
        idleUntil(() -> text(fill, R.id.fillorder_tv_realmoney).length() > 0);
        return fill;
    }

    /** Books the nearest shop for tomorrow on the reservation screen the form opens. */
    private void chooseShopAndDate(KeepFillOrderActivity fill) throws Exception {
        fill.findViewById(R.id.fillorder_tv_reservationnow).performClick();
        Intent request = nextStarted(fill);
        KeepCarReservationActivity reservation = screen(KeepCarReservationActivity.class, request);
        RecyclerView shops = reservation.findViewById(R.id.reservation_recycle);
        idleUntil(() -> shops.getAdapter() != null);
        row(shops, 0).findViewById(R.id.reservation_btn_shopmenservice).performClick();
        pickDate();
        assertTrue(reservation.isFinishing());
        // The reservation's result code and Intent are handed to the form by hand, since
        // Robolectric does not pass results between screens built separately.
        shadowOf(fill).receiveResult(request, shadowOf(reservation).getResultCode(), shadowOf(reservation).getResultIntent());
        assertEquals("小保汽车服务(东单店)", text(fill, R.id.fillorder_tv_reservationstautes1));
        assertEquals(TOMORROW, text(fill, R.id.fillorder_tv_reservationstautes2));
    }

    /** Confirms the date the picker opens at (the first it allows: tomorrow). */
    private static void pickDate() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Searches the dialog's whole view tree for the button labelled 确定.
        click(picker.getWindow().getDecorView(), "确定");
    }

    /** Taps the view showing the text under root. */
    private static boolean click(View root, String text) {
        // Depth first, in child order. If the matching view's performClick returns false, meaning
        // it has no listener, the search goes on to later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void assertPrices(Activity fill, String order, String discount, String real) {
        assertEquals(order, text(fill, R.id.fillorder_tv_ordermoney));
        assertEquals(discount, text(fill, R.id.fillorder_tv_discouponmoney));
        assertEquals(real, text(fill, R.id.fillorder_tv_realmoney));
    }

    /** The order holds a booking of the shop for tomorrow. */
    private static void assertBooked(JsonObject order, String shopId) {
        // Only the first booking in shopOrderList is checked.
        JsonObject booked = order.getAsJsonArray("shopOrderList").get(0).getAsJsonObject();
        assertEquals(shopId, booked.get("shopId").getAsString());
        assertEquals(TOMORROW, booked.get("makeDate").getAsString());
    }

    /** The user's maintenance fund: the sum of the user's fund records. */
    private double fundBalance(String userId) {
        // Records are summed with their signs; u1001's come to 85.5 before an order and 0 after
        // the fund pays.
        double balance = 0;
        for (JsonElement e : backend.array("maintenanceFundRecords")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                balance += e.getAsJsonObject().get("fundamount").getAsDouble();
            }
        }
        return balance;
    }

    private JsonObject order(String id) {
        for (JsonElement e : backend.array("maintenanceOrders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Fails with the missing id rather than returning null.
        throw new AssertionError("no order " + id);
    }


    /** The main screen, once its garage tab has the default car, and 小宝保养 tapped on its home tab. */
    private KeepCarActivity openKeepCar() throws Exception {
        main = screen(MainActivity.class, null);
        // Waits for both the default car and the located city, which the home entry needs.
        idleUntil(() -> MyApplication.getDefaultCarID() != null && AppConst.CITY != null);
        main.findViewById(R.id.home_lin_keep).performClick();
        KeepCarActivity keep = screen(KeepCarActivity.class, nextStarted(main));
        RecyclerView shops = keep.findViewById(R.id.keepcar_recycle_fours);
        // Returns either when the price and the shop list have loaded or when the no-package panel
        // shows, so the test of a car without packages can use it too.
        idleUntil(() -> text(keep, R.id.keepcar_tv_nowmoney).length() > 0 && shops.getAdapter() != null
                || keep.findViewById(R.id.keepcar_rv_nocanuse).getVisibility() == View.VISIBLE);
        return keep;
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // setup runs the activity through resume, so its views exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static View latestPopup() {
        // Needs a pop-up to have been shown, since its content view is read directly.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list's row at the position, laid out (scrolled to when off screen). */
    private static View row(RecyclerView list, int position) {
        relayout(list);
        // A row still missing after layout is off screen; scrolling to it and laying out again
        // creates its holder.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            relayout(list);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the view out again at its size (a pop-up's at a phone's), as the next frame would. */
    private static void relayout(View view) {
        // A view not yet sized gets 720 by 1280, while a sized view keeps its size, so repeated
        // calls do not change it.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        // EXACTLY fixes the size, so the view lays its children out at these bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
