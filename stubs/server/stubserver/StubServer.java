/*
 * Stand-in for the app's vendor backend and its content APIs, which can't be had here: a small HTTP server
 * on this machine that does their work on the data files in stubs/server/data and on what the app sends it.
 * Sign-in: a WeChat code gets a user and a token. Billing: orders are created and stay unpaid; VIP info
 * answers not VIP. Started by the README's start command on port 8081, and by tests in-process.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    private static final Path DATA = Paths.get("stubs/server/data");
    private static final String API = "/renren-api/api";

    public static class User {
        public final String id;
        public final String nickname;
        public String token;
        public String refreshToken;
        public boolean vip;
        public String vipEndTime = "";

        User(String id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject config;
    private final JsonObject xingZuo;
    public final JsonObject history;
    private final JsonArray jieQi;
    /** What the app sent, by path, in order. */
    public final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    /** Until when (wall-clock ms) each device's no-ads reward holds. */
    private final Map<String, Long> rewardedUntil = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        config = read("config.json").getAsJsonObject();
        xingZuo = read("xingzuo.json").getAsJsonObject();
        history = read("history.json").getAsJsonObject();
        jieQi = read("jieqi.json").getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        StubServer server = new StubServer(port).start();
        System.out.println("stub server on " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            if (path.startsWith("/pages/")) {
                JsonObject page = config.getAsJsonObject("proxy").getAsJsonObject(path.substring("/pages/".length()));
                String html = page == null ? "" : "<html><body><h3>" + page.get("title").getAsString() + "</h3><p>" + page.get("text").getAsString() + "</p></body></html>";
                send(exchange, page == null ? 404 : 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            JsonObject body = new JsonObject();
            if (path.equals(API + "/upload")) {
                body.addProperty("size", raw.length);
            } else if (raw.length > 0) {
                body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
            String token = exchange.getRequestHeaders().getFirst("token");
            if (path.equals(API + "/upload")) {
                raw = filePart(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            }
            Object answer = answer(path.startsWith(API) ? path.substring(API.length()) : path, body, raw, token);
            if (answer == null) {
                send(exchange, 404, new byte[0], "text/plain");
            } else {
                send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The uploaded file: the bytes of the multipart part that has a filename, between its blank line and the next boundary. */
    private static byte[] filePart(byte[] raw, String contentType) {
        String boundary = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        return Arrays.copyOfRange(raw, start, text.indexOf(boundary, start));
    }

    /** How many hours of no ads the scene's reward gives, from the config; none for an unknown scene. */
    private long benefitHours(String sceneId) {
        for (JsonElement scene : config.getAsJsonArray("scenes")) {
            JsonObject entry = scene.getAsJsonObject();
            if (entry.get("sceneId").getAsString().equals(sceneId) && entry.has("benefit")) {
                return entry.get("benefit").getAsLong();
            }
        }
        return 0;
    }

    private User userByToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private Object answer(String path, JsonObject body, byte[] raw, String token) {
        switch (path) {
            case "/app/interface":
                return result(0, "success", config.get("appInterface"));
            case "/app/oaidCert":
                return result(0, "success", config.get("oaidCert").getAsString());
            case "/app/feature":
                return result(0, "success", config.get("feature"));
            case "/app/save":
            case "/app/shuangDianVpn":
                return result(0, "success", null);
            case "/ad/config":
                return result(0, "success", config.get("adConfig"));
            case "/guide/config":
                return result(0, "success", config.get("guide"));
            case "/proxy/config":
                String type = text(body, "type");
                return config.getAsJsonObject("proxy").has(type) ? result(0, "success", url() + "/pages/" + type) : result(1, "没有该协议", null);
            case "/scene/info":
                return result(0, "success", config.get("scenes"));
            case "/scene/praise":
                return result(0, "success", config.get("praise").getAsString());
            case "/scene/expire":
                return result(0, "success", System.currentTimeMillis() < rewardedUntil.getOrDefault(text(body, "deviceId"), 0L));
            case "/scene/data":
                rewardedUntil.put(text(body, "deviceId"), System.currentTimeMillis() + benefitHours(text(body, "sceneId")) * 3600_000L);
                return result(0, "奖励已发放", null);
            case "/vip/info": {
                User user = userByToken(token);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("vip", user != null && user.vip);
                info.put("vipEndTime", user == null ? "" : user.vipEndTime);
                return result(0, "success", info);
            }
            case "/vip/list":
                return result(0, "success", config.get("vipPlans"));
            case "/pay/wechatOrder":
            case "/pay/alipayOrder":
                return order(path, body, token);
            case "/feedback":
                return text(body, "content").isEmpty() ? result(1, "反馈内容不能为空", null) : result(0, "success", null);
            case "/upload": {
                String name = UUID.randomUUID() + ".jpg";
                files.put(name, raw);
                return result(0, "success", Map.of("url", url() + "/files/" + name));
            }
            case "/tool/jieqi":
                return jieQi(body.get("year").getAsInt());
            case "/tool/history": {
                JsonArray events = history.has(text(body, "date")) ? history.getAsJsonArray(text(body, "date")) : new JsonArray();
                return Map.of("reason", "success", "error_code", 0, "result", events);
            }
            case "/tool/xingzuo":
                return xingZuo(text(body, "consName"), text(body, "type"));
            case "/weChatLogin":
                return login(text(body, "code"));
            case "/refreshToken": {
                User user = users.get(text(body, "userId"));
                if (user == null) {
                    return result(1, "用户不存在", null);
                }
                user.token = UUID.randomUUID().toString();
                return result(0, "success", user.token);
            }
            case "/userInfo": {
                User user = userByToken(token);
                return user == null ? result(401, "未登录", null) : result(0, "success", userJson(user));
            }
            case "/logout": {
                User user = userByToken(token);
                if (user != null) {
                    user.token = null;
                }
                return result(user == null ? 401 : 0, user == null ? "未登录" : "success", null);
            }
            case "/logoff": {
                User user = userByToken(token);
                if (user != null) {
                    users.remove(user.id);
                }
                return result(user == null ? 401 : 0, user == null ? "未登录" : "success", null);
            }
            default:
                return null;
        }
    }

    private Object login(String code) {
        if (code.isEmpty()) {
            return result(1, "缺少授权码", null);
        }
        // Any non-empty code makes a new user with the next id (1001 while there are no users), so
        // sending the same code twice gives two accounts; a WeChat sign-in backend instead
        // exchanges the code with WeChat for the account's identity and maps it to one user.
        String id = String.valueOf(users.size() + 1001);
        User user = new User(id, "微信用户" + id);
        user.token = UUID.randomUUID().toString();
        user.refreshToken = UUID.randomUUID().toString();
        users.put(id, user);
        return result(0, "success", userJson(user));
    }

    private static Map<String, Object> userJson(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("token", user.token);
        map.put("id", user.id);
        map.put("refreshToken", user.refreshToken);
        map.put("nickname", user.nickname);
        map.put("headImgUrl", "");
        return map;
    }

    /** The order is created and stays unpaid: paying is the payment host's part, which is not here. */
    private Object order(String path, JsonObject body, String token) {
        JsonObject order = new JsonObject();
        String orderId = UUID.randomUUID().toString().replace("-", "");
        order.addProperty("orderId", orderId);
        order.addProperty("vipId", text(body, "vipId"));
        order.addProperty("channel", path.endsWith("wechatOrder") ? "wechat" : "alipay");
        User user = userByToken(token);
        order.addProperty("userId", user == null ? "" : user.id);
        order.addProperty("paid", false);
        orders.add(order);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "下单成功");
        if (path.endsWith("wechatOrder")) {
            // Here the sign is only the hex hash code of the order id, and the partner id is a
            // fixed value, whereas WeChat Pay needs a signature computed over these fields with
            // the merchant's key before it accepts the request.
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", config.getAsJsonObject("appInterface").get("wxAppId").getAsString());
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", "wx" + orderId);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", orderId.substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", Integer.toHexString(orderId.hashCode()));
            answer.put("data", pay);
        } else {
            // This Alipay order string carries no sign parameter, unlike a real one, which the
            // merchant must sign before Alipay accepts it.
            answer.put("data", "app_id=daysmatter&biz_content={\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"0.01\"}&method=alipay.trade.app.pay");
        }
        return answer;
    }

    /** The 24 solar terms of the year, dates from cn.6tail:lunar, texts from the data file. */
    private Object jieQi(int year) {
        Map<String, Solar> days = new LinkedHashMap<>();
        for (Solar day = Solar.fromYmd(year, 1, 1); day.getYear() == year; day = day.next(1)) {
            String name = day.getLunar().getJieQi();
            if (!name.isEmpty()) {
                days.put(name, day);
            }
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement element : jieQi) {
            JsonObject term = element.getAsJsonObject().deepCopy();
            Solar solar = days.get(term.get("name").getAsString());
            Lunar lunar = solar.getLunar();
            term.addProperty("pub_date", solar.toYmd());
            term.addProperty("pri_date", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            list.add(term);
        }
        list.sort((a, b) -> ((JsonObject) a).get("pub_date").getAsString().compareTo(((JsonObject) b).get("pub_date").getAsString()));
        return Map.of("reason", "success", "error_code", 0, "result", list);
    }

    private Object xingZuo(String name, String type) {
        if (!xingZuo.has(name) || !xingZuo.getAsJsonObject(name).has(type)) {
            return Map.of("resultcode", "202", "reason", "星座名称或类型错误", "error_code", 10001);
        }
        JsonObject reading = xingZuo.getAsJsonObject(name).getAsJsonObject(type).deepCopy();
        reading.addProperty("name", name);
        reading.addProperty("resultcode", "200");
        reading.addProperty("error_code", 0);
        return reading;
    }
}
