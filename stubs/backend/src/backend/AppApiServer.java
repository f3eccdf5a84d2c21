// Stands in for the app's backend API server (rest/AppApi), which cannot be had here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves categories_list.php, commontubenew.php, gcm.php and thumbs/*.png from the catalogue in
 * catalogue.json. Endpoints are matched on the last path segment, so any base path works.
 */
public final class AppApiServer {

    static final class Category {
        String id, title, tag_id, cat_type, channelId;
    }

    static final class Video {
        String id, title, category, duration, likeCount, dislikeCount, viewCount;
        List<String> tags;
    }

    static final class Catalogue {
        List<Category> categories;
        List<Video> videos;
    }

    private static final Gson GSON = new Gson();

    private final String apiKey;
    private final Catalogue catalogue;
    private final byte[] thumbnail;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> registeredIds = new CopyOnWriteArrayList<>();
    private final List<String> videoRequests = new CopyOnWriteArrayList<>();

    private AppApiServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        try (InputStream in = resource("/catalogue.json")) {
            catalogue = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class);
        }
        try (InputStream in = resource("/thumbnail.png")) {
            thumbnail = readAll(in);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppApiServer");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static AppApiServer start(String apiKey) throws IOException {
        AppApiServer s = new AppApiServer(apiKey);
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread starter = new Thread(s.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting", e);
        }
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> registeredIds() {
        return Collections.unmodifiableList(new ArrayList<>(registeredIds));
    }

    /** Each commontubenew.php request received, as its mode and search joined by a space. */
    public List<String> videoRequests() {
        return Collections.unmodifiableList(new ArrayList<>(videoRequests));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(ex.getRequestBody());
            if (last.equals("categories_list.php")) {
                sendJson(ex, categories(body));
            } else if (last.equals("commontubenew.php")) {
                sendJson(ex, videos(body));
            } else if (last.equals("gcm.php")) {
                gcm(ex, body);
            } else if (path.contains("/thumbs/") && last.endsWith(".png")) {
                send(ex, 200, "image/png", thumbnail);
            } else {
                sendText(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            sendText(ex, 500, "server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object categories(byte[] body) {
        JsonObject req = parseObject(body);
        String error = checkKey(req);
        if (error != null) return failure(error);
        return success(catalogue.categories);
    }

    private Object videos(byte[] body) {
        JsonObject req = parseObject(body);
        String error = checkKey(req);
        if (error != null) return failure(error);

        String search = str(req, "search");
        if (search == null) search = "";
        String mode = str(req, "mode");
        if (mode == null) mode = "";
        videoRequests.add(mode + " " + search);

        List<Video> found = new ArrayList<>();
        if (mode.equalsIgnoreCase("def")) {
            found.addAll(catalogue.videos);
        } else if (mode.equalsIgnoreCase("related") || mode.equalsIgnoreCase("relatedScroll")) {
            Video seed = null;
            for (Video v : catalogue.videos) if (v.id.equals(search.trim())) seed = v;
            if (seed != null)
                for (Video v : catalogue.videos)
                    if (v != seed && v.category.equals(seed.category)) found.add(v);
        } else {
            List<String> terms = new ArrayList<>();
            for (String t : search.split(",")) {
                t = t.trim().toLowerCase(Locale.ROOT);
                if (!t.isEmpty()) terms.add(t);
            }
            for (Video v : catalogue.videos) if (matches(v, terms)) found.add(v);
        }

        int offset = parseToken(str(req, "pageToken"));
        int size = parseNumber(str(req, "max_lenght"));
        int from = Math.min(offset, found.size());
        int to = size <= 0 ? found.size() : (int) Math.min((long) from + size, found.size());
        String next = to < found.size() ? "P" + to : null;

        List<Map<String, String>> data = new ArrayList<>();
        for (Video v : found.subList(from, to)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("video_title", v.title);
            m.put("thumbnail_medium", baseUrl() + "thumbs/" + v.id + ".png");
            m.put("thumbnail_high", baseUrl() + "thumbs/" + v.id + ".png");
            m.put("video_url", "https://www.youtube.com/watch?v=" + v.id);
            m.put("video_type", "0");
            m.put("duration", v.duration);
            m.put("likeCount", v.likeCount);
            m.put("dislikeCount", v.dislikeCount);
            m.put("viewCount", v.viewCount);
            m.put("search", search);
            if (next != null) m.put("pageToken", next);
            data.add(m);
        }
        return success(data);
    }

    private void gcm(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
        String regId = fields.get("regId");
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || !"1".equals(query.get("shareRegId"))) {
            sendText(ex, 400, "expected POST with shareRegId=1");
        } else if (regId == null || regId.trim().isEmpty()) {
            sendText(ex, 400, "missing regId");
        } else {
            registeredIds.add(regId);
            sendText(ex, 200, "registered");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static boolean matches(Video v, List<String> terms) {
        for (String t : terms) {
            if (v.title.toLowerCase(Locale.ROOT).contains(t)) return true;
            for (String tag : v.tags) if (tag.toLowerCase(Locale.ROOT).contains(t)) return true;
        }
        return false;
    }

    /** Null when the key is right, otherwise a short reason. A null request means a bad body. */
    private String checkKey(JsonObject req) {
        if (req == null) return "request body is not a JSON object";
        String key = str(req, "key");
        if (key == null || key.isEmpty()) return "missing key";
        if (key.length() <= 32) return "invalid key";
        String r = key.substring(32);
        for (int i = 0; i < r.length(); i++)
            if (!Character.isDigit(r.charAt(i))) return "invalid key";
        String deviceId = str(req, "deviceID");
        if (deviceId == null) deviceId = "";
        String expected = md5(md5(apiKey + r) + md5(deviceId + apiKey) + r) + r;
        return expected.equals(key) ? null : "invalid key";
    }

    /** Lowercase hex MD5 over String.getBytes(), as utils/Encrypkey does. */
    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes()))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parseObject(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static int parseToken(String token) {
        if (token == null || !token.startsWith("P")) return 0;
        int n = parseNumber(token.substring(1));
        return Math.max(n, 0);
    }

    /** The number, or -1 when missing or not a number. */
    private static int parseNumber(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseCode", 1);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> failure(String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseCode", 0);
        m.put("ResponseText", reason);
        return m;
    }

    private static void sendJson(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = AppApiServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing resource " + name);
        return in;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
