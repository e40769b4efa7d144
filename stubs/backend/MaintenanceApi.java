package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls for maintenance packages (data: maintenancePackages in
 * maintenance.json, the users' cars in garage.json): the packages that fit a car's model.
 */
class MaintenanceApi {
    private final Backend b;

    MaintenanceApi(Backend b) {
        this.b = b;
        b.route("maintenance/package/getPackageMatch", this::packageMatch);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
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
        JsonArray packages = new JsonArray();
        for (int lvl = 0; lvl <= 1; lvl++) {
            for (JsonElement e : b.array("maintenancePackages")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("packageLvl").getAsInt() == lvl && p.getAsJsonArray("modelIds").contains(car.get("modelId"))) {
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
}
