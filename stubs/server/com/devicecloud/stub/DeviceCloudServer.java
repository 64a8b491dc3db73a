package com.devicecloud.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the device cloud (the server that keeps the watches' data and sends them commands)
 * and for Google's reverse geocoding, for the tests and the start runner. A JDK HttpServer on
 * 127.0.0.1 and a free port; the state lives in memory, seeded from stubs/server/seed.json (read by
 * path from the working directory, the project root). The device cloud's paths (Routes) are under
 * url(), the geocoding "json" path under geocodeUrl(). Replies carry State 0 on success, another
 * State and a Message otherwise; a missing or unknown Token header is refused with State 1001.
 */
public class DeviceCloudServer {
    private static final Gson GSON = new Gson();
    private static final List<String> OPEN = Arrays.asList("User/Login", "geocode");
    /**
     * Paths whose requests are signed: AuthKey = md5(upper-cased resource code + resource name + AuthTime),
     * AuthTime being the sender's clock in ms, refused when more than five minutes off the server's.
     */
    private static final List<String> SIGNED = Arrays.asList("User/CheckSso", "User/Logout", "Health/GetHealthInfoConfig", "Health/SetHealthInfoConfig");

    interface Route {
        JsonElement run(JsonObject b, JsonObject u);
    }

    interface DeviceRoute {
        JsonElement run(JsonObject b, JsonObject u, JsonObject d);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private JsonObject s;
    private int nextId;

    public static DeviceCloudServer start() {
        try {
            return new DeviceCloudServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DeviceCloudServer() throws IOException {
        reset();
        Routes.add(this);
        listen(0);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String geocodeUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/geocode/";
    }

    /** Back to the seeded state; "@N" in the seed becomes the date N days from today. */
    public synchronized void reset() {
        try {
            Matcher m = Pattern.compile("\"@(-?\\d+)").matcher(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
            StringBuffer text = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(text, "\"" + LocalDate.now().plusDays(Integer.parseInt(m.group(1))));
            }
            s = GSON.fromJson(m.appendTail(text).toString(), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        nextId = 9000;
    }

    public void stop() {
        http.stop(0);
    }

    /** Listens again on the same port after stop() (the state is kept). */
    public void restart() {
        try {
            listen(http.getAddress().getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The live state (change it only while holding the server's lock). */
    public synchronized JsonObject state() {
        return s;
    }

    public synchronized JsonObject user(int index) {
        return all("users").get(index);
    }

    /** The devices a user follows, as Device/PersonDeviceList lists them. */
    public synchronized JsonArray devicesOf(int userId) {
        JsonArray a = new JsonArray();
        where("shares", "UserId", userId).forEach(sh -> a.add(deviceView(first("devices", "Id", i(sh, "DeviceId")), userId)));
        return a;
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String p = path.startsWith("/geocode/") ? "geocode" : path.replaceFirst("^/api/", "");
        JsonElement reply;
        try {
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String text = in.hasNext() ? in.next() : "";
            JsonObject b = text.trim().startsWith("{") ? GSON.fromJson(text, JsonObject.class) : new JsonObject();
            if (ex.getRequestURI().getQuery() != null) {
                b.addProperty("latlng", ex.getRequestURI().getQuery().replaceAll(".*latlng=([^&]*).*", "$1"));
            }
            synchronized (this) {
                String token = ex.getRequestHeaders().getFirst("Token");
                JsonObject u = one(all("users", o -> token != null && !token.isEmpty() && token.equals(str(o, "Token"))));
                Route r = routes.get(p);
                reply = r == null ? err(404, "Unknown path " + p)
                        : u == null && !OPEN.contains(p) ? err(1001, "Token unknown or expired, log in again")
                        : SIGNED.contains(p) && !signed(ex) ? err(1002, "AuthKey does not match AuthTime, or AuthTime is not the current time") : r.run(b, u);
            }
        } catch (RuntimeException e) {
            reply = err(500, e.toString());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(routes.containsKey(p) ? 200 : 404, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private boolean signed(HttpExchange ex) {
        String time = ex.getRequestHeaders().getFirst("AuthTime");
        String key = ex.getRequestHeaders().getFirst("AuthKey");
        JsonObject app = s.getAsJsonObject("App");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((str(app, "ResourceCode").toUpperCase() + str(app, "ResourceName") + time)
                    .getBytes(StandardCharsets.UTF_8));
            return time != null && time.matches("\\d{1,18}") && Math.abs(System.currentTimeMillis() - Long.parseLong(time)) <= 5 * 60 * 1000
                    && String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(key);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state helpers for Routes ----

    int newId() {
        return nextId++;
    }

    List<JsonObject> all(String name) {
        return all(name, o -> true);
    }

    List<JsonObject> all(String name, Predicate<JsonObject> p) {
        return list(s.getAsJsonArray(name)).stream().filter(p).collect(Collectors.toList());
    }

    List<JsonObject> where(String name, String key, int v) {
        return all(name, o -> i(o, key) == v);
    }

    JsonObject first(String name, String key, int v) {
        return one(where(name, key, v));
    }

    void add(String name, JsonObject o) {
        s.getAsJsonArray(name).add(o);
    }

    int remove(String name, Predicate<JsonObject> p) {
        List<JsonObject> gone = all(name, p);
        gone.forEach(s.getAsJsonArray(name)::remove);
        return gone.size();
    }

    JsonObject share(int userId, int deviceId) {
        return one(all("shares", o -> i(o, "UserId") == userId && i(o, "DeviceId") == deviceId));
    }

    boolean isAdmin(int userId, int deviceId) {
        JsonObject sh = share(userId, deviceId);
        return sh != null && sh.get("IsAdmin").getAsBoolean();
    }

    /** The device a request names by DeviceId/DeviceID (also inside Item) or by SerialNumber/Imei. */
    JsonObject device(JsonObject b) {
        int id = Math.max(i(b, "DeviceId", "DeviceID"), b.has("Item") ? i(b.getAsJsonObject("Item"), "DeviceId", "DeviceID") : -1);
        String sn = str(b, "SerialNumber", "Imei");
        return one(all("devices", d -> i(d, "Id") == id || (!sn.isEmpty() && sn.equals(str(d, "SerialNumber")))));
    }

    /** A route for a device the caller follows; other devices are refused. */
    Route dev(DeviceRoute f) {
        return (b, u) -> {
            JsonObject d = device(b);
            return d == null || share(i(u, "UserId"), i(d, "Id")) == null ? err(3, "No such device on this account") : f.run(b, u, d);
        };
    }

    JsonObject deviceView(JsonObject d, int userId) {
        int id = i(d, "Id");
        JsonObject sh = share(userId, id);
        JsonObject admin = one(all("shares", o -> i(o, "DeviceId") == id && o.get("IsAdmin").getAsBoolean()));
        JsonObject today = day(health(id), LocalDate.now().toString());
        return put(copy(d), "UserGroupId", sh == null ? 0 : i(sh, "UserGroupId"), "IsShared", sh != null && !sh.get("IsAdmin").getAsBoolean(),
                "OriginalUserId", admin == null ? 0 : i(admin, "UserId"), "WatchUserCount", where("shares", "DeviceId", id).size(),
                "NewVoiceCount", all("files", f -> i(f, "DeviceId") == id && i(f, "UserId") == 0 && !f.get("IsRead").getAsBoolean()).size(),
                "Steps", today == null ? 0 : i(today, "Steps"));
    }

    /** The health entry of a device, made empty on first use. */
    JsonObject health(int deviceId) {
        JsonObject h = first("health", "DeviceId", deviceId);
        if (h == null) {
            h = put(GSON.fromJson("{\"Days\":[],\"Records\":[],\"Sleep\":[],\"Config\":{}}", JsonObject.class), "DeviceId", deviceId);
            add("health", h);
        }
        return h;
    }

    static JsonObject day(JsonObject health, String date) {
        return one(list(health.getAsJsonArray("Days")).stream().filter(o -> date.startsWith(str(o, "Date"))).collect(Collectors.toList()));
    }

    String nearest(double lat, double lng) {
        JsonObject best = one(all("places").stream().sorted(Comparator.comparingDouble(
                o -> Math.pow(o.get("Lat").getAsDouble() - lat, 2) + Math.pow(o.get("Lng").getAsDouble() - lng, 2))).collect(Collectors.toList()));
        return str(best, "Address");
    }

    // ---- JSON helpers ----

    static <T> T one(List<T> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    /** The first of keys present in o as an int, else -1. */
    static int i(JsonObject o, String... keys) {
        String v = str(o, keys);
        return v.matches("-?\\d+") ? Integer.parseInt(v) : -1;
    }

    /** The first of keys present in o as text, else "". */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o != null && o.has(k) && !o.get(k).isJsonNull()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }

    static JsonObject ok(String message, Object... kv) {
        return err(0, message, kv);
    }

    /** {"State":state,"Message":message} and the given key, value pairs. */
    static JsonObject err(int state, String message, Object... kv) {
        return put(put(new JsonObject(), "State", state, "Message", message), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return GSON.fromJson(o, JsonObject.class);
    }

    /** Copies from's fields into into, except the named ones and nulls. */
    static JsonObject merge(JsonObject into, JsonObject from, String... skip) {
        from.entrySet().stream().filter(e -> !Arrays.asList(skip).contains(e.getKey()) && !e.getValue().isJsonNull())
                .forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    static List<JsonObject> sorted(List<JsonObject> l, String key, boolean newestFirst) {
        Comparator<JsonObject> c = Comparator.comparing(o -> str(o, key));
        l.sort(newestFirst ? c.reversed() : c);
        return l;
    }

    /** Whether a time's date lies in [start, end] (dates or times; blank ends are open). */
    static boolean inDays(String time, String start, String end) {
        String d = time.length() >= 10 ? time.substring(0, 10) : time;
        return (start.length() < 10 || d.compareTo(start.substring(0, 10)) >= 0) && (end.length() < 10 || d.compareTo(end.substring(0, 10)) <= 0);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
