package backend;

import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls for the user's own area (yhUser/*), so far the maintenance fund
 * balance (data: users[].maintenanceFund).
 */
class MineApi {
    private final Backend b;

    MineApi(Backend b) {
        this.b = b;
        b.route("yhUser/maintenanceFund/getUserMaintenanceFund", this::maintenanceFund);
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
}
