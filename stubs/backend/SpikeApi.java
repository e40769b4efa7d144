package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's calls for flash sales (seckill/*): the sale classes, the sales of a class
 * (as they are, or sorted by price or by number sold), one sale with its pictures, the pick-up
 * outlets of an area, and the user's flash-sale orders: placing one, the waybill of goods sent
 * back, and after-sale requests (data: seckillClasses, seckillPrimaryTables, pickUpStations,
 * productOrders).
 * <p>
 * Order states as the order screens read them: -1 to pay, 0 paid and waiting for shipment,
 * 1 shipped, 6 done, 7 cancelled, 8 refund under way, 9 refunded, 10 goods to send back,
 * 11 refund waiting for the returned goods.
 */
class SpikeApi {
    private final Backend backend;

    SpikeApi(Backend backend) {
        this.backend = backend;
        backend.route("seckill/newFrontSeckill/getSeckillProduct", this::seckillProduct);
        backend.route("seckill/newFrontSeckill/getSeckillProductByPrice", req -> sorted(req, this::price));
        backend.route("seckill/newFrontSeckill/getSeckillProductByNumber", req -> sorted(req, this::sold));
        backend.route("seckill/seckill/selectSeckillClass", this::seckillClasses);
        backend.route("seckill/newFrontSeckill/getOneSeckillProduct", this::oneSeckillProduct);
        backend.route("seckill/seckill/queryPickUpStation", this::pickUpStations);
        backend.route("seckill/seckill/addSeckillOrder", this::addOrder);
        backend.route("seckill/seckill/userGoodsCode", this::goodsCode);
        backend.route("seckill/seckill/torefund", this::refund);
        backend.route("seckill/seckill/queryAllSeckillOrder", this::orders);
        backend.route("seckill/seckill/cancelSeckillOrder", this::cancelOrder);
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * A sale as the list beans read it: pictures as the backend's file addresses, without the
     * pictures of its details page.
     */
    private JsonObject listed(JsonObject sale) {
        JsonObject one = sale.deepCopy();
        one.remove("slideshowList");
        one.remove("detailList");
        one.addProperty("showCase", backend.fileUrl(Backend.str(sale, "showCase")));
        for (JsonElement img : one.getAsJsonArray("imgList")) {
            img.getAsJsonObject().addProperty("url", backend.fileUrl(Backend.str(img.getAsJsonObject(), "url")));
        }
        for (JsonElement seckill : one.getAsJsonArray("seckills")) {
            JsonObject product = seckill.getAsJsonObject().getAsJsonObject("product");
            if (product != null) {
                product.addProperty("showCase", backend.fileUrl(Backend.str(product, "showCase")));
            }
        }
        return one;
    }

    /** The stored sales of a class ("0": every class). */
    private List<JsonObject> sales(String classId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.array("seckillPrimaryTables")) {
            JsonObject sale = e.getAsJsonObject();
            if ("0".equals(classId) || Backend.str(sale, "seckillClassId").equals(classId)) {
                found.add(sale);
            }
        }
        return found;
    }

    /** The sales with the server's time (newDate), by which the app tells running sales apart. */
    private Object answer(List<JsonObject> sales) {
        JsonArray list = new JsonArray();
        for (JsonObject sale : sales) {
            list.add(listed(sale));
        }
        JsonObject result = Backend.ok();
        result.addProperty("newDate", System.currentTimeMillis());
        return Backend.with(result, "seckillPrimaryTables", list);
    }

    /** The sales of a class, in their stored order. */
    private Object seckillProduct(Backend.Req req) {
        return answer(sales(req.param("seckillClassId")));
    }

    /** A sale's lowest price. */
    private double price(JsonObject sale) {
        return Double.parseDouble(Backend.str(sale, "lowPrice"));
    }

    /** How many of a sale's items are sold, over all its specifications. */
    private double sold(JsonObject sale) {
        int sold = 0;
        for (JsonElement seckill : sale.getAsJsonArray("seckills")) {
            sold += seckill.getAsJsonObject().get("buyNumber").getAsInt();
        }
        return sold;
    }

    /**
     * The sales of a class sorted by the key: direction 2 ascending (the screen shows its up arrow
     * with it), 1 descending.
     */
    private Object sorted(Backend.Req req, java.util.function.ToDoubleFunction<JsonObject> key) {
        List<JsonObject> found = sales(req.param("seckillClassId"));
        Comparator<JsonObject> order = Comparator.comparingDouble(key);
        found.sort(req.intParam("direction", 1) == 2 ? order : order.reversed());
        return answer(found);
    }

