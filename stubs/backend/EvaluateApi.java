package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's reviews (yhUser/evaluate/*): a page of the reviews of a product, package,
 * shop or flash-sale item, and the user's review (grade, text and photos) of a finished
 * maintenance order (orderStatus 3 to review: a review of its shop, oil and package, in the city
 * sent), of a flash-sale order received (status 1: a review of its item) or of a repair order done
 * (repairOrderStatus 6 not yet reviewed, evaluate 0); the order is then done (6) or reviewed
 * (evaluate 1). Data: evaluates (each with its shop, product and package, or its
 * flash-sale item seckillPrimaryTableId; evaluateType 0 a review, 1 a question; the flash-sale
 * screens ask for evaluateType 1, their item's reviews; the city it was written in; the reviewer
 * (userId, or the name and picture kept on the review) and car model; text, grade 1-5, date and
 * photos, imgList [{url}]).
 */
class EvaluateApi {
    private final Backend backend;

    EvaluateApi(Backend backend) {
        this.backend = backend;
        backend.route("yhUser/evaluate/findEvaluatePage", this::findEvaluatePage);
        backend.route("yhUser/evaluate/addEvaluate", this::addEvaluate);
        backend.route("yhUser/evaluate/addSeckillEvaluate", this::addSeckillEvaluate);
        backend.route("yhUser/evaluate/addRepairEvaluate", this::addRepairEvaluate);
    }

    /**
     * The review of a maintenance order to review: of the shop that served it, the oil of its
     * package and the package, in the city sent. The order is then done.
     */
    private Object addEvaluate(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = own(findIn("maintenanceOrders", "id", req.param("orderId")), user);
        if (order == null || order.get("orderStatus").getAsInt() != 3) {
            return Backend.fail("该订单不能评价");
        }
        JsonObject review = review(req, user);
        if (review.has("resultFlag")) {
            return review;
        }
        for (JsonElement e : order.getAsJsonArray("shopOrderList")) {
            if (!e.getAsJsonObject().has("status") || e.getAsJsonObject().get("status").getAsInt() != 6) {
                review.addProperty("shopId", Backend.str(e.getAsJsonObject(), "shopId"));
            }
        }
        JsonObject pkg = findIn("maintenancePackages", "id", Backend.str(order, "buyPackageId"));
        if (pkg != null) {
            review.addProperty("packageId", Backend.str(pkg, "id"));
            for (JsonElement project : pkg.getAsJsonArray("projects")) {
                for (JsonElement used : project.getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject product = findIn("maintenanceProducts", "id", Backend.str(used.getAsJsonObject(), "productId"));
                    if (product != null && product.get("type").getAsInt() == 1) {
                        review.addProperty("productId", Backend.str(product, "id"));
                    }
                }
            }
        }
        review.addProperty("evaluateType", 0);
        review.addProperty("cityName", req.param("cityName"));
        review.addProperty("provinceName", req.param("provinceName"));
        review.addProperty("carModel", Backend.str(order.getAsJsonObject("car"), "name"));
        review.addProperty("orderId", Backend.str(order, "id"));
        backend.array("evaluates").add(review);
        order.addProperty("orderStatus", 6);
        return Backend.with(Backend.ok(), "resultMsg", "评价成功");
    }

    /**
     * The review of a flash-sale order received: among its item's reviews (evaluateType 1, which
     * the flash-sale screens show). The order is then done.
     */
    private Object addSeckillEvaluate(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = own(findIn("productOrders", "orderId", req.param("orderId")), user);
        if (order == null || order.get("status").getAsInt() != 1) {
            return Backend.fail("该订单不能评价");
        }
        JsonObject review = review(req, user);
        if (review.has("resultFlag")) {
            return review;
        }
        for (JsonElement sale : backend.array("seckillPrimaryTables")) {
            for (JsonElement seckill : sale.getAsJsonObject().getAsJsonArray("seckills")) {
                if (Backend.str(seckill.getAsJsonObject(), "seckillId").equals(Backend.str(order, "seckillId"))) {
                    review.addProperty("seckillPrimaryTableId", Backend.str(sale.getAsJsonObject(), "seckillPrimaryTableId"));
                }
            }
        }
        review.addProperty("evaluateType", 1);
        for (JsonElement car : backend.array("cars")) {
            if (Backend.str(user, "userId").equals(Backend.str(car.getAsJsonObject(), "userId")) && car.getAsJsonObject().get("status").getAsInt() == 1) {
                review.addProperty("carModel", Backend.str(car.getAsJsonObject(), "name"));
            }
        }
        review.addProperty("orderId", Backend.str(order, "orderId"));
        backend.array("evaluates").add(review);
        order.addProperty("status", 6);
        return Backend.with(Backend.ok(), "resultMsg", "评价成功");
    }

    /** The review of a repair order done and not yet reviewed: the order is then reviewed. */
    private Object addRepairEvaluate(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject order = own(findIn("repairOrders", "repairOrderId", req.param("orderId")), user);
        if (order == null || order.get("repairOrderStatus").getAsInt() != 6
                || order.has("evaluate") && order.get("evaluate").getAsInt() == 1) {
            return Backend.fail("该订单不能评价");
        }
        JsonObject review = review(req, user);
        if (review.has("resultFlag")) {
            return review;
        }
        review.addProperty("evaluateType", 0);
        review.addProperty("repairOrderId", Backend.str(order, "repairOrderId"));
        review.addProperty("shopName", Backend.str(order.getAsJsonObject("shop"), "shopName"));
        JsonObject car = order.has("car") ? order.getAsJsonObject("car") : findIn("cars", "carId", Backend.str(order, "carId"));
        review.addProperty("carModel", Backend.str(car, "name"));
        backend.array("evaluates").add(review);
        order.addProperty("evaluate", 1);
        return Backend.with(Backend.ok(), "resultMsg", "评价成功");
    }

