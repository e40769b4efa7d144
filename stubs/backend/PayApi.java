package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend stand-in's payments: the cashier's view of an order to pay (a maintenance order,
 * maintenance/order/getOrderByOrderId, or a flash-sale order, seckill/seckill/selectOneProductOrder,
 * with the time left to pay it), the gateway orders of Alipay (an order string to hand to the
 * Alipay SDK) and WeChat Pay (the prepay fields for the WeChat SDK) for an order, the price
 * difference of an unlocked maintenance order or a flash-sale order, and paying a zero-amount
 * order. The gateways themselves can't be had here: a gateway order is only recorded (payments,
 * state "unpaid") and never comes back paid; a zero-amount order is paid at once.
 * Data (pay.json): payConfig (the merchant's Alipay app id, WeChat app id and partner id, the
 * signing key of the stand-in and the minutes an order may wait for payment after it was placed)
 * and payments. Orders: maintenanceOrders (maintenance.json: orderStatus -1 to pay, 0 usable,
 * 5 locked with a price difference diffPrice, negative when the user tops up; placed at
 * createTime) and productOrders (spike.json: status -1 to pay, 0 paid; placed at addTime).
 */
class PayApi {
    private final Backend b;

    PayApi(Backend b) {
        this.b = b;
        b.route("maintenance/order/getOrderByOrderId", this::maintenanceOrder);
        b.route("seckill/seckill/selectOneProductOrder", this::spikeOrder);
        b.route("maintenance/order/aLiAPPSetOrder", req -> aliPay(req, "maintenance"));
        b.route("maintenance/order/aLiAPPSetOrderDiff", req -> aliPay(req, "maintenanceDiff"));
        b.route("seckill/seckill/aLiAPPSetOrder", req -> aliPay(req, "seckill"));
        b.route("maintenance/order/wxAppPaySetOrder", req -> wxPay(req, "maintenance", "appid"));
        b.route("maintenance/order/wxAppPaySetOrderDiff", req -> wxPay(req, "maintenanceDiff", "appId"));
        b.route("seckill/seckill/wxAppPaySetOrder", req -> wxPay(req, "seckill", "appid"));
        b.route("maintenance/order/payZeroOrder", this::payKeepZeroOrder);
        b.route("seckill/seckill/payZeroOrder", this::paySpikeZeroOrder);
    }

    // ---- the cashier's view of an order ----

