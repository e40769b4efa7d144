package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's app versions (data: androidVersions): the latest Android release and its
 * package, which the backend serves under files/.
 */
class VersionApi {
    private final Backend backend;

    VersionApi(Backend backend) {
        this.backend = backend;
        backend.route("comming/version/getAndroidVersion", this::androidVersion);
    }

    /** The release with the highest version code: its code, whether it is forced, its package address. */
    private Object androidVersion(Backend.Req req) {
        JsonObject latest = null;
        for (JsonElement e : backend.array("androidVersions")) {
            JsonObject release = e.getAsJsonObject();
            if (latest == null || release.get("versionInt").getAsInt() > latest.get("versionInt").getAsInt()) {
                latest = release;
            }
        }
        if (latest == null) {
            return Backend.fail("暂无版本信息");
        }
        JsonObject version = new JsonObject();
        version.addProperty("versionInt", latest.get("versionInt").getAsInt());
        version.addProperty("update", latest.get("update").getAsInt());
        version.addProperty("versionUrl", backend.fileUrl(latest.get("package").getAsString()));
        return Backend.with(Backend.ok(), "version", version);
    }
}
