package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's order details and order changes of the orders tab: a maintenance order
 * with its package's products (maintenance/order/getOrderByOrderId), the notices of failed
 * bookings and locked orders (getOrderTongZhi), cancelling an unpaid order (quitOrder), refunding
 * a usable one (userApplyRefund), cancelling a booking (cancelMakeOrder), unlocking an order whose
 * car changed (unLock) and a flash-sale order's details (seckill/seckill/selectOneProductOrder).
 * Cancelling an unpaid order gives back the coupon or maintenance fund it used (couponUsers,
 * maintenanceFundRecords of mine.json).
 * Data: maintenanceOrders of maintenance.json (orderStatus -1 to pay, 0 usable, 1 reserved,
 * 2 reserving, 3 to review, 5 locked, 6 done, 7 cancelled, 8 refunding; its shopOrderList
 * bookings: status 0 waiting for the shop, 1 confirmed, 6 refused by the shop or, with
 * cancelByUser, cancelled; a locked order names the car it was locked to, lockCarId, the package
 * that car needs, lockPackageId, and the difference of their prices, diffPrice),
 * maintenancePackages, maintenanceProducts and cars; productOrders and the sales of spike.json.
 */
class OrderApi {
    private final Backend backend;

    OrderApi(Backend backend) {
        this.backend = backend;
        backend.route("maintenance/order/getOrderByOrderId", this::maintenanceOrder);
        backend.route("maintenance/order/getOrderTongZhi", this::notices);
        backend.route("maintenance/order/quitOrder", this::quit);
        backend.route("maintenance/order/userApplyRefund", this::refund);
        backend.route("maintenance/order/cancelMakeOrder", this::cancelBooking);
        backend.route("maintenance/order/unLock", this::unlock);
        backend.route("seckill/seckill/selectOneProductOrder", this::spikeOrder);
    }

