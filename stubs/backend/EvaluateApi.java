package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's calls for reviews (yhUser/evaluate/*), so far the pages of reviews that
 * the details screens show: those of a flash sale (seckillPrimaryTableId), a product, a package or
 * a shop, of one kind (evaluateType), newest first (data: evaluates).
 */
class EvaluateApi {
    private final Backend b;

    EvaluateApi(Backend b) {
        this.b = b;
        b.route("yhUser/evaluate/findEvaluatePage", this::evaluatePage);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Whether the review matches each of the call's filters that is given. */
    private static boolean matches(JsonObject review, Backend.Req req) {
        for (String key : new String[]{"seckillPrimaryTableId", "productId", "packagesId", "shopId", "evaluateType", "cityName"}) {
            String wanted = req.param(key);
            if (wanted != null && !wanted.isEmpty() && !wanted.equals(str(review, key))) {
                return false;
            }
        }
        return true;
    }

    /** A page (pageNum from 1, pageSize) of the matching reviews, newest first, with their total. */
    private Object evaluatePage(Backend.Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.array("evaluates")) {
            if (matches(e.getAsJsonObject(), req)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("date").getAsLong()).reversed());
        int pageSize = req.intParam("pageSize", 10);
        int pageNum = req.intParam("pageNum", 1);
        JsonArray content = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            JsonObject review = found.get(i);
            JsonObject one = new JsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("name", str(review, "userName"));
            user.addProperty("headImg", str(review, "headImg"));
            one.add("user", user);
            if (review.has("shopName")) {
                JsonObject shop = new JsonObject();
                shop.addProperty("shopName", str(review, "shopName"));
                one.add("shop", shop);
            }
            JsonObject car = new JsonObject();
            car.addProperty("model", str(review, "carModel"));
            one.add("car", car);
            one.addProperty("evaluateContent", str(review, "evaluateContent"));
            one.addProperty("grade", review.get("grade").getAsInt());
            one.addProperty("date", review.get("date").getAsLong());
            JsonArray imgs = new JsonArray();
            for (JsonElement img : review.getAsJsonArray("imgList")) {
                JsonObject url = new JsonObject();
                url.addProperty("url", b.fileUrl(img.getAsString()));
                imgs.add(url);
            }
            one.add("imgList", imgs);
            content.add(one);
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", found.size());
        page.add("content", content);
        return Backend.with(Backend.ok(), "evaluateList", page);
    }
}
