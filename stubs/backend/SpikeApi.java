package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls for flash sales (seckill/*), so far the sale list of a class that
 * the home page shows (data: seckillPrimaryTables).
 */
class SpikeApi {
    private final Backend b;

    SpikeApi(Backend b) {
        this.b = b;
        b.route("seckill/newFrontSeckill/getSeckillProduct", this::seckillProduct);
    }

    /**
     * The sales of a class ("0": every class) with the server's time (newDate), by which the app
     * tells running sales from others; pictures as the backend's file addresses.
     */
    private Object seckillProduct(Backend.Req req) {
        String classId = req.param("seckillClassId");
        JsonArray list = new JsonArray();
        for (JsonElement e : b.array("seckillPrimaryTables")) {
            JsonObject sale = e.getAsJsonObject();
            if ("0".equals(classId) || sale.get("seckillClassId").getAsString().equals(classId)) {
                JsonObject one = sale.deepCopy();
                one.addProperty("showCase", b.fileUrl(sale.get("showCase").getAsString()));
                for (JsonElement img : one.getAsJsonArray("imgList")) {
                    JsonObject image = img.getAsJsonObject();
                    image.addProperty("url", b.fileUrl(image.get("url").getAsString()));
                }
                list.add(one);
            }
        }
        JsonObject result = Backend.ok();
        result.addProperty("newDate", System.currentTimeMillis());
        return Backend.with(result, "seckillPrimaryTables", list);
    }
}
