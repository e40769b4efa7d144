package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's calls for the home page and the city picker (comming/*): banners of a
 * slot and city, the service entry icons, the mini-program entry, the activity showcase, the
 * latest reviews, the activity pop-up and the open cities (data: bannerImages, indexIcons,
 * xcxIcons, showcases, evals, popUps, xbCities).
 */
class HomeApi {
    private final Backend backend;

    HomeApi(Backend backend) {
        this.backend = backend;
        backend.route("comming/img/queryAllBannerImage", this::banners);
        backend.route("comming/indexIcon/getMyIndexIcon", this::indexIcons);
        backend.route("comming/xcxIcon/getXCXIcon", this::xcxIcon);
        backend.route("comming/showcase/selectShowcase", this::showcase);
        backend.route("comming/eval/selectEval", this::evals);
        backend.route("comming/popUp/selectPopUp", this::popUp);
        backend.route("comming/xbCity/getAllXBCity", this::cities);
    }

    /** Whether a stored entry belongs to the city and province the call names. */
    private static boolean inCity(JsonObject o, Backend.Req req) {
        return o.get("cityName").getAsString().equals(req.param("cityName"))
                && o.get("provinceName").getAsString().equals(req.param("provinceName"));
    }

    /** The stored entries of key that pass the filter, ordered by their sort number. */
    private List<JsonObject> select(String key, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.array(key)) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(o -> o.has("sort") ? o.get("sort").getAsInt() : 0));
        return found;
    }

    /** The banners of slot type for the city, in their order. */
    private Object banners(Backend.Req req) {
        String type = req.param("type");
        JsonArray list = new JsonArray();
        for (JsonObject banner : select("bannerImages", o -> o.get("type").getAsString().equals(type) && inCity(o, req))) {
            JsonObject one = new JsonObject();
            one.addProperty("img", backend.fileUrl(Backend.str(banner, "img")));
            one.addProperty("url", Backend.str(banner, "url"));
            one.addProperty("name", Backend.str(banner, "name"));
            one.addProperty("loging", Backend.str(banner, "loging"));
            list.add(one);
        }
        return Backend.with(Backend.ok(), "bannerImgList", list);
    }

    /** The entry icons of the given set, in their order; a blank promo text when there is none. */
    private Object indexIcons(Backend.Req req) {
        int type = req.intParam("type", 0);
        JsonArray list = new JsonArray();
        for (JsonObject icon : select("indexIcons", o -> o.get("type").getAsInt() == type)) {
            JsonObject one = new JsonObject();
            one.addProperty("iconPic", backend.fileUrl(Backend.str(icon, "iconPic")));
            one.addProperty("iconName", Backend.str(icon, "iconName"));
            String text = Backend.str(icon, "iconText");
            one.addProperty("iconText", text == null ? "" : text);
            list.add(one);
        }
        return Backend.with(Backend.ok(), "indexIcons", list);
    }

    /** The city's mini-program entry; status 0 (not shown) for a city without one. */
    private Object xcxIcon(Backend.Req req) {
        JsonObject ico = new JsonObject();
        ico.addProperty("status", 0);
        for (JsonObject xcx : select("xcxIcons", o -> inCity(o, req))) {
            ico.addProperty("status", xcx.get("status").getAsInt());
            ico.addProperty("img", backend.fileUrl(Backend.str(xcx, "img")));
            ico.addProperty("ysId", Backend.str(xcx, "ysId"));
            ico.addProperty("page", Backend.str(xcx, "page"));
            ico.addProperty("edition", xcx.get("edition").getAsInt());
        }
        return Backend.with(Backend.ok(), "xcxIco", ico);
    }

    /** The city's showcase as rows (by row number) of images in their order. */
    private Object showcase(Backend.Req req) {
        Map<Integer, JsonArray> rows = new java.util.TreeMap<>();
        for (JsonObject item : select("showcases", o -> inCity(o, req))) {
            JsonObject one = new JsonObject();
            one.addProperty("imgUrl", backend.fileUrl(Backend.str(item, "imgUrl")));
            one.addProperty("address", Backend.str(item, "address"));
            one.addProperty("name", Backend.str(item, "name"));
            one.addProperty("loging", Backend.str(item, "loging"));
            rows.computeIfAbsent(item.get("row").getAsInt(), r -> new JsonArray()).add(one);
        }
        JsonArray lists = new JsonArray();
        for (JsonArray row : rows.values()) {
            lists.add(row);
        }
        return Backend.with(Backend.ok(), "showcaseLists", lists);
    }

    /** The city's latest reviews, newest first, at most count of them. */
    private Object evals(Backend.Req req) {
        int count = req.intParam("count", 5);
        List<JsonObject> found = select("evals", o -> inCity(o, req));
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("date").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject eval : found.subList(0, Math.min(count, found.size()))) {
            JsonObject one = new JsonObject();
            for (String key : new String[]{"userName", "shopName", "connect", "car"}) {
                one.addProperty(key, Backend.str(eval, key));
            }
            one.addProperty("headImg", backend.fileUrl(Backend.str(eval, "headImg")));
            one.addProperty("date", eval.get("date").getAsLong());
            one.addProperty("gread", eval.get("gread").getAsFloat());
            JsonArray imgs = new JsonArray();
            if (eval.has("imgList")) {
                for (JsonElement img : eval.getAsJsonArray("imgList")) {
                    JsonObject url = new JsonObject();
                    url.addProperty("url", backend.fileUrl(Backend.str(img.getAsJsonObject(), "url")));
                    imgs.add(url);
                }
            }
            one.add("imgList", imgs);
            list.add(one);
        }
        return Backend.with(Backend.ok(), "evalList", list);
    }

    /** The city's running activity pop-up (status 1), or a result without popUp. */
    private Object popUp(Backend.Req req) {
        JsonObject result = Backend.ok();
        for (JsonObject pop : select("popUps", o -> inCity(o, req) && o.get("status").getAsInt() == 1)) {
            JsonObject one = new JsonObject();
            one.addProperty("imgUrl", backend.fileUrl(Backend.str(pop, "imgUrl")));
            one.addProperty("address", Backend.str(pop, "address"));
            result.add("popUp", one);
        }
        return result;
    }

    /** The open cities, by their index letter ("#" first, "@" last), with their provinces. */
    private Object cities(Backend.Req req) {
        Map<String, List<JsonObject>> byLetter = new java.util.TreeMap<>(
                Comparator.comparing((String l) -> l.equals("#") ? 0 : l.equals("@") ? 2 : 1).thenComparing(l -> l));
        for (JsonElement e : backend.array("xbCities")) {
            JsonObject city = e.getAsJsonObject();
            byLetter.computeIfAbsent(city.get("letter").getAsString(), l -> new ArrayList<>()).add(city);
        }
        JsonArray list = new JsonArray();
        for (List<JsonObject> cities : byLetter.values()) {
            for (JsonObject city : cities) {
                JsonObject one = new JsonObject();
                one.addProperty("city", city.get("city").getAsString());
                one.addProperty("letter", city.get("letter").getAsString());
                JsonObject province = new JsonObject();
                province.addProperty("province", city.get("province").getAsString());
                one.add("xbprovince", province);
                list.add(one);
            }
        }
        return Backend.with(Backend.ok(), "xbCityList", list);
    }
}