    private Object seckillClasses(Backend.Req req) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement e : backend.array("seckillClasses")) {
            classes.add(e.getAsJsonObject());
        }
        classes.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject c : classes) {
            JsonObject one = new JsonObject();
            one.addProperty("seckillClassId", Backend.str(c, "seckillClassId"));
            one.addProperty("name", Backend.str(c, "name"));
            list.add(one);
        }
        return Backend.with(Backend.ok(), "seckillClassList", list);
    }

    private JsonObject sale(String seckillPrimaryTableId) {
        for (JsonElement e : backend.array("seckillPrimaryTables")) {
            if (Backend.str(e.getAsJsonObject(), "seckillPrimaryTableId").equals(seckillPrimaryTableId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray urls(JsonObject sale, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement name : sale.getAsJsonArray(key)) {
            JsonObject url = new JsonObject();
            url.addProperty("url", backend.fileUrl(name.getAsString()));
            list.add(url);
        }
        return list;
    }

    /** One sale with its specifications, its slideshow and its detail pictures. */
    private Object oneSeckillProduct(Backend.Req req) {
        JsonObject sale = sale(req.param("seckillPrimaryTableId"));
        if (sale == null) {
            return Backend.fail("该商品不存在");
        }
        JsonObject result = Backend.with(Backend.ok(), "seckillPrimaryTable", listed(sale));
        result.add("slideshowList", urls(sale, "slideshowList"));
        result.add("detailList", urls(sale, "detailList"));
        return result;
    }

    /** The pick-up outlets of an area. */
    private Object pickUpStations(Backend.Req req) {
        if (backend.user(req.param("token")) == null) {
            return Backend.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.array("pickUpStations")) {
            JsonObject station = e.getAsJsonObject();
            if (Backend.str(station, "areaCode").equals(req.param("areaCode"))) {
                list.add(station.deepCopy());
            }
        }
        return Backend.with(Backend.ok(), "pickUpStationList", list);
    }

    /** The specification of a sale with the id, with its sale, or null. */
    private JsonObject[] seckill(String seckillId) {
        for (JsonElement e : backend.array("seckillPrimaryTables")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("seckills")) {
                if (Backend.str(s.getAsJsonObject(), "seckillId").equals(seckillId)) {
                    return new JsonObject[]{e.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * The freight of number items sent to the province, by the sale's rates as the order screen
     * reckons it: the rates listed for the province, else those for "全国", else the sale's own;
     * the base rate, plus the extra rate for each unit that ceil(carriageUnit * number - 1) counts;
     * nothing when the item has no carriage unit.
     */
    private double freight(JsonObject sale, JsonObject seckill, String province, int number) {
        double base = sale.get("orgyunfei").getAsDouble();
        double extra = sale.get("addyunfei").getAsDouble();
        for (JsonElement e : sale.getAsJsonArray("addressCarriages")) {
            JsonObject carriage = e.getAsJsonObject();
            if (Backend.str(carriage, "address").equals(province)) {
                base = carriage.get("orgyunfei").getAsDouble();
                extra = carriage.get("addyunfei").getAsDouble();
                break;
            } else if (Backend.str(carriage, "address").equals("全国")) {
                base = carriage.get("orgyunfei").getAsDouble();
                extra = carriage.get("addyunfei").getAsDouble();
            }
        }
        double unit = seckill.get("carriageUnit").getAsDouble();
        if (unit == 0) {
            return 0;
        }
        double units = Math.ceil(unit * number - 1);
        return units > 0 ? base + units * extra : base;
    }

    /** The user's maintenance-fund balance as the mine area keeps it: the sum of the user's fund records. */
    private double fundBalance(JsonObject user) {
        return MineApi.fundBalance(backend, user);
    }

    /**
     * Places an order of a running sale's specification, to be delivered (distributionType 2, to
     * userAddr "province||city||district@@street") or picked up (1, at pickUpId), as far as the
     * specification allows (its distributionType: 0 either, 1 pick-up, 2 delivery) and its stock
     * lasts. The items are taken from the stock; the maintenance fund, when asked for, covers as
     * much of goods and freight as it holds. The order waits for payment.
     */
    private Object addOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject[] found = seckill(req.param("seckillId"));
        if (found == null) {
            return Backend.fail("该商品不存在");
        }
        JsonObject sale = found[0];
        JsonObject seckill = found[1];
        long now = System.currentTimeMillis();
        if (now < seckill.get("beginTime").getAsLong()) {
            return Backend.fail("该商品还未开抢，请耐心等待");
        }
        if (now >= seckill.get("endTime").getAsLong()) {
            return Backend.fail("该商品秒杀已结束，请选购其他商品");
        }
        int number = req.intParam("productNumber", 0);
        int left = seckill.get("allNumber").getAsInt() - seckill.get("buyNumber").getAsInt();
        if (number < Math.max(1, seckill.get("lowBuyNumber").getAsInt())) {
            return Backend.fail("购买数量有误");
        }
        if (number > left) {
            return Backend.fail("库存不足，仅剩" + left + "件");
        }
        int type = req.intParam("distributionType", 0);
        int allowed = seckill.get("distributionType").getAsInt();
        if (type != 1 && type != 2 || allowed != 0 && allowed != type) {
            return Backend.fail("该商品不支持此配送方式");
        }
        String address = req.param("userAddr");
        JsonObject station = null;
        if (type == 1) {
            for (JsonElement e : backend.array("pickUpStations")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.param("pickUpId"))) {
                    station = e.getAsJsonObject();
                }
            }
            if (station == null) {
                return Backend.fail("未选择自提网点");
            }
        } else if (address == null || !address.contains("||")) {
            return Backend.fail("请先添加地址");
        }
        double productPrice = round(seckill.get("seckillPrice").getAsDouble() * number);
        double carriage = type == 2 ? round(freight(sale, seckill, address.split("\\|\\|")[0], number)) : 0;
        double total = round(productPrice + carriage);
        int useFund = req.intParam("useMaintenanceFund", 0);
        double preferential = useFund == 1 ? Math.min(fundBalance(user), total) : 0;

        int id = backend.nextId("productOrder");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "so" + id);
        order.addProperty("orderCode", "SK" + now + id);
        order.addProperty("userId", Backend.str(user, "userId"));
        order.addProperty("seckillId", Backend.str(seckill, "seckillId"));
        order.addProperty("status", -1);
        order.addProperty("distributionType", type);
        order.addProperty("productNumber", number);
        order.addProperty("productPrice", productPrice);
        order.addProperty("carragePrice", carriage);
        order.addProperty("preferentialPrice", preferential);
        order.addProperty("orderPrice", round(total - preferential));
        order.addProperty("useMaintenanceFund", useFund);
        order.addProperty("addTime", now);
        order.addProperty("userName", req.param("userName"));
        order.addProperty("userPhone", req.param("userPhone"));
        order.addProperty("userAddr", address);
        order.addProperty("pickUpId", station == null ? null : station.get("id").getAsString());
        backend.array("productOrders").add(order);
        seckill.addProperty("buyNumber", seckill.get("buyNumber").getAsInt() + number);
        return Backend.with(Backend.ok(), "productOrder", order.deepCopy());
    }

    /** One of the user's flash-sale orders, or null. */
    private JsonObject ownOrder(JsonObject user, String orderId) {
        return backend.own(user, "productOrders", "orderId", orderId);
    }

    /**
     * The waybill number of goods sent back for a refund: the order then waits for them to
     * arrive (11).
     */
    private Object goodsCode(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("status").getAsInt() != 10) {
            return Backend.fail("该订单当前不能提交单号");
        }
        String code = req.param("userSendCode");
        if (code == null || code.trim().isEmpty()) {
            return Backend.fail("未填写运单号");
        }
        order.addProperty("userSendCode", code.trim());
        order.addProperty("status", 11);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "单号已提交");
        return result;
    }

    /**
     * An after-sale request for a paid or shipped order: the goods' state, the refund method, the
     * reason with the amount asked for ("reason@@amount"; none asks for the whole order price) and
     * the photos (productImgList), which the backend keeps. There is no merchant here to look at
     * it, so it is granted at once: a refund only is under way (8), a return with refund waits for
     * the goods to be sent back (10).
     */
    private Object refund(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        int status = order.get("status").getAsInt();
        if (status != 0 && status != 1) {
            return Backend.fail("该订单当前不能申请售后");
        }
        String goodsType = req.param("goodsType");
        String refundType = req.param("refundType");
        String because = req.param("because");
        if (goodsType == null || refundType == null || because == null || because.startsWith("@@")) {
            return Backend.fail("请填写完整的售后信息");
        }
        double orderPrice = order.get("orderPrice").getAsDouble();
        String[] reason = because.split("@@", -1);
        double amount = orderPrice;
        if (reason.length > 1 && !reason[1].isEmpty()) {
            try {
                amount = Double.parseDouble(reason[1]);
            } catch (NumberFormatException e) {
                return Backend.fail("退款金额有误");
            }
        }
        if (amount <= 0 || amount > orderPrice) {
            return Backend.fail("退款金额最多" + String.format("%.2f", orderPrice) + "元");
        }
        JsonArray imgs = new JsonArray();
        if (req.files.containsKey("productImgList")) {
            for (Backend.Upload upload : req.files.get("productImgList")) {
                JsonObject img = new JsonObject();
                img.addProperty("url", backend.fileUrl(upload.name));
                imgs.add(img);
            }
        }
        order.addProperty("goodsType", goodsType);
        order.addProperty("refundType", refundType);
        order.addProperty("because", because);
        order.addProperty("refundPrice", round(amount));
        order.addProperty("applyTime", System.currentTimeMillis());
        order.add("imgList", imgs);
        order.addProperty("status", "退货退款".equals(refundType) ? 10 : 8);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "售后申请已提交");
        return result;
    }

    /**
     * The user's flash-sale orders, latest first, each with its sale (name, prices, product
     * picture): all of them, those to pay (-1) and those not received yet (0 paid, 1 sent).
     */
    private Object orders(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : backend.array("productOrders")) {
            if (Backend.str(e.getAsJsonObject(), "userId").equals(Backend.str(user, "userId"))) {
                own.add(e.getAsJsonObject());
            }
        }
        own.sort((x, y) -> Long.compare(y.get("addTime").getAsLong(), x.get("addTime").getAsLong()));
        JsonArray all = new JsonArray();
        JsonArray unPay = new JsonArray();
        JsonArray unGet = new JsonArray();
        for (JsonObject order : own) {
            JsonObject row = order.deepCopy();
            JsonObject seckill = orderSeckill(backend, Backend.str(order, "seckillId"));
            row.add("seckill", seckill);
            row.add("product", seckill.get("product"));
            row.addProperty("originalPrice", round(order.get("productPrice").getAsDouble() + order.get("carragePrice").getAsDouble()));
            int status = order.get("status").getAsInt();
            all.add(row);
            if (status == -1) {
                unPay.add(row);
            } else if (status == 0 || status == 1) {
                unGet.add(row);
            }
        }
        JsonObject result = Backend.with(Backend.ok(), "productOrderList", all);
        Backend.with(result, "unPayOrders", unPay);
        return Backend.with(result, "unGetOrders", unGet);
    }

    /** The sale of an order as the order beans read it: its name, prices and product picture. */
    static JsonObject orderSeckill(Backend backend, String seckillId) {
        for (JsonElement e : backend.array("seckillPrimaryTables")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("seckills")) {
                JsonObject seckill = s.getAsJsonObject();
                if (Backend.str(seckill, "seckillId").equals(seckillId)) {
                    JsonObject one = new JsonObject();
                    one.addProperty("seckillId", seckillId);
                    one.addProperty("seckillName", Backend.str(seckill, "seckillName"));
                    one.addProperty("price", seckill.get("price").getAsDouble());
                    one.addProperty("seckillPrice", seckill.get("seckillPrice").getAsDouble());
                    one.addProperty("distributionType", seckill.get("distributionType").getAsInt());
                    JsonObject product = seckill.getAsJsonObject("product").deepCopy();
                    String showCase = Backend.str(product, "showCase");
                    product.addProperty("showCase", showCase == null || showCase.contains("://") ? showCase : backend.fileUrl(showCase));
                    product.addProperty("orgPrice", seckill.get("price").getAsDouble());
                    product.addProperty("sellPrice", seckill.get("seckillPrice").getAsDouble());
                    one.add("product", product);
                    return one;
                }
            }
        }
        return null;
    }

    /** Cancels an order still to pay, for the reason given: its items go back to the stock. */
    private Object cancelOrder(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = ownOrder(user, req.param("orderId"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.get("status").getAsInt() != -1) {
            return Backend.fail("该订单当前不能取消");
        }
        String because = req.param("cancelBecause");
        if (because == null || because.trim().isEmpty()) {
            return Backend.fail("请选择取消原因");
        }
        order.addProperty("status", 7);
        order.addProperty("cancelBecause", because);
        order.addProperty("cancelTime", System.currentTimeMillis());
        JsonObject[] found = seckill(Backend.str(order, "seckillId"));
        if (found != null) {
            found[1].addProperty("buyNumber", found[1].get("buyNumber").getAsInt() - order.get("productNumber").getAsInt());
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "订单已取消");
        return result;
    }
}
