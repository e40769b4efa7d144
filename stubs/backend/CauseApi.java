package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's calls for the reasons offered when an order is cancelled or refunded
 * (comming/cause/*): the reasons of one kind (causeType, e.g. 3 cancelling a flash-sale order,
 * 4 refunding goods received, 5 refunding goods not received) in their order (data: causes).
 */
class CauseApi {
    private final Backend backend;

    CauseApi(Backend backend) {
        this.backend = backend;
        backend.route("comming/cause/getCause", this::causes);
    }

    private Object causes(Backend.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.array("causes")) {
            JsonObject cause = e.getAsJsonObject();
            if (cause.get("causeType").getAsString().equals(req.param("causeType"))) {
                JsonObject one = new JsonObject();
                one.addProperty("causeId", cause.get("causeId").getAsString());
                one.addProperty("cause", cause.get("cause").getAsString());
                list.add(one);
            }
        }
        return Backend.with(Backend.ok(), "causeList", list);
    }
}
