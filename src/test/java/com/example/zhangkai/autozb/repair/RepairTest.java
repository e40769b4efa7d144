/*
 * Drives the repair-booking screens under Robolectric, starting from the logged-in main screen.
 * The tests tap views, type into fields and feed in album pictures, recorded video, map taps and
 * plate-keyboard keys. They then read the repair orders and uploaded files that the inherited
 * backend kept. Every screen is opened through screen(), which records its controller in screens.
 * closeScreens then lets pending answers arrive and destroys those screens newest first. Row
 * lookups measure and lay out a list before asking for a view holder, so rows exist even when the
 * list has no size yet.
 */
package com.example.zhangkai.autozb.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.BaiDuRepairMapActivity;
import com.example.zhangkai.autozb.dialog.HintReservationDialog;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseCarActivity;
import com.example.zhangkai.autozb.ui.garage.activity.ChoseEngineCapacityActivity;
import com.example.zhangkai.autozb.ui.home.activity.AccidentRepairActivity;
import com.example.zhangkai.autozb.ui.home.activity.MaintenanceNoCarActivity;
import com.example.zhangkai.autozb.ui.home.activity.SearchInsuranceCompanyActivity;
import com.example.zhangkai.autozb.ui.home.activity.SelfMaintenanceActivity;
import com.example.zhangkai.autozb.ui.other.CameraVideoActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Repair bookings opened from the home tab's icons: a self repair, an accident repair at a shop
 * of the chosen insurer, and the form of a user without a car; the forms' checks, the map of the
 * shops and the failed calls. All against the backend stand-in's store.
 */
