/*
 * Garage tests: each test builds its screens through screen(), which records their controllers so
 * that closeScreens destroys them newest first once the test ends. openGarage saves the user's
 * token, opens the main screen on its garage tab and waits for the car count. The tests then act
 * on a car's card, found by name among the ViewPager's pages, on rows of RecyclerViews laid out by
 * hand, on pop-ups and on the plate keyboard, and compare what the screens show with the backend's
 * cars. The VIN tests draw a Code 128 barcode with zxing and hand it back as a photo through the
 * camera intent's output file.
 */
package com.example.zhangkai.autozb.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.garage.GarageFragment;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseEngineCapacityActivity;
import com.example.zhangkai.autozb.ui.garage.activity.GarageCarInfoActivity;
import com.example.zhangkai.autozb.ui.garage.activity.VinInquireActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The garage tab of the main screen and the screens it opens: adding a car by brand, model,
 * capacity and year, or by VIN; managing the cars; a car's details and records. All against the
 * backend stand-in's store.
 */
public class GarageTest extends AppTest {
    /**
     * Card titles of the logged-in user's two cars: SAGITAR is car 501, the default, and ACCORD is
     * car 502.
     */
    private static final String SAGITAR = "速腾 2019款 280TSI DSG舒适型";
    private static final String ACCORD = "雅阁 2018款 260TURBO 精英版";

    /**
     * Controllers of every screen built by screen(), kept in creation order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The garage fragment of the latest main screen; each openGarage reassigns it, and view and
     * page read it.
     */
    private GarageFragment garage;

    @After
    public void closeScreens() {
        // Newest first, so a screen started from another one goes down before it; JUnit runs this
        // before the base class's @After, which then waits for answers and closes windows.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void addsACarByBrandModelCapacityAndYearAndTheFirstBecomesTheDefault() throws Exception {
        // Removing both cars leaves the user with none, so the garage shows its no-car panel and
        // the added car is the first one.
        backend.array("cars").remove(car("501"));
        backend.array("cars").remove(car("502"));
        // Zero: waits until the garage has shown its empty count.
        openGarage(0);
        assertEquals(View.VISIBLE, view(R.id.garage_nocar).getVisibility());
        view(R.id.garage_nocar).performClick();
        ChoseCarActivity brands = screen(ChoseCarActivity.class, nextStarted(garage.getActivity()));
        RecyclerView brandList = brands.findViewById(R.id.rv_chosecar);
        idleUntil(() -> brandList.getAdapter() != null);
        ((EditText) brands.findViewById(R.id.clearEditText)).setText("dz");
        assertEquals(2, brandList.getAdapter().getItemCount());
        row(brandList, 1).performClick();

        // The brand opens a pop-up of its models, headed by the brand name.
        RecyclerView models = latestPopup().findViewById(R.id.recycle_chosecar);
        idleUntil(() -> models.getAdapter() != null);
        assertEquals("大众", text(row(models, 0), R.id.chosecar_item_tv_top));
        pick(models, R.id.chosecar_item_tv_body, "速腾");
        // Choosing a model starts the capacity screen, whose single list then steps through
        // capacity, year and version.
        ChoseEngineCapacityActivity steps = screen(ChoseEngineCapacityActivity.class, nextStarted(brands));
        RecyclerView list = steps.findViewById(R.id.choseenginecapacity_recycle);
        pick(list, R.id.chosecapacity_item_tv_body, "1.4T");
        pick(list, R.id.chosecapacity_item_tv_body, "2019");
        assertEquals("选择车辆年款", text(steps, R.id.chosecarinfo_title));
        pick(list, R.id.chosecapacity_item_tv_body, "2019款 280TSI DSG舒适型");

        // Choosing the version finishes this screen and the brand screen behind it.
        idleUntil(steps::isFinishing);
        assertTrue(brands.isFinishing());
        idleUntil(() -> "共1辆爱车".equals(text(garage.getView(), R.id.garage_tv_carnumber)));
        // With no other car, the added one becomes the default: status 1 in the store and its
        // carId held as the app's default.
        assertEquals("√ 默认车辆", text(page(SAGITAR), R.id.garage_recycle_tv_defult));
        JsonObject added = backend.array("cars").get(0).getAsJsonObject();
        assertEquals(1, added.get("status").getAsInt());
        assertEquals(added.get("carId").getAsString(), MyApplication.getDefaultCarID());
    }

