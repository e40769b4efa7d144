package backend;

import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls for the drive-and-earn map (map/*), so far the start of a hang-up
 * trip (data: mapDatas).
 */
class MapApi {
    private final Backend b;

    MapApi(Backend b) {
        this.b = b;
        b.route("map/mapData/setGuaJiData", this::startGuaJi);
    }

    /**
     * Opens a trip record for the token's user at the given point ("latitude,longitude") and
     * address; its id names the trace the app records.
     */
    private Object startGuaJi(Backend.Req req) {
        JsonObject user = b.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String point = req.param("point");
        if (point == null || !point.matches("-?[0-9.]+,-?[0-9.]+")) {
            return Backend.fail("定位失败，请稍后再试");
        }
        JsonObject mapData = new JsonObject();
        mapData.addProperty("mapDataId", "md" + b.nextId("mapData"));
        mapData.addProperty("userId", user.get("userId").getAsString());
        mapData.addProperty("point", point);
        mapData.addProperty("address", req.param("address"));
        mapData.addProperty("beginTime", System.currentTimeMillis());
        b.array("mapDatas").add(mapData);
        JsonObject answer = new JsonObject();
        answer.addProperty("mapDataId", mapData.get("mapDataId").getAsString());
        return Backend.with(Backend.ok(), "mapData", answer);
    }
}
