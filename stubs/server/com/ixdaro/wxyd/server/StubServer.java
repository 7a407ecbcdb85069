/*
 * Serves the app's calls from one Api state built from the data file at start: each request runs
 * on a cached thread pool but is answered while holding that Api's lock, so calls change the state
 * one at a time. answer() reads the query, then the body as multipart fields and files or as a
 * form whose values override same-named query values, adds the request's base URL as "base", and
 * picks a handler by path. JSON answers pass through absolute(), so strings beginning /img/, /apk/
 * or /page/ become URLs on this server. An Api.Fail becomes a JSON answer with status 0, any other
 * RuntimeException a 500 carrying its text, and the exchange is closed in every case.
 */
package com.ixdaro.wxyd.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * every path the app calls (index.php and yydapi.jsp calls, the tip upload and its replies,
 * weather, location by IP) from state in memory seeded by stubs/server/data.json, and serves the
 * pages, images and APKs that its answers point at. The app reaches it through the system
 * property wxyd.server. Start: java ... com.ixdaro.wxyd.server.StubServer [port [data file]].
 */
public class StubServer {

    public static final String DATA = "stubs/server/data.json";
    /** The app's cities: weather answers for each of them. */
    public static final String AREAS = "src/main/assets/areaid.txt";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : DATA);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) with a fresh state from the data file. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        final Api api = new Api(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    synchronized (api) {
                        answer(api, exchange);
                    }
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain", String.valueOf(e));
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void answer(Api api, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> files = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        p.put("base", base);
        JsonObject json;
        try {
            if (path.equals("/index.php") || path.equals("/yydapi.jsp")) {
                json = api.call(p);
            } else if (path.equals("/baoliao/feedback.php")) {
                json = api.tipReplies(p);
            } else if (path.equals("/baoliao/index.php")) {
                String name = files.isEmpty() ? null : files.keySet().iterator().next();
                json = api.upload(p, name, files.get(name));
            } else if (path.startsWith("/data")) {
                weather(api, ex, p);
                return;
            } else if (path.startsWith("/g")) {   // location by IP
                JsonObject geo = api.data.getAsJsonObject("geo");
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                send(ex, 200, "text/plain", "ip=" + ip + ";id=" + (geo.has(ip) ? geo.get(ip) : geo.get("*")).getAsString() + ";");
                return;
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.hashCode()));
                return;
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path.substring(5)));
                return;
            } else {
                String html = path.startsWith("/page/") ? page(api, path, p, base) : doc(api, path);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "not found" : html);
                return;
            }
        } catch (Api.Fail f) {
            json = Api.put(Api.ok(f.getMessage()), "status", 0);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(absolute(json, base)));
    }

    /**
     * The HTML pages that the answers link to. A newspaper that is sold by subscription shows an article in full only to
     * the token of a user with a paid order that covers today; others get the summary and the app's purchase link.
     */
    static String page(Api api, String path, Map<String, String> p, String base) {
        String[] parts = path.split("/");   // "", "page", kind, id
        if (parts.length != 4) return null;
        String kind = parts[2], id = parts[3];
        if (kind.equals("news") || kind.equals("article")) {
            JsonObject item = Api.find(kind.equals("news") ? api.news : api.articles, "id", id);
            if (item == null) return null;
            String body = Api.s(item, "content").isEmpty() ? Api.s(item, "summary") : Api.s(item, "content");
            if (kind.equals("article") && Api.find(api.subscriptions, "paper_id", item.get("catid").getAsString()) != null
                    && !api.paid(p.get("token"), item.get("catid").getAsString())) {
                body = Api.s(item, "summary") + "</p><p><a href=\"http://app.news.example/gotobuy.html\">订阅后阅读全文</a>";
            }
            return html(Api.s(item, "title"), "<p>" + Api.s(item, "time") + " " + Api.s(item, "source") + "</p><img src=\""
                    + Api.s(item, "thumbnail") + "\"/><p>" + body + "</p><p>评论 " + api.commentCount(id) + "</p>");
        }
        if (kind.equals("layout")) {
            JsonObject layout = Api.find(api.layouts, "id", id);
            if (layout == null) return null;
            StringBuilder links = new StringBuilder("<img src=\"/img/layout-" + id + ".png\"/><ul>");
            for (JsonObject a : Api.where(api.articles, "layout_id", id)) {
                links.append("<li><a href=\"").append(base).append("/page/article/").append(a.get("id").getAsString()).append("\">")
                        .append(Api.s(a, "title")).append("</a></li>");
            }
            return html(Api.s(layout, "name"), links + "</ul>");
        }
        if (kind.equals("service")) {
            JsonObject service = Api.find(Api.list(api.data, "services"), "sequence", id);
            return service == null ? null : html(Api.s(service, "name"), "<p>" + Api.s(service, "summary") + "</p>");
        }
        return null;
    }

    /** The web pages that the app names itself: the personnel enquiry (the leaders and their posts) and the about page. */
    static String doc(Api api, String path) {
        if (path.equals("/html/renshichaxun/province/")) {
            StringBuilder rows = new StringBuilder("<ul>");
            for (JsonObject l : api.leaders) rows.append("<li>").append(Api.s(l, "name")).append(" ").append(Api.s(l, "duty")).append("</li>");
            return html("人事查询", rows + "</ul>");
        }
        if (path.equals("/docs/about/")) {
            List<JsonObject> versions = Api.list(api.data, "app");
            JsonObject app = versions.get(versions.size() - 1);
            return html("关于", "<p>" + Api.s(app, "name") + " " + Api.s(app, "versionName") + "</p>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /**
     * /data/?areaid=..&type=observe|forecast3d&date=..&appid=..&key=..: the key must be the signature
     * that WeatherUtils makes with the full appid and the private key. Every city of the app's areaid.txt has weather:
     * its block c from that file's row, the readings from data.json or else reckoned; other area ids get a 404.
     */
    private static void weather(Api api, HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject key = api.data.getAsJsonObject("weather_key");
        String appId = key.get("appid").getAsString();
        String signed = String.format("http://open.weather.com.cn/data/?areaid=%s&type=%s&date=%s&appid=%s",
                p.get("areaid"), p.get("type"), p.get("date"), appId);
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.get("private_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String given = p.get("key") == null ? "" : p.get("key").replaceAll("\\s", "");
        if (!appId.substring(0, 6).equals(p.get("appid")) || !expected.equals(given)) {
            send(ex, 403, "text/plain", "key error");
            return;
        }
        String id = String.valueOf(p.get("areaid")), date = String.valueOf(p.get("date"));
        String[] row = null;
        for (String line : Files.readAllLines(Paths.get(AREAS), StandardCharsets.UTF_8)) {
            if (line.startsWith(id + ",")) row = line.split(",");
        }
        if (row == null || !date.matches("\\d{8}.*") || !("observe".equals(p.get("type")) || "forecast3d".equals(p.get("type")))) {
            send(ex, 404, "text/plain", "data error");
            return;
        }
        JsonObject city = api.data.getAsJsonObject("weather").getAsJsonObject(id);
        if (city == null) city = reckon(id, date);
        JsonObject out = new JsonObject();
        if ("observe".equals(p.get("type"))) {
            JsonObject l = new JsonObject();
            JsonArray now = city.getAsJsonArray("l");
            for (int i = 0; i < 4; i++) l.add("l" + (i + 1), now.get(i));
            l.addProperty("l7", new SimpleDateFormat("HH:mm").format(new Date()));
            out.add("l", l);
        } else {
            JsonObject c = new JsonObject();
            for (int i = 0; i < row.length; i++) c.addProperty("c" + (i + 1), row[i]);   // area id, then names as AreaInfo has them
            JsonArray days = new JsonArray();
            for (JsonElement day : city.getAsJsonArray("f")) {
                JsonObject f = new JsonObject();
                for (int i = 0; i < 8; i++) f.add("f" + (char) ('a' + i), day.getAsJsonArray().get(i));
                f.add("fi", city.get("sun"));
                days.add(f);
            }
            JsonObject f = new JsonObject();
            f.addProperty("f0", new SimpleDateFormat("yyyyMMddHH").format(new Date()) + "00");
            f.add("f1", days);
            out.add("c", c);
            out.add("f", f);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /** Readings for a city that data.json doesn't hold, from its area id and the request's day: cities and days differ. */
    private static JsonObject reckon(String id, String date) {
        Random r = new Random((id + date.substring(0, 8)).hashCode());
        int warm = 26 - 3 * Math.abs(Integer.parseInt(date.substring(4, 6)) - 7), now = 0;   // warmest in July
        String[] sky = {"00", "01", "02", "03", "04", "07", "08", "18"};
        JsonArray days = new JsonArray();
        for (int i = 0; i < 3; i++) {
            int high = warm + r.nextInt(9) - 4, low = high - 4 - r.nextInt(8), wind = r.nextInt(9);
            if (i == 0) now = low + r.nextInt(high - low + 1);
            days.add(GSON.toJsonTree(new String[]{sky[r.nextInt(sky.length)], sky[r.nextInt(sky.length)], "" + high, "" + low,
                    "" + wind, "" + wind, "" + (1 + r.nextInt(3)), "" + (1 + r.nextInt(3))}));
        }
        JsonObject city = new JsonObject();
        city.add("l", GSON.toJsonTree(new String[]{"" + now, "" + (25 + r.nextInt(70)), "" + (1 + r.nextInt(4)), "" + r.nextInt(9)}));
        city.addProperty("sun", String.format("06:%02d|19:%02d", r.nextInt(60), r.nextInt(60)));
        city.add("f", days);
        return city;
    }

    /** Paths of this server's own files in an answer become URLs on it. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(absolute(entry.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/apk/") || s.startsWith("/page/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    /** A solid 96x64 PNG in one of a few colours, picked by the name. */
    static byte[] png(int hash) throws IOException {
        int[] colours = {0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0xE53935, 0x00897B, 0x6D4C41, 0x3949AB};
        int rgb = colours[(hash & 0x7fffffff) % colours.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 96; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(96).putInt(64).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The served APK: an archive that names its file (no real app can be built here). */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Fields and files of a multipart/form-data body. */
    static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""), -1)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (file != null) {
                files.put(file, value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    static Map<String, String> form(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
