package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's reviews (yhUser/evaluate/*): a page of the reviews of a product, package,
 * shop or flash-sale item. Data: evaluates (each with its shop, product and package, or its
 * flash-sale item seckillPrimaryTableId; evaluateType 0 a review, 1 a question; the flash-sale
 * screens ask for evaluateType 1, their item's reviews; the city it was written in; the reviewer
 * (userId, or the name and picture kept on the review) and car model; text, grade 1-5, date and
 * photos, imgList [{url}]).
 */
class EvaluateApi {
    private final Backend b;

    EvaluateApi(Backend b) {
        this.b = b;
        b.route("yhUser/evaluate/findEvaluatePage", this::findEvaluatePage);
    }

    /**
     * The reviews matching every filter sent (productId, packagesId, shopId, seckillPrimaryTableId,
     * evaluateType, and the city and province when sent), newest first, as page pageNum (from 1)
     * of pageSize, with their total.
     */
    private Object findEvaluatePage(Backend.Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.array("evaluates")) {
            JsonObject review = e.getAsJsonObject();
            if (matches(review, "productId", req.param("productId"))
                    && matches(review, "packageId", req.param("packagesId"))
                    && matches(review, "shopId", req.param("shopId"))
                    && matches(review, "seckillPrimaryTableId", req.param("seckillPrimaryTableId"))
                    && matches(review, "evaluateType", req.param("evaluateType"))
                    && matches(review, "cityName", req.param("cityName"))
                    && matches(review, "provinceName", req.param("provinceName"))) {
                found.add(review);
            }
        }
        found.sort((x, y) -> Long.compare(y.get("date").getAsLong(), x.get("date").getAsLong()));
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.min(found.size(), (Math.max(1, req.intParam("pageNum", 1)) - 1) * size);
        JsonArray content = new JsonArray();
        for (JsonObject review : found.subList(from, Math.min(found.size(), from + size))) {
            content.add(row(review));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", found.size());
        page.addProperty("number", from / size);
        page.addProperty("size", size);
        page.add("content", content);
        return Backend.with(Backend.ok(), "evaluateList", page);
    }

    /** A review as the lists read it: its reviewer, shop and car. */
    private JsonObject row(JsonObject review) {
        JsonObject row = new JsonObject();
        JsonObject user = new JsonObject();
        JsonObject account = review.has("userId") ? findIn("users", "userId", str(review, "userId")) : null;
        user.addProperty("name", account != null ? str(account, "name") : str(review, "userName"));
        user.addProperty("headImg", file(account != null ? str(account, "headImg") : str(review, "headImg")));
        row.add("user", user);
        JsonObject shop = findIn("serviceShops", "id", str(review, "shopId"));
        if (shop != null) {
            JsonObject shopOfRow = new JsonObject();
            shopOfRow.addProperty("shopName", str(shop, "shopName"));
            row.add("shop", shopOfRow);
        }
        JsonObject car = new JsonObject();
        car.addProperty("model", str(review, "carModel"));
        row.add("car", car);
        row.addProperty("evaluateContent", str(review, "evaluateContent"));
        row.addProperty("grade", review.get("grade").getAsInt());
        row.addProperty("date", review.get("date").getAsLong());
        JsonArray imgs = new JsonArray();
        if (review.has("imgList")) {
            for (JsonElement img : review.getAsJsonArray("imgList")) {
                JsonObject url = new JsonObject();
                url.addProperty("url", file(str(img.getAsJsonObject(), "url")));
                imgs.add(url);
            }
        }
        row.add("imgList", imgs);
        return row;
    }

    /** True when no value is sent for the filter, or the review has that value. */
    private static boolean matches(JsonObject review, String field, String value) {
        return value == null || value.isEmpty() || value.equals(str(review, field));
    }

    private JsonObject findIn(String key, String field, String value) {
        for (JsonElement e : b.array(key)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A kept file's address for a bare file name; full addresses and blanks stay as they are. */
    private String file(String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : b.fileUrl(name);
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
