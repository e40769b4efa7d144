/*
 * Serves repair-order routes from the backend's JSON arrays; the constructor binds each route, and
 * every handler first resolves the token's user, failing when there is none. Booking appends a
 * repairOrders entry with status 0 and sets the car's modifyFlag; cancelling moves status 0 or 1
 * to 7, which the lists omit. An order's subsidy or rebate status is that of the last
 * non-withdrawn (4) entry for it in welfareApplications, so a new application after a refusal
 * supersedes older ones. Stored photo and video names become URLs through fileUrl on output.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's repair orders (repair/repair/*): the orders, the repair shops for a car
 * (all of them, or those working with an insurer), the insurers, and booking a self repair or an
 * accident repair with its photos and video. Data: repairOrders (each with its user, car, type,
 * status, times, fees and shop, and the names of its photos and video, which the backend serves
 * under files/), repairShops (each with the car brands it repairs and the insurers it works with)
 * and insuranceCompanies; welfareApplications (a finished order's subsidy or rebate applied for:
 * its order, kind, status 1 applied, 2 refused with its rejectCause, 3 paid, 4 withdrawn, and the
 * names of its proof photos).
 */
class RepairApi {
    /** The zone of the booked days: the stand-in runs beside the device, on its clock. */
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final Backend backend;

    RepairApi(Backend backend) {
        this.backend = backend;
        backend.route("repair/repair/selectOneRepairOrder", this::selectOneRepairOrder);
        backend.route("repair/repair/repairOrderByCarId", this::ordersByCar);
        backend.route("repair/repair/getRepairShop", this::repairShops);
        backend.route("repair/repair/getRepairShopByInsurance", this::repairShopsByInsurance);
        backend.route("repair/repair/getInsuranceCompany", this::insuranceCompanies);
        backend.route("repair/repair/autoMaintenance", req -> book(req, 0));
        backend.route("repair/repair/accidentMaintenance", req -> book(req, 1));
        backend.route("repair/repair/selectAllRepairOrder", this::allOrders);
        backend.route("repair/repair/cancelRepairOrder", this::cancelOrder);
        backend.route("repair/repair/createSubsidyWelfareOrder", req -> applyWelfare(req, "subsidy"));
        backend.route("repair/repair/createRebateWelfareOrder", req -> applyWelfare(req, "rebate"));
        backend.route("repair/repair/subsidyWelfareOrderInformation", req -> welfare(req, "subsidy"));
        backend.route("repair/repair/rebateWelfareOrderInformation", req -> welfare(req, "rebate"));
        backend.route("repair/repair/cancelWelfareOrder", this::cancelWelfare);
    }

