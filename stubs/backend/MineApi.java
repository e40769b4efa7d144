package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's calls for the user's own area (yhUser/*), so far the maintenance fund
 * balance (data: users[].maintenanceFund), the default delivery address (data: userAddresses) and
 * the province / city / area pickers (data: areaProvinces, areaCities, areaCounties).
 */
class MineApi {
    private final Backend b;

    MineApi(Backend b) {
        this.b = b;
        b.route("yhUser/maintenanceFund/getUserMaintenanceFund", this::maintenanceFund);
        b.route("yhUser/yhUserAddress/getDefultAddress", this::defaultAddress);
        b.route("comming/area/findAllProvince", req -> places("areaProvinces", null, null, "province"));
        b.route("comming/area/findCityByProvinceCode", req -> places("areaCities", "provinceCode", req.param("provinceCode"), "city"));
        b.route("comming/area/findAreaByCityCode", req -> places("areaCounties", "cityCode", req.param("cityCode"), "area"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private List<JsonObject> ofUser(String key, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.array(key)) {
            if (str(user, "userId").equals(str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The token's user's fund; a user who has none yet has a balance of 0. */
    private Object maintenanceFund(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject fund = new JsonObject();
        fund.addProperty("userId", user.get("userId").getAsString());
        fund.addProperty("fundamount", 0);
        if (user.has("maintenanceFund")) {
            JsonObject stored = user.getAsJsonObject("maintenanceFund");
            fund.addProperty("maintenanceFundId", stored.get("maintenanceFundId").getAsString());
            fund.addProperty("fundamount", stored.get("fundamount").getAsDouble());
        }
        return Backend.with(Backend.ok(), "maintenanceFund", fund);
    }

    // ---- addresses ----

    private Object defaultAddress(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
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

    // ---- province, city and area pickers ----

    /** The places of a level whose parent key equals the given code (all of them for no key). */
    private Object places(String key, String parentKey, String parentCode, String answerKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.array(key)) {
            JsonObject place = e.getAsJsonObject();
            if (parentKey == null || str(place, parentKey).equals(parentCode)) {
                JsonObject o = new JsonObject();
                o.addProperty("code", str(place, "code"));
                o.addProperty("name", str(place, "name"));
                list.add(o);
            }
        }
        return Backend.with(Backend.ok(), answerKey, list);
    }
}
