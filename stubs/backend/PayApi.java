package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend stand-in's payments: the time left to pay an order (which the order details of
 * OrderApi give the cashier), the gateway orders of Alipay (an order string to hand to the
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
    private final Backend backend;

    PayApi(Backend backend) {
        this.backend = backend;
        backend.route("maintenance/order/aLiAPPSetOrder", req -> aliPay(req, "maintenance"));
        backend.route("maintenance/order/aLiAPPSetOrderDiff", req -> aliPay(req, "maintenanceDiff"));
        backend.route("seckill/seckill/aLiAPPSetOrder", req -> aliPay(req, "seckill"));
        backend.route("maintenance/order/wxAppPaySetOrder", req -> wxPay(req, "maintenance", "appid"));
        backend.route("maintenance/order/wxAppPaySetOrderDiff", req -> wxPay(req, "maintenanceDiff", "appId"));
        backend.route("seckill/seckill/wxAppPaySetOrder", req -> wxPay(req, "seckill", "appid"));
        backend.route("maintenance/order/payZeroOrder", this::payKeepZeroOrder);
        backend.route("seckill/seckill/payZeroOrder", this::paySpikeZeroOrder);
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
        JsonObject config = backend.data.getAsJsonObject("payConfig");
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", Backend.str(payment, "paymentId"));
        content.addProperty("total_amount", String.format("%.2f", payment.get("amount").getAsDouble()));
        content.addProperty("subject", Backend.str(payment, "subject"));
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", Backend.str(config, "alipayAppId"));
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
        JsonObject config = backend.data.getAsJsonObject("payConfig");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", Backend.str(config, "wxAppId"));
        fields.put("noncestr", sign(Backend.str(payment, "paymentId") + payment.get("time").getAsLong(), "MD5").substring(0, 16));
        fields.put("package", "Sign=WXPay");
        fields.put("partnerid", Backend.str(config, "wxPartnerId"));
        fields.put("prepayid", "wx" + Backend.str(payment, "paymentId"));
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
        data.addProperty("sign", sign(signed + "key=" + Backend.str(config, "signKey"), "MD5").toUpperCase());
        return Backend.with(Backend.ok(), "resultPayData", data);
    }

    /**
     * What the order of the kind asks to be paid, as {order, amount, subject}; or the failure to
     * answer: not the user's order, nothing to pay or no longer payable.
     */
    private Object due(Backend.Req req, String kind) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        boolean spike = kind.equals("seckill");
        JsonObject order = spike
                ? backend.own(user, "productOrders", "orderId", req.param("productOrderId"))
                : backend.own(user, "maintenanceOrders", "id", req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        int status = order.get(spike ? "status" : "orderStatus").getAsInt();
        double amount;
        if (kind.equals("maintenanceDiff")) {
            amount = -Backend.num(order, "diffPrice");
            if (status != 5 || amount <= 0) {
                return Backend.fail("该订单无需补差价");
            }
        } else {
            amount = Backend.num(order, spike ? "orderPrice" : "price");
            if (status != -1) {
                return Backend.fail("该订单已支付或已取消");
            }
            if (timeLeft(backend, status, order.get(spike ? "addTime" : "createTime")) <= 0) {
                return Backend.fail("订单已超时，请重新下单");
            }
            if (amount <= 0) {
                return Backend.fail("该订单无需支付");
            }
        }
        String subject = spike ? seckillName(order) : Backend.str(order.getAsJsonObject("aPackage").getAsJsonObject("packageType"), "name");
        return new Object[]{order, amount, kind.equals("maintenanceDiff") ? subject + "补差价" : subject};
    }

    /** Records a gateway order (state unpaid: no gateway answers here) and returns it. */
    private JsonObject record(Backend.Req req, String kind, String channel, Object[] due) {
        JsonObject order = (JsonObject) due[0];
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", "PAY" + backend.nextId("payment"));
        payment.addProperty("channel", channel);
        payment.addProperty("kind", kind);
        payment.addProperty("orderId", kind.equals("seckill") ? Backend.str(order, "orderId") : Backend.str(order, "id"));
        payment.addProperty("amount", (Double) due[1]);
        payment.addProperty("subject", (String) due[2]);
        if (req.param("ip") != null) {
            payment.addProperty("ip", req.param("ip"));
        }
        payment.addProperty("state", "unpaid");
        payment.addProperty("time", System.currentTimeMillis());
        backend.array("payments").add(payment);
        return payment;
    }

    // ---- zero-amount orders ----

    /** Pays a maintenance order to pay whose price is zero: it becomes usable. */
    private Object payKeepZeroOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = backend.own(user, "maintenanceOrders", "id", req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != -1) {
            return Backend.fail("该订单已支付或已取消");
        }
        if (Math.round(Backend.num(order, "price") * 100) != 0) {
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
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = backend.own(user, "productOrders", "orderId", req.param("productOrderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("status").getAsInt() != -1) {
            return Backend.fail("该订单已支付或已取消");
        }
        if (Math.round(Backend.num(order, "orderPrice") * 100) != 0) {
            return Backend.fail("该订单需在线支付");
        }
        double fund = Backend.num(order, "preferentialPrice");
        if (fund > 0) {
            if (MineApi.fundBalance(backend, user) < fund) {
                return Backend.fail("养护金余额不足");
            }
            MineApi.spendFund(backend, user, fund, "秒杀商品");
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
    static long timeLeft(Backend backend, int status, JsonElement placed) {
        long window = backend.data.getAsJsonObject("payConfig").get("payMinutes").getAsLong() * 60000;
        if (status == 5) {
            return window;
        }
        if (status != -1 || placed == null || placed.isJsonNull()) {
            return 0;
        }
        return Math.max(0, placed.getAsLong() + window - System.currentTimeMillis());
    }

    private String seckillName(JsonObject order) {
        JsonObject seckill = seckill(Backend.str(order, "seckillId"));
        return seckill == null ? "秒杀商品" : Backend.str(seckill, "seckillName");
    }

    /** The specification (seckill) of a flash sale with the id, or null. */
    private JsonObject seckill(String seckillId) {
        for (JsonElement sale : backend.array("seckillPrimaryTables")) {
            for (JsonElement e : sale.getAsJsonObject().getAsJsonArray("seckills")) {
                if (Backend.str(e.getAsJsonObject(), "seckillId").equals(seckillId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The stand-in's signature of the text: its digest in hex. */
    private static String sign(String text, String algorithm) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