    /**
     * One of the user's maintenance orders with its car, its package's products, its bookings and,
     * when locked, the car and package it was locked to; time is what is left of the payment window
     * of an unpaid order.
     */
    private Object maintenanceOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JsonObject one = new JsonObject();
        for (String field : new String[]{"id", "orderCode", "carId", "buyPackageId", "linkPerson", "linkPhone"}) {
            one.addProperty(field, Backend.str(order, field));
        }
        one.addProperty("orderStatus", order.get("orderStatus").getAsInt());
        for (String field : new String[]{"price", "orgPrice", "cutPrice", "diffPrice"}) {
            one.addProperty(field, Backend.num(order, field));
        }
        one.addProperty("orderDate", order.has("createTime") ? order.get("createTime").getAsLong() : 0);
        one.addProperty("endTime", order.has("endTime") ? order.get("endTime").getAsLong() : 0);
        one.add("car", carOf(Backend.str(order, "carId")));
        one.add("aPackage", packageOf(Backend.str(order, "buyPackageId"), order.getAsJsonObject("aPackage")));
        if (Backend.str(order, "lockCarId") != null) {
            one.add("lockCar", carOf(Backend.str(order, "lockCarId")));
            one.add("lockPackage", packageOf(Backend.str(order, "lockPackageId"), null));
        }
        JsonArray bookings = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("shopOrderList")) {
            JsonObject booking = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("status", booking.get("status").getAsInt());
            row.addProperty("date", millis(Backend.str(booking, "makeDate")));
            row.add("shop", booking.get("shop"));
            bookings.add(row);
        }
        one.add("shopOrderList", bookings);
        JsonObject result = Backend.with(Backend.ok(), "order", one);
        result.addProperty("time", PayApi.timeLeft(backend, order.get("orderStatus").getAsInt(), order.get("createTime")));
        return result;
    }

    /** The user's usable orders whose booking the shop refused, and the user's locked orders. */
    private Object notices(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray failed = new JsonArray();
        JsonArray locked = new JsonArray();
        for (JsonElement e : backend.array("maintenanceOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (!Backend.str(order, "userId").equals(Backend.str(user, "userId"))) {
                continue;
            }
            int status = order.get("orderStatus").getAsInt();
            JsonArray bookings = order.getAsJsonArray("shopOrderList");
            JsonObject last = bookings.size() == 0 ? null : bookings.get(bookings.size() - 1).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(order, "id"));
            row.addProperty("orderCode", Backend.str(order, "orderCode"));
            row.addProperty("orderStatus", status);
            row.addProperty("carId", Backend.str(order, "carId"));
            if (status == 0 && last != null && last.get("status").getAsInt() == 6 && !last.has("cancelByUser")) {
                failed.add(row);
            } else if (status == 5) {
                row.addProperty("lockCarId", Backend.str(order, "lockCarId"));
                locked.add(row);
            }
        }
        JsonObject result = Backend.with(Backend.ok(), "orderListFail", failed);
        return Backend.with(result, "orderLock", locked);
    }

    /** Cancels an unpaid order for the reason given (beacus). */
    private Object quit(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != -1) {
            return Backend.fail("该订单当前不能取消");
        }
        order.addProperty("orderStatus", 7);
        order.addProperty("cancelBecause", req.param("beacus"));
        giveBack(user, order);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "订单已取消");
        return result;
    }

    /** Asks for the money of a paid, usable order back, for the reason given (beacus). */
    private Object refund(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 0) {
            return Backend.fail("该订单当前不能退款");
        }
        order.addProperty("orderStatus", 8);
        order.addProperty("because", req.param("beacus"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "退款申请已提交");
        return result;
    }

    /** Cancels the booking of a reserving order: it is usable again. */
    private Object cancelBooking(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 2) {
            return Backend.fail("该订单没有待确认的预约");
        }
        for (JsonElement e : order.getAsJsonArray("shopOrderList")) {
            JsonObject booking = e.getAsJsonObject();
            if (booking.get("status").getAsInt() != 6) {
                booking.addProperty("status", 6);
                booking.addProperty("cancelByUser", true);
            }
        }
        order.addProperty("orderStatus", 0);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "预约已取消");
        return result;
    }

    /**
     * Unlocks a locked order to the car it was locked to and the package that car needs, when that
     * costs nothing more (a difference not below zero); otherwise the difference is to be paid.
     */
    private Object unlock(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 5) {
            return Backend.fail("该订单未被锁定");
        }
        if (Backend.num(order, "diffPrice") < 0) {
            return Backend.fail("需补差价 ¥" + (-Backend.num(order, "diffPrice")) + "，请先支付");
        }
        JsonObject car = backend.data.has("cars") ? backend.find("cars", "carId", Backend.str(order, "lockCarId")) : null;
        JsonObject pkg = backend.find("maintenancePackages", "id", Backend.str(order, "lockPackageId"));
        order.addProperty("carId", Backend.str(order, "lockCarId"));
        order.addProperty("buyPackageId", Backend.str(order, "lockPackageId"));
        if (car != null) {
            JsonObject carOfOrder = new JsonObject();
            for (String field : new String[]{"carId", "name", "img", "idCard"}) {
                carOfOrder.addProperty(field, Backend.str(car, field));
            }
            order.add("car", carOfOrder);
        }
        if (pkg != null) {
            order.add("aPackage", listedPackage(pkg));
        }
        order.remove("lockCarId");
        order.remove("lockPackageId");
        order.addProperty("diffPrice", 0);
        order.addProperty("orderStatus", 0);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "解锁成功");
        return result;
    }

    /**
     * One of the user's flash-sale orders with its sale and product; time is what is left of the
     * payment window of an unpaid order.
     */
    private Object spikeOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = backend.own(user, "productOrders", "orderId", req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JsonObject one = new JsonObject();
        for (String field : new String[]{"orderId", "orderCode", "userName", "userPhone", "userAddr"}) {
            one.addProperty(field, Backend.str(order, field));
        }
        for (String field : new String[]{"status", "distributionType", "productNumber"}) {
            one.addProperty(field, order.get(field).getAsInt());
        }
        for (String field : new String[]{"productPrice", "preferentialPrice", "carragePrice", "orderPrice"}) {
            one.addProperty(field, Backend.num(order, field));
        }
        long addTime = order.get("addTime").getAsLong();
        one.addProperty("addTime", addTime);
        JsonObject seckill = SpikeApi.orderSeckill(backend, Backend.str(order, "seckillId"));
        JsonObject product = new JsonObject();
        product.addProperty("productName", Backend.str(seckill.getAsJsonObject("product"), "productName"));
        product.addProperty("orgPrice", Backend.num(seckill, "price"));
        JsonArray imgs = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("url", Backend.str(seckill.getAsJsonObject("product"), "showCase"));
        imgs.add(img);
        product.add("productBrandImgList", imgs);
        one.add("product", product);
        one.add("seckill", seckill);
        JsonObject result = Backend.with(Backend.ok(), "productOrder", one);
        result.addProperty("time", PayApi.timeLeft(backend, order.get("status").getAsInt(), order.get("addTime")));
        return result;
    }

    // ---- helpers ----

    /** What an order took when it was placed goes back: its coupon, the maintenance fund it used. */
    private void giveBack(JsonObject user, JsonObject order) {
        JsonObject coupon = backend.find("couponUsers", "couponUserId", Backend.str(order, "couponUserId"));
        if (coupon != null) {
            coupon.addProperty("state", 0);
        }
        if (Backend.num(order, "maintenanceFundUsed") > 0) {
            JsonObject record = new JsonObject();
            record.addProperty("recordId", "fr" + backend.nextId("maintenanceFundRecord"));
            record.addProperty("userId", Backend.str(user, "userId"));
            record.addProperty("type", 1);
            record.addProperty("time", System.currentTimeMillis());
            record.addProperty("whereFrom", "订单取消退回");
            record.addProperty("fundamount", Backend.num(order, "maintenanceFundUsed"));
            backend.array("maintenanceFundRecords").add(record);
        }
    }

    private JsonObject ownOrder(JsonObject user, String orderId) {
        return backend.own(user, "maintenanceOrders", "id", orderId);
    }

    /** The car as the details read it. */
    private JsonObject carOf(String carId) {
        JsonObject car = backend.find("cars", "carId", carId);
        JsonObject one = new JsonObject();
        if (car != null) {
            for (String field : new String[]{"carId", "name", "img", "idCard"}) {
                one.addProperty(field, Backend.str(car, field));
            }
        }
        return one;
    }

    /**
     * The package with its products as the details read it (a maintenance package, BAOYANGSERVER);
     * the order's own package summary when the catalogue no longer has it.
     */
    private JsonObject packageOf(String packageId, JsonObject summary) {
        JsonObject pkg = backend.find("maintenancePackages", "id", packageId);
        JsonObject one = new JsonObject();
        JsonObject type = new JsonObject();
        type.addProperty("name", pkg != null ? Backend.str(pkg, "name") : Backend.str(summary.getAsJsonObject("packageType"), "name"));
        type.addProperty("serverTypeCode", "BAOYANGSERVER");
        one.add("packageType", type);
        JsonArray projects = new JsonArray();
        if (pkg != null) {
            for (JsonElement p : pkg.getAsJsonArray("projects")) {
                JsonArray lines = new JsonArray();
                for (JsonElement used : p.getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject product = backend.find("maintenanceProducts", "id", Backend.str(used.getAsJsonObject(), "productId"));
                    JsonObject line = new JsonObject();
                    line.addProperty("countUse", used.getAsJsonObject().get("countUse").getAsInt());
                    JsonObject item = new JsonObject();
                    item.addProperty("type", product.get("type").getAsInt());
                    item.addProperty("productName", Backend.str(product, "productName"));
                    JsonArray imgs = new JsonArray();
                    for (JsonElement name : product.getAsJsonArray("brandImgs")) {
                        JsonObject url = new JsonObject();
                        url.addProperty("url", backend.fileUrl(name.getAsString()));
                        imgs.add(url);
                    }
                    item.add("productBrandImgList", imgs);
                    JsonArray params = new JsonArray();
                    for (String code : product.getAsJsonObject("params").keySet()) {
                        JsonObject set = new JsonObject();
                        set.addProperty("paramCode", code);
                        JsonObject param = new JsonObject();
                        param.add("paramSet", set);
                        param.addProperty("paramValue", Backend.str(product.getAsJsonObject("params"), code));
                        params.add(param);
                    }
                    item.add("productParamList", params);
                    line.add("product", item);
                    lines.add(line);
                }
                JsonObject project = new JsonObject();
                project.add("projectProductList", lines);
                projects.add(project);
            }
        }
        one.add("projectList", projects);
        return one;
    }

    /** A package as the order lists read it. */
    private static JsonObject listedPackage(JsonObject pkg) {
        JsonObject aPackage = new JsonObject();
        aPackage.addProperty("img", Backend.str(pkg, "img"));
        JsonObject type = new JsonObject();
        type.addProperty("name", Backend.str(pkg, "name"));
        aPackage.add("packageType", type);
        JsonArray projects = new JsonArray();
        for (JsonElement p : pkg.getAsJsonArray("projects")) {
            JsonObject project = new JsonObject();
            project.addProperty("times", p.getAsJsonObject().get("times").getAsInt());
            JsonObject projectType = new JsonObject();
            projectType.addProperty("name", Backend.str(p.getAsJsonObject(), "name"));
            project.add("projectType", projectType);
            projects.add(project);
        }
        aPackage.add("projectList", projects);
        return aPackage;
    }

    /** A booked day (yyyy-MM-dd) as the milliseconds of its start. */
    private static long millis(String day) {
        try {
            return java.time.LocalDate.parse(day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