    /**
     * A new review by the user of the grade (1 to 5 stars), text and photos (evaluateImgList) sent,
     * or the failure when the text or grade is missing.
     */
    private JsonObject review(Backend.Req req, JsonObject user) {
        String content = req.param("evaluateContent");
        double grade = req.param("grade") == null ? 0 : Double.parseDouble(req.param("grade"));
        if (content == null || content.trim().isEmpty()) {
            return Backend.fail("请填写评价内容");
        }
        if (grade < 1 || grade > 5) {
            return Backend.fail("请选择评分");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", "ev" + backend.nextId("evaluate"));
        review.addProperty("userId", Backend.str(user, "userId"));
        review.addProperty("userName", Backend.str(user, "name"));
        review.addProperty("headImg", Backend.str(user, "headImg"));
        review.addProperty("evaluateContent", content.trim());
        review.addProperty("grade", (int) Math.round(grade));
        review.addProperty("date", System.currentTimeMillis());
        JsonArray imgs = new JsonArray();
        if (req.files.containsKey("evaluateImgList")) {
            for (Backend.Upload photo : req.files.get("evaluateImgList")) {
                JsonObject img = new JsonObject();
                img.addProperty("url", photo.name);
                imgs.add(img);
            }
        }
        review.add("imgList", imgs);
        return review;
    }

    private static JsonObject own(JsonObject order, JsonObject user) {
        return order != null && Backend.str(user, "userId").equals(Backend.str(order, "userId")) ? order : null;
    }

    /**
     * The reviews matching every filter sent (productId, packagesId, shopId, seckillPrimaryTableId,
     * evaluateType, and the city and province when sent), newest first, as page pageNum (from 1)
     * of pageSize, with their total.
     */
    private Object findEvaluatePage(Backend.Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.array("evaluates")) {
            JsonObject review = e.getAsJsonObject();
            if (matches(review, "productId", req.param("productId"))
                    && matches(review, "packageId", req.param("packagesId"))
                    && matches(review, "shopId", req.param("shopId"))
                    && matches(review, "seckillPrimaryTableId", req.param("seckillPrimaryTableId"))
                    && matches(review, "evaluateType", req.param("evaluateType"))
                    && matches(review, "cityName", req.param("cityName"))
                    && matches(review, "provinceName", req.param("provinceName"))) {
                found.add(review);
            }
        }
        found.sort((x, y) -> Long.compare(y.get("date").getAsLong(), x.get("date").getAsLong()));
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.min(found.size(), (Math.max(1, req.intParam("pageNum", 1)) - 1) * size);
        JsonArray content = new JsonArray();
        for (JsonObject review : found.subList(from, Math.min(found.size(), from + size))) {
            content.add(row(review));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", found.size());
        page.addProperty("number", from / size);
        page.addProperty("size", size);
        page.add("content", content);
        return Backend.with(Backend.ok(), "evaluateList", page);
    }

    /** A review as the lists read it: its reviewer, shop and car. */
    private JsonObject row(JsonObject review) {
        JsonObject row = new JsonObject();
        JsonObject user = new JsonObject();
        JsonObject account = review.has("userId") ? findIn("users", "userId", Backend.str(review, "userId")) : null;
        user.addProperty("name", account != null ? Backend.str(account, "name") : Backend.str(review, "userName"));
        user.addProperty("headImg", backend.fileUrl(account != null ? Backend.str(account, "headImg") : Backend.str(review, "headImg")));
        row.add("user", user);
        JsonObject shop = findIn("serviceShops", "id", Backend.str(review, "shopId"));
        if (shop != null) {
            JsonObject shopOfRow = new JsonObject();
            shopOfRow.addProperty("shopName", Backend.str(shop, "shopName"));
            row.add("shop", shopOfRow);
        }
        JsonObject car = new JsonObject();
        car.addProperty("model", Backend.str(review, "carModel"));
        row.add("car", car);
        row.addProperty("evaluateContent", Backend.str(review, "evaluateContent"));
        row.addProperty("grade", review.get("grade").getAsInt());
        row.addProperty("date", review.get("date").getAsLong());
        JsonArray imgs = new JsonArray();
        if (review.has("imgList")) {
            for (JsonElement img : review.getAsJsonArray("imgList")) {
                JsonObject url = new JsonObject();
                url.addProperty("url", backend.fileUrl(Backend.str(img.getAsJsonObject(), "url")));
                imgs.add(url);
            }
        }
        row.add("imgList", imgs);
        return row;
    }

    /** True when no value is sent for the filter, or the review has that value. */
    private static boolean matches(JsonObject review, String field, String value) {
        return value == null || value.isEmpty() || value.equals(Backend.str(review, field));
    }

    private JsonObject findIn(String key, String field, String value) {
        for (JsonElement e : backend.array(key)) {
            if (value != null && value.equals(Backend.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