    @Test
    public void setsAnotherDefaultCarAndEditsMileageAndPlate() throws Exception {
        openGarage(2);
        ((ViewPager) view(R.id.garage_viewpager_info)).setCurrentItem(1);
        // Tapping the default label on the second card makes that car the default; the store then
        // keeps status 1 on that car alone.
        page(ACCORD).findViewById(R.id.garage_recycle_tv_defult).performClick();
        idleUntil(() -> "502".equals(MyApplication.getDefaultCarID()));
        assertEquals(1, car("502").get("status").getAsInt());
        assertEquals(0, car("501").get("status").getAsInt());
        assertEquals("√ 默认车辆", text(page(ACCORD), R.id.garage_recycle_tv_defult));

        ((EditText) page(ACCORD).findViewById(R.id.garage_edit_mileage)).setText("8000");
        // The mileage is saved as it is typed, with no save button, so the test waits on the
        // store.
        idleUntil(() -> "8000".equals(field(car("502"), "km")));

        page(ACCORD).findViewById(R.id.garage_tv_chosecarcard).performClick();
        // The province pop-up sets the plate's first character; type then enters the rest on the
        // custom keyboard.
        pick(latestPopup().findViewById(R.id.pop_chosecarcard_recycle), R.id.chosecarcard_item_tv, "沪");
        type("A12345");
        // The store keeps province and rest as one idCard, while the card shows them in two views.
        idleUntil(() -> "沪A12345".equals(field(car("502"), "idCard")));
        assertEquals("沪", text(page(ACCORD), R.id.garage_tv_chosecarcard));
        assertEquals("A12345", text(page(ACCORD), R.id.garage_edtv_framenumber));
    }

    @Test
    public void deletesACarOnlyOnceConfirmedAndTheNextBecomesTheDefault() throws Exception {
        openGarage(2);
        page(SAGITAR).findViewById(R.id.garage_recycle_iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and leaves both cars in the store.
        dialog.findViewById(R.id.button_dialog_qx).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, backend.array("cars").size());

        page(SAGITAR).findViewById(R.id.garage_recycle_iv_delete).performClick();
        // Confirming deletes the car, and the remaining car becomes the default.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> "共1辆爱车".equals(text(garage.getView(), R.id.garage_tv_carnumber)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(car("501"));
        assertEquals("√ 默认车辆", text(page(ACCORD), R.id.garage_recycle_tv_defult));
        assertEquals("502", MyApplication.getDefaultCarID());
    }

    @Test
    public void afterTheSecondCarIsDeletedTheRecordTabsShowTheRemainingCars() throws Exception {
        openGarage(2);
        ((ViewPager) view(R.id.garage_viewpager_info)).setCurrentItem(1);
        page(ACCORD).findViewById(R.id.garage_recycle_iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> "共1辆爱车".equals(text(garage.getView(), R.id.garage_tv_carnumber)));
        // Lets every call the delete set off answer before the record tab is tapped, so the tab
        // reads the remaining car's records.
        waitForAnswers();
        view(R.id.garage_rbtn_keeprecard).performClick();
        RecyclerView records = (RecyclerView) view(R.id.garage_recycle_carkeeprecord);
        idleUntil(() -> records.getVisibility() == View.VISIBLE);
        // The two maintenance records of the remaining car, car 501.
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("大保养", text(row(records, 0), R.id.keeprecord_tv_projectname));
        view(R.id.garage_rbtn_servicerecard).performClick();
        RecyclerView repairs = (RecyclerView) view(R.id.garage_recycle_repairrecord);
        idleUntil(() -> repairs.getVisibility() == View.VISIBLE);
        assertEquals("事故维修", text(row(repairs, 0), R.id.keeprecord_tv_projectname));
    }

