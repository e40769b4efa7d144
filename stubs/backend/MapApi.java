package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's calls for the drive-and-earn map (map/mapData/*, map/mapSignActivity/*,
 * comming/windowPic/*). Data (map.json): mapData, the users' trips (type 1 hang-up driving, 2
 * navigation) with their mileage, income and track; mapIncome.perKm, what a kilometre earns;
 * mapSignActivities with their prizes by level and mapSignRecords, the daily sign-ins; windowPics,
 * the map screen's pop-up. Seeded times are written relative to today ("day": -1 is yesterday,
 * "start"/"end"/"at" the time of day) and made absolute when the store is first read.
 */
class MapApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Backend backend;

    MapApi(Backend backend) {
        this.backend = backend;
        backend.route("map/mapData/setGuaJiData", this::setGuaJiData);
        backend.route("map/mapData/updateGuaJiData", req -> report(req, false));
        backend.route("map/mapData/endDaoHang", req -> report(req, true));
        backend.route("map/mapData/startDaoHang", this::startDaoHang);
        backend.route("map/mapData/getNowKmAndAmount", this::nowKmAndAmount);
        backend.route("map/mapData/getAllKM", req -> total(req, "km", "allKm"));
        backend.route("map/mapData/getAllAmount", req -> total(req, "amount", "allAmount"));
        backend.route("map/mapData/getKMSevenDay", req -> sevenDays(req, "km", "kmDoubleList"));
        backend.route("map/mapData/getAmountSevenDay", req -> sevenDays(req, "amount", "amountDoubleList"));
        backend.route("map/mapData/getMapData", this::mapData);
        backend.route("map/mapSignActivity/selectMapActivity", this::selectMapActivity);
        backend.route("map/mapSignActivity/selectMapSignActivityRecord", this::signRecords);
        backend.route("map/mapSignActivity/addMapActivitySign", this::addSign);
        backend.route("map/mapSignActivity/getNextMapSignActivityPrice", this::nextPrize);
        backend.route("comming/windowPic/selectWindowPic", this::windowPic);
    }

    // ---- trips ----

    /**
     * Opens a hang-up trip from the given point ("latitude,longitude") and address; its id names
     * the app's trace. The map screen sends no point when a navigation ends before its trace has
     * gathered one (the first comes after 100 m): the trip then opens without a start point.
     */
    private Object setGuaJiData(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String point = req.param("point");
        if (point != null && !point.matches("-?[0-9.]+,-?[0-9.]+")) {
            return Backend.fail("定位失败，请稍后再试");
        }
        JsonObject trip = newTrip(user, 1, point, req.param("address"));
        return Backend.with(Backend.ok(), "mapData", idOf(trip));
    }

    /** Opens a navigation trip between the two points. */
    private Object startDaoHang(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject trip = newTrip(user, 2, req.param("startPoint"), req.param("startAddress"));
        trip.addProperty("endPoint", req.param("endPoint"));
        trip.addProperty("endAddress", req.param("endAddress"));
        return Backend.with(Backend.ok(), "mapData", idOf(trip));
    }

    private JsonObject newTrip(JsonObject user, int type, String point, String address) {
        long now = System.currentTimeMillis();
        JsonObject trip = new JsonObject();
        trip.addProperty("mapDataId", "md-" + backend.nextId("mapData"));
        trip.addProperty("userId", user.get("userId").getAsString());
        trip.addProperty("type", type);
        trip.addProperty("date", now);
        trip.addProperty("startTime", now);
        trip.addProperty("startPoint", point);
        trip.addProperty("startAddress", address);
        trip.addProperty("km", 0.0);
        trip.addProperty("amount", 0.0);
        backend.array("mapData").add(trip);
        return trip;
    }

    private static JsonObject idOf(JsonObject trip) {
        JsonObject id = new JsonObject();
        id.addProperty("mapDataId", trip.get("mapDataId").getAsString());
        return id;
    }

    /**
     * The mileage of a trip so far (km, the whole trip's) with its track (the part mapJsonData, a
     * JSON array of latLoctions/lngLoctions) and, while hanging up, the last point and its address;
     * the trip earns perKm for every kilometre. endDaoHang reports the last time and closes it.
     */
    private Object report(Backend.Req req, boolean end) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject trip = trip(req.param("mapDataId"));
        if (trip == null || !trip.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return Backend.fail("行程不存在");
        }
        if (trip.has("ended")) {
            return Backend.fail("行程已结束");
        }
        double km;
        try {
            km = Double.parseDouble(req.param("km"));
        } catch (NumberFormatException | NullPointerException e) {
            return Backend.fail("里程有误");
        }
        trip.addProperty("km", km);
        trip.addProperty("amount", round(km * backend.data.getAsJsonObject("mapIncome").get("perKm").getAsDouble()));
        trip.addProperty("endTime", String.valueOf(System.currentTimeMillis()));
        if (req.param("point") != null) {
            trip.addProperty("endPoint", req.param("point"));
        }
        if (req.param("address") != null) {
            trip.addProperty("endAddress", req.param("address"));
        }
        String track = req.param("mapJsonData");
        if (track != null && !track.isEmpty()) {
            trip.add("track", new JsonParser().parse(track));
        }
        if (end) {
            trip.addProperty("ended", true);
        }
        return Backend.ok();
    }

    private JsonObject trip(String id) {
        for (JsonElement e : trips()) {
            if (e.getAsJsonObject().get("mapDataId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The store's trips, with seeded relative times made absolute. */
    private JsonArray trips() {
        JsonArray trips = backend.array("mapData");
        for (JsonElement e : trips) {
            JsonObject trip = e.getAsJsonObject();
            if (!trip.has("startTime") && trip.has("day")) {
                long day = dayStart(trip.get("day").getAsInt());
                trip.addProperty("date", day);
                trip.addProperty("startTime", day + clock(trip.get("start").getAsString()));
                trip.addProperty("endTime", String.valueOf(day + clock(trip.get("end").getAsString())));
            }
        }
        return trips;
    }

    /** The user's trips, newest first. */
    private List<JsonObject> tripsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : trips()) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("userId").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(y.get("startTime").getAsLong(), x.get("startTime").getAsLong());
            }
        });
        return list;
    }

    /** Today's mileage and income. */
    private Object nowKmAndAmount(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        long today = dayStart(0);
        double km = 0;
        double amount = 0;
        for (JsonObject trip : tripsOf(user)) {
            if (trip.get("startTime").getAsLong() >= today) {
                km += trip.get("km").getAsDouble();
                amount += trip.get("amount").getAsDouble();
            }
        }
        JsonObject result = Backend.ok();
        result.addProperty("km", round(km));
        result.addProperty("amount", round(amount));
        return result;
    }

    /** The sum of one field (km or amount) over all the user's trips. */
    private Object total(Backend.Req req, String field, String key) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        double sum = 0;
        for (JsonObject trip : tripsOf(user)) {
            sum += trip.get(field).getAsDouble();
        }
        JsonObject result = Backend.ok();
        result.addProperty(key, round(sum));
        return result;
    }

    /** One field (km or amount) summed per day for the last seven days, today first. */
    private Object sevenDays(Backend.Req req, String field, String key) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        double[] days = new double[7];
        long today = dayStart(0);
        for (JsonObject trip : tripsOf(user)) {
            long start = trip.get("startTime").getAsLong();
            for (int i = 0; i < 7; i++) {
                if (start >= today - i * DAY && start < today - (i - 1) * DAY) {
                    days[i] += trip.get(field).getAsDouble();
                }
            }
        }
        JsonArray list = new JsonArray();
        for (double day : days) {
            list.add(round(day));
        }
        return Backend.with(Backend.ok(), key, list);
    }

    /**
     * A page (pageNum from 1) of the user's trips, newest first, with the total count; each trip
     * also tells the maintenance balance its income brought the user to.
     */
    private Object mapData(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> trips = tripsOf(user);
        int pageNum = req.intParam("pageNum", 1);
        int pageSize = req.intParam("pageSize", 10);
        double balance = 0;
        for (JsonObject trip : trips) {
            balance += trip.get("amount").getAsDouble();
        }
        JsonArray content = new JsonArray();
        for (int i = 0; i < trips.size(); i++) {
            JsonObject trip = trips.get(i);
            if (i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"mapDataId", "type", "date", "startTime", "endTime", "startAddress", "endAddress", "km", "amount"}) {
                    if (trip.has(key)) {
                        item.add(key, trip.get(key));
                    }
                }
                item.addProperty("maintenanceAmount", round(balance));
                if (trip.has("track")) {
                    item.addProperty("mapJsonData", trackJson(trip.getAsJsonArray("track")).toString());
                }
                content.add(item);
            }
            balance -= trip.get("amount").getAsDouble();
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", trips.size());
        page.add("content", content);
        return Backend.with(Backend.ok(), "page", page);
    }

    /** The track as the app reads it: objects of latLoctions and lngLoctions (seeds keep [lat, lon]). */
    private static JsonArray trackJson(JsonArray track) {
        JsonArray points = new JsonArray();
        for (JsonElement e : track) {
            if (e.isJsonArray()) {
                JsonObject point = new JsonObject();
                point.add("latLoctions", e.getAsJsonArray().get(0));
                point.add("lngLoctions", e.getAsJsonArray().get(1));
                points.add(point);
            } else {
                points.add(e);
            }
        }
        return points;
    }

    // ---- daily sign-in ----

    /** The sign-in activity running now, or null. */
    private JsonObject runningActivity() {
        long now = System.currentTimeMillis();
        for (JsonElement e : backend.array("mapSignActivities")) {
            JsonObject activity = e.getAsJsonObject();
            if (!activity.has("startTime")) {
                activity.addProperty("startTime", dayStart(activity.get("startDay").getAsInt()));
                activity.addProperty("endTime", dayStart(activity.get("endDay").getAsInt() + 1) - 1);
            }
            if (activity.get("startTime").getAsLong() <= now && now <= activity.get("endTime").getAsLong()) {
                return activity;
            }
        }
        return null;
    }

    private JsonObject activity(String id) {
        runningActivity();
        for (JsonElement e : backend.array("mapSignActivities")) {
            if (e.getAsJsonObject().get("activityId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object selectMapActivity(Backend.Req req) {
        JsonObject activity = runningActivity();
        if (activity == null) {
            return Backend.fail("暂无签到活动");
        }
        return Backend.with(Backend.ok(), "mapActivity", activityJson(activity));
    }

    private static JsonObject activityJson(JsonObject activity) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"activityId", "activityName", "startTime", "endTime"}) {
            json.add(key, activity.get(key));
        }
        return json;
    }

    /** The user's sign-ins, oldest first, with seeded relative times made absolute. */
    private List<JsonObject> signsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.array("mapSignRecords")) {
            JsonObject sign = e.getAsJsonObject();
            if (!sign.has("time")) {
                sign.addProperty("time", dayStart(sign.get("day").getAsInt()) + clock(sign.get("at").getAsString()));
            }
            if (sign.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                list.add(sign);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(x.get("time").getAsLong(), y.get("time").getAsLong());
            }
        });
        return list;
    }

    /** The prize of the user's next sign-in in the activity: level = sign-ins there + 1, the last level once past it. */
    private JsonObject nextPrize(JsonObject user, JsonObject activity) {
        int count = 0;
        for (JsonObject sign : signsOf(user)) {
            if (sign.get("activityId").getAsString().equals(activity.get("activityId").getAsString())) {
                count++;
            }
        }
        JsonObject prize = null;
        for (JsonElement e : activity.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            int level = p.get("level").getAsInt();
            if (level <= count + 1 && (prize == null || level > prize.get("level").getAsInt())) {
                prize = p;
            }
        }
        return prize;
    }

    private JsonObject prizeJson(JsonObject prize, JsonObject activity) {
        JsonObject json = new JsonObject();
        json.add("prizeId", prize.get("prizeId"));
        json.add("level", prize.get("level"));
        json.add("amount", prize.get("amount"));
        json.add("prizeType", prize.get("prizeType"));
        json.add("mapSignActivity", activityJson(activity));
        return json;
    }

    private Object nextPrize(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject activity = runningActivity();
        if (activity == null) {
            return Backend.fail("暂无签到活动");
        }
        JsonObject prize = nextPrize(user, activity);
        if (prize == null) {
            return Backend.fail("暂无签到奖励");
        }
        return Backend.with(Backend.ok(), "mapSignActivityPrize", prizeJson(prize, activity));
    }

    private Object signRecords(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject yhUser = new JsonObject();
        for (String key : new String[]{"userId", "name", "phone", "headImg", "sex", "regeditDate"}) {
            if (user.has(key)) {
                yhUser.add(key, user.get(key));
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject sign : signsOf(user)) {
            JsonObject activity = activity(sign.get("activityId").getAsString());
            JsonObject record = new JsonObject();
            record.add("activitySignId", sign.get("activitySignId"));
            record.add("time", sign.get("time"));
            record.add("yhUser", yhUser);
            record.add("mapSignActivity", activityJson(activity));
            for (JsonElement e : activity.getAsJsonArray("prizes")) {
                if (e.getAsJsonObject().get("prizeId").getAsString().equals(sign.get("prizeId").getAsString())) {
                    record.add("mapSignActivityPrize", prizeJson(e.getAsJsonObject(), activity));
                }
            }
            records.add(record);
        }
        return Backend.with(Backend.ok(), "mapSignActivityRecords", records);
    }

    /** Signs the user in for today in the running activity, once a day, awarding the next prize. */
    private Object addSign(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject activity = activity(req.param("activityId"));
        if (activity == null || activity != runningActivity()) {
            return Backend.fail("签到活动不存在或已结束");
        }
        long today = dayStart(0);
        for (JsonObject sign : signsOf(user)) {
            if (sign.get("time").getAsLong() >= today) {
                return Backend.fail("今日已签到");
            }
        }
        JsonObject prize = nextPrize(user, activity);
        JsonObject sign = new JsonObject();
        sign.addProperty("activitySignId", "mss-" + backend.nextId("mapSignRecords"));
        sign.add("userId", user.get("userId"));
        sign.add("activityId", activity.get("activityId"));
        sign.add("prizeId", prize.get("prizeId"));
        sign.addProperty("time", System.currentTimeMillis());
        backend.array("mapSignRecords").add(sign);
        return Backend.ok();
    }

    // ---- pop-up ----

    /** The pop-up shown now, or a result without windowPic when none is. */
    private Object windowPic(Backend.Req req) {
        long now = System.currentTimeMillis();
        JsonObject result = Backend.ok();
        for (JsonElement e : backend.array("windowPics")) {
            JsonObject pic = e.getAsJsonObject();
            if (dayStart(pic.get("startDay").getAsInt()) <= now && now < dayStart(pic.get("endDay").getAsInt() + 1)) {
                JsonObject windowPic = new JsonObject();
                windowPic.addProperty("imgUrl", backend.fileUrl(pic.get("img").getAsString()));
                windowPic.add("address", pic.get("address"));
                result.add("windowPic", windowPic);
                break;
            }
        }
        return result;
    }

    // ---- times ----

    /** Midnight of today plus the given days (negative: days ago). */
    private static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** "HH:mm" as milliseconds after midnight. */
    private static long clock(String time) {
        String[] parts = time.split(":");
        return (Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1])) * 60 * 1000;
    }

    private static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
