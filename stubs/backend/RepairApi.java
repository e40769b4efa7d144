package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's repair orders (repair/repair/*). Data: repairOrders (each with its user,
 * car, type, status, times, fees and shop, and the names of its photos and video, which the
 * backend serves under files/).
 */
class RepairApi {
    private final Backend b;

    RepairApi(Backend b) {
        this.b = b;
        b.route("repair/repair/selectOneRepairOrder", this::selectOneRepairOrder);
        b.route("repair/repair/repairOrderByCarId", this::ordersByCar);
    }

    /** The token's user's repair order with the given id. */
    private Object selectOneRepairOrder(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        for (JsonElement e : b.array("repairOrders")) {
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
                        url.addProperty("url", b.fileUrl(img.getAsString()));
                        imgList.add(url);
                    }
                }
                repairOrder.add("imgList", imgList);
                if (order.has("video")) {
                    JsonObject video = new JsonObject();
                    video.addProperty("url", b.fileUrl(order.get("video").getAsString()));
                    repairOrder.add("video", video);
                }
                return Backend.with(Backend.ok(), "repairOrder", repairOrder);
            }
        }
        return Backend.fail("订单不存在");
    }

    /** The finished repairs (repairOrderStatus 6) of one of the user's cars, latest first. */
    private Object ordersByCar(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : b.array("repairOrders")) {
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
}