public class RepairTest extends AppTest {
    /**
     * Controllers of every activity opened through screen(), in opening order. A screen started
     * from another always comes later in the list, so walking it backwards destroys children
     * before the screen that started them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() throws Exception {
        // Half a second of wall-clock idling lets answers still on their way reach live screens
        // before they are destroyed.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        for (int i = screens.size() - 1; i >= 0; i--) {
            // The lifecycle is wound down in its normal order: pause, then stop, then destroy.
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void booksASelfRepairWithItsSymptomsAPhotoAndTheNearestShop() throws Exception {
        // The picture must exist before the album opens, because addFromAlbum picks pictures by
        // position from what the album lists.
        photo("front.jpg", "front bumper");
        // With cars in the garage the service icon opens the self-repair form. The no-car test
        // removes cars and gets MaintenanceNoCarActivity from the same icon.
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        RecyclerView shops = loaded(self, R.id.selfmaintenance_recycle_FourS);
        // The plate is split over two views: the province character in chosecarcard and the rest
        // in framenumber. Joining them gives the whole plate.
        assertEquals("京A12345", text(self, R.id.selfmaintenance_tv_chosecarcard) + text(self, R.id.selfmaintenance_edtv_framenumber));
        // the shops that repair the car's brand, nearest first, and the city's repair banner
        assertEquals(3, shops.getAdapter().getItemCount());
        assertEquals("小保汽修(东城店)", text(row(shops, 0), R.id.selfmaintenacereservation_tv_shopname));
        // The city's banner loads on its own, so visibility is polled rather than checked once.
        idleUntil(() -> self.findViewById(R.id.selfmaintenance_fv_activity).getVisibility() == View.VISIBLE);

        RecyclerView symptoms = self.findViewById(R.id.selfmaintenance_recycle_phenomenon);
        // Ticking symptom rows 1 and 5 gives two symptoms. The stored failurePhenomenon later
        // holds both names, joined by a comma.
        row(symptoms, 1).performClick();
        row(symptoms, 5).performClick();
        set(self, R.id.selfmaintenance_edit_content, "右前轮行驶时有异响");
        set(self, R.id.selfmaintenance_edit_realname, "张先生");
        set(self, R.id.selfmaintenance_tv_phonenumber, "13800000001");
        // One album picture; the stored order is checked for exactly one entry in imgs.
        addFromAlbum(self, R.id.selfmaintenance_recycle_photo, 1);
        // the shop is booked from its pin on the map of the shops
        self.findViewById(R.id.selfmaintenance_tv_maplook).performClick();
        // The map screen is built from the intent the form just started, so it carries the form's
        // extras.
        BaiDuRepairMapActivity map = screen(BaiDuRepairMapActivity.class, nextStarted(self));
        // The coordinates are those of the first shop's pin. tap() projects them to pixels, so the
        // touch lands on the marker.
        tap(map.findViewById(R.id.baidumap), new LatLng(39.937, 116.434));
        // Tapping a pin shows a popup for that shop, with its name and a reservation button.
        View pop = latestPopup();
        assertEquals("小保汽修(东城店)", text(pop, R.id.baidunavigation_tv_shopname));
        pop.findViewById(R.id.baidunavigation_btn_reservation).performClick();
        // The booking button opens a date picker; pickDate confirms the date it shows, which is
        // today.
        pickDate();
        assertTrue(map.isFinishing());
        // The booking made on the map is reflected on the form's list row for the same shop (row
        // 0).
        assertEquals("预约时间:" + today(), text(row(shops, 0), R.id.selfmaintenacereservation_tv_time));
        self.findViewById(R.id.selfmaintenance_tv_reservation).performClick();
        // The confirmation dialog's message combines the booked day and the shop name.
        assertEquals("您" + today() + "预约小保汽修(东城店)维修", dialogText(R.id.textview_dialog_msg));
        // Confirming sends the order. The dialog title changes once the backend has answered, so
        // the test polls for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> "预约成功".equals(dialogText(R.id.textview_dialog_title)));

        JsonObject order = lastOrder();
        // orderType 0 marks a self repair; the accident test expects 1.
        assertEquals(0, order.get("orderType").getAsInt());
        assertEquals("小保汽修(东城店)", field(order.getAsJsonObject("shop"), "shopName"));
        assertEquals("轮胎,异响", field(order, "failurePhenomenon"));
        assertEquals("右前轮行驶时有异响", field(order, "failureDescription"));
        assertEquals("张先生 13800000001", field(order, "userName") + " " + field(order, "userPhone"));
        // makeTime is stored as epoch milliseconds. Formatting it to a day makes the comparison
        // independent of the time of day.
        assertEquals(today(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.get("makeTime").getAsLong())));
        assertEquals(1, order.getAsJsonArray("imgs").size());
        // The upload is checked by content: the stored bytes must equal what photo() wrote.
        assertEquals("front bumper", stored(order.getAsJsonArray("imgs").get(0).getAsString()));
        // A second confirm, on the success dialog, closes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        assertTrue(self.isFinishing());
    }

    @Test
    @Config(shadows = Recorder.class)
    public void booksAnAccidentRepairAtTheChosenInsurersShopWithPhotosAndAVideo() throws Exception {
        photo("left.jpg", "left door");
        photo("rear.jpg", "rear lamp");
        // The supplies icon opens the accident-repair form.
        AccidentRepairActivity accident = fromHome(R.id.home_lin_supplies, AccidentRepairActivity.class);
        // Tapping the insurer field opens the insurer search screen rather than taking text.
        accident.findViewById(R.id.accidentrepair_edit_insurancecompany).performClick();
        SearchInsuranceCompanyActivity insurers = screen(SearchInsuranceCompanyActivity.class, nextStarted(accident));
        RecyclerView companies = loaded(insurers, R.id.searchinsurancecompany_recycle_insurancecompany);
        set(insurers, R.id.searchinsurancecompany_edit, "人保");
        assertEquals(1, companies.getAdapter().getItemCount());
        row(companies, 0).performClick();
        assertEquals("中国人保", text(accident, R.id.accidentrepair_edit_insurancecompany));

        // the insurer's shops that repair the car, nearest first
        RecyclerView shops = loaded(accident, R.id.accidentrepair_recycle_FourS);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("小保汽修(海淀店)", text(row(shops, 1), R.id.selfmaintenacereservation_tv_shopname));
        set(accident, R.id.accidentrepair_edit_reportorder, "RB20250001");
        // Saying a loss-assessment order exists makes its number required; the validation test
        // shows the refusal when it is left empty.
        accident.findViewById(R.id.accidentrepair_rbtn_haveorder).performClick();
        set(accident, R.id.accidentrepair_edit_damageorder, "DS20250002");
        set(accident, R.id.accidentrepair_edit_content, "倒车时撞到立柱");
        set(accident, R.id.accidentrepair_edit_realname, "张先生");
        set(accident, R.id.accidentrepair_tv_phonenumber, "13800000001");
        // After two pictures the media list holds two photo rows plus the add tile, which sits at
        // position 2.
        RecyclerView media = addFromAlbum(accident, R.id.accidentrepair_recycle_photo, 2);
        row(media, 2).findViewById(R.id.commentchoseimg_foot).performClick();
        // The same add tile's popup offers video as well as the album.
        latestPopup().findViewById(R.id.maintenancepop_tv_video).performClick();
        recordVideo(accident, "ten seconds of video");
        // Books the second shop (row 1) for today through its own button and the date picker.
        book(shops, 1);
        assertEquals("预约时间:" + today(), text(row(shops, 1), R.id.selfmaintenacereservation_tv_time));
        accident.findViewById(R.id.accidentrepair_tv_reservation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> "预约成功".equals(dialogText(R.id.textview_dialog_title)));

        JsonObject order = lastOrder();
        assertEquals(1, order.get("orderType").getAsInt());
        assertEquals("中国人保", field(order, "insuranceCompany"));
        assertEquals("RB20250001 DS20250002", field(order, "insuranceNumber") + " " + field(order, "lossAssessmentNumber"));
        // The liable side was left at its default, and the order stores it as 1.
        assertEquals(1, order.get("personLiable").getAsInt());
        assertEquals("倒车时撞到立柱", field(order, "failureDescription"));
        assertEquals("小保汽修(海淀店)", field(order.getAsJsonObject("shop"), "shopName"));
        assertEquals(2, order.getAsJsonArray("imgs").size());
        // The video field names the uploaded file; its content is the text Recorder wrote when the
        // recording stopped.
        assertEquals("ten seconds of video", stored(field(order, "video")));
    }

    @Test
    public void withoutACarTheFormAddsTheModelPlateAndMileageAndTheCarBecomesTheDefault() throws Exception {
        // Removing the first two cars leaves none, so the same service icon now opens the no-car
        // form.
        backend.array("cars").remove(0);
        backend.array("cars").remove(0);
        MaintenanceNoCarActivity form = fromHome(R.id.home_lin_service, MaintenanceNoCarActivity.class);
        assertEquals("自主维修", text(form, R.id.maintenancenocar_tv_title));
        // The lookup button refuses while no car model has been added.
        refused(form.findViewById(R.id.maintenancenocar_btn_nocarlookmaintenan), "请先添加车型");

        // Before a model is chosen, tapping the plate field opens the brand chooser.
        form.findViewById(R.id.maintenancenocar_tv_framenumber).performClick();
        ChoseCarActivity brands = screen(ChoseCarActivity.class, nextStarted(form));
        RecyclerView brandList = loaded(brands, R.id.rv_chosecar);
        set(brands, R.id.clearEditText, "dz");
        row(brandList, 1).performClick();
        // A brand opens a popup of its series; pick() waits until the wanted row is bound.
        pick(latestPopup().findViewById(R.id.recycle_chosecar), R.id.chosecar_item_tv_body, "速腾");
        ChoseEngineCapacityActivity steps = screen(ChoseEngineCapacityActivity.class, nextStarted(brands));
        // The same list shows engine capacities, then years, then models. Each pick replaces the
        // rows, and pick() waits for the next wanted text.
        RecyclerView list = steps.findViewById(R.id.choseenginecapacity_recycle);
        pick(list, R.id.chosecapacity_item_tv_body, "1.4T");
        pick(list, R.id.chosecapacity_item_tv_body, "2019");
        pick(list, R.id.chosecapacity_item_tv_body, "2019款 280TSI DSG舒适型");
        // The step screen finishes after the last pick and hands the model back to the form.
        idleUntil(steps::isFinishing);
        assertEquals("速腾 2019款 280TSI DSG舒适型", text(form, R.id.maintenancenocar_tv_cartype));
        // Index 0 of cars is the car just created on the backend; its fields are polled below as
        // the form saves.
        JsonObject car = backend.array("cars").get(0).getAsJsonObject();

        form.findViewById(R.id.maintenancenocar_tv_chosecarcard).performClick();
        // The province character comes from a popup grid, separately from the rest of the plate.
        pick(latestPopup().findViewById(R.id.pop_chosecarcard_recycle), R.id.chosecarcard_item_tv, "沪");
        form.findViewById(R.id.maintenancenocar_edtv_framenumber).performClick();
        // The plate keyboard is a popup; type() taps its keys and then its submit key.
        type("A12345");
        // The plate is saved to the car as idCard, so the test waits for the backend copy.
        idleUntil(() -> "沪A12345".equals(field(car, "idCard")));
        // every save of the plate sends the mileage too: the mileage is typed once they are answered
        waitForAnswers();
        set(form, R.id.maintenancenocar_edtv_km, "8000");
        // Mileage is stored as a string.
        idleUntil(() -> "8000".equals(field(car, "km")));

        // This button makes the new car the default and moves on to the self-repair form.
        form.findViewById(R.id.maintenancenocar_btn_nocarlookmaintenan).performClick();
        assertEquals(field(car, "carId"), MyApplication.getDefaultCarID());
        assertEquals("沪A12345", MyApplication.getDefaultCarIDCard());
        // status 1 marks the default car; the validation test sets it the same way to change the
        // default.
        assertEquals(1, car.get("status").getAsInt());
        assertTrue(form.isFinishing());
        SelfMaintenanceActivity self = screen(SelfMaintenanceActivity.class, nextStarted(form));
        assertEquals("沪A12345", text(self, R.id.selfmaintenance_tv_chosecarcard) + text(self, R.id.selfmaintenance_edtv_framenumber));
        assertEquals(3, loaded(self, R.id.selfmaintenance_recycle_FourS).getAdapter().getItemCount());
    }

    @Test
    public void theSelfRepairFormRefusesEachMissingFieldInItsOrder() throws Exception {
        // the default car has no plate yet
        backend.array("cars").get(0).getAsJsonObject().addProperty("status", 0);
        backend.array("cars").get(1).getAsJsonObject().addProperty("status", 1);
        photo("front.jpg", "front bumper");
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        View submit = self.findViewById(R.id.selfmaintenance_tv_reservation);
        refused(submit, "请添加车牌号");
        self.findViewById(R.id.selfmaintenance_edtv_framenumber).performClick();
        // Two characters are too short for a plate, so the format check refuses.
        type("B1");
        refused(submit, "输入的不是正确车牌号格式");
        self.findViewById(R.id.selfmaintenance_edtv_framenumber).performClick();
        // The keyboard continues the plate already typed, completing it from the earlier "B1".
        type("2345");
        // Each refusal below names the first field still missing, so the order of the fills fixes
        // the order of the checks.
        refused(submit, "请描述故障现象");
        set(self, R.id.selfmaintenance_edit_content, "空调不制冷");
        refused(submit, "请选择故障现象");
        // a second tap unticks a symptom
        RecyclerView symptoms = self.findViewById(R.id.selfmaintenance_recycle_phenomenon);
        row(symptoms, 2).performClick();
        row(symptoms, 3).performClick();
        // Tapping row 3 a second time unticks it, so only row 2's symptom remains in the ticked
        // list.
        row(symptoms, 3).performClick();
        RecyclerView ticked = self.findViewById(R.id.selfmaintenance_recycle_checkfault);
        assertEquals(1, ticked.getAdapter().getItemCount());
        assertEquals("空调", text(row(ticked, 0), R.id.CheckFaultPhenomenon_tv));
        refused(submit, "请填写姓名");
        set(self, R.id.selfmaintenance_edit_realname, "张先生");
        refused(submit, "请填写联系人手机号");
        set(self, R.id.selfmaintenance_tv_phonenumber, "1380000");
        refused(submit, "联系人手机号不是手机号格式");
        set(self, R.id.selfmaintenance_tv_phonenumber, "13800000001");
        // With every field valid but no shop booked, submit opens a HintReservationDialog instead
        // of a toast. Its confirm closes it and the test books the first shop itself.
        submit.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintReservationDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        book(loaded(self, R.id.selfmaintenance_recycle_FourS), 0);
        // A booked shop still needs at least one photo or video.
        refused(submit, "至少选择一张照片或一段视频");

        // a photo goes only once its removal is confirmed
        RecyclerView media = addFromAlbum(self, R.id.selfmaintenance_recycle_photo, 1);
        row(media, 0).findViewById(R.id.commentchoseimg_iv_delete).performClick();
        assertEquals("确认删除照片吗", dialogText(R.id.textview_dialog_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        // After the delete is confirmed, only the add tile is left, so the count drops from two to
        // one.
        assertEquals(1, media.getAdapter().getItemCount());
        refused(submit, "至少选择一张照片或一段视频");

        // the booked shop closes before the order comes in: the server refuses it
        addFromAlbum(self, R.id.selfmaintenance_recycle_photo, 1);
        // The form still shows the removed shop as booked, so the refusal comes from the server.
        backend.array("repairShops").remove(0);
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> "维修店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No order was added: repairOrders keeps the four entries it started with.
        assertEquals(4, backend.array("repairOrders").size());
        assertFalse(self.isFinishing());
    }

    @Test
    public void theAccidentFormAsksForTheLiableSidesInsurerClaimAndReferrer() throws Exception {
        AccidentRepairActivity accident = fromHome(R.id.home_lin_supplies, AccidentRepairActivity.class);
        View submit = accident.findViewById(R.id.accidentrepair_tv_reservation);
        // The map button refuses before our insurer is chosen, as does submit.
        refused(accident.findViewById(R.id.accidentrepair_tv_maplook), "未选择我方保险公司");
        refused(submit, "未填写我方保险公司");
        // Switching liability to the other party relabels the insurer and report-number fields for
        // that party.
        accident.findViewById(R.id.accidentrepair_otherresponsibility).performClick();
        assertEquals("对方保险公司", text(accident, R.id.accidentrepair_tv_whoinsurancecompany));
        assertEquals("对方报案单号", text(accident, R.id.accidentrepair_tv_reportorder));
        refused(submit, "未填写对方保险公司");

        // the insurers by their letter; typed pinyin initials find them, with their letter title
        accident.findViewById(R.id.accidentrepair_iv_insurancecompany).performClick();
        SearchInsuranceCompanyActivity insurers = screen(SearchInsuranceCompanyActivity.class, nextStarted(accident));
        RecyclerView companies = loaded(insurers, R.id.searchinsurancecompany_recycle_insurancecompany);
        // Unfiltered, the search screen lists all nine insurers in letter order.
        assertEquals(9, companies.getAdapter().getItemCount());
        assertEquals("安盛天平", text(row(companies, 0), R.id.insurancecompany_tv));
        set(insurers, R.id.searchinsurancecompany_edit, "pa");
        assertEquals(1, companies.getAdapter().getItemCount());
        assertEquals("平安保险", text(row(companies, 0), R.id.insurancecompany_tv));
        // titles() collects every text drawn over the list. The row's letter title comes first and
        // the sticky header last, both "P".
        assertEquals(Arrays.asList("P", "P"), titles(companies));
        // The "all" button clears the filter and restores the nine rows.
        insurers.findViewById(R.id.searchinsurancecompany_tv_all).performClick();
        assertEquals(9, companies.getAdapter().getItemCount());
        // The first insurer has no shops, which the form reports by toast once the answer arrives.
        row(companies, 0).performClick();
        // no shop works with that insurer
        idleUntil(() -> "无可用4S店".equals(ShadowToast.getTextOfLatestToast()));
        // With no shops for the insurer, the map button now gives a different refusal.
        refused(accident.findViewById(R.id.accidentrepair_tv_maplook), "该车无可维修4S店");

        refused(submit, "未填写对方报案单号");
        set(accident, R.id.accidentrepair_edit_reportorder, "RB20250001");
        accident.findViewById(R.id.accidentrepair_rbtn_haveorder).performClick();
        refused(submit, "未填写我方定损单号");
        // Going back to "no order" drops the loss-assessment check, so the referrer checks come
        // next.
        accident.findViewById(R.id.accidentrepair_rbtn_noorder).performClick();
        accident.findViewById(R.id.accidentrepair_rbtn_havereferrer).performClick();
        refused(submit, "未填写推荐人姓名");
        set(accident, R.id.accidentrepair_edit_referrername, "李四");
        refused(submit, "未填写推荐人手机号");
        set(accident, R.id.accidentrepair_edit_referrerphone, "2380000000");
        // A ten-digit number starting with 2 fails the phone-number format.
        refused(submit, "推荐人手机号输入的不是手机号格式");
        set(accident, R.id.accidentrepair_edit_referrerphone, "13900000002");
        refused(submit, "请填写联系人姓名");
    }

    @Test
    public void aShopListThatFailsLeavesNoShopToShow() throws Exception {
        // Without repairShops in the backend data, the shop-list request fails.
        backend.data.remove("repairShops");
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        // Waits for both the failure toast and the loading dialog to close, so the screen has
        // finished handling the failure.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        refused(self.findViewById(R.id.selfmaintenance_tv_maplook), "该车无可用4S店");
    }

    // ---- helpers ----

    /** The main screen of the logged-in user once the garage is loaded; the home icon opens the screen. */
    private <T extends Activity> T fromHome(int icon, Class<T> cls) throws Exception {
        // The token must be saved before MyApplication.setToken, which takes it up from there; the
        // reverse order would leave the app logged out.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
        MainActivity main = screen(MainActivity.class, null);
        // The garage count text only starts with its prefix once the cars have loaded. Tapping
        // earlier could open the form meant for a user without a car.
        idleUntil(() -> text(main, R.id.garage_tv_carnumber).startsWith("共"));
        main.findViewById(icon).performClick();
        Intent next = nextStarted(main);
        // Checks that the icon picked the expected screen before building it, so a wrong branch
        // fails here with a clear message.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return screen(cls, next);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume. A null intent is acceptable for the main screen,
        // which is launched without extras.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen's list, once its answer has come in. */
    private static RecyclerView loaded(Activity screen, int id) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // Lists get their adapter only when the screen's answer arrives.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void refused(View control, String toast) {
        // Only the latest toast is compared, so each check has to come right after the tap that
        // should show it.
        control.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A picture in the device's pictures folder, for the album. */
    private static void photo(String name, String content) throws Exception {
        // The public pictures folder is where the album scans for images; mkdirs makes sure it
        // exists in the test filesystem.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Adds the album's first n pictures through the add tile of the screen's media list. */
    private RecyclerView addFromAlbum(Activity screen, int id, int n) throws Exception {
        RecyclerView media = screen.findViewById(id);
        // The last row of a media list is always the add tile, whatever the number of photos
        // already in it.
        row(media, media.getAdapter().getItemCount() - 1).findViewById(R.id.commentchoseimg_foot).performClick();
        latestPopup().findViewById(R.id.maintenancepop_tv_album).performClick();
        Intent intent = nextStarted(screen);
        EasyPhotosActivity album = screen(EasyPhotosActivity.class, intent);
        // The album's layout is reached by position: the content root's child 1 is the picture
        // grid and child 0 is the top bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < n; i++) {
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        // The top bar's last child is the done button, which sets the album's result and finishes
        // it.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Hands the album's result code and intent back to the calling screen as its activity
        // result.
        shadowOf(screen).receiveResult(intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return media;
    }

    /** The device's recorder: what it was given to record is in the file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * The content to write on the next stop; recordVideo sets it between the start and stop
         * taps.
         */
        static String frames;

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // getOutputPath is the file the camera screen gave the recorder, so the app later
            // uploads exactly what is written here.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(frames.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // stop() cannot throw a checked exception, so a write failure is rethrown
                // unchecked to fail the test.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Records a video on the camera screen the caller opened (the device's back camera). */
    private void recordVideo(Activity caller, String content) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at index 0, so the camera screen finds one to open.
        ShadowCamera.addCameraInfo(0, back);
        // Without these grants the camera screen would not get past its permission checks in the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CameraVideoActivity camera = screen(CameraVideoActivity.class, nextStarted(caller));
        SurfaceView surface = camera.findViewById(R.id.cameravideo_surfaceview);
        // No real surface is ever created under Robolectric, so the holder's callbacks are called
        // by hand to start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(R.id.cameravideo_tv_record).performClick();
        // The first tap starts recording and relabels the button to its stop label.
        assertEquals("停止", text(camera, R.id.cameravideo_tv_record));
        Recorder.frames = content;
        // The second tap stops the recorder; Recorder then writes frames to the file and the
        // screen finishes with it.
        camera.findViewById(R.id.cameravideo_tv_record).performClick();
        assertTrue(camera.isFinishing());
    }

    /** Books the listed shop on the day the date picker shows (today). */
    private static void book(RecyclerView shops, int position) {
        row(shops, position).findViewById(R.id.selfmaintenacereservation_btn_shopmenservice).performClick();
        pickDate();
    }

    private static void pickDate() {
        ArrayList<View> found = new ArrayList<>();
        // The date picker's confirm button is found by its text, because its id belongs to the
        // platform dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Types on the plate keyboard, then closes it. */
    private static void type(String keys) {
        View keyboard = latestPopup();
        for (char key : keys.toCharArray()) {
            // Digit keys are named by English words and letters by themselves. For example, '3'
            // gives customkeyboard_tv_three and 'A' gives customkeyboard_tv_A.
            String name = Character.isDigit(key) ? new String[]{"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"}[key - '0'] : String.valueOf(key);
            // The key's id is looked up by name at run time, since the name is built from the
            // character.
            keyboard.findViewById(keyboard.getResources().getIdentifier("customkeyboard_tv_" + name, "id", keyboard.getContext().getPackageName())).performClick();
        }
        // Submitting closes the keyboard and commits the typed characters to the plate field.
        keyboard.findViewById(R.id.customkeyboard_tv_submit).performClick();
    }

    /** Waits for the list's row whose view shows the text, and taps that view. */
    private static void pick(RecyclerView list, int id, String text) throws Exception {
        // A one-element array lets the lambda hand back the matching view, because locals captured
        // by a lambda can't be reassigned.
        final View[] hit = new View[1];
        idleUntil(() -> {
            // Rows are searched only once the adapter exists; a null adapter simply makes this
            // round return false.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View view = row(list, i).findViewById(id);
                if (view != null && text.equals(((TextView) view).getText().toString())) {
                    hit[0] = view;
                    return true;
                }
            }
            return false;
        });
        hit[0].performClick();
    }

    /** Taps the map where it draws the point (web Mercator, as the map stand-in projects). */
    private static void tap(MapView view, LatLng point) {
        MapStatus status = view.getMap().getMapStatus();
        // The world's width in pixels at the current zoom is 256 × density × 2^zoom. At zoom 15
        // and density 1 it is 8,388,608 px, so a point 0.001° east of the centre lands about 23.3
        // px right of the view's middle.
        double world = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
        float x = (float) ((point.longitude - status.target.longitude) / 360 * world + view.getWidth() / 2.0);
        // mercatorY falls as latitude rises, so a point north of the centre gets a smaller y,
        // matching screen coordinates that grow downward.
        float y = (float) ((mercatorY(point.latitude) - mercatorY(status.target.latitude)) * world + view.getHeight() / 2.0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(latitude);
        // Normalised Mercator y: 0.5 at the equator (tan(π/4) is 1, and its log is 0), falling
        // toward 0 in the north.
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    /** The letter titles drawn over the list (the sticky one at the top last). */
    private static List<String> titles(RecyclerView list) {
        relayout(list);
        List<String> drawn = new ArrayList<>();
        // A 1×1 bitmap is enough because nothing is rendered: every drawText call made while the
        // list draws is collected instead.
        list.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    private JsonObject lastOrder() {
        JsonArray orders = backend.array("repairOrders");
        // The newest order is the last entry of repairOrders.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private String stored(String name) {
        // Uploaded files are kept as bytes by name and decoded here as UTF-8 text, as photo() and
        // Recorder wrote them.
        return new String(backend.stored(name), StandardCharsets.UTF_8);
    }

    private static String field(JsonObject o, String name) {
        // Null when the field is absent or JSON null, so comparisons report the missing value
        // instead of throwing.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list's row at the position, laid out (scrolled to when off screen). */
    private static View row(RecyclerView list, int position) {
        relayout(list);
        // A row that is not bound has no view holder. Scrolling to its position and laying out
        // again binds it.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            relayout(list);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void relayout(View view) {
        // Falls back to 720×1280 when the view has no size yet, so measure and layout still
        // produce rows.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The current left and top are kept, so only the size changes.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    /** The text of the latest dialog's view, or null when it has no such view. */
    private static String dialogText(int id) {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        // Any view that is not a TextView, including a missing one, yields null.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
