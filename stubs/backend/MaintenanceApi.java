package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's maintenance packages and their orders: the packages that fit a car
 * (maintenance/package/getPackageMatch), a package, a product and a service shop
 * (maintenance/package/getMaintenance*), the shops of a city that can service a car, the order's
 * prices with the user's coupons or maintenance fund (discountCoupon/DiscountCoupon/payOrder,
 * useDiscountCoupon, useMaintenanceFund), placing an order (maintenance/order/setOrder), booking a
 * shop and date for a usable order (maintenance/order/makeOrder) and the user's orders
 * (maintenance/order/getMaintenanceOrderByStatus).
 * Data: maintenancePackages (the car models each fits, level 0 standard or 1 upgraded oil, price,
 * original price, projects with their products), maintenanceProducts (type 1 oil with its SPEC,
 * VISCOSITY and OILBASE parameters), serviceShops (city, position and the brand logos each
 * services), maintenanceOrders (each with the buying user, the car it was bought for as it was
 * then, its package and shop reservations); from mine.json the coupons the users hold
 * (couponUsers of discountCoupons: useType 1 maintenance coupons, couponType 1 spend-and-save,
 * 2 free order; state 0 unused, usable from its beginTime to its endTime) and the maintenance
 * fund (its balance that of the user's maintenanceFundRecords; paying from it records a spending).
 * A shop can service a car when it lists the car's brand logo. Orders: orderStatus -1 to pay,
 * 0 usable, 1 reserved, 2 reserving (a booked date the shop is still to confirm); cancelled ones
 * (7) are no longer listed.
 */
class MaintenanceApi {
    private final Backend backend;

    MaintenanceApi(Backend backend) {
        this.backend = backend;
        backend.route("maintenance/order/getMaintenanceOrderByStatus", this::ordersByStatus);
        backend.route("maintenance/package/getPackageMatch", this::packageMatch);
        backend.route("maintenance/package/getMaintenancePackage", this::maintenancePackage);
        backend.route("maintenance/package/getMaintenanceServiceProductDetail", this::productDetail);
        backend.route("maintenance/package/getMaintenanceServiceShop", this::serviceShops);
        backend.route("maintenance/package/getMaintenanceServiceShopDetail", this::shopDetail);
        backend.route("discountCoupon/DiscountCoupon/payOrder", this::payOrder);
        backend.route("discountCoupon/DiscountCoupon/useDiscountCoupon", this::useDiscountCoupon);
        backend.route("discountCoupon/DiscountCoupon/useMaintenanceFund", this::useMaintenanceFund);
        backend.route("maintenance/order/setOrder", this::setOrder);
        backend.route("maintenance/order/makeOrder", this::makeOrder);
    }

    /**
     * The user's orders: statusType "5" the usable ones (orderStatus 0 usable, 1 reserved, 2
     * reserving), otherwise all; only the given car's when carId is sent.
     */
    private Object ordersByStatus(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.array("maintenanceOrders")) {
            JsonObject order = e.getAsJsonObject();
            int status = order.get("orderStatus").getAsInt();
            if (!order.get("userId").getAsString().equals(user.get("userId").getAsString())
                    || status == 7
                    || "5".equals(req.param("statusType")) && (status < 0 || status > 2)
                    || req.param("carId") != null && !req.param("carId").equals(order.get("carId").getAsString())) {
                continue;
            }
            JsonObject row = order.deepCopy();
            row.remove("userId");
            for (JsonElement c : backend.array("cars")) {
                JsonObject car = c.getAsJsonObject();
                if (car.get("carId").getAsString().equals(order.get("carId").getAsString())) {
                    JsonObject carOfRow = new JsonObject();
                    for (String field : new String[]{"carId", "name", "img", "idCard"}) {
                        carOfRow.add(field, car.get(field));
                    }
                    row.add("car", carOfRow);
                }
            }
            list.add(row);
        }
        return Backend.with(Backend.ok(), "orderList", list);
    }

    // ---- packages, products, shops ----

    /**
     * The packages that fit the user's car, standard first, with the car's maintenance figures;
     * a failure when no package fits its model.
     */
    private Object packageMatch(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        List<JsonObject> packages = packagesFor(car);
        if (packages.isEmpty()) {
            return Backend.fail("该车型暂无可用的保养套餐");
        }
        packages.sort((x, y) -> Integer.compare(x.get("packageLvl").getAsInt(), y.get("packageLvl").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject pkg : packages) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(pkg, "id"));
            row.addProperty("packageLvl", pkg.get("packageLvl").getAsInt());
            row.addProperty("img", backend.fileUrl(Backend.str(pkg, "img")));
            row.addProperty("price", pkg.get("price").getAsDouble());
            row.addProperty("xbOrgPrice", pkg.get("xbOrgPrice").getAsDouble());
            JsonArray projects = new JsonArray();
            for (JsonElement p : pkg.getAsJsonArray("projects")) {
                JsonArray products = new JsonArray();
                for (JsonElement used : p.getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject line = new JsonObject();
                    line.addProperty("countUse", used.getAsJsonObject().get("countUse").getAsInt());
                    line.add("product", product(backend.find("maintenanceProducts", "id", Backend.str(used.getAsJsonObject(), "productId"))));
                    products.add(line);
                }
                JsonObject project = new JsonObject();
                project.add("projectProductList", products);
                projects.add(project);
            }
            row.add("projectList", projects);
            list.add(row);
        }
        JsonObject carOfResult = new JsonObject();
        for (String field : new String[]{"name", "img", "km", "lastKm", "onRoadDate", "lastDate"}) {
            carOfResult.addProperty(field, Backend.str(car, field));
        }
        carOfResult.addProperty("modifyFlag", car.get("modifyFlag").getAsInt());
        JsonObject result = Backend.with(Backend.ok(), "car", carOfResult);
        return Backend.with(result, "packageList", list);
    }

    /** One package with its price. */
    private Object maintenancePackage(Backend.Req req) {
        JsonObject pkg = backend.find("maintenancePackages", "id", req.param("packageId"));
        if (pkg == null) {
            return Backend.fail("套餐不存在");
        }
        JsonObject one = new JsonObject();
        one.addProperty("id", Backend.str(pkg, "id"));
        one.addProperty("name", Backend.str(pkg, "name"));
        one.addProperty("packageLvl", pkg.get("packageLvl").getAsInt());
        one.addProperty("price", pkg.get("price").getAsDouble());
        one.addProperty("xbOrgPrice", pkg.get("xbOrgPrice").getAsDouble());
        return Backend.with(Backend.ok(), "packageX", one);
    }

    /** One product with its pictures, parameters and detail pictures. */
    private Object productDetail(Backend.Req req) {
        JsonObject product = backend.find("maintenanceProducts", "id", req.param("productId"));
        if (product == null) {
            return Backend.fail("商品不存在");
        }
        JsonObject one = product(product);
        one.addProperty("productBrand", Backend.str(product, "productBrand"));
        one.add("productDetailImgList", urls(product.getAsJsonArray("detailImgs")));
        return Backend.with(Backend.ok(), "product", one);
    }

    /**
     * The shops of the city and province sent: those that can service the user's car with the
     * package (in the store's order, with their review grade and the bookings they took), and a
     * row for each of the others.
     */
    private Object serviceShops(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        JsonObject pkg = backend.find("maintenancePackages", "id", req.param("packageId"));
        if (pkg == null || !packagesFor(car).contains(pkg)) {
            return Backend.fail("套餐不存在");
        }
        JsonArray able = new JsonArray();
        JsonArray unable = new JsonArray();
        for (JsonElement e : backend.array("serviceShops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!Backend.str(shop, "cityName").equals(req.param("cityName")) || !Backend.str(shop, "provinceName").equals(req.param("provinceName"))) {
                continue;
            }
            if (serves(shop, Backend.str(car, "img"))) {
                able.add(shopRow(shop));
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("id", Backend.str(shop, "id"));
                row.addProperty("shopName", Backend.str(shop, "shopName"));
                unable.add(row);
            }
        }
        JsonObject result = Backend.with(Backend.ok(), "shopListAble", able);
        return Backend.with(result, "shopListUnable", unable);
    }

    /** One shop with its pictures and the brands it services. */
    private Object shopDetail(Backend.Req req) {
        JsonObject shop = backend.find("serviceShops", "id", req.param("shopId"));
        if (shop == null) {
            return Backend.fail("门店不存在");
        }
        JsonObject one = new JsonObject();
        for (String field : new String[]{"id", "shopName", "phone", "shopType", "address", "induction"}) {
            one.addProperty(field, Backend.str(shop, field));
        }
        one.addProperty("lat", shop.get("lat").getAsDouble());
        one.addProperty("lon", shop.get("lon").getAsDouble());
        one.add("imgList", urls(shop.getAsJsonArray("imgs")));
        one.add("shopBrandList", brands(shop));
        return Backend.with(Backend.ok(), "shop", one);
    }

    // ---- prices and orders ----

    /**
     * The package's price for the user with the coupons usable on it (couponUserList), the one
     * saving most (couponUserLow) and the user's maintenance fund when it holds money. The saving
     * and lowest price are those of what the order screen starts with: the fund when there is one,
     * otherwise the best coupon.
     */
    private Object payOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject pkg = backend.find("maintenancePackages", "id", req.param("packagesId"));
        JsonObject car = ownCar(user, req.param("carId"));
        if (pkg == null || car == null || !packagesFor(car).contains(pkg)) {
            return Backend.fail("套餐不存在");
        }
        double price = pkg.get("price").getAsDouble();
        JsonArray usable = new JsonArray();
        JsonObject best = null;
        for (JsonObject coupon : usableCoupons(user, price)) {
            usable.add(coupon.deepCopy());
            if (best == null || saving(coupon, price) > saving(best, price)) {
                best = coupon;
            }
        }
        double fund = fund(user);
        double discount = fund > 0 ? Math.min(fund, price) : best != null ? saving(best, price) : 0;
        JsonObject result = Backend.ok();
        result.addProperty("price", price);
        result.addProperty("discountPrice", discount);
        result.addProperty("lowestPrice", price - discount);
        result.add("couponUserList", usable);
        if (best != null) {
            result.add("couponUserLow", best.deepCopy());
        }
        if (fund > 0) {
            JsonObject one = new JsonObject();
            one.addProperty("maintenanceFundId", "mf-" + Backend.str(user, "userId"));
            one.addProperty("fundamount", fund);
            one.addProperty("userId", Backend.str(user, "userId"));
            result.add("maintenanceFund", one);
        }
        return result;
    }

    /** The package's price with one of the user's coupons, if it is usable on it. */
    private Object useDiscountCoupon(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject pkg = backend.find("maintenancePackages", "id", req.param("packagesId"));
        if (pkg == null) {
            return Backend.fail("套餐不存在");
        }
        double price = pkg.get("price").getAsDouble();
        JsonObject coupon = usableCoupon(user, req.param("couponUserId"), price);
        if (coupon == null) {
            return Backend.fail("该优惠券不可用");
        }
        double discount = saving(coupon, price);
        JsonObject result = Backend.ok();
        result.addProperty("price", pkg.get("price").getAsInt());
        result.addProperty("discountPrice", discount);
        result.addProperty("finalPrice", price - discount);
        return Backend.with(result, "couponUser", coupon.deepCopy());
    }

    /** The package's price paid partly (or wholly) from the user's maintenance fund. */
    private Object useMaintenanceFund(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject pkg = backend.find("maintenancePackages", "id", req.param("packagesId"));
        if (pkg == null) {
            return Backend.fail("套餐不存在");
        }
        if (fund(user) <= 0) {
            return Backend.fail("无可用养护金");
        }
        double price = pkg.get("price").getAsDouble();
        double discount = Math.min(fund(user), price);
        JsonObject result = Backend.ok();
        result.addProperty("price", price);
        result.addProperty("discountPrice", discount);
        result.addProperty("finalPrice", price - discount);
        return result;
    }

    /**
     * Places an order (to pay) for the package on the user's car, which must have its plate, at
     * the chosen shop and date; with the maintenance fund (taken from it now) or else the coupon
     * sent (used up now). The car's plate can no longer change afterwards.
     */
    private Object setOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        JsonObject pkg = backend.find("maintenancePackages", "id", req.param("packageId"));
        if (pkg == null || !packagesFor(car).contains(pkg)) {
            return Backend.fail("套餐不存在");
        }
        if (Backend.str(car, "idCard") == null || Backend.str(car, "idCard").isEmpty()) {
            return Backend.fail("请完善车牌号信息");
        }
        if (empty(req.param("shopId")) || empty(req.param("makeDate"))) {
            return Backend.fail("请选择预约门店和时间");
        }
        JsonObject shop = backend.find("serviceShops", "id", req.param("shopId"));
        if (shop == null || !serves(shop, Backend.str(car, "img"))) {
            return Backend.fail("该门店不能为此车辆服务");
        }
        if (!afterToday(req.param("makeDate"))) {
            return Backend.fail("预约日期需晚于今天");
        }
        double price = pkg.get("price").getAsDouble();
        double discount = 0;
        JsonObject coupon = null;
        boolean withFund = "true".equals(req.param("maintenanceFundFlag"));
        if (withFund) {
            discount = Math.min(Math.max(fund(user), 0), price);
        } else if (!empty(req.param("discountCouponId"))) {
            coupon = usableCoupon(user, req.param("discountCouponId"), price);
            if (coupon == null) {
                return Backend.fail("该优惠券不可用");
            }
            discount = saving(coupon, price);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(backend.nextId("maintenanceOrder")));
        order.addProperty("orderCode", "BY" + System.currentTimeMillis() + Backend.str(order, "id"));
        order.addProperty("userId", Backend.str(user, "userId"));
        order.addProperty("carId", Backend.str(car, "carId"));
        order.addProperty("buyPackageId", Backend.str(pkg, "id"));
        order.addProperty("orderStatus", -1);
        order.addProperty("price", price - discount);
        order.addProperty("orgPrice", pkg.get("xbOrgPrice").getAsDouble());
        order.addProperty("cutPrice", pkg.get("xbOrgPrice").getAsDouble() - (price - discount));
        order.addProperty("diffPrice", 0.0);
        order.addProperty("packagePrice", price);
        order.addProperty("discountPrice", discount);
        if (withFund) {
            order.addProperty("maintenanceFundUsed", discount);
            if (discount > 0) {
                MineApi.spendFund(backend, user, discount, "保养套餐");
            }
        }
        if (coupon != null) {
            order.addProperty("couponUserId", Backend.str(coupon, "couponUserId"));
            backend.find("couponUsers", "couponUserId", Backend.str(coupon, "couponUserId")).addProperty("state", 1);
        }
        order.addProperty("linkPerson", req.param("linkPerson"));
        order.addProperty("linkPhone", req.param("linkPhone"));
        order.addProperty("pingtai", req.param("pingtai"));
        long now = System.currentTimeMillis();
        order.addProperty("createTime", now);
        order.addProperty("endTime", now + 365L * 24 * 3600 * 1000);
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
        order.add("aPackage", aPackage);
        JsonArray shopOrders = new JsonArray();
        shopOrders.add(shopOrder(shop, req.param("makeDate")));
        order.add("shopOrderList", shopOrders);
        JsonObject carOfOrder = new JsonObject();
        for (String field : new String[]{"carId", "name", "img", "idCard"}) {
            carOfOrder.addProperty(field, Backend.str(car, field));
        }
        order.add("car", carOfOrder);
        backend.array("maintenanceOrders").add(order);
        car.addProperty("modifyFlag", 1);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "下单成功");
        result.addProperty("orderId", Backend.str(order, "id"));
        return result;
    }

    /**
     * Books a shop (one that can service the order's car) and a date after today for one of the
     * user's usable orders: the order is then reserving until the shop confirms.
     */
    private Object makeOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = backend.find("maintenanceOrders", "id", req.param("orderId"));
        if (order == null || !Backend.str(order, "userId").equals(Backend.str(user, "userId"))) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 0) {
            return Backend.fail("该订单当前不可预约");
        }
        JsonObject shop = backend.find("serviceShops", "id", req.param("shopId"));
        if (shop == null || !serves(shop, Backend.str(order.getAsJsonObject("car"), "img"))) {
            return Backend.fail("该门店不能为此车辆服务");
        }
        if (!afterToday(req.param("date"))) {
            return Backend.fail("预约日期需晚于今天");
        }
        JsonArray shopOrders = new JsonArray();
        shopOrders.add(shopOrder(shop, req.param("date")));
        order.add("shopOrderList", shopOrders);
        order.addProperty("orderStatus", 2);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "预约成功，等待门店确认");
        return result;
    }

    // ---- helpers ----

    /** A booking of the shop on the date (status 0: not yet confirmed by the shop). */
    private JsonObject shopOrder(JsonObject shop, String date) {
        JsonObject shopOrder = new JsonObject();
        shopOrder.addProperty("status", 0);
        shopOrder.addProperty("shopId", Backend.str(shop, "id"));
        shopOrder.addProperty("makeDate", date);
        JsonObject shopOfOrder = new JsonObject();
        for (String field : new String[]{"shopName", "address", "phone"}) {
            shopOfOrder.addProperty(field, Backend.str(shop, field));
        }
        shopOfOrder.addProperty("lat", shop.get("lat").getAsDouble());
        shopOfOrder.addProperty("lon", shop.get("lon").getAsDouble());
        shopOrder.add("shop", shopOfOrder);
        return shopOrder;
    }

    /** A shop as the shop lists show it: its review grade and the bookings it took. */
    private JsonObject shopRow(JsonObject shop) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "shopName", "address"}) {
            row.addProperty(field, Backend.str(shop, field));
        }
        row.addProperty("lat", shop.get("lat").getAsDouble());
        row.addProperty("lon", shop.get("lon").getAsDouble());
        double grades = 0;
        int reviews = 0;
        for (JsonElement e : backend.array("evaluates")) {
            JsonObject review = e.getAsJsonObject();
            if (Backend.str(shop, "id").equals(Backend.str(review, "shopId")) && review.get("evaluateType").getAsInt() == 0) {
                grades += review.get("grade").getAsDouble();
                reviews++;
            }
        }
        row.addProperty("avgLvl", reviews == 0 ? 0 : Math.round(grades / reviews * 10) / 10.0);
        int bookings = 0;
        for (JsonElement e : backend.array("maintenanceOrders")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("shopOrderList")) {
                if (Backend.str(shop, "id").equals(Backend.str(s.getAsJsonObject(), "shopId"))) {
                    bookings++;
                }
            }
        }
        row.addProperty("countShopOrder", bookings);
        row.add("imgList", urls(shop.getAsJsonArray("imgs")));
        row.add("shopBrandList", brands(shop));
        return row;
    }

    private JsonArray brands(JsonObject shop) {
        JsonArray list = new JsonArray();
        for (JsonElement logo : shop.getAsJsonArray("logos")) {
            JsonObject brand = new JsonObject();
            brand.add("logo", logo);
            list.add(brand);
        }
        return list;
    }

    private static boolean serves(JsonObject shop, String carLogo) {
        for (JsonElement logo : shop.getAsJsonArray("logos")) {
            if (logo.getAsString().equals(carLogo)) {
                return true;
            }
        }
        return false;
    }

    /** A product as the package and product screens read it. */
    private JsonObject product(JsonObject product) {
        JsonObject one = new JsonObject();
        one.addProperty("id", Backend.str(product, "id"));
        one.addProperty("productName", Backend.str(product, "productName"));
        one.addProperty("type", product.get("type").getAsInt());
        one.add("productBrandImgList", urls(product.getAsJsonArray("brandImgs")));
        JsonArray params = new JsonArray();
        for (String code : product.getAsJsonObject("params").keySet()) {
            JsonObject set = new JsonObject();
            set.addProperty("paramCode", code);
            JsonObject param = new JsonObject();
            param.add("paramSet", set);
            param.addProperty("paramValue", Backend.str(product.getAsJsonObject("params"), code));
            params.add(param);
        }
        one.add("productParamList", params);
        return one;
    }

    /** The packages made for the car's model. */
    private List<JsonObject> packagesFor(JsonObject car) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject catalogCar = backend.find("catalogCars", "carId", Backend.str(car, "catalogCarId"));
        if (catalogCar == null) {
            return found;
        }
        for (JsonElement e : backend.array("maintenancePackages")) {
            for (JsonElement model : e.getAsJsonObject().getAsJsonArray("modelIds")) {
                if (model.getAsString().equals(Backend.str(catalogCar, "modelId"))) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /**
     * The user's unused maintenance coupons valid now whose threshold the price reaches, as the
     * app reads them (each holding with its coupon).
     */
    private List<JsonObject> usableCoupons(JsonObject user, double price) {
        List<JsonObject> found = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : backend.array("couponUsers")) {
            if (!Backend.str(user, "userId").equals(Backend.str(e.getAsJsonObject(), "userId"))) {
                continue;
            }
            JsonObject coupon = MineApi.heldCoupon(backend, e.getAsJsonObject());
            JsonObject kind = coupon.getAsJsonObject("discountCoupon");
            if (coupon.get("state").getAsInt() == 0 && kind.get("useType").getAsInt() == 1
                    && kind.get("useBeginTime").getAsLong() <= now && now <= kind.get("useEndTime").getAsLong()
                    && price >= kind.get("fullPrice").getAsDouble()) {
                found.add(coupon);
            }
        }
        return found;
    }

    private JsonObject usableCoupon(JsonObject user, String couponUserId, double price) {
        for (JsonObject coupon : usableCoupons(user, price)) {
            if (Backend.str(coupon, "couponUserId").equals(couponUserId)) {
                return coupon;
            }
        }
        return null;
    }

    /** What the coupon takes off the price: the whole of it for a free order (type 2). */
    private static double saving(JsonObject coupon, double price) {
        JsonObject kind = coupon.getAsJsonObject("discountCoupon");
        return kind.get("couponType").getAsInt() == 2 ? price : Math.min(kind.get("fullCutPrice").getAsDouble(), price);
    }

    private double fund(JsonObject user) {
        return MineApi.fundBalance(backend, user);
    }

    private static boolean afterToday(String date) {
        try {
            return LocalDate.parse(date).isAfter(LocalDate.now());
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }

    private JsonObject ownCar(JsonObject user, String carId) {
        return backend.own(user, "cars", "carId", carId);
    }

    private JsonArray urls(JsonArray names) {
        JsonArray list = new JsonArray();
        for (JsonElement name : names) {
            JsonObject url = new JsonObject();
            url.addProperty("url", backend.fileUrl(name.getAsString()));
            list.add(url);
        }
        return list;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
