package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The backend stand-in's calls for the user's account (data: users in users.json): SMS codes, the
 * user's info and its changes (name, sex, head image, phone, password), and the WeChat binding.
 * No SMS gateway exists here: each code issued is kept in the store's outbox (phone, type, code,
 * t, codeNum), where a test reads the number a phone would have received, and checked against it.
 */
class AccountApi {
    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
        b.route("comming/code/getCode", this::getCode);
        b.route("yhUser/yhUser/getUser", this::getUser);
        b.route("yhUser/yhUser/changeName", this::changeName);
        b.route("yhUser/yhUser/changeSex", this::changeSex);
        b.route("yhUser/yhUser/changeHeadImg", this::changeHeadImg);
        b.route("yhUser/yhUser/getSelfCode", this::getSelfCode);
        b.route("yhUser/yhUser/testCode", this::testCode);
        b.route("yhUser/yhUser/changePhone", this::changePhone);
        b.route("tgyh/yhUser/setPassword", this::setPassword);
        b.route("yhUser/yhUser/getGongZhongHaoOpenId", this::weChatBound);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : b.array("users")) {
            if (phone != null && phone.equals(str(e.getAsJsonObject(), "phone"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The codes sent so far (the stand-in's SMS outbox). */
    private JsonArray outbox() {
        if (!b.data.has("outbox")) {
            b.data.add("outbox", new JsonArray());
        }
        return b.data.getAsJsonArray("outbox");
    }

    /** Sends a new six-digit code to the phone; the answer carries the code's token and time. */
    private JsonObject send(String phone, int type) {
        int n = b.nextId("smsCode");
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("type", type);
        sms.addProperty("code", "sms" + n);
        sms.addProperty("t", String.valueOf(System.currentTimeMillis()));
        sms.addProperty("codeNum", String.format("%06d", (n * 7919L) % 1000000));
        outbox().add(sms);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "验证码已发送");
        // register (1) and password recovery (2) compare the typed number on the phone itself
        result.addProperty("code", type == 1 || type == 2 ? str(sms, "code") + "@@" + str(sms, "codeNum") : str(sms, "code"));
        result.addProperty("t", str(sms, "t"));
        return result;
    }

    /** The sent code that the token and time name, when it went to this phone with this number. */
    private boolean checks(String phone, String codeNum, String code, String t) {
        for (JsonElement e : outbox()) {
            JsonObject sms = e.getAsJsonObject();
            if (str(sms, "code").equals(code) && str(sms, "t").equals(t)) {
                return str(sms, "phone").equals(phone) && str(sms, "codeNum").equals(codeNum);
            }
        }
        return false;
    }

    /** type 3: a code to the new phone of a phone change, which no account may hold yet. */
    private Object getCode(Backend.Req req) {
        String phone = req.param("phone");
        int type = req.intParam("type", 0);
        if (type == 3 && userByPhone(phone) != null) {
            return Backend.fail("该手机号已注册");
        }
        return send(phone, type);
    }

    private Object getUser(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject yhUser = user.deepCopy();
        yhUser.remove("password");
        yhUser.remove("token");
        yhUser.remove("gongZhongHaoOpenId");
        int cars = 0;
        if (b.data.has("cars")) {
            for (JsonElement car : b.array("cars")) {
                if (str(user, "userId").equals(str(car.getAsJsonObject(), "userId"))) {
                    cars++;
                }
            }
        }
        JsonObject result = Backend.with(Backend.ok(), "yhUser", yhUser);
        result.addProperty("carNum", cars);
        result.addProperty("couponNum", MineApi.unusedCoupons(b, user));
        return result;
    }

    private Object changeName(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        user.addProperty("name", req.param("name"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "姓名修改成功");
        result.addProperty("token", str(user, "token"));
        return result;
    }

    private Object changeSex(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        user.addProperty("sex", req.param("sex"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "性别修改成功");
        return result;
    }

    /** Keeps the uploaded picture (multipart field "file") as the user's head image. */
    private Object changeHeadImg(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        List<Backend.Upload> files = req.files.get("file");
        if (user == null) {
            return Backend.fail("请先登录");
        }
        if (files == null || files.isEmpty()) {
            return Backend.fail("没有收到图片");
        }
        user.addProperty("headImg", b.fileUrl(files.get(0).name));
        return Backend.ok();
    }

    /** A code to the phone the user holds now, the first step of a phone change. */
    private Object getSelfCode(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        return send(str(user, "phone"), 4);
    }

    /** Checks the code sent to the user's present phone. */
    private Object testCode(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        if (!str(user, "phone").equals(req.param("phone"))
                || !checks(req.param("phone"), req.param("codeNum"), req.param("code"), req.param("t"))) {
            return Backend.fail("验证码错误");
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "验证成功");
        return result;
    }

    /** Moves the account to the new phone, when the code sent to that phone is typed. */
    private Object changePhone(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        String phone = req.param("phone");
        if (user == null) {
            return Backend.fail("请先登录");
        }
        if (!checks(phone, req.param("codeNum"), req.param("code"), req.param("t"))) {
            return Backend.fail("验证码错误");
        }
        if (userByPhone(phone) != null) {
            return Backend.fail("该手机号已注册");
        }
        user.addProperty("phone", phone);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "手机号修改成功");
        return result;
    }

    private Object setPassword(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        user.addProperty("password", req.param("password"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "密码设置成功");
        return result;
    }

    /** Whether the account is bound to WeChat (it has the official account's openId). */
    private Object weChatBound(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        return str(user, "gongZhongHaoOpenId") != null ? Backend.ok() : Backend.fail("未绑定微信");
    }
}
