package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/**
 * The backend stand-in's account calls (yhUser/yhUser/*, tgyh/yhUser/*, comming/code/getCode):
 * verification codes, log-in, registration, setting and resetting the password, the user's own
 * details and their changes (name, sex, head image, phone), and the WeChat binding (data: users in
 * users.json). There is no SMS gateway: each code issued is kept in the store's outbox (data:
 * smsOutbox, one entry per code: phone, type, codeNum, code, t, used) and printed, and the checks
 * compare the typed code with it. A log-in gives the user a new token, so the token a phone held
 * before answers as expired (resultType TOKEN_EXPIRED), which makes the app ask for a new log-in.
 */
class AccountApi {
    /** resultType of an answer to a token no user holds (any more): the app asks to log in again. */
    static final int TOKEN_EXPIRED = 401;

    private final Backend backend;
    private final Random random = new Random();

    AccountApi(Backend backend) {
        this.backend = backend;
        backend.route("comming/code/getCode", this::getCode);
        backend.route("yhUser/yhUser/phoneExists", this::phoneExists);
        backend.route("yhUser/yhUser/login", this::login);
        backend.route("tgyh/yhUser/regedit", this::regedit);
        backend.route("tgyh/yhUser/setPassword", this::setPassword);
        backend.route("tgyh/yhUser/testCodeForPassword", this::testCodeForPassword);
        backend.route("yhUser/yhUser/getUser", this::getUser);
        backend.route("yhUser/yhUser/changeName", this::changeName);
        backend.route("yhUser/yhUser/changeSex", this::changeSex);
        backend.route("yhUser/yhUser/changeHeadImg", this::changeHeadImg);
        backend.route("yhUser/yhUser/getSelfCode", this::getSelfCode);
        backend.route("yhUser/yhUser/testCode", this::testCode);
        backend.route("yhUser/yhUser/changePhone", this::changePhone);
        backend.route("yhUser/yhUser/getGongZhongHaoOpenId", this::weChatBound);
    }

    /** The answer to a call whose token no user holds. */
    static JsonObject tokenExpired() {
        JsonObject result = Backend.fail("登录已失效，请重新登录");
        result.addProperty("resultType", TOKEN_EXPIRED);
        return result;
    }

