package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The backend stand-in's repair orders (repair/repair/*). Data: repairOrders (each with its user,
 * car, type, status, times, fees and shop).
 */
class RepairApi {
    private final Backend b;

    RepairApi(Backend b) {
        this.b = b;
        b.route("repair/repair/repairOrderByCarId", this::ordersByCar);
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
