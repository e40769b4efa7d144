package backend;

import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls of the user's account (yhUser/yhUser/*), as far as the map screens
 * need them: the user's own record, and whether the user follows the app's WeChat official account
 * (a gongZhongHaoOpenId in the user's record, set when the user follows it).
 */
class AccountApi {
    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
        b.route("yhUser/yhUser/getUser", this::getUser);
        b.route("yhUser/yhUser/getGongZhongHaoOpenId", this::gongZhongHaoOpenId);
    }

    /** The token's user, without the password and token. */
    private Object getUser(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject yhUser = user.deepCopy();
        yhUser.remove("password");
        yhUser.remove("token");
        return Backend.with(Backend.ok(), "yhUser", yhUser);
    }

    private Object gongZhongHaoOpenId(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        if (!user.has("gongZhongHaoOpenId") || user.get("gongZhongHaoOpenId").isJsonNull()
                || user.get("gongZhongHaoOpenId").getAsString().isEmpty()) {
            return Backend.fail("请先关注公众号");
        }
        return Backend.ok();
    }
}