    @Test
    public void showsACarsServicesRecordsAndDetails() throws Exception {
        openGarage(2);
        // the usable services are matched with the cars the garage holds when they come (its first
        // answers come in either order): once the screen has loaded, the services tab shows them
        idleUntil(() -> {
            // Loading is over once no spinner dialog is still showing.
            for (Dialog spinner : ShadowDialog.getShownDialogs()) {
                if (spinner.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // The services tab matches the usable services with the cars already loaded, which is why
        // it waits for the spinners above.
        view(R.id.garage_rbtn_canservice).performClick();
        RecyclerView services = (RecyclerView) view(R.id.garage_recycle_car);
        idleUntil(() -> services.getVisibility() == View.VISIBLE);
        assertEquals("小保养", text(row(services, 0), R.id.garagecanuse_tv_projectname));
        assertEquals("去预约", text(row(services, 0), R.id.garagecanuse_tv_gowhere));

        view(R.id.garage_rbtn_keeprecard).performClick();
        RecyclerView records = (RecyclerView) view(R.id.garage_recycle_carkeeprecord);
        idleUntil(() -> records.getVisibility() == View.VISIBLE);
        assertEquals(2, records.getAdapter().getItemCount());
        View latest = row(records, 0);
        // The record's time is formatted in the local time zone, so the expected text is built the
        // same way instead of being written out.
        assertEquals(new SimpleDateFormat("yyyy.MM").format(new Date(1728691200000L)), text(latest, R.id.keeprecord_tv_time));
        assertEquals("10000km", text(latest, R.id.keeprecord_tv_distance));
        assertEquals("下次保养 : 15000km", text(latest, R.id.keeprecord_tv_nextdistance));
        assertEquals("小保汽车服务(海淀店)", text(latest, R.id.keeprecord_tv_shopname));
        assertEquals("大保养", text(latest, R.id.keeprecord_tv_projectname));

        view(R.id.garage_rbtn_servicerecard).performClick();
        RecyclerView repairs = (RecyclerView) view(R.id.garage_recycle_repairrecord);
        idleUntil(() -> repairs.getVisibility() == View.VISIBLE);
        assertEquals(2, repairs.getAdapter().getItemCount());
        assertEquals("事故维修", text(row(repairs, 0), R.id.keeprecord_tv_projectname));
        // Repair costs show with two decimals.
        assertEquals("维修费 : ¥1200.00", text(row(repairs, 0), R.id.keeprecord_tv_nextdistance));
        assertEquals("维修费 : ¥350.50", text(row(repairs, 1), R.id.keeprecord_tv_nextdistance));

        // Tapping a card's title opens that car's info screen.
        page(SAGITAR).findViewById(R.id.garage_recycle_tv_top).performClick();
        GarageCarInfoActivity info = screen(GarageCarInfoActivity.class, nextStarted(garage.getActivity()));
        idleUntil(() -> "我的大众".equals(text(info, R.id.carinfo_title)));
        assertEquals("一汽-大众", text(info, R.id.carinfo_tv_info));
        assertEquals(SAGITAR, text(info, R.id.carinfo_tv_caritem));
        assertEquals("1.4T", text(info, R.id.carinfo_tv_displacement));
        assertEquals("LFV2B21K5K3000501", text(info, R.id.carinfo_tv_numberplate));
        assertEquals("12000", text(info, R.id.carinfo_tv_drivendistance));
        assertEquals("2025-04-12", text(info, R.id.carinfo_tv_suggestkeepcartime));
        assertEquals("15000", text(info, R.id.carinfo_tv_suggestkeepcardistance));
    }

    @Test
    public void theCarInfoScreenSavesMileageAndPlateAndRefusesABadOne() throws Exception {
        openGarage(2);
        ((ViewPager) view(R.id.garage_viewpager_info)).setCurrentItem(1);
        page(ACCORD).findViewById(R.id.garage_recycle_tv_top).performClick();
        GarageCarInfoActivity info = screen(GarageCarInfoActivity.class, nextStarted(garage.getActivity()));
        idleUntil(() -> "我的本田".equals(text(info, R.id.carinfo_title)));
        info.findViewById(R.id.carinfo_tv_chosecarcard).performClick();
        pick(latestPopup().findViewById(R.id.pop_chosecarcard_recycle), R.id.chosecarcard_item_tv, "沪");
        EditText plate = info.findViewById(R.id.carinfo_edtv_framenumber);
        EditText mileage = info.findViewById(R.id.carinfo_tv_drivendistance);
        plate.setText("B66666");
        mileage.setText("");
        info.findViewById(R.id.carinfo_btn_save).performClick();
        // An empty mileage is refused before the plate is checked.
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
        plate.setText("B6");
        mileage.setText("9000");
        info.findViewById(R.id.carinfo_btn_save).performClick();
        assertEquals("输入的不是车牌号格式", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the store while either check fails.
        assertNull(car("502").get("km"));

        plate.setText("B66666");
        info.findViewById(R.id.carinfo_btn_save).performClick();
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("沪B66666", field(car("502"), "idCard"));
        assertEquals("9000", field(car("502"), "km"));
        // The garage card takes up the saved values once it reloads.
        idleUntil(() -> "9000".equals(text(page(ACCORD), R.id.garage_edit_mileage)));
        assertEquals("B66666", text(page(ACCORD), R.id.garage_edtv_framenumber));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void looksACarUpByTheVinOnAPhotoAndAddsIt() throws Exception {
        // NATIVE graphics mode gives real bitmaps and real JPEG coding, so the barcode in the
        // photo can be decoded; the camera permission lets the photo control start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openGarage(2);
        view(R.id.garage_tv_addcar).performClick();
        ChoseCarActivity brands = screen(ChoseCarActivity.class, nextStarted(garage.getActivity()));
        brands.findViewById(R.id.intelligentrecognition).performClick();
        VinInquireActivity vin = screen(VinInquireActivity.class, nextStarted(brands));

        photograph(vin, "LFV2B21K5K3123456");
        // The VIN decoded from the photo fills the field and is looked up.
        idleUntil(() -> "LFV2B21K5K3123456".equals(text(vin, R.id.vininquire_edit_vin)));
        RecyclerView found = vin.findViewById(R.id.vininquire_recycle);
        idleUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("一汽-大众 速腾 " + "2019款 280TSI DSG舒适型", text(row(found, 0), R.id.recycle_vininquire_tv));
        // Taps the second match, the other version of the same model.
        row(found, 1).performClick();

        idleUntil(vin::isFinishing);
        assertTrue(brands.isFinishing());
        idleUntil(() -> "共3辆爱车".equals(text(garage.getView(), R.id.garage_tv_carnumber)));
        // The third car in the store is not the default, because one already exists.
        JsonObject added = backend.array("cars").get(2).getAsJsonObject();
        assertEquals("速腾 2019款 280TSI DSG豪华型", field(added, "name"));
        assertEquals("LFV2B21K5K3123456", field(added, "vin"));
        assertEquals(0, added.get("status").getAsInt());
    }

    @Test
    public void brandsAreSortedByLetterAndReachedByTheSideBarAndTheHotBrands() throws Exception {
        login();
        ChoseCarActivity brands = screen(ChoseCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoseCarActivity.class));
        RecyclerView list = brands.findViewById(R.id.rv_chosecar);
        idleUntil(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Starts at 1, since row 0 is the hot-brand header.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tv_chosecar_name));
        }
        assertEquals(Arrays.asList("奥迪", "宝马", "奔驰", "本田", "别克", "大众", "丰田", "福特", "吉利", "日产", "现代", "雪佛兰"), names);

        View bar = brands.findViewById(R.id.sldebar);
        // The bar's padded height is split into 27 equal slots, and 4.5 slots down is the middle
        // of the fifth, where the test expects the letter D: with no padding and a height of 540,
        // y is 540 / 27 × 4.5 = 90.
        float letterD = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f * 4.5f + bar.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A press and a release near the bar's right edge at that height, as a tap on the letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 2, letterD, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 2, letterD, 0));
        // Lays the list out so the scroll the bar asked for takes effect.
        relayout(list);
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("大众", text(list.findViewHolderForAdapterPosition(top).itemView, R.id.tv_chosecar_name));
        // the letter titles drawn over the list, the sticky one at the top last
        final List<String> titles = new ArrayList<>();
        // A canvas over a 1×1 bitmap that records each drawText call instead of drawing; only the
        // order of the calls is read.
        list.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                titles.add(text);
            }
        });
        // The sticky title is drawn last, and after the jump it is D.
        assertEquals("D", titles.get(titles.size() - 1));

        RecyclerView hot = row(list, 0).findViewById(R.id.chosecar_top_recycle);
        // The hot-brand grid in the header holds ten brands.
        assertEquals(10, hot.getAdapter().getItemCount());
        View toyota = row(hot, 1);
        assertEquals("丰田", text(toyota, R.id.chosecar_topcaradapter_tv));
        toyota.performClick();
        // A hot brand opens the same model pop-up as a row of the list.
        RecyclerView models = latestPopup().findViewById(R.id.recycle_chosecar);
        idleUntil(() -> models.getAdapter() != null);
        assertEquals("丰田", text(row(models, 0), R.id.chosecar_item_tv_top));
        assertEquals("卡罗拉", text(row(models, 1), R.id.chosecar_item_tv_body));
    }

