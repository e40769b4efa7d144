package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's maintenance-package orders (maintenance/order/*). Data: maintenanceOrders
 * (each with the buying user, the car it was bought for as it was then, its package and shop
 * reservations); while the car is still in the garage, an answer shows it as the garage has it.
 */
class MaintenanceApi {
    private final Backend b;

    MaintenanceApi(Backend b) {
        this.b = b;
        b.route("maintenance/order/getMaintenanceOrderByStatus", this::ordersByStatus);
    }

    /**
     * The user's orders: statusType "5" the usable ones (orderStatus 0 usable, 1 reserved, 2
     * reserving), otherwise all; only the given car's when carId is sent.
     */
    private Object ordersByStatus(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : b.array("maintenanceOrders")) {
            JsonObject order = e.getAsJsonObject();
            int status = order.get("orderStatus").getAsInt();
            if (!order.get("userId").getAsString().equals(user.get("userId").getAsString())
                    || "5".equals(req.param("statusType")) && (status < 0 || status > 2)
                    || req.param("carId") != null && !req.param("carId").equals(order.get("carId").getAsString())) {
                continue;
            }
            JsonObject row = order.deepCopy();
            row.remove("userId");
            for (JsonElement c : b.array("cars")) {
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
}
