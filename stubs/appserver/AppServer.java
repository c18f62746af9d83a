/*
 * Stand-in for the app's server (the host that com.galmenex.http.ApiList names, which can't be
 * had): a small working server on loopback with real logic for every ApiList endpoint. Users and
 * tokens, knock counts that add up per user and per area into the rankings, fu cards that an
 * operation changes, feedback, and the music, knock-sound and play-way lists, whose files it also
 * serves (generated placeholder sounds, a minimal Lottie zip) with the h5 agreement and privacy
 * pages. State lives in memory. Start it with: mvn -q compile exec:java (see the README).
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {
    public static final int OK = 200;
    public static final int ERROR = 400;
    public static final int NOT_LOGGED_IN = 401;

    static final String[][] AREAS = {{"110000", "北京"}, {"310000", "上海"}, {"440100", "广州"}, {"440300", "深圳"}, {"330100", "杭州"}};
    static final int[] FU_CARDS = {1, 2, 3, 4};

    static class User {
        String id;
        String phone;
        String userName;
        String token;
        int level;
        int expiryDate;
        long merit;
        String areaId = AREAS[0][0];
        final Map<Integer, Integer> cards = new LinkedHashMap<>();
    }

    private final Gson gson = new Gson();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    /** Phone users are numbered 1, 2, ...; a number is never given again, even after a log-off. */
    private int lastUserNumber;
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Long> areaMerit = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    public final List<Double> ecpms = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private String base;

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the base URL, e.g. http://127.0.0.1:8765 */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        files.put("knock_wood.wav", tone(660, 120));
        files.put("knock_bell.wav", tone(880, 300));
        files.put("music_heart_sutra.wav", tone(220, 1500));
        files.put("music_rain.wav", tone(330, 1500));
        files.put("scene_forest.wav", tone(440, 1000));
        files.put("playway_lotus.zip", lottieZip());
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return base;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                if (file == null) reply(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else reply(exchange, 200, path.endsWith(".zip") ? "application/zip" : "audio/wav", file);
            } else if (path.startsWith("/h5/")) {
                String page = page(path.substring("/h5/".length()));
                if (page == null) reply(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                else reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v1/fish")) {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object data = call(query.get("c"), query.get("m"), body);
                if (data instanceof Failure) {
                    replyJson(exchange, ((Failure) data).code, ((Failure) data).msg, null);
                } else {
                    replyJson(exchange, OK, "ok", data);
                }
            } else {
                reply(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (UnknownAction e) {
            reply(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Failure {
        final int code;
        final String msg;

        Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    static class UnknownAction extends RuntimeException {
        UnknownAction(String message) {
            super(message);
        }
    }

    /** The app's envelope: form field data = {postController, postMethod, extraParamJson}; or a raw JSON body. */
    private Map<String, String> params(String body) {
        Map<String, String> form = parseForm(body);
        Map<String, String> params = new HashMap<>();
        if (form.containsKey("data")) {
            JsonObject envelope = JsonParser.parseString(form.get("data")).getAsJsonObject();
            if (envelope.has("extraParamJson")) {
                JsonObject extra = JsonParser.parseString(envelope.get("extraParamJson").getAsString()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : extra.entrySet()) params.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            params.putAll(form);
        }
        return params;
    }

    synchronized Object call(String module, String action, String body) {
        if (!"woodFish".equals(module)) throw new UnknownAction("unknown module: " + module);
        Map<String, String> p = params(body);
        User user = usersByToken.get(p.get("token"));
        switch (String.valueOf(action)) {
            case "phoneLogin": {
                String phone = p.getOrDefault("phone", "").replace(" ", "");
                if (!phone.matches("1\\d{10}")) return new Failure(ERROR, "手机号格式不正确");
                if (!p.getOrDefault("code", "").matches("\\d{6}")) return new Failure(ERROR, "验证码错误");
                User found = null;
                for (User u : usersById.values()) if (phone.equals(u.phone)) found = u;
                if (found == null) {
                    found = newUser(String.valueOf(++lastUserNumber));
                    found.phone = phone;
                    found.userName = "用户" + phone.substring(7);
                }
                return login(found);
            }
            case "wxLogin": {
                String code = p.getOrDefault("code", "");
                if (code.isEmpty()) return new Failure(ERROR, "授权失败");
                User found = usersById.get("wx-" + code);
                if (found == null) {
                    found = newUser("wx-" + code);
                    found.userName = "微信用户";
                }
                return login(found);
            }
            case "logout":
                if (user == null) return new Failure(NOT_LOGGED_IN, "未登录");
                usersByToken.remove(user.token);
                user.token = null;
                return new JsonObject();
            case "logoff":
                if (user == null) return new Failure(NOT_LOGGED_IN, "未登录");
                usersByToken.remove(user.token);
                usersById.remove(user.id);
                areaMerit.merge(user.areaId, -user.merit, Long::sum);
                return new JsonObject();
            case "userInfo":
                if (user == null) return new Failure(NOT_LOGGED_IN, "未登录");
                return userJson(user);
            case "main": {
                JsonObject main = new JsonObject();
                if (user != null) {
                    main.add("userInfo", userJson(user));
                    main.add("userArea", areaJson(user.areaId));
                }
                return main;
            }
            case "reportKnock": {
                long num = Long.parseLong(p.getOrDefault("num", "0"));
                if (num < 0) return new Failure(ERROR, "次数不正确");
                if (user != null) {
                    user.merit += num;
                    areaMerit.merge(user.areaId, num, Long::sum);
                }
                return null;
            }
            case "configure":
                return configure();
            case "getMusicList":
                return musicList();
            case "getAnimationEffectData": {
                JsonObject effect = new JsonObject();
                effect.addProperty("firstStartValue", 10);
                effect.addProperty("firstEndValue", 30);
                effect.addProperty("otherStartValue", 50);
                effect.addProperty("otherEndValue", 100);
                effect.addProperty("showTimes", 3);
                return effect;
            }
            case "getAreaData": {
                JsonObject areas = new JsonObject();
                List<Map<String, String>> list = new ArrayList<>();
                for (String[] a : AREAS) list.add(Map.of("id", a[0], "name", a[1]));
                areas.add("list", gson.toJsonTree(list));
                return areas;
            }
            case "selectArea": {
                if (user == null) return new Failure(NOT_LOGGED_IN, "未登录");
                String areaId = p.getOrDefault("areaId", "");
                if (areaName(areaId) == null) return new Failure(ERROR, "地区不存在");
                areaMerit.merge(user.areaId, -user.merit, Long::sum);
                user.areaId = areaId;
                areaMerit.merge(areaId, user.merit, Long::sum);
                return areaJson(areaId);
            }
            case "fuCardList": {
                if (user == null) return new Failure(NOT_LOGGED_IN, "未登录");
                List<Map<String, Integer>> cards = new ArrayList<>();
                for (Map.Entry<Integer, Integer> c : user.cards.entrySet()) cards.add(Map.of("id", c.getKey(), "count", c.getValue()));
                JsonObject fuCard = new JsonObject();
                fuCard.add("cardList", gson.toJsonTree(cards));
                return fuCard;
            }
            case "fuCardOperation": {
                if (user == null) return new Failure(NOT_LOGGED_IN, "未登录");
                int cardId = Integer.parseInt(p.getOrDefault("cardId", "-1"));
                int operation = Integer.parseInt(p.getOrDefault("operation", "0"));
                Integer count = user.cards.get(cardId);
                if (count == null) return new Failure(ERROR, "福卡不存在");
                if (count + operation < 0) return new Failure(ERROR, "福卡数量不足");
                user.cards.put(cardId, count + operation);
                return null;
            }
            case "areaRank":
                return areaRank(user);
            case "personRank":
                return personRank(user);
            case "fuCardRank":
                return fuCardRank(user);
            case "feedback": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return new Failure(ERROR, "反馈内容不能为空");
                feedback.add(content);
                return new JsonObject();
            }
            case "reportAdEcpm":
                ecpms.add(Double.parseDouble(p.getOrDefault("ecpm", "0")));
                return new JsonObject();
            default:
                throw new UnknownAction("unknown action: " + action);
        }
    }

    private User newUser(String id) {
        User user = new User();
        user.id = id;
        for (int card : FU_CARDS) user.cards.put(card, 1);
        usersById.put(user.id, user);
        return user;
    }

    private JsonObject login(User user) {
        if (user.token != null) usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return userJson(user);
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("token", user.token);
        json.addProperty("userName", user.userName);
        json.addProperty("level", user.level);
        json.addProperty("expiryDate", user.expiryDate);
        json.addProperty("pic", "");
        json.addProperty("merit", String.valueOf(user.merit));
        return json;
    }

    private static String areaName(String id) {
        for (String[] a : AREAS) if (a[0].equals(id)) return a[1];
        return null;
    }

    private List<String> areasByMerit() {
        List<String> ids = new ArrayList<>();
        for (String[] a : AREAS) ids.add(a[0]);
        ids.sort(Comparator.comparingLong((String id) -> -areaMerit.getOrDefault(id, 0L)));
        return ids;
    }

    private JsonObject areaJson(String areaId) {
        JsonObject area = new JsonObject();
        area.addProperty("id", areaId);
        area.addProperty("city", areaName(areaId));
        area.addProperty("index", areasByMerit().indexOf(areaId) + 1);
        return area;
    }

    private JsonObject member(String shortName, String name, long num, boolean self, int sort) {
        JsonObject m = new JsonObject();
        m.addProperty("shortName", shortName);
        m.addProperty("name", name);
        m.addProperty("num", String.valueOf(num));
        m.addProperty("isSelf", self ? 1 : 0);
        m.addProperty("sort", sort);
        m.addProperty("image", "");
        return m;
    }

    private JsonObject areaRank(User user) {
        JsonObject rank = new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = areasByMerit();
        for (int i = 0; i < ids.size(); i++) {
            String name = areaName(ids.get(i));
            boolean self = user != null && ids.get(i).equals(user.areaId);
            JsonObject m = member(name.substring(0, 1), name, areaMerit.getOrDefault(ids.get(i), 0L), self, i + 1);
            list.add(m);
            if (self) rank.add("self", m);
        }
        rank.add("rankList", gson.toJsonTree(list));
        return rank;
    }

    private JsonObject personRank(User user) {
        return rankUsers(user, u -> u.merit);
    }

    private JsonObject fuCardRank(User user) {
        return rankUsers(user, AppServer::cardCount);
    }

    /** Every user, the highest score first; the caller's own row also as "self". */
    private JsonObject rankUsers(User user, java.util.function.ToLongFunction<User> score) {
        JsonObject rank = new JsonObject();
        List<User> users = new ArrayList<>(usersById.values());
        users.sort(Comparator.comparingLong((User u) -> -score.applyAsLong(u)));
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User u = users.get(i);
            JsonObject m = member(u.userName.substring(0, 1), u.userName, score.applyAsLong(u), u == user, i + 1);
            list.add(m);
            if (u == user) rank.add("self", m);
        }
        rank.add("rankList", gson.toJsonTree(list));
        return rank;
    }

    private static long cardCount(User user) {
        long total = 0;
        for (int count : user.cards.values()) total += count;
        return total;
    }

    private JsonObject versioned(int ver, Object data) {
        JsonObject v = new JsonObject();
        v.addProperty("ver", ver);
        v.add("data", gson.toJsonTree(data));
        return v;
    }

    private JsonObject configure() {
        JsonObject c = new JsonObject();
        c.addProperty("appUpdateSwitch", -1);
        c.addProperty("offeringDevEnable", 1);
        c.addProperty("motetEnable", 1);
        c.addProperty("testPhone", "");
        JsonObject urls = new JsonObject();
        urls.addProperty("appMarket", base + "/h5/market.html");
        urls.addProperty("memberCenter", base + "/h5/member.html");
        urls.addProperty("strategyGuide", base + "/h5/guide.html");
        urls.addProperty("offeringDev", base + "/h5/offering.html");
        c.add("extUrls", urls);
        List<Map<String, Object>> sounds = new ArrayList<>();
        sounds.add(Map.of("id", 1, "name", "木鱼", "resUrl", base + "/files/knock_wood.wav", "type", 2, "downloadId", 101));
        sounds.add(Map.of("id", 2, "name", "钟声", "resUrl", base + "/files/knock_bell.wav", "type", 2, "downloadId", 102));
        c.add("knockSounds", versioned(1, sounds));
        List<Map<String, Object>> strategies = new ArrayList<>();
        strategies.add(Map.of("id", 1, "title", "莲花", "subTitle", "静心敲击", "resUrl", base + "/files/playway_lotus.zip",
                "downloadId", 201, "defaultSound", 1, "backgroundColor", "#FF3E2723", "textColor", "#FFFFFFFF"));
        strategies.add(Map.of("id", 2, "title", "钟鸣", "subTitle", "晨钟暮鼓", "resUrl", base + "/files/playway_lotus.zip",
                "downloadId", 202, "defaultSound", 2, "backgroundColor", "#FF1A237E", "textColor", "#FFFFFFFF"));
        c.add("strategies", versioned(1, strategies));
        c.add("hide", versioned(1, new JsonObject()));
        List<Map<String, Object>> scenes = new ArrayList<>();
        scenes.add(Map.of("id", 1, "name", "森林", "url", base + "/files/scene_forest.wav", "vip", 0, "downloadId", 301));
        scenes.add(Map.of("id", 2, "name", "雨声", "url", base + "/files/music_rain.wav", "vip", 1, "downloadId", 302));
        c.add("soundScenes", gson.toJsonTree(scenes));
        return c;
    }

    private JsonObject musicList() {
        JsonObject music = new JsonObject();
        music.addProperty("ver", "1");
        JsonObject groups = new JsonObject();
        groups.add("list1", gson.toJsonTree(List.of(Map.of("id", 11, "name", "心经", "url", base + "/files/music_heart_sutra.wav"))));
        groups.add("list2", gson.toJsonTree(List.of(Map.of("id", 21, "name", "雨声", "url", base + "/files/music_rain.wav"))));
        music.add("data", groups);
        return music;
    }

    private static String page(String name) {
        String title;
        switch (name) {
            case "agree.html": title = "用户协议"; break;
            case "privacyPolicy.html": title = "隐私政策"; break;
            case "member.html": title = "会员中心"; break;
            case "market.html": title = "应用市场"; break;
            case "guide.html": title = "玩法攻略"; break;
            case "offering.html": title = "供奉"; break;
            default: return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + title + "的内容。</p></body></html>";
    }

    /** A mono 16-bit WAV of a sine tone that fades out. */
    static byte[] tone(int hz, int millis) {
        int rate = 8000;
        int samples = rate * millis / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = 1.0 - (double) i / samples;
            wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * fade));
        }
        return wav.array();
    }

    /** A Lottie zip holding data.json: a circle that grows and fades over one second. */
    static byte[] lottieZip() throws IOException {
        String json = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":200,\"h\":200,\"nm\":\"knock\",\"ddd\":0,\"assets\":[],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"nm\":\"circle\",\"sr\":1,\"ip\":0,\"op\":30,\"st\":0,\"bm\":0,"
                + "\"ks\":{\"o\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[100],\"i\":{\"x\":[0.5],\"y\":[1]},\"o\":{\"x\":[0.5],\"y\":[0]}},{\"t\":30,\"s\":[0]}]},"
                + "\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[100,100,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},"
                + "\"s\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[50,50,100],\"i\":{\"x\":[0.5],\"y\":[1]},\"o\":{\"x\":[0.5],\"y\":[0]}},{\"t\":30,\"s\":[100,100,100]}]}},"
                + "\"shapes\":[{\"ty\":\"el\",\"nm\":\"e\",\"p\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[120,120]}},"
                + "{\"ty\":\"fl\",\"nm\":\"f\",\"c\":{\"a\":0,\"k\":[1,0.53,0,1]},\"o\":{\"a\":0,\"k\":100},\"r\":1}]}]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void replyJson(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? null : gson.toJsonTree(data));
        reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.out.println("app server stand-in at " + new AppServer().start(port));
    }
}