    /**
     * One of the user's maintenance orders in full: its package with the products of its projects,
     * its car, its bookings, and the time left to pay it.
     */
    private Object maintenanceOrder(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder("maintenanceOrders", "id", req.param("orderId"), user);
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JsonObject one = new JsonObject();
        one.addProperty("orderStatus", order.get("orderStatus").getAsInt());
        one.addProperty("orderCode", "BY" + str(order, "id"));
        for (String field : new String[]{"carId", "buyPackageId", "linkPerson", "linkPhone"}) {
            one.addProperty(field, str(order, field));
        }
        for (String field : new String[]{"price", "orgPrice", "cutPrice", "diffPrice"}) {
            one.addProperty(field, number(order, field));
        }
        if (order.has("createTime")) {
            one.addProperty("orderDate", order.get("createTime").getAsLong());
        }
        one.addProperty("endTime", order.get("endTime").getAsLong());
        one.add("car", order.get("car").deepCopy());
        JsonObject pkg = find("maintenancePackages", "id", str(order, "buyPackageId"));
        JsonObject aPackage = new JsonObject();
        JsonObject type = new JsonObject();
        type.addProperty("name", str(order.getAsJsonObject("aPackage").getAsJsonObject("packageType"), "name"));
        type.addProperty("serverTypeCode", "BAOYANGSERVER");
        aPackage.add("packageType", type);
        aPackage.add("projectList", pkg == null ? new JsonArray() : projects(pkg));
        one.add("aPackage", aPackage);
        JsonArray bookings = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("shopOrderList")) {
            JsonObject booking = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("status", booking.has("status") ? booking.get("status").getAsInt() : 0);
            if (str(booking, "makeDate") != null) {
                row.addProperty("date", day(str(booking, "makeDate")));
                one.addProperty("defultMakeDate", day(str(booking, "makeDate")));
            }
            JsonObject shop = new JsonObject();
            JsonObject stored = find("serviceShops", "id", str(booking, "shopId"));
            shop.addProperty("shopName", stored != null ? str(stored, "shopName") : str(booking.getAsJsonObject("shop"), "shopName"));
            row.add("shop", shop);
            bookings.add(row);
        }
        one.add("shopOrderList", bookings);
        int status = order.get("orderStatus").getAsInt();
        if (status == 5 || status == 12) {
            locked(order, one);
        }
        JsonObject result = Backend.with(Backend.ok(), "order", one);
        result.addProperty("time", timeLeft(order.get("orderStatus").getAsInt(), order.get("createTime")));
        return result;
    }

    /** One of the user's flash-sale orders with its product and sale, and the time left to pay it. */
    private Object spikeOrder(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder("productOrders", "orderId", req.param("orderId"), user);
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JsonObject one = new JsonObject();
        for (String field : new String[]{"orderId", "orderCode", "userName", "userPhone", "userAddr"}) {
            one.addProperty(field, str(order, field));
        }
        for (String field : new String[]{"status", "distributionType", "productNumber"}) {
            one.addProperty(field, order.get(field).getAsInt());
        }
        for (String field : new String[]{"productPrice", "preferentialPrice", "carragePrice", "orderPrice"}) {
            one.addProperty(field, number(order, field));
        }
        one.addProperty("addTime", order.get("addTime").getAsLong());
        JsonObject seckill = seckill(str(order, "seckillId"));
        if (seckill != null) {
            JsonObject goods = seckill.getAsJsonObject("product");
            JsonObject product = new JsonObject();
            product.addProperty("productName", str(goods, "productName"));
            product.addProperty("orgPrice", seckill.get("price").getAsDouble());
            JsonArray imgs = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("url", b.fileUrl(str(goods, "showCase")));
            imgs.add(img);
            product.add("productBrandImgList", imgs);
            one.add("product", product);
            JsonObject sale = new JsonObject();
            sale.addProperty("seckillName", str(seckill, "seckillName"));
            JsonObject saleProduct = new JsonObject();
            saleProduct.addProperty("showCase", b.fileUrl(str(goods, "showCase")));
            sale.add("product", saleProduct);
            one.add("seckill", sale);
        }
        JsonObject result = Backend.with(Backend.ok(), "productOrder", one);
        result.addProperty("time", timeLeft(order.get("status").getAsInt(), order.get("addTime")));
        return result;
    }

    /**
     * What a locked order (5, or 12 for a VIN found on another car) was locked to: the car as the
     * garage now has it (lockCar) and the package of the same level made for that car's model
     * (lockPackage), when there is one.
     */
    private void locked(JsonObject order, JsonObject one) {
        JsonObject car = find("cars", "carId", str(order, "carId"));
        if (car == null) {
            return;
        }
        JsonObject lockCar = new JsonObject();
        for (String field : new String[]{"name", "img", "idCard"}) {
            lockCar.addProperty(field, str(car, field));
        }
        one.add("lockCar", lockCar);
        JsonObject bought = find("maintenancePackages", "id", str(order, "buyPackageId"));
        JsonObject model = find("catalogCars", "carId", str(car, "catalogCarId"));
        for (JsonElement e : b.array("maintenancePackages")) {
            JsonObject pkg = e.getAsJsonObject();
            if (model != null && bought != null && pkg.get("packageLvl").getAsInt() == bought.get("packageLvl").getAsInt()
                    && pkg.getAsJsonArray("modelIds").contains(model.get("modelId"))) {
                JsonObject lockPackage = new JsonObject();
                lockPackage.add("projectList", projects(pkg));
                one.add("lockPackage", lockPackage);
            }
        }
    }

    // ---- gateway orders ----

    /**
     * An Alipay app-payment order string for what the order (of the kind) still asks: its fields,
     * the business content with the amount and a signature, as the Alipay SDK takes it.
     */
    private Object aliPay(Backend.Req req, String kind) throws Exception {
        Object due = due(req, kind);
        if (due instanceof JsonObject) {
            return due;
        }
        JsonObject payment = record(req, kind, "alipay", (Object[]) due);
        JsonObject config = b.data.getAsJsonObject("payConfig");
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", str(payment, "paymentId"));
        content.addProperty("total_amount", String.format("%.2f", payment.get("amount").getAsDouble()));
        content.addProperty("subject", str(payment, "subject"));
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", str(config, "alipayAppId"));
        fields.put("biz_content", content.toString());
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", String.valueOf(payment.get("time").getAsLong() / 1000));
        fields.put("version", "1.0");
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8")).append('&');
        }
        form.append("sign=").append(sign(form.toString(), "SHA-256"));
        JsonObject result = Backend.ok();
        result.addProperty("form", form.toString());
        return result;
    }

    /**
     * A WeChat Pay prepay for what the order (of the kind) still asks: the fields the WeChat SDK's
     * PayReq takes, signed; the app id under appIdKey (the price difference's answer names it
     * appId, the others appid).
     */
    private Object wxPay(Backend.Req req, String kind, String appIdKey) throws Exception {
        Object due = due(req, kind);
        if (due instanceof JsonObject) {
            return due;
        }
        JsonObject payment = record(req, kind, "wxpay", (Object[]) due);
        JsonObject config = b.data.getAsJsonObject("payConfig");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", str(config, "wxAppId"));
        fields.put("noncestr", sign(str(payment, "paymentId") + payment.get("time").getAsLong(), "MD5").substring(0, 16));
        fields.put("package", "Sign=WXPay");
        fields.put("partnerid", str(config, "wxPartnerId"));
        fields.put("prepayid", "wx" + str(payment, "paymentId"));
        fields.put("timestamp", String.valueOf(payment.get("time").getAsLong() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        JsonObject data = new JsonObject();
        data.addProperty(appIdKey, fields.get("appid"));
        data.addProperty("partnerid", fields.get("partnerid"));
        data.addProperty("prepayid", fields.get("prepayid"));
        data.addProperty("nonceStr", fields.get("noncestr"));
        data.addProperty("timeStamp", fields.get("timestamp"));
        data.addProperty("sign", sign(signed + "key=" + str(config, "signKey"), "MD5").toUpperCase());
        return Backend.with(Backend.ok(), "resultPayData", data);
    }

    /**
     * What the order of the kind asks to be paid, as {order, amount, subject}; or the failure to
     * answer: not the user's order, nothing to pay or no longer payable.
     */
    private Object due(Backend.Req req, String kind) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        boolean spike = kind.equals("seckill");
        JsonObject order = spike
                ? ownOrder("productOrders", "orderId", req.param("productOrderId"), user)
                : ownOrder("maintenanceOrders", "id", req.param("orderId"), user);
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        int status = order.get(spike ? "status" : "orderStatus").getAsInt();
        double amount;
        if (kind.equals("maintenanceDiff")) {
            amount = -number(order, "diffPrice");
            if (status != 5 || amount <= 0) {
                return Backend.fail("该订单无需补差价");
            }
        } else {
            amount = number(order, spike ? "orderPrice" : "price");
            if (status != -1) {
                return Backend.fail("该订单已支付或已取消");
            }
            if (timeLeft(status, order.get(spike ? "addTime" : "createTime")) <= 0) {
                return Backend.fail("订单已超时，请重新下单");
            }
            if (amount <= 0) {
                return Backend.fail("该订单无需支付");
            }
        }
        String subject = spike ? seckillName(order) : str(order.getAsJsonObject("aPackage").getAsJsonObject("packageType"), "name");
        return new Object[]{order, amount, kind.equals("maintenanceDiff") ? subject + "补差价" : subject};
    }

    /** Records a gateway order (state unpaid: no gateway answers here) and returns it. */
    private JsonObject record(Backend.Req req, String kind, String channel, Object[] due) {
        JsonObject order = (JsonObject) due[0];
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", "PAY" + b.nextId("payment"));
        payment.addProperty("channel", channel);
        payment.addProperty("kind", kind);
        payment.addProperty("orderId", kind.equals("seckill") ? str(order, "orderId") : str(order, "id"));
        payment.addProperty("amount", (Double) due[1]);
        payment.addProperty("subject", (String) due[2]);
        if (req.param("ip") != null) {
            payment.addProperty("ip", req.param("ip"));
        }
        payment.addProperty("state", "unpaid");
        payment.addProperty("time", System.currentTimeMillis());
        b.array("payments").add(payment);
        return payment;
    }

    // ---- zero-amount orders ----

    /** Pays a maintenance order to pay whose price is zero: it becomes usable. */
    private Object payKeepZeroOrder(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder("maintenanceOrders", "id", req.param("orderId"), user);
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != -1) {
            return Backend.fail("该订单已支付或已取消");
        }
        if (Math.round(number(order, "price") * 100) != 0) {
            return Backend.fail("该订单需在线支付");
        }
        order.addProperty("orderStatus", 0);
        order.addProperty("payTime", System.currentTimeMillis());
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "支付成功");
        return result;
    }

    /**
     * Pays a flash-sale order to pay whose price is zero: it is paid (to be shipped), and the
     * maintenance fund that covered it is spent.
     */
    private Object paySpikeZeroOrder(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder("productOrders", "orderId", req.param("productOrderId"), user);
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("status").getAsInt() != -1) {
            return Backend.fail("该订单已支付或已取消");
        }
        if (Math.round(number(order, "orderPrice") * 100) != 0) {
            return Backend.fail("该订单需在线支付");
        }
        double fund = number(order, "preferentialPrice");
        if (fund > 0) {
            if (MineApi.fundBalance(b, user) < fund) {
                return Backend.fail("养护金余额不足");
            }
            MineApi.spendFund(b, user, fund, "秒杀商品");
        }
        order.addProperty("status", 0);
        order.addProperty("payTime", System.currentTimeMillis());
        order.addProperty("payType", 0);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "支付成功");
        return result;
    }

    // ---- helpers ----

    /**
     * The milliseconds an order to pay placed at the time has left, or a locked order waiting for
     * its top-up (status 5: the whole window, counted from the cashier's opening); none for other
     * orders.
     */
    private long timeLeft(int status, JsonElement placed) {
        long window = b.data.getAsJsonObject("payConfig").get("payMinutes").getAsLong() * 60000;
        if (status == 5) {
            return window;
        }
        if (status != -1 || placed == null || placed.isJsonNull()) {
            return 0;
        }
        return Math.max(0, placed.getAsLong() + window - System.currentTimeMillis());
    }

    /** The package's projects with the products each uses, as the order screens read them. */
    private JsonArray projects(JsonObject pkg) {
        JsonArray projects = new JsonArray();
        for (JsonElement p : pkg.getAsJsonArray("projects")) {
            JsonArray products = new JsonArray();
            for (JsonElement used : p.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject stored = find("maintenanceProducts", "id", str(used.getAsJsonObject(), "productId"));
                JsonObject product = new JsonObject();
                product.addProperty("type", stored.get("type").getAsInt());
                product.addProperty("productName", str(stored, "productName"));
                JsonArray imgs = new JsonArray();
                for (JsonElement name : stored.getAsJsonArray("brandImgs")) {
                    JsonObject img = new JsonObject();
                    img.addProperty("url", b.fileUrl(name.getAsString()));
                    imgs.add(img);
                }
                product.add("productBrandImgList", imgs);
                JsonArray params = new JsonArray();
                for (Map.Entry<String, JsonElement> param : stored.getAsJsonObject("params").entrySet()) {
                    JsonObject set = new JsonObject();
                    set.addProperty("paramCode", param.getKey());
                    JsonObject one = new JsonObject();
                    one.addProperty("paramValue", param.getValue().getAsString());
                    one.add("paramSet", set);
                    params.add(one);
                }
                product.add("productParamList", params);
                JsonObject line = new JsonObject();
                line.addProperty("countUse", used.getAsJsonObject().get("countUse").getAsInt());
                line.add("product", product);
                products.add(line);
            }
            JsonObject project = new JsonObject();
            project.add("projectProductList", products);
            projects.add(project);
        }
        return projects;
    }

    private String seckillName(JsonObject order) {
        JsonObject seckill = seckill(str(order, "seckillId"));
        return seckill == null ? "秒杀商品" : str(seckill, "seckillName");
    }

    /** The specification (seckill) of a flash sale with the id, or null. */
    private JsonObject seckill(String seckillId) {
        for (JsonElement sale : b.array("seckillPrimaryTables")) {
            for (JsonElement e : sale.getAsJsonObject().getAsJsonArray("seckills")) {
                if (str(e.getAsJsonObject(), "seckillId").equals(seckillId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject ownOrder(String key, String idField, String id, JsonObject user) {
        JsonObject order = find(key, idField, id);
        return order != null && str(user, "userId").equals(str(order, "userId")) ? order : null;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : b.array(key)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The day's start (yyyy-MM-dd) in epoch milliseconds, on the stand-in's clock. */
    private static long day(String date) {
        try {
            return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /** The stand-in's signature of the text: its digest in hex. */
    private static String sign(String text, String algorithm) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static double number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
