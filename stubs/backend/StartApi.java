package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls for the app's start: the launch ad of a city (data: advertise).
 */
class StartApi {
    private final Backend backend;

    StartApi(Backend backend) {
        this.backend = backend;
        backend.route("comming/advertise/selectAdvertisePic", this::advertisePic);
    }

    /** The ad of the given province and city, or a result without advertisePic when it has none. */
    private Object advertisePic(Backend.Req req) {
        JsonObject result = Backend.ok();
        for (JsonElement e : backend.array("advertise")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("provinceName").getAsString().equals(req.param("provinceName"))
                    && ad.get("cityName").getAsString().equals(req.param("cityName"))) {
                JsonObject pic = new JsonObject();
                pic.addProperty("imgUrl", backend.fileUrl(ad.get("img").getAsString()));
                pic.addProperty("pictureName", ad.get("pictureName").getAsString());
                pic.addProperty("address", ad.get("address").getAsString());
                result.add("advertisePic", pic);
            }
        }
        return result;
    }
}