    @Test
    public void platesAreCheckedAndFixedOnceACarHasOrders() throws Exception {
        openGarage(2);
        page(SAGITAR).findViewById(R.id.garage_tv_chosecarcard).performClick();
        // Car 501 has orders, so tapping its province is refused at once.
        assertEquals("该车已下过订单，车牌号不可更改", ShadowToast.getTextOfLatestToast());

        ((ViewPager) view(R.id.garage_viewpager_info)).setCurrentItem(1);
        // Three characters fail the plate check on submit, and nothing is stored.
        type("A12");
        idleUntil(() -> "输入的不是车牌号格式".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(car("502").get("idCard"));
    }

    @Test
    public void aCarWithoutRecordsShowsTheEmptyTabsAndALapsedLoginTheServersWord() throws Exception {
        openGarage(2);
        ((ViewPager) view(R.id.garage_viewpager_info)).setCurrentItem(1);
        view(R.id.garage_rbtn_keeprecard).performClick();
        // Car 502 has no records, so each tab shows its empty text.
        idleUntil(() -> "无保养记录".equals(text(garage.getView(), R.id.garage_tv_nouseservice)));
        assertEquals("去找小保服务>>", text(garage.getView(), R.id.garage_tv_lookkeep));
        view(R.id.garage_rbtn_servicerecard).performClick();
        idleUntil(() -> "无维修记录".equals(text(garage.getView(), R.id.garage_tv_nouseservice)));

        // Renews the user's token in the store, so the token the app saves is no longer accepted.
        backend.user("token-u1001").addProperty("token", "token-renewed");
        // -1, because the refused screen never shows a count to wait for.
        openGarage(-1);
        // (the main screen's other tabs say their words too)
        idleUntil(() -> ShadowToast.showedToast("请先登录"));
        // The count stays empty when the cars are refused.
        assertEquals("", text(garage.getView(), R.id.garage_tv_carnumber));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVinIsCheckedBeforeTheLookUpAndUnknownOnesAreSaidSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login();
        VinInquireActivity vin = screen(VinInquireActivity.class, new Intent(RuntimeEnvironment.getApplication(), VinInquireActivity.class));
        EditText field = vin.findViewById(R.id.vininquire_edit_vin);
        View inquire = vin.findViewById(R.id.vininquire_tv_inquire);
        inquire.performClick();
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        // Sixteen characters fail the length rule.
        field.setText("LFV2B21K5K312345");
        inquire.performClick();
        assertEquals("请输入17位车架号", ShadowToast.getTextOfLatestToast());
        // Seventeen characters for which the backend knows no model.
        field.setText("LFV2B21K5H3123456");
        inquire.performClick();
        idleUntil(() -> "未查询到该车架号对应的车型".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView found = vin.findViewById(R.id.vininquire_recycle);
        assertEquals(0, found.getAdapter().getItemCount());
        // A lower-case VIN still finds the two models.
        field.setText("lfv2b21k5k3123456");
        inquire.performClick();
        idleUntil(() -> found.getAdapter().getItemCount() == 2);

        // A blank photo has no barcode to read.
        photograph(vin, null);
        idleUntil(() -> "未能识别车架号，请重新拍摄或手动输入".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private void login() {
        // token-u1001 belongs to the user who owns cars 501 and 502 in the reset store.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    /** The garage tab for the logged-in user, once it shows that many cars (-1: without waiting). */
    private void openGarage(int cars) throws Exception {
        login();
        // A new main screen on each call; an earlier one stays in screens and is closed after the
        // test.
        MainActivity main = screen(MainActivity.class, null);
        main.findViewById(R.id.tabGarageBtn).performClick();
        garage = main.garageFragment;
        // -1 returns as soon as the tab is shown.
        if (cars >= 0) {
            idleUntil(() -> ("共" + cars + "辆爱车").equals(text(garage.getView(), R.id.garage_tv_carnumber)));
        }
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // setup takes the activity up to resumed and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private View view(int id) {
        return garage.getView().findViewById(id);
    }

    /** The garage's card of the named car. */
    private View page(String name) {
        ViewPager pager = (ViewPager) view(R.id.garage_viewpager_info);
        // Measuring the pager makes it create pages for the current adapter data before its
        // children are searched.
        relayout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.equals(text(pager.getChildAt(i), R.id.garage_recycle_tv_top))) {
                return pager.getChildAt(i);
            }
        }
        // Only pages the pager has created are children, and a name found on none of them fails
        // the test.
        throw new AssertionError("no card of " + name);
    }

    /** Types on the plate keyboard of the card shown, then closes it. */
    private void type(String keys) {
        // Always the ACCORD card: the plate tests type only on car 502's card.
        View card = page(ACCORD);
        card.findViewById(R.id.garage_edtv_framenumber).performClick();
        View keyboard = latestPopup();
        for (char key : keys.toCharArray()) {
            // A digit key's id spells the digit as a word, and any other key uses the character:
            // '1' gives customkeyboard_tv_one, 'A' gives customkeyboard_tv_A.
            String name = Character.isDigit(key) ? new String[]{"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"}[key - '0'] : String.valueOf(key);
            // The ids are looked up by name at run time in the app's package.
            keyboard.findViewById(keyboard.getResources().getIdentifier("customkeyboard_tv_" + name, "id", keyboard.getContext().getPackageName())).performClick();
        }
        keyboard.findViewById(R.id.customkeyboard_tv_submit).performClick();
    }

    /** Answers the screen's camera with a photo of the VIN's barcode (a blank one for null). */
    private void photograph(VinInquireActivity vin, String code) throws Exception {
        // Registers MediaScanner under the media authority, which the camera intent's photo
        // address needs.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        vin.findViewById(R.id.vininquire_tv_photo).performClick();
        // The screen's camera request is caught and not run; its output URI says where the photo
        // goes.
        ShadowActivity.IntentForResult camera = shadowOf(vin).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A white 460×160 picture, overwritten with the barcode when there is a code.
        int[] pixels = new int[460 * 160];
        Arrays.fill(pixels, Color.WHITE);
        if (code != null) {
            BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 460, 160);
            for (int i = 0; i < pixels.length; i++) {
                // Pixels run row by row: index i is column i % 460 of row i / 460, so 461 is
                // column 1 of row 1.
                pixels[i] = bars.get(i % 460, i / 460) ? Color.BLACK : Color.WHITE;
            }
        }
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            // Written as JPEG at quality 95 to the file the screen named.
            Bitmap.createBitmap(pixels, 460, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // RESULT_OK with no data, so the screen must read the file it named.
        shadowOf(vin).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * The device's media provider, as far as a camera intent needs it: Android turns the file
     * address of a photo (for apps targeting SDK 29) into the one the media scan gives.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method, it answers with a file URI for the path passed as arg, under
            // EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Creation succeeds; the other operations return null or zero.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static View latestPopup() {
        // The content of the pop-up window shown last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the list's row whose view shows the text, and taps that view. */
    private static void pick(RecyclerView list, int id, String text) throws Exception {
        // An array, because the lambda cannot assign a local variable.
        final View[] hit = new View[1];
        idleUntil(() -> {
            // Rows come from the backend, so the adapter may still be null or short while this
            // loops.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View view = row(list, i).findViewById(id);
                if (view != null && text.equals(((TextView) view).getText().toString())) {
                    hit[0] = view;
                    return true;
                }
            }
            return false;
        });
        // Clicks the view that holds the text, not the whole row.
        hit[0].performClick();
    }

    /** The list's row at the position, laid out (scrolled to when off screen). */
    private static View row(RecyclerView list, int position) {
        relayout(list);
        // A row off screen has no holder until the list scrolls to it; a position past the end
        // leaves it null and fails here.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            relayout(list);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the view out again at its size (a pop-up's at a phone's), as the next frame would. */
    private static void relayout(View view) {
        // A view not yet sized, such as a list in a pop-up, gets 720×1280.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Keeps the view's position and sets its size.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject car(String carId) {
        // Store cars are matched by carId; the result is null when the car was deleted or never
        // existed.
        for (JsonElement car : backend.array("cars")) {
            if (carId.equals(car.getAsJsonObject().get("carId").getAsString())) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    private static String field(JsonObject o, String name) {
        // null when the store has no such field yet, as with km or idCard before they are saved.
        return o.has(name) ? o.get(name).getAsString() : null;
    }
}
