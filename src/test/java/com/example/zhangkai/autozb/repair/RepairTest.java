package com.example.zhangkai.autozb.repair;

import static org.junit.Assert.assertEquals;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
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
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Repair bookings from the home tab: a self repair, an accident repair through the insurer's
 * shops, and the form for a user without a car; the forms' checks and the failed calls. All
 * against the backend stand-in's store.
 */
public class RepairTest extends AppTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MainActivity main;

    @After
    public void closeScreens() throws Exception {
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void booksASelfRepairWithItsSymptomsAPhotoAndTheNearestShop() throws Exception {
        photo("front.jpg", "front bumper");
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        RecyclerView shops = self.findViewById(R.id.selfmaintenance_recycle_FourS);
        idleUntil(() -> shops.getAdapter() != null);
        assertEquals("京", text(self, R.id.selfmaintenance_tv_chosecarcard));
        assertEquals("A12345", text(self, R.id.selfmaintenance_edtv_framenumber));
        // the shops repairing the car's brand, nearest first
        assertEquals(3, shops.getAdapter().getItemCount());
        assertEquals("小保汽修(东城店)", text(row(shops, 0), R.id.selfmaintenacereservation_tv_shopname));
        assertEquals("小保汽修(朝阳店)", text(row(shops, 1), R.id.selfmaintenacereservation_tv_shopname));
        // the repair banner of the city
        idleUntil(() -> self.findViewById(R.id.selfmaintenance_fv_activity).getVisibility() == View.VISIBLE);

        RecyclerView symptoms = self.findViewById(R.id.selfmaintenance_recycle_phenomenon);
        row(symptoms, 1).performClick();
        row(symptoms, 5).performClick();
        ((EditText) self.findViewById(R.id.selfmaintenance_edit_content)).setText("右前轮行驶时有异响");
        ((EditText) self.findViewById(R.id.selfmaintenance_edit_realname)).setText("张先生");
        ((EditText) self.findViewById(R.id.selfmaintenance_tv_phonenumber)).setText("13800000001");
        RecyclerView media = self.findViewById(R.id.selfmaintenance_recycle_photo);
        row(media, 0).findViewById(R.id.commentchoseimg_foot).performClick();
        latestPopup().findViewById(R.id.maintenancepop_tv_album).performClick();
        pickPhotos(self, 1);
        assertEquals(2, media.getAdapter().getItemCount());

        row(shops, 0).findViewById(R.id.selfmaintenacereservation_btn_shopmenservice).performClick();
        pickDate();
        assertEquals("预约时间:" + today(), text(row(shops, 0), R.id.selfmaintenacereservation_tv_time));
        self.findViewById(R.id.selfmaintenance_tv_reservation).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您" + today() + "预约小保汽修(东城店)维修", text(confirm.findViewById(android.R.id.content), R.id.textview_dialog_msg));
        confirm.findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.textview_dialog_title) != null
                && "预约成功".equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.textview_dialog_title)));

        JsonObject order = lastOrder();
        assertEquals(0, order.get("orderType").getAsInt());
        assertEquals("501", order.get("carId").getAsString());
        assertEquals("小保汽修(东城店)", order.getAsJsonObject("shop").get("shopName").getAsString());
        assertEquals("轮胎,异响", order.get("failurePhenomenon").getAsString());
        assertEquals("右前轮行驶时有异响", order.get("failureDescription").getAsString());
        assertEquals("张先生", order.get("userName").getAsString());
        assertEquals("13800000001", order.get("userPhone").getAsString());
        assertEquals(today(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.get("makeTime").getAsLong())));
        JsonArray imgs = order.getAsJsonArray("imgs");
        assertEquals(1, imgs.size());
        assertEquals("front bumper", new String(backend.stored(imgs.get(0).getAsString()), StandardCharsets.UTF_8));

        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        assertTrue(self.isFinishing());
    }

    @Test
    @Config(shadows = Recorder.class)
    public void booksAnAccidentRepairAtTheChosenInsurersShopWithPhotosAndAVideo() throws Exception {
        photo("left.jpg", "left door");
        photo("rear.jpg", "rear lamp");
        AccidentRepairActivity accident = fromHome(R.id.home_lin_supplies, AccidentRepairActivity.class);
        accident.findViewById(R.id.accidentrepair_edit_insurancecompany).performClick();
        SearchInsuranceCompanyActivity insurers = screen(SearchInsuranceCompanyActivity.class, nextStarted(accident));
        RecyclerView companies = insurers.findViewById(R.id.searchinsurancecompany_recycle_insurancecompany);
        idleUntil(() -> companies.getAdapter() != null);
        ((EditText) insurers.findViewById(R.id.searchinsurancecompany_edit)).setText("人保");
        assertEquals(1, companies.getAdapter().getItemCount());
        row(companies, 0).performClick();
        assertTrue(insurers.isFinishing());
        assertEquals("中国人保", text(accident, R.id.accidentrepair_edit_insurancecompany));

        // the shops of the insurer that repair the car, nearest first
        RecyclerView shops = accident.findViewById(R.id.accidentrepair_recycle_FourS);
        idleUntil(() -> shops.getAdapter() != null);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("小保汽修(朝阳店)", text(row(shops, 0), R.id.selfmaintenacereservation_tv_shopname));
        assertEquals("小保汽修(海淀店)", text(row(shops, 1), R.id.selfmaintenacereservation_tv_shopname));

        ((EditText) accident.findViewById(R.id.accidentrepair_edit_reportorder)).setText("RB20250001");
        accident.findViewById(R.id.accidentrepair_rbtn_haveorder).performClick();
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_damageorder)).setText("DS20250002");
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_content)).setText("倒车时撞到立柱");
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_realname)).setText("张先生");
        ((EditText) accident.findViewById(R.id.accidentrepair_tv_phonenumber)).setText("13800000001");
        RecyclerView media = accident.findViewById(R.id.accidentrepair_recycle_photo);
        row(media, 0).findViewById(R.id.commentchoseimg_foot).performClick();
        latestPopup().findViewById(R.id.maintenancepop_tv_album).performClick();
        pickPhotos(accident, 2);
        row(media, 2).findViewById(R.id.commentchoseimg_foot).performClick();
        latestPopup().findViewById(R.id.maintenancepop_tv_video).performClick();
        recordVideo(accident, "ten seconds of video");
        assertEquals(4, media.getAdapter().getItemCount());

        row(shops, 1).findViewById(R.id.selfmaintenacereservation_btn_shopmenservice).performClick();
        pickDate();
        assertEquals("预约时间:" + today(), text(row(shops, 1), R.id.selfmaintenacereservation_tv_time));
        accident.findViewById(R.id.accidentrepair_tv_reservation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> backend.array("repairOrders").size() == 5);

        JsonObject order = lastOrder();
        assertEquals(1, order.get("orderType").getAsInt());
        assertEquals("中国人保", order.get("insuranceCompany").getAsString());
        assertEquals("RB20250001", order.get("insuranceNumber").getAsString());
        assertEquals("DS20250002", order.get("lossAssessmentNumber").getAsString());
        assertEquals(1, order.get("personLiable").getAsInt());
        assertEquals("倒车时撞到立柱", order.get("failureDescription").getAsString());
        assertEquals("小保汽修(海淀店)", order.getAsJsonObject("shop").get("shopName").getAsString());
        assertEquals(2, order.getAsJsonArray("imgs").size());
        assertEquals("ten seconds of video", new String(backend.stored(order.get("video").getAsString()), StandardCharsets.UTF_8));
        idleUntil(() -> "预约成功".equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.textview_dialog_title)));
    }

    @Test
    public void withoutACarTheFormAddsTheModelPlateAndMileageAndTheCarBecomesTheDefault() throws Exception {
        backend.array("cars").remove(0);
        backend.array("cars").remove(0);
        MaintenanceNoCarActivity form = fromHome(R.id.home_lin_service, MaintenanceNoCarActivity.class);
        assertEquals("自主维修", text(form, R.id.maintenancenocar_tv_title));
        form.findViewById(R.id.maintenancenocar_btn_nocarlookmaintenan).performClick();
        assertEquals("请先添加车型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.maintenancenocar_tv_framenumber).performClick();
        ChoseCarActivity brands = screen(ChoseCarActivity.class, nextStarted(form));
        RecyclerView brandList = brands.findViewById(R.id.rv_chosecar);
        idleUntil(() -> brandList.getAdapter() != null);
        ((EditText) brands.findViewById(R.id.clearEditText)).setText("dz");
        row(brandList, 1).performClick();
        pick(latestPopup().findViewById(R.id.recycle_chosecar), R.id.chosecar_item_tv_body, "速腾");
        ChoseEngineCapacityActivity steps = screen(ChoseEngineCapacityActivity.class, nextStarted(brands));
        RecyclerView list = steps.findViewById(R.id.choseenginecapacity_recycle);
        pick(list, R.id.chosecapacity_item_tv_body, "1.4T");
        pick(list, R.id.chosecapacity_item_tv_body, "2019");
        pick(list, R.id.chosecapacity_item_tv_body, "2019款 280TSI DSG舒适型");
        idleUntil(steps::isFinishing);
        assertEquals("速腾 2019款 280TSI DSG舒适型", text(form, R.id.maintenancenocar_tv_cartype));
        JsonObject car = backend.array("cars").get(0).getAsJsonObject();

        form.findViewById(R.id.maintenancenocar_tv_chosecarcard).performClick();
        pick(latestPopup().findViewById(R.id.pop_chosecarcard_recycle), R.id.chosecarcard_item_tv, "沪");
        form.findViewById(R.id.maintenancenocar_edtv_framenumber).performClick();
        type("A12345");
        assertEquals("A12345", text(form, R.id.maintenancenocar_edtv_framenumber));
        idleUntil(() -> car.has("idCard") && "沪A12345".equals(car.get("idCard").getAsString()));
        ((EditText) form.findViewById(R.id.maintenancenocar_edtv_km)).setText("8000");
        idleUntil(() -> "8000".equals(car.get("km").getAsString()));

        form.findViewById(R.id.maintenancenocar_btn_nocarlookmaintenan).performClick();
        assertEquals(car.get("carId").getAsString(), MyApplication.getDefaultCarID());
        assertEquals("沪A12345", MyApplication.getDefaultCarIDCard());
        assertEquals("速腾 2019款 280TSI DSG舒适型", MyApplication.getDefaultCarName());
        assertEquals(1, car.get("status").getAsInt());
        assertTrue(form.isFinishing());
        SelfMaintenanceActivity self = screen(SelfMaintenanceActivity.class, nextStarted(form));
        assertEquals("沪", text(self, R.id.selfmaintenance_tv_chosecarcard));
        assertEquals("A12345", text(self, R.id.selfmaintenance_edtv_framenumber));
        RecyclerView shops = self.findViewById(R.id.selfmaintenance_recycle_FourS);
        idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theSelfRepairFormRefusesEachMissingFieldInItsOrder() throws Exception {
        // the default car without a plate yet
        backend.array("cars").get(0).getAsJsonObject().addProperty("status", 0);
        backend.array("cars").get(1).getAsJsonObject().addProperty("status", 1);
        photo("front.jpg", "front bumper");
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        View book = self.findViewById(R.id.selfmaintenance_tv_reservation);
        book.performClick();
        assertEquals("请添加车牌号", ShadowToast.getTextOfLatestToast());
        self.findViewById(R.id.selfmaintenance_edtv_framenumber).performClick();
        type("B1");
        book.performClick();
        assertEquals("输入的不是正确车牌号格式", ShadowToast.getTextOfLatestToast());
        self.findViewById(R.id.selfmaintenance_edtv_framenumber).performClick();
        type("2345");
        book.performClick();
        assertEquals("请描述故障现象", ShadowToast.getTextOfLatestToast());
        ((EditText) self.findViewById(R.id.selfmaintenance_edit_content)).setText("空调不制冷");
        book.performClick();
        assertEquals("请选择故障现象", ShadowToast.getTextOfLatestToast());
        RecyclerView symptoms = self.findViewById(R.id.selfmaintenance_recycle_phenomenon);
        RecyclerView ticked = self.findViewById(R.id.selfmaintenance_recycle_checkfault);
        row(symptoms, 2).performClick();
        row(symptoms, 3).performClick();
        row(symptoms, 3).performClick();
        assertEquals(1, ticked.getAdapter().getItemCount());
        assertEquals("空调", text(row(ticked, 0), R.id.CheckFaultPhenomenon_tv));
        book.performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) self.findViewById(R.id.selfmaintenance_edit_realname)).setText("张先生");
        book.performClick();
        assertEquals("请填写联系人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) self.findViewById(R.id.selfmaintenance_tv_phonenumber)).setText("1380000");
        book.performClick();
        assertEquals("联系人手机号不是手机号格式", ShadowToast.getTextOfLatestToast());
        ((EditText) self.findViewById(R.id.selfmaintenance_tv_phonenumber)).setText("13800000001");
        book.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintReservationDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();

        RecyclerView shops = self.findViewById(R.id.selfmaintenance_recycle_FourS);
        row(shops, 0).findViewById(R.id.selfmaintenacereservation_btn_shopmenservice).performClick();
        pickDate();
        book.performClick();
        assertEquals("至少选择一张照片或一段视频", ShadowToast.getTextOfLatestToast());
        // a photo is only taken off once the removal is confirmed
        RecyclerView media = self.findViewById(R.id.selfmaintenance_recycle_photo);
        row(media, 0).findViewById(R.id.commentchoseimg_foot).performClick();
        latestPopup().findViewById(R.id.maintenancepop_tv_album).performClick();
        pickPhotos(self, 1);
        row(media, 0).findViewById(R.id.commentchoseimg_iv_delete).performClick();
        Dialog remove = ShadowDialog.getLatestDialog();
        assertEquals("确认删除照片吗", text(remove.findViewById(android.R.id.content), R.id.textview_dialog_msg));
        remove.findViewById(R.id.button_dialog_qr).performClick();
        assertEquals(1, media.getAdapter().getItemCount());
        book.performClick();
        assertEquals("至少选择一张照片或一段视频", ShadowToast.getTextOfLatestToast());
        assertEquals(4, backend.array("repairOrders").size());
    }

    @Test
    public void theAccidentFormAsksForTheLiableSidesInsurerClaimAndReferrer() throws Exception {
        AccidentRepairActivity accident = fromHome(R.id.home_lin_supplies, AccidentRepairActivity.class);
        View book = accident.findViewById(R.id.accidentrepair_tv_reservation);
        accident.findViewById(R.id.accidentrepair_tv_maplook).performClick();
        assertEquals("未选择我方保险公司", ShadowToast.getTextOfLatestToast());
        book.performClick();
        assertEquals("未填写我方保险公司", ShadowToast.getTextOfLatestToast());
        accident.findViewById(R.id.accidentrepair_otherresponsibility).performClick();
        assertEquals("对方保险公司", text(accident, R.id.accidentrepair_tv_whoinsurancecompany));
        assertEquals("对方报案单号", text(accident, R.id.accidentrepair_tv_reportorder));
        book.performClick();
        assertEquals("未填写对方保险公司", ShadowToast.getTextOfLatestToast());

        // the insurers by their letter; typed initials or a part of the name find them
        accident.findViewById(R.id.accidentrepair_iv_insurancecompany).performClick();
        SearchInsuranceCompanyActivity insurers = screen(SearchInsuranceCompanyActivity.class, nextStarted(accident));
        RecyclerView companies = insurers.findViewById(R.id.searchinsurancecompany_recycle_insurancecompany);
        idleUntil(() -> companies.getAdapter() != null);
        assertEquals(9, companies.getAdapter().getItemCount());
        assertEquals("安盛天平", text(row(companies, 0), R.id.insurancecompany_tv));
        assertEquals("中华联合保险", text(row(companies, 8), R.id.insurancecompany_tv));
        ((EditText) insurers.findViewById(R.id.searchinsurancecompany_edit)).setText("pa");
        assertEquals(1, companies.getAdapter().getItemCount());
        assertEquals("平安保险", text(row(companies, 0), R.id.insurancecompany_tv));
        assertEquals(Arrays.asList("P", "P"), titles(companies));
        insurers.findViewById(R.id.searchinsurancecompany_tv_all).performClick();
        assertEquals(9, companies.getAdapter().getItemCount());
        row(companies, 0).performClick();
        // no shop works with that insurer
        idleUntil(() -> "无可用4S店".equals(ShadowToast.getTextOfLatestToast()));
        accident.findViewById(R.id.accidentrepair_tv_maplook).performClick();
        assertEquals("该车无可维修4S店", ShadowToast.getTextOfLatestToast());

        book.performClick();
        assertEquals("未填写对方报案单号", ShadowToast.getTextOfLatestToast());
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_reportorder)).setText("RB20250001");
        accident.findViewById(R.id.accidentrepair_rbtn_haveorder).performClick();
        book.performClick();
        assertEquals("未填写我方定损单号", ShadowToast.getTextOfLatestToast());
        accident.findViewById(R.id.accidentrepair_rbtn_noorder).performClick();
        accident.findViewById(R.id.accidentrepair_rbtn_havereferrer).performClick();
        assertEquals(View.VISIBLE, accident.findViewById(R.id.accidentrepair_lin_referrer).getVisibility());
        book.performClick();
        assertEquals("未填写推荐人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_referrername)).setText("李四");
        book.performClick();
        assertEquals("未填写推荐人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_referrerphone)).setText("2380000000");
        book.performClick();
        assertEquals("推荐人手机号输入的不是手机号格式", ShadowToast.getTextOfLatestToast());
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_referrerphone)).setText("13900000002");
        book.performClick();
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) accident.findViewById(R.id.accidentrepair_edit_realname)).setText("张先生");
        book.performClick();
        assertEquals("请填写联系人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) accident.findViewById(R.id.accidentrepair_tv_phonenumber)).setText("13800000001");
        book.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintReservationDialog);
    }

    @Test
    public void aShopIsBookedFromTheMapOfTheShops() throws Exception {
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        RecyclerView shops = self.findViewById(R.id.selfmaintenance_recycle_FourS);
        idleUntil(() -> shops.getAdapter() != null);
        self.findViewById(R.id.selfmaintenance_tv_maplook).performClick();
        BaiDuRepairMapActivity map = screen(BaiDuRepairMapActivity.class, nextStarted(self));
        MapView mapView = map.findViewById(R.id.baidumap);
        tap(mapView, new LatLng(39.983, 116.316));
        View pop = latestPopup();
        assertEquals("小保汽修(海淀店)", text(pop, R.id.baidunavigation_tv_shopname));
        assertEquals("地址 : 北京市海淀区中关村大街27号", text(pop, R.id.baidunavigation_tv_shopaddress));
        assertEquals("512人接受服务", text(pop, R.id.baidunavigation_tv_people));
        pop.findViewById(R.id.baidunavigation_btn_reservation).performClick();
        pickDate();
        assertTrue(map.isFinishing());
        assertEquals("预约时间:" + today(), text(row(shops, 2), R.id.selfmaintenacereservation_tv_time));
        assertEquals("", text(row(shops, 0), R.id.selfmaintenacereservation_tv_time));
    }

    @Test
    public void aShopListThatFailsShowsNoShopsAndARefusedBookingIsSaid() throws Exception {
        JsonArray all = backend.array("repairShops");
        backend.data.remove("repairShops");
        SelfMaintenanceActivity self = fromHome(R.id.home_lin_service, SelfMaintenanceActivity.class);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        self.findViewById(R.id.selfmaintenance_tv_maplook).performClick();
        assertEquals("该车无可用4S店", ShadowToast.getTextOfLatestToast());

        // the list comes back when the car is chosen again; the shop closes before the booking
        backend.data.add("repairShops", all);
        self.findViewById(R.id.selfmaintenance_iv_choseright).performClick();
        RecyclerView cars = latestPopup().findViewById(R.id.pop_changecar_recycle);
        idleUntil(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 2);
        row(cars, 0).performClick();
        latestPopup().findViewById(R.id.pop_btn_confrim).performClick();
        RecyclerView shops = self.findViewById(R.id.selfmaintenance_recycle_FourS);
        idleUntil(() -> shops.getAdapter() != null);
        row(shops, 0).findViewById(R.id.selfmaintenacereservation_btn_shopmenservice).performClick();
        pickDate();
        all.remove(1);
        ((EditText) self.findViewById(R.id.selfmaintenance_edit_content)).setText("空调不制冷");
        row((RecyclerView) self.findViewById(R.id.selfmaintenance_recycle_phenomenon), 2).performClick();
        ((EditText) self.findViewById(R.id.selfmaintenance_edit_realname)).setText("张先生");
        ((EditText) self.findViewById(R.id.selfmaintenance_tv_phonenumber)).setText("13800000001");
        photo("front.jpg", "front bumper");
        row((RecyclerView) self.findViewById(R.id.selfmaintenance_recycle_photo), 0).findViewById(R.id.commentchoseimg_foot).performClick();
        latestPopup().findViewById(R.id.maintenancepop_tv_album).performClick();
        pickPhotos(self, 1);
        self.findViewById(R.id.selfmaintenance_tv_reservation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> "维修店不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, backend.array("repairOrders").size());
        assertTrue(!self.isFinishing());
    }

    // ---- helpers ----

    /** Taps the map where it draws the point (web Mercator, as the map stand-in projects). */
    private static void tap(MapView view, LatLng point) {
        MapStatus status = view.getMap().getMapStatus();
        double world = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        float x = (float) ((point.longitude - status.target.longitude) / 360 * world + width / 2.0);
        float y = (float) ((mercatorY(point.latitude) - mercatorY(status.target.latitude)) * world + height / 2.0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The letter titles drawn over the list (the sticky one at the top last). */
    private static List<String> titles(RecyclerView list) {
        relayout(list);
        List<String> drawn = new ArrayList<>();
        list.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    /** Types on the plate keyboard, then closes it. */
    private static void type(String keys) {
        View keyboard = latestPopup();
        for (char key : keys.toCharArray()) {
            String name = Character.isDigit(key) ? new String[]{"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"}[key - '0'] : String.valueOf(key);
            keyboard.findViewById(keyboard.getResources().getIdentifier("customkeyboard_tv_" + name, "id", keyboard.getContext().getPackageName())).performClick();
        }
        keyboard.findViewById(R.id.customkeyboard_tv_submit).performClick();
    }

    /** Waits for the list's row whose view shows the text, and taps that view. */
    private static void pick(RecyclerView list, int id, String text) throws Exception {
        final View[] hit = new View[1];
        idleUntil(() -> {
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

    /** The device's recorder: what it was given to record is in the file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        static String frames;

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(frames.getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Records a video on the camera screen the caller opened; the device's recorder writes the content. */
    private void recordVideo(Activity caller, String content) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CameraVideoActivity camera = screen(CameraVideoActivity.class, nextStarted(caller));
        SurfaceView surface = camera.findViewById(R.id.cameravideo_surfaceview);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.cameravideo_tv_record).performClick();
        assertEquals("停止", text(camera, R.id.cameravideo_tv_record));
        Recorder.frames = content;
        camera.findViewById(R.id.cameravideo_tv_record).performClick();
        assertTrue(camera.isFinishing());
    }

    private void logIn() {
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    /** The main screen for the logged-in user, whose home icon opens the screen. */
    private <T extends Activity> T fromHome(int icon, Class<T> cls) throws Exception {
        logIn();
        main = screen(MainActivity.class, null);
        idleUntil(() -> text(main, R.id.garage_tv_carnumber).startsWith("共"));
        main.findViewById(icon).performClick();
        Intent next = nextStarted(main);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return screen(cls, next);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A picture in the device's pictures folder, for the album. */
    private static void photo(String name, String content) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ticks the album's first n pictures and hands them back to the screen. */
    private void pickPhotos(Activity caller, int n) throws Exception {
        Intent intent = nextStarted(caller);
        EasyPhotosActivity album = screen(EasyPhotosActivity.class, intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(caller).receiveResult(intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** Confirms the date picker on the day it shows (today). */
    private static void pickDate() {
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        List<View> found = new ArrayList<>();
        picker.findViewsWithText((ArrayList<View>) (List<?>) found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private JsonObject lastOrder() {
        JsonArray orders = backend.array("repairOrders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list's row at the position, laid out (scrolled to when off screen). */
    private static View row(RecyclerView list, int position) {
        relayout(list);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            relayout(list);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void relayout(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
