package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (AppConst.BaseUrl), which can't be had here: a small HTTP server on
 * 127.0.0.1 (the JDK's HttpServer) answering the calls of network/api/keepApi.java. Its store is
 * seeded from the plain data files stubs/backend/data/*.json (one JSON object per area, merged) and
 * changed by the calls; each answer is computed from the request and the store. Files sent to it
 * are kept and served back under files/. Point the app at url() with the system property
 * autozb.baseUrl (MyApplication reads it).
 */
public class Backend {

    /** One call of the app's API: its parameters (query, form and multipart text) and files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
        }
    }

    /** A file sent with a multipart call, kept by the backend under url()+"files/"+name. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String name;
        public final byte[] bytes;

        Upload(String field, String fileName, String name, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.name = name;
            this.bytes = bytes;
        }
    }

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().create();
    private static Backend running;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    /** The whole store: every data file's keys, changed by the calls. */
    public JsonObject data;

    /**
     * Starts the backend on 127.0.0.1:port, or returns the one already running in this JVM.
     */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            running = new Backend(port);
        }
        return running;
    }

    private Backend(int port) throws IOException {
        reset();
        Areas.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reloads the store from the data files and forgets what the calls changed. */
    public synchronized void reset() {
        data = new JsonObject();
        stored.clear();
        URL dir = Backend.class.getResource("data");
        File[] files = new File(dir.getPath()).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".json")) {
                continue;
            }
            try (InputStreamReader reader = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(file + ": " + e, e);
            }
        }
    }

    /** Answers the call at path (as keepApi writes it, without a leading slash). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    /** Keeps bytes under files/name and returns their address. */
    public synchronized String store(String name, byte[] bytes) {
        stored.put(name, bytes);
        return url() + "files/" + name;
    }

    public synchronized byte[] stored(String name) {
        return stored.get(name);
    }

    /**
     * The address of a kept file, or of one shipped in stubs/backend/files/; a name that is
     * already an address, or none, is given back as it is.
     */
    public String fileUrl(String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : url() + "files/" + name;
    }

    /** The first row of the store's list under the key whose field has the value, or null. */
    public JsonObject find(String key, String field, String value) {
        if (!data.has(key)) {
            return null;
        }
        for (JsonElement e : array(key)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's row of the store's list under the key whose idField has the id, or null. */
    public JsonObject own(JsonObject user, String key, String idField, String id) {
        JsonObject row = find(key, idField, id);
        return row != null && str(user, "userId").equals(str(row, "userId")) ? row : null;
    }

    /** The field as text, or null when the object or the field is missing or null. */
    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The field as a number, or 0 when it is missing or null. */
    public static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** The user the token was issued to (users[].token in the store), or null. */
    public JsonObject user(String token) {
        for (JsonElement user : array("users")) {
            JsonElement issued = user.getAsJsonObject().get("token");
            if (token != null && issued != null && token.equals(issued.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next number of a sequence kept in the store (ids of new orders, cars and so on). */
    public int nextId(String sequence) {
        JsonObject ids = data.has("ids") ? data.getAsJsonObject("ids") : new JsonObject();
        data.add("ids", ids);
        int next = (ids.has(sequence) ? ids.get(sequence).getAsInt() : 1000) + 1;
        ids.addProperty(sequence, next);
        return next;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = HttpURLConnection.HTTP_OK;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("files/")) {
                String name = path.substring("files/".length());
                body = stored.get(name);
                if (body == null && Backend.class.getResource("files/" + name) != null) {
                    body = readAll(Backend.class.getResourceAsStream("files/" + name));
                }
                type = "application/octet-stream";
                if (body == null) {
                    status = HttpURLConnection.HTTP_NOT_FOUND;
                    body = new byte[0];
                }
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = HttpURLConnection.HTTP_NOT_FOUND;
                    body = ("{\"resultFlag\":false,\"resultMsg\":\"no such call: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                } else {
                    Req req = parse(exchange, path);
                    body = GSON.toJson(route.handle(req)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = ("{\"resultFlag\":false,\"resultMsg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Req parse(HttpExchange exchange, String path) throws IOException {
        Req req = new Req(path);
        decodeForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || body.length == 0) {
            return req;
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (contentType.startsWith("multipart/")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), req);
        }
        return req;
    }

    private static void decodeForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private void parseMultipart(byte[] body, byte[] boundary, Req req) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // boundary, then CRLF (or "--" at the end)
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (!fileName.isEmpty() || content.length > 0) {
                String kept = System.nanoTime() + "-" + fileName;
                store(kept, content);
                List<Upload> list = req.files.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    req.files.put(name, list);
                }
                list.add(new Upload(name, fileName, kept, content));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- answers in the app's envelope (resultFlag, resultType, resultMsg) ----

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("resultFlag", true);
        o.addProperty("resultType", 0);
        o.addProperty("resultMsg", "成功");
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultFlag", false);
        o.addProperty("resultType", 0);
        o.addProperty("resultMsg", msg);
        return o;
    }

    /** The result with key set to value (any JsonElement or a Java value Gson can write). */
    public static JsonObject with(JsonObject o, String key, Object value) {
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }
}