    /** The token's user's repair order with the given id, with its subsidy and rebate statuses as the list gives them. */
    private Object selectOneRepairOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        for (JsonElement e : backend.array("repairOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("repairOrderId").getAsString().equals(req.param("repairOrderId"))
                    && order.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                JsonObject repairOrder = new JsonObject();
                for (Map.Entry<String, JsonElement> field : order.entrySet()) {
                    if (!field.getKey().equals("userId") && !field.getKey().equals("imgs") && !field.getKey().equals("video")) {
                        repairOrder.add(field.getKey(), field.getValue());
                    }
                }
                JsonArray imgList = new JsonArray();
                if (order.has("imgs")) {
                    for (JsonElement img : order.getAsJsonArray("imgs")) {
                        JsonObject url = new JsonObject();
                        url.addProperty("url", backend.fileUrl(img.getAsString()));
                        imgList.add(url);
                    }
                }
                repairOrder.add("imgList", imgList);
                repairOrder.addProperty("subsidyStatus", welfareStatus(order, "subsidy"));
                repairOrder.addProperty("rebateStatus", welfareStatus(order, "rebate"));
                JsonObject car = backend.find("cars", "carId", Backend.str(order, "carId"));
                if (!order.has("car") && car != null) {
                    JsonObject carOfOrder = new JsonObject();
                    for (String field : new String[]{"name", "img", "idCard"}) {
                        carOfOrder.addProperty(field, Backend.str(car, field));
                    }
                    repairOrder.add("car", carOfOrder);
                }
                if (order.has("video")) {
                    JsonObject video = new JsonObject();
                    video.addProperty("url", backend.fileUrl(order.get("video").getAsString()));
                    repairOrder.add("video", video);
                }
                return Backend.with(Backend.ok(), "repairOrder", repairOrder);
            }
        }
        return Backend.fail("订单不存在");
    }

    /** The finished repairs (repairOrderStatus 6) of one of the user's cars, latest first. */
    private Object ordersByCar(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : backend.array("repairOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && order.get("carId").getAsString().equals(req.param("carId"))
                    && order.get("repairOrderStatus").getAsInt() == 6) {
                done.add(order);
            }
        }
        Collections.sort(done, (x, y) -> Long.compare(y.get("outTime").getAsLong(), x.get("outTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject order : done) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"repairOrderId", "outTime", "orderType", "maintenanceAmount", "fixedAmount", "shop"}) {
                if (order.has(field)) {
                    row.add(field, order.get(field).deepCopy());
                }
            }
            list.add(row);
        }
        return Backend.with(Backend.ok(), "repairOrderList", list);
    }

    // ---- shops, insurers and booking ----

    /** The shops that repair the brand of the user's car, in their stored order (the app sorts them by distance). */
    private Object repairShops(Backend.Req req) {
        return shopsFor(req, null);
    }

    /** The shops that repair the car's brand and work with the insurer. */
    private Object repairShopsByInsurance(Backend.Req req) {
        return shopsFor(req, String.valueOf(req.param("insuranceCompanyId")));
    }

    private Object shopsFor(Backend.Req req, String insurer) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        if (insurer != null && insurer(insurer) == null) {
            return Backend.fail("保险公司不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.array("repairShops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!contains(shop.getAsJsonArray("brands"), Backend.str(car, "brand"))
                    || insurer != null && !contains(shop.getAsJsonArray("insuranceCompanyIds"), insurer)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "shopName", "address", "lat", "lon", "avgLvl", "countShopOrder"}) {
                row.add(field, shop.get(field));
            }
            JsonArray imgList = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("url", backend.fileUrl(shop.get("img").getAsString()));
            imgList.add(img);
            row.add("imgList", imgList);
            JsonArray brandList = new JsonArray();
            for (JsonElement brand : shop.getAsJsonArray("brands")) {
                for (JsonElement f : backend.array("firstBrands")) {
                    if (f.getAsJsonObject().get("firstBrand").getAsString().equals(brand.getAsString())) {
                        JsonObject logo = new JsonObject();
                        logo.add("logo", f.getAsJsonObject().get("logo"));
                        brandList.add(logo);
                    }
                }
            }
            row.add("shopBrandList", brandList);
            list.add(row);
        }
        return Backend.with(Backend.ok(), "shopList", list);
    }

    /** The insurers, as stored (with the letter of their name's pinyin). */
    private Object insuranceCompanies(Backend.Req req) {
        if (backend.user(req.param("token")) == null) {
            return Backend.fail("请先登录");
        }
        return Backend.with(Backend.ok(), "insuranceCompanyList", backend.array("insuranceCompanies").deepCopy());
    }

    /**
     * Books a repair of the user's car at the shop on the day given (makeTime, year-month-day,
     * from today on): orderType 0 a self repair with its symptoms, 1 an accident repair with the
     * insurer, the claim numbers, who is liable and the referrer. The photos (autoRepairList) and
     * the video (repairVideo) are kept with the order; the car's plate can no longer change.
     */
    private Object book(Backend.Req req, int orderType) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        JsonObject shop = backend.find("repairShops", "id", req.param("shopId"));
        if (shop == null) {
            return Backend.fail("维修店不存在");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(req.param("makeTime")));
        } catch (DateTimeParseException e) {
            return Backend.fail("请选择预约时间");
        }
        if (day.isBefore(LocalDate.now(ZONE))) {
            return Backend.fail("预约时间不能早于今天");
        }
        JsonObject insurer = null;
        if (orderType == 1) {
            insurer = insurer(req.param("insuranceCompanyId"));
            if (insurer == null) {
                return Backend.fail("保险公司不存在");
            }
        }
        int id = backend.nextId("repairOrder");
        JsonObject order = new JsonObject();
        order.addProperty("repairOrderId", String.valueOf(id));
        order.addProperty("repairOrderCode", "WX" + LocalDate.now(ZONE).format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id % 10000));
        order.addProperty("userId", user.get("userId").getAsString());
        order.addProperty("carId", Backend.str(car, "carId"));
        order.addProperty("orderType", orderType);
        order.addProperty("repairOrderStatus", 0);
        order.addProperty("userName", req.param("userName"));
        order.addProperty("userPhone", req.param("userPhone"));
        order.addProperty("failureDescription", req.param("failureDescription"));
        if (orderType == 0) {
            order.addProperty("failurePhenomenon", req.param("failurePhenomenon"));
        } else {
            order.add("insuranceCompanyId", insurer.get("baoXianGongSiId"));
            order.add("insuranceCompany", insurer.get("baoXianGongSiName"));
            order.addProperty("insuranceNumber", req.param("insuranceNumber"));
            order.addProperty("lossAssessmentNumber", req.param("lossAssessmentNumber"));
            order.addProperty("personLiable", req.intParam("personLiable", 0));
            order.addProperty("refereeName", req.param("refereeName"));
            order.addProperty("refereePhone", req.param("refereePhone"));
        }
        for (String field : new String[]{"maintenanceAmount", "fixedAmount", "subsidy", "rebate", "evaluate"}) {
            order.addProperty(field, 0);
        }
        order.addProperty("makeTime", day.atStartOfDay(ZONE).toInstant().toEpochMilli());
        order.addProperty("aplayTime", System.currentTimeMillis());
        JsonObject carOfOrder = new JsonObject();
        for (String field : new String[]{"name", "img", "idCard"}) {
            carOfOrder.add(field, car.get(field));
        }
        order.add("car", carOfOrder);
        order.add("shopId", shop.get("id"));
        JsonObject shopOfOrder = new JsonObject();
        shopOfOrder.add("shopName", shop.get("shopName"));
        shopOfOrder.add("address", shop.get("address"));
        order.add("shop", shopOfOrder);
        JsonArray imgs = new JsonArray();
        for (Backend.Upload photo : uploads(req, "autoRepairList")) {
            imgs.add(photo.name);
        }
        order.add("imgs", imgs);
        List<Backend.Upload> video = uploads(req, "repairVideo");
        if (!video.isEmpty()) {
            order.addProperty("video", video.get(video.size() - 1).name);
        }
        backend.array("repairOrders").add(order);
        car.addProperty("modifyFlag", 1);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "预约成功");
        return result;
    }

    private List<Backend.Upload> uploads(Backend.Req req, String field) {
        List<Backend.Upload> files = req.files.get(field);
        return files == null ? new ArrayList<>() : files;
    }

    private JsonObject insurer(String id) {
        return backend.find("insuranceCompanies", "baoXianGongSiId", id);
    }

    private JsonObject ownCar(JsonObject user, String carId) {
        return backend.own(user, "cars", "carId", carId);
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- the orders tab: all orders, cancelling, subsidies and rebates ----

    /**
     * The user's repair orders, latest booking first, with the server's time (nowDate): all of
     * them, and by status those reported (0), waiting for the work (1), under way (2) and finished
     * (6). Cancelled orders (7) are left out. A finished order may carry a subsidy or a rebate
     * (subsidy / rebate 1), whose status is that of its latest application (0 none, 1 applied,
     * 2 refused, 3 paid).
     */
    private Object allOrders(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : backend.array("repairOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && order.get("repairOrderStatus").getAsInt() != 7) {
                own.add(order);
            }
        }
        Collections.sort(own, (x, y) -> Long.compare(booked(y), booked(x)));
        JsonArray all = new JsonArray();
        JsonArray[] byStatus = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        int[] statuses = {0, 1, 2, 6};
        for (JsonObject order : own) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"repairOrderId", "repairOrderCode", "orderType", "failurePhenomenon",
                    "insuranceCompany", "repairOrderStatus", "subsidy", "rebate", "evaluate", "inTime", "shop"}) {
                if (order.has(field)) {
                    row.add(field, order.get(field).deepCopy());
                }
            }
            row.addProperty("subsidyStatus", welfareStatus(order, "subsidy"));
            row.addProperty("rebateStatus", welfareStatus(order, "rebate"));
            JsonObject car = backend.find("cars", "carId", Backend.str(order, "carId"));
            JsonObject carOfRow = new JsonObject();
            carOfRow.addProperty("img", car != null ? Backend.str(car, "img") : Backend.str(order.getAsJsonObject("car"), "img"));
            carOfRow.addProperty("idCard", car != null ? Backend.str(car, "idCard") : Backend.str(order.getAsJsonObject("car"), "idCard"));
            row.add("car", carOfRow);
            all.add(row);
            for (int i = 0; i < statuses.length; i++) {
                if (order.get("repairOrderStatus").getAsInt() == statuses[i]) {
                    byStatus[i].add(row);
                }
            }
        }
        JsonObject result = Backend.ok();
        result.addProperty("nowDate", System.currentTimeMillis());
        Backend.with(result, "allRepairOrders", all);
        Backend.with(result, "repairs", byStatus[0]);
        Backend.with(result, "waitOrders", byStatus[1]);
        Backend.with(result, "constructions", byStatus[2]);
        return Backend.with(result, "completeOrders", byStatus[3]);
    }

    /** Cancels a repair order not yet under way (reported or waiting), for the reason given. */
    private Object cancelOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownRepairOrder(user, req.param("repairOrderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        int status = order.get("repairOrderStatus").getAsInt();
        if (status != 0 && status != 1) {
            return Backend.fail("该订单当前不能取消");
        }
        order.addProperty("repairOrderStatus", 7);
        order.addProperty("reasonOfCancel", req.param("reasonOfCancel"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "订单已取消");
        return result;
    }

    /**
     * Applies for the subsidy or the rebate a finished order carries, with its proof photos
     * (welfareImgList, kept by the backend), unless an application is under way or was paid.
     */
    private Object applyWelfare(Backend.Req req, String kind) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownRepairOrder(user, req.param("repairOrderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("repairOrderStatus").getAsInt() != 6 || !order.has(kind) || order.get(kind).getAsInt() != 1) {
            return Backend.fail("subsidy".equals(kind) ? "该订单没有维修补贴" : "该订单没有维修返利");
        }
        int status = welfareStatus(order, kind);
        if (status == 1 || status == 3) {
            return Backend.fail("该订单已申请");
        }
        List<Backend.Upload> photos = req.files.get("welfareImgList");
        if (photos == null || photos.isEmpty()) {
            return Backend.fail("请上传维修凭证照片");
        }
        JsonArray imgs = new JsonArray();
        for (Backend.Upload photo : photos) {
            imgs.add(photo.name);
        }
        int id = backend.nextId("welfareApplication");
        JsonObject application = new JsonObject();
        application.addProperty("welfareApplicationId", "wa" + id);
        application.addProperty("welfareCode", ("subsidy".equals(kind) ? "BT" : "FL") + id);
        application.addProperty("welfareType", kind);
        application.addProperty("repairOrderId", Backend.str(order, "repairOrderId"));
        application.addProperty("userId", Backend.str(user, "userId"));
        application.addProperty("welfareApplicationStatus", 1);
        application.addProperty("applicationTime", System.currentTimeMillis());
        application.add("imgs", imgs);
        backend.array("welfareApplications").add(application);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "申请已提交");
        return result;
    }

    /** The latest application for the order's subsidy or rebate, with the order's repair times. */
    private Object welfare(Backend.Req req, String kind) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownRepairOrder(user, req.param("repairOrderId"));
        JsonObject application = order == null ? null : latestApplication(order, kind);
        if (application == null) {
            return Backend.fail("没有申请记录");
        }
        JsonObject one = new JsonObject();
        for (String field : new String[]{"welfareApplicationId", "welfareCode", "welfareApplicationStatus",
                "applicationTime", "rejectCause"}) {
            if (application.has(field)) {
                one.add(field, application.get(field).deepCopy());
            }
        }
        JsonArray imgList = new JsonArray();
        for (JsonElement name : application.getAsJsonArray("imgs")) {
            JsonObject url = new JsonObject();
            url.addProperty("url", backend.fileUrl(name.getAsString()));
            imgList.add(url);
        }
        one.add("imgList", imgList);
        JsonObject times = new JsonObject();
        times.addProperty("inTime", order.get("inTime").getAsLong());
        times.addProperty("outTime", order.get("outTime").getAsLong());
        one.add("repairOrder", times);
        return Backend.with(Backend.ok(), "welfareApplication", one);
    }

    /** Withdraws an application still under review: the order's subsidy or rebate may be applied for again. */
    private Object cancelWelfare(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject application = backend.find("welfareApplications", "welfareApplicationId", req.param("welfareApplicationId"));
        if (application == null || !Backend.str(application, "userId").equals(Backend.str(user, "userId"))) {
            return Backend.fail("申请不存在");
        }
        if (application.get("welfareApplicationStatus").getAsInt() != 1) {
            return Backend.fail("该申请已审核，不能取消");
        }
        application.addProperty("welfareApplicationStatus", 4);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "申请已取消");
        return result;
    }

    /** The status of the order's latest subsidy or rebate application not withdrawn (4); 0 when none. */
    private int welfareStatus(JsonObject order, String kind) {
        JsonObject application = latestApplication(order, kind);
        return application == null ? 0 : application.get("welfareApplicationStatus").getAsInt();
    }

    private JsonObject latestApplication(JsonObject order, String kind) {
        JsonObject latest = null;
        for (JsonElement e : backend.array("welfareApplications")) {
            JsonObject application = e.getAsJsonObject();
            if (Backend.str(application, "repairOrderId").equals(Backend.str(order, "repairOrderId"))
                    && kind.equals(Backend.str(application, "welfareType"))
                    && application.get("welfareApplicationStatus").getAsInt() != 4) {
                latest = application;
            }
        }
        return latest;
    }

    private JsonObject ownRepairOrder(JsonObject user, String repairOrderId) {
        JsonObject order = backend.find("repairOrders", "repairOrderId", repairOrderId);
        return order != null && Backend.str(order, "userId").equals(Backend.str(user, "userId")) ? order : null;
    }

    /** When the order was booked (or the car came in), for the latest-first order of the list. */
    private static long booked(JsonObject order) {
        return order.has("inTime") ? order.get("inTime").getAsLong() : order.has("makeTime") ? order.get("makeTime").getAsLong() : 0;
    }
}