    /**
     * Issues a six-digit code to the phone. type: 1 register (or log-in on a new phone), 2 password
     * recovery, 3 the new phone of a phone change (which no account may hold yet), 4 log-in on the
     * phone last used. For 1 and 2 the screens check the code themselves, so code is
     * "code@@codeNum"; for the others it is the code's key alone.
     */
    private Object getCode(Backend.Req req) {
        String phone = req.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Backend.fail("手机号格式不正确");
        }
        int type = req.intParam("type", 1);
        if (type == 3 && userByPhone(phone) != null) {
            return Backend.fail("该手机号已注册");
        }
        return send(phone, type);
    }

    /** Sends a new code to the phone; the answer carries the code's key and time. */
    private JsonObject send(String phone, int type) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("type", type);
        sms.addProperty("codeNum", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("code", "sms" + backend.nextId("sms"));
        sms.addProperty("t", String.valueOf(System.currentTimeMillis()));
        sms.addProperty("used", false);
        outbox().add(sms);
        System.out.println("SMS to " + phone + ": verification code " + sms.get("codeNum").getAsString());

        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "验证码已发送");
        String code = sms.get("code").getAsString();
        result.addProperty("code", type == 1 || type == 2 ? code + "@@" + sms.get("codeNum").getAsString() : code);
        result.addProperty("t", sms.get("t").getAsString());
        return result;
    }

    /** resultFlag true when a user has the phone. */
    private Object phoneExists(Backend.Req req) {
        return userByPhone(req.param("phone")) != null ? Backend.ok() : Backend.fail("手机号码未注册");
    }

    /** Log-in by phone and code: the user gets a new token (the old one expires). */
    private Object login(Backend.Req req) {
        if (!checkCode(req)) {
            return Backend.fail("验证码错误");
        }
        JsonObject user = userByPhone(req.param("phone"));
        if (user == null) {
            return Backend.fail("该手机号尚未注册，请先注册");
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "登录成功");
        result.addProperty("token", newToken(user));
        return result;
    }

    /** Registers a new phone after its code is checked; the new user's token is returned. */
    private Object regedit(Backend.Req req) {
        if (!checkCode(req)) {
            return Backend.fail("验证码错误");
        }
        String phone = req.param("phone");
        if (userByPhone(phone) != null) {
            return Backend.fail("手机号码已存在，请直接登录");
        }
        String held = backend.data.toString(); // the seeded rows hold some ids (users, reviews' authors)
        String userId = "u" + backend.nextId("user");
        while (held.contains("\"" + userId + "\"")) {
            userId = "u" + backend.nextId("user");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("headImg", "");
        user.addProperty("regeditDate", System.currentTimeMillis());
        backend.array("users").add(user);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "注册成功");
        result.addProperty("token", newToken(user));
        return result;
    }

    /** Sets the password of the token's user (6 to 16 characters). */
    private Object setPassword(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        String password = req.param("password");
        if (password == null || password.length() < 6 || password.length() > 16) {
            return Backend.fail("密码长度为6-16位");
        }
        user.addProperty("password", password);
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "密码设置成功");
        return result;
    }

    /** Checks a recovery code of a known phone and returns its user's token for setPassword. */
    private Object testCodeForPassword(Backend.Req req) {
        if (!checkCode(req)) {
            return Backend.fail("验证码错误");
        }
        JsonObject user = userByPhone(req.param("phone"));
        if (user == null) {
            return Backend.fail("手机号码未注册");
        }
        JsonObject result = Backend.ok();
        result.addProperty("token", user.has("token") ? user.get("token").getAsString() : newToken(user));
        return result;
    }

    /**
     * The token's user (yhUser, without token, password and WeChat openId), with the counts of
     * cars and of coupons still usable.
     */
    private Object getUser(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        JsonObject yhUser = user.deepCopy();
        yhUser.remove("token");
        yhUser.remove("password");
        yhUser.remove("gongZhongHaoOpenId");
        JsonObject result = Backend.ok();
        result.add("yhUser", yhUser);
        result.addProperty("carNum", countOf("cars", user));
        result.addProperty("couponNum", MineApi.unusedCoupons(backend, user));
        return result;
    }

    private Object changeName(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        user.addProperty("name", req.param("name"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "姓名修改成功");
        result.addProperty("token", user.get("token").getAsString());
        return result;
    }

    private Object changeSex(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        user.addProperty("sex", req.param("sex"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "性别修改成功");
        return result;
    }

    /** Keeps the uploaded picture (multipart field "file") as the user's head image. */
    private Object changeHeadImg(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        List<Backend.Upload> files = req.files.get("file");
        if (user == null) {
            return tokenExpired();
        }
        if (files == null || files.isEmpty()) {
            return Backend.fail("没有收到图片");
        }
        user.addProperty("headImg", backend.fileUrl(files.get(0).name));
        return Backend.ok();
    }

    /** A code to the phone the user holds now, the first step of a phone change. */
    private Object getSelfCode(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        return send(user.get("phone").getAsString(), 4);
    }

    /** Checks the code sent to the user's present phone. */
    private Object testCode(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        if (!user.get("phone").getAsString().equals(req.param("phone")) || !checkCode(req)) {
            return Backend.fail("验证码错误");
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "验证成功");
        return result;
    }

    /** Moves the account to the new phone, when the code sent to that phone is typed. */
    private Object changePhone(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        String phone = req.param("phone");
        if (user == null) {
            return tokenExpired();
        }
        if (!checkCode(req)) {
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

    /**
     * Whether the account is bound to WeChat: it has the official account's openId, set when the
     * user follows the account (an empty one counts as none).
     */
    private Object weChatBound(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return tokenExpired();
        }
        JsonElement openId = user.get("gongZhongHaoOpenId");
        return openId != null && !openId.isJsonNull() && !openId.getAsString().isEmpty()
                ? Backend.ok() : Backend.fail("未绑定微信");
    }

    /**
     * Whether phone, codeNum and the code's key and time (code may carry "@@codeNum", as the log-in
     * screen sends it back whole) match an unused code of the outbox; the code is used up.
     */
    private boolean checkCode(Backend.Req req) {
        String code = req.param("code");
        if (code == null) {
            return false;
        }
        code = code.split("@@")[0];
        for (JsonElement e : outbox()) {
            JsonObject sms = e.getAsJsonObject();
            if (sms.get("code").getAsString().equals(code)
                    && sms.get("phone").getAsString().equals(req.param("phone"))
                    && sms.get("t").getAsString().equals(req.param("t"))
                    && !sms.get("used").getAsBoolean()) {
                if (!sms.get("codeNum").getAsString().equals(req.param("codeNum"))) {
                    return false;
                }
                sms.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    private String newToken(JsonObject user) {
        String token = "token-" + user.get("userId").getAsString() + "-" + backend.nextId("token");
        user.addProperty("token", token);
        return token;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : backend.array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** How many entries of the store's list key belong to the user (userId), 0 without the list. */
    private int countOf(String key, JsonObject user) {
        int count = 0;
        if (backend.data.has(key)) {
            for (JsonElement e : backend.array(key)) {
                JsonElement owner = e.getAsJsonObject().get("userId");
                if (owner != null && owner.getAsString().equals(user.get("userId").getAsString())) {
                    count++;
                }
            }
        }
        return count;
    }

    private JsonArray outbox() {
        return backend.array("smsOutbox");
    }
}
