package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The backend stand-in's calls for the mine tab (data: mine.json): the user's privilege orders,
 * coupons and exchange codes, delivery addresses, the province / city / area pickers, and the
 * maintenance fund (its balance is that of the user's maintenanceFundRecords) with its records
 * and the flash sales recommended with it (seckillPrimaryTables marked fundRecommend, spike.json).
 */
class MineApi {
    private final Backend backend;

    MineApi(Backend backend) {
        this.backend = backend;
        backend.route("privilege/Privilege/seleteAllPrivilegeOrder", this::privilegeOrders);
        backend.route("discountCoupon/DiscountCoupon/getMyDiscountCoupon", this::myCoupons);
        // keepApi writes this path with a leading slash, which Retrofit resolves from the host
        backend.route("discountCoupon/DiscountCoupon/getDiscountCouponByExchangeCode", this::exchangeCode);
        backend.route("yhUser/yhUserAddress/getAllAddress", this::allAddresses);
        backend.route("yhUser/yhUserAddress/getDefultAddress", this::defaultAddress);
        backend.route("yhUser/yhUserAddress/addUserAddress", this::addAddress);
        backend.route("yhUser/yhUserAddress/updateUserAddress", this::updateAddress);
        backend.route("yhUser/yhUserAddress/delUserAddress", this::deleteAddress);
        backend.route("yhUser/yhUserAddress/changeDefultAddress", this::changeDefaultAddress);
        backend.route("comming/area/findAllProvince", req -> places("areaProvinces", null, null, "province"));
        backend.route("comming/area/findCityByProvinceCode", req -> places("areaCities", "provinceCode", req.param("provinceCode"), "city"));
        backend.route("comming/area/findAreaByCityCode", req -> places("areaCounties", "cityCode", req.param("cityCode"), "area"));
        backend.route("yhUser/maintenanceFund/getUserMaintenanceFund", this::maintenanceFund);
        backend.route("yhUser/maintenanceFundRecord/getUserMaintenanceFundRecord", this::maintenanceFundRecords);
        backend.route("yhUser/maintenanceFund/getRecommendSeckill", this::recommendSeckill);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(Backend.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> ofUser(String key, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.array(key)) {
            if (Backend.str(user, "userId").equals(Backend.str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- privileges ----

    /** The user's privilege orders, each with its privilege. */
    private Object privilegeOrders(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : ofUser("privilegeOrders", user)) {
            JsonObject o = order.deepCopy();
            o.add("privilege", find(backend.array("privileges"), "privilegeId", Backend.str(order, "privilegeId")));
            list.add(o);
        }
        return Backend.with(Backend.ok(), "privilegeOrderList", list);
    }

    // ---- coupons ----

    /** Counts the user's coupons that are neither used nor past their end (UserInfo's couponNum). */
    static int unusedCoupons(Backend backend, JsonObject user) {
        int count = 0;
        long now = System.currentTimeMillis();
        for (JsonElement e : backend.array("couponUsers")) {
            JsonObject c = e.getAsJsonObject();
            if (Backend.str(user, "userId").equals(Backend.str(c, "userId")) && c.get("state").getAsInt() == 0
                    && c.get("endTime").getAsLong() >= now) {
                count++;
            }
        }
        return count;
    }

    /**
     * A coupon the user holds (couponUsers) as the app reads it: the holding with its coupon
     * (discountCoupons, without the exchange code), valid over the holding's time.
     */
    static JsonObject heldCoupon(Backend backend, JsonObject held) {
        JsonObject o = held.deepCopy();
        JsonObject coupon = find(backend.array("discountCoupons"), "couponId", Backend.str(held, "couponId")).deepCopy();
        coupon.remove("exchangeCode");
        coupon.addProperty("useBeginTime", held.get("beginTime").getAsLong());
        coupon.addProperty("useEndTime", held.get("endTime").getAsLong());
        o.add("discountCoupon", coupon);
        return o;
    }

    /** The user's coupons split into unused, used (state 1) and expired (end passed, unused). */
    private Object myCoupons(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray unused = new JsonArray();
        JsonArray used = new JsonArray();
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject held : ofUser("couponUsers", user)) {
            JsonObject o = heldCoupon(backend, held);
            if (held.get("state").getAsInt() == 1) {
                used.add(o);
            } else if (held.get("endTime").getAsLong() < now) {
                out.add(o);
            } else {
                unused.add(o);
            }
        }
        JsonObject result = Backend.ok();
        result.add("unUsedCouponList", unused);
        result.add("usedCouponList", used);
        result.add("outCouponList", out);
        return result;
    }

    /** Gives the user the coupon an exchange code stands for, once per user, while it is valid. */
    private Object exchangeCode(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject coupon = find(backend.array("discountCoupons"), "exchangeCode", req.param("exchangeCode"));
        if (coupon == null) {
            return Backend.fail("兑换码不存在");
        }
        long now = System.currentTimeMillis();
        if (coupon.get("useEndTime").getAsLong() < now) {
            return Backend.fail("兑换码已过期");
        }
        for (JsonObject held : ofUser("couponUsers", user)) {
            if (Backend.str(coupon, "couponId").equals(Backend.str(held, "couponId"))) {
                return Backend.fail("该兑换码已兑换过");
            }
        }
        JsonObject held = new JsonObject();
        held.addProperty("couponUserId", "cu" + backend.nextId("couponUser"));
        held.addProperty("userId", Backend.str(user, "userId"));
        held.addProperty("couponId", Backend.str(coupon, "couponId"));
        held.addProperty("state", 0);
        held.addProperty("beginTime", now);
        held.addProperty("endTime", coupon.get("useEndTime").getAsLong());
        backend.array("couponUsers").add(held);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "兑换成功，获得" + Backend.str(coupon, "couponName"));
        return result;
    }

    // ---- addresses ----

    private Object allAddresses(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject address : ofUser("userAddresses", user)) {
            list.add(address);
        }
        return Backend.with(Backend.ok(), "yhUserAddressList", list);
    }

    private Object defaultAddress(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        for (JsonObject address : ofUser("userAddresses", user)) {
            if (address.get("defaultAddress").getAsInt() == 1) {
                return Backend.with(Backend.ok(), "yhUserAddress", address);
            }
        }
        return Backend.fail("没有默认地址");
    }

    /** A new address; the user's first one becomes the default. */
    private Object addAddress(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject address = new JsonObject();
        address.addProperty("yhUserAddressId", "addr" + backend.nextId("userAddress"));
        address.addProperty("userId", Backend.str(user, "userId"));
        address.addProperty("consignee", req.param("name"));
        address.addProperty("phone", req.param("userPhone"));
        address.addProperty("address", req.param("address"));
        address.addProperty("defaultAddress", ofUser("userAddresses", user).isEmpty() ? 1 : 0);
        backend.array("userAddresses").add(address);
        JsonObject result = Backend.with(Backend.ok(), "yhUserAddress", address);
        result.addProperty("resultMsg", "添加成功");
        return result;
    }

    private JsonObject ownAddress(JsonObject user, String id) {
        JsonObject address = find(backend.array("userAddresses"), "yhUserAddressId", id);
        return address != null && Backend.str(user, "userId").equals(Backend.str(address, "userId")) ? address : null;
    }

    private Object updateAddress(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject address = ownAddress(user, req.param("yhUserAddressId"));
        if (address == null) {
            return Backend.fail("地址不存在");
        }
        address.addProperty("consignee", req.param("name"));
        address.addProperty("phone", req.param("userPhone"));
        address.addProperty("address", req.param("address"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "修改成功");
        return result;
    }

    /** Deletes an address; when it was the default, the user's first remaining one takes over. */
    private Object deleteAddress(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject address = ownAddress(user, req.param("yhUserAddressId"));
        if (address == null) {
            return Backend.fail("地址不存在");
        }
        backend.array("userAddresses").remove(address);
        List<JsonObject> rest = ofUser("userAddresses", user);
        if (address.get("defaultAddress").getAsInt() == 1 && !rest.isEmpty()) {
            rest.get(0).addProperty("defaultAddress", 1);
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "删除成功");
        return result;
    }

    private Object changeDefaultAddress(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject chosen = ownAddress(user, req.param("yhUserAddressId"));
        if (chosen == null) {
            return Backend.fail("地址不存在");
        }
        for (JsonObject address : ofUser("userAddresses", user)) {
            address.addProperty("defaultAddress", address == chosen ? 1 : 0);
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "设置成功");
        return result;
    }

    // ---- province, city and area pickers ----

    /** The places of a level whose parent key equals the given code (all of them for no key). */
    private Object places(String key, String parentKey, String parentCode, String answerKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.array(key)) {
            JsonObject place = e.getAsJsonObject();
            if (parentKey == null || Backend.str(place, parentKey).equals(parentCode)) {
                JsonObject o = new JsonObject();
                o.addProperty("code", Backend.str(place, "code"));
                o.addProperty("name", Backend.str(place, "name"));
                list.add(o);
            }
        }
        return Backend.with(Backend.ok(), answerKey, list);
    }

    // ---- maintenance fund ----

    /** The user's fund records, oldest first, each with the balance after it (allamount). */
    private List<JsonObject> fundRecords(JsonObject user) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : ofUser("maintenanceFundRecords", user)) {
            records.add(record.deepCopy());
        }
        records.sort(Comparator.comparingLong(r -> r.get("time").getAsLong()));
        double balance = 0;
        for (JsonObject record : records) {
            balance += record.get("fundamount").getAsDouble();
            record.addProperty("allamount", Math.round(balance * 100) / 100.0);
        }
        return records;
    }

    /** The user's fund balance: the sum of the user's fund records. */
    static double fundBalance(Backend backend, JsonObject user) {
        double balance = 0;
        for (JsonElement e : backend.array("maintenanceFundRecords")) {
            if (Backend.str(user, "userId").equals(Backend.str(e.getAsJsonObject(), "userId"))) {
                balance += e.getAsJsonObject().get("fundamount").getAsDouble();
            }
        }
        return Math.round(balance * 100) / 100.0;
    }

    /** Records the user's spending of amount from the fund (a record of kind 2, whereFrom as given). */
    static void spendFund(Backend backend, JsonObject user, double amount, String whereFrom) {
        JsonObject record = new JsonObject();
        record.addProperty("recordId", "fr" + backend.nextId("maintenanceFundRecord"));
        record.addProperty("userId", Backend.str(user, "userId"));
        record.addProperty("type", 2);
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("whereFrom", whereFrom);
        record.addProperty("fundamount", -amount);
        backend.array("maintenanceFundRecords").add(record);
    }

    /** The fund: its amount is the balance after the user's last record. */
    private Object maintenanceFund(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> records = fundRecords(user);
        JsonObject fund = new JsonObject();
        fund.addProperty("maintenanceFundId", "mf-" + Backend.str(user, "userId"));
        fund.addProperty("userId", Backend.str(user, "userId"));
        fund.addProperty("fundamount", records.isEmpty() ? 0 : records.get(records.size() - 1).get("allamount").getAsDouble());
        return Backend.with(Backend.ok(), "maintenanceFund", fund);
    }

    /** A page of the user's records, newest first, of one kind (recordType 1 income, 2 spending). */
    private Object maintenanceFundRecords(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String recordType = req.param("recordType");
        String whereFrom = req.param("whereFrom");
        List<JsonObject> records = fundRecords(user);
        for (Iterator<JsonObject> it = records.iterator(); it.hasNext(); ) {
            JsonObject record = it.next();
            if (recordType != null && !recordType.isEmpty() && !recordType.equals(Backend.str(record, "type"))
                    || whereFrom != null && !whereFrom.isEmpty() && !whereFrom.equals(Backend.str(record, "whereFrom"))) {
                it.remove();
            }
        }
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        int pageNum = req.intParam("pageNum", 1);
        int pageSize = req.intParam("pageSize", 10);
        JsonArray content = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(records.size(), pageNum * pageSize); i++) {
            content.add(records.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", records.size());
        page.add("content", content);
        return Backend.with(Backend.ok(), "page", page);
    }

    /**
     * The flash sales recommended with the fund (fundRecommend) that are still on sale, soonest end
     * first; pictures as the backend's file addresses.
     */
    private Object recommendSeckill(Backend.Req req) {
        if (backend.user(req.param("token")) == null) {
            return Backend.fail("请先登录");
        }
        long now = System.currentTimeMillis();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : backend.array("seckillPrimaryTables")) {
            JsonObject item = e.getAsJsonObject();
            JsonElement recommended = item.get("fundRecommend");
            if (recommended != null && recommended.getAsBoolean()
                    && item.get("beginTime").getAsLong() <= now && item.get("endTime").getAsLong() > now) {
                JsonObject o = item.deepCopy();
                o.remove("fundRecommend");
                o.addProperty("showCase", backend.fileUrl(Backend.str(item, "showCase")));
                double low = Double.MAX_VALUE;
                double high = 0;
                for (JsonElement s : item.getAsJsonArray("seckills")) {
                    double price = s.getAsJsonObject().get("seckillPrice").getAsDouble();
                    low = Math.min(low, price);
                    high = Math.max(high, price);
                }
                o.addProperty("lowPrice", String.format("%.2f", low));
                o.addProperty("highPrice", String.format("%.2f", high));
                items.add(o);
            }
        }
        items.sort(Comparator.comparingLong(i -> i.get("endTime").getAsLong()));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject result = Backend.with(Backend.ok(), "seckillPrimaryTables", list);
        result.addProperty("newDate", now);
        return result;
    }
}
