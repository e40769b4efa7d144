package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's maintenance packages (maintenance/package/*: the packages that fit a car's
 * model) and package orders (maintenance/order/*). Data: maintenancePackages (each with the car
 * models it is made for, carModels ids), maintenanceOrders (each with the buying user, the car it
 * was bought for as it was then, its package and shop reservations; while the car is still in the
 * garage, an answer shows it as the garage has it), and the users' cars and the car catalogue in
 * garage.json (a car's model is that of its catalogue car).
 */
class MaintenanceApi {
    private final Backend b;

    MaintenanceApi(Backend b) {
        this.b = b;
        b.route("maintenance/package/getPackageMatch", this::packageMatch);
        b.route("maintenance/order/getMaintenanceOrderByStatus", this::ordersByStatus);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The model (carModels id) of a user's car: that of the catalogue car it was added as. */
    private JsonElement modelOf(JsonObject car) {
        for (JsonElement e : b.array("catalogCars")) {
            JsonObject catalogCar = e.getAsJsonObject();
            if (str(catalogCar, "carId").equals(str(car, "catalogCarId"))) {
                return catalogCar.get("modelId");
            }
        }
        return null;
    }

    /** The user's car and the packages made for its model, standard level first. */
    private Object packageMatch(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = null;
        for (JsonElement e : b.array("cars")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "carId").equals(req.param("carId")) && str(c, "userId").equals(str(user, "userId"))) {
                car = c;
            }
        }
        if (car == null) {
            return Backend.fail("没有这辆车");
        }
        JsonElement model = modelOf(car);
        JsonArray packages = new JsonArray();
        for (int lvl = 0; lvl <= 1; lvl++) {
            for (JsonElement e : b.array("maintenancePackages")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("packageLvl").getAsInt() == lvl && model != null && p.getAsJsonArray("modelIds").contains(model)) {
                    JsonObject o = p.deepCopy();
                    o.remove("modelIds");
                    packages.add(o);
                }
            }
        }
        if (packages.size() == 0) {
            return Backend.fail("暂无适合该车型的保养套餐");
        }
        JsonObject result = Backend.with(Backend.ok(), "car", car);
        result.add("packageList", packages);
        return result;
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
