// Stand-in for the app's own HTTP back ends (API, sign-in, web pages), on this machine's loopback.
package com.lanrifen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers in the back ends' envelope {"code":0,"msg":..,"data":..}; state (sign-ins, codes sent,
 * splash and skin settings, read messages) is kept in memory. Paths not known here get an empty
 * success and are listed in {@link #unknownPaths}. {@link #start(int)} sets app.server.url.
 */
public class StubServer {
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** phone -> last sms code sent */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** access token -> user id */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** user id -> phone */
    final Map<String, String> users = new ConcurrentHashMap<>();
    /** user id -> addresses (JSON objects as saved, with id and defaultAddress: 0 = default) */
    final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    private int nextAddressId = 1;
    /** region tree: code, parent code, name (pid 0: provinces) */
    private static final Object[][] AREAS = {
            {110000L, 0L, "北京市"}, {110100L, 110000L, "北京市"}, {110105L, 110100L, "朝阳区"}, {110108L, 110100L, "海淀区"},
            {310000L, 0L, "上海市"}, {310100L, 310000L, "上海市"}, {310115L, 310100L, "浦东新区"},
            {440000L, 0L, "广东省"}, {440100L, 440000L, "广州市"}, {440106L, 440100L, "天河区"}, {440104L, 440100L, "越秀区"},
            {440300L, 440000L, "深圳市"}, {440305L, 440300L, "南山区"},
    };
    public final List<String> requests = new ArrayList<>();
    public final List<String> unknownPaths = new ArrayList<>();
    /** splash advert (null: none), set through POST /stub/splash */
    volatile JsonObject splash;
    volatile JsonObject skin = JsonParser.parseString("{\"theme\":0,\"changeSkin\":false}").getAsJsonObject();
    /** home-page alert ({"isShow":1,...} shows it), set through POST /stub/homePopup */
    volatile JsonObject homePopup = JsonParser.parseString("{\"isShow\":0}").getAsJsonObject();
    /** remote tab titles ([{"name":..}], null keeps the app's own), set through POST /stub/tabTitles */
    volatile com.google.gson.JsonElement tabTitles;

    /** Starts on the loopback (port 0 picks a free one), sets app.server.url and returns the base url. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        System.setProperty("app.server.url", url);
        return url;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (!body.isEmpty()) {
            params.putAll(params(body));
        }
        synchronized (requests) {
            requests.add(ex.getRequestMethod() + " " + path);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        try {
            if (path.startsWith("/h5/")) {
                page(ex, path);
                return;
            }
            Object data = null;
            switch (path) {
                case "/stub/splash":
                    splash = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
                    break;
                case "/stub/skin":
                    skin = JsonParser.parseString(body).getAsJsonObject();
                    break;
                case "/stub/sms":
                    data = smsCodes.get(params.get("phone"));
                    break;
                case "/stub/homePopup":
                    homePopup = JsonParser.parseString(body).getAsJsonObject();
                    break;
                case "/stub/tabTitles":
                    tabTitles = body.isEmpty() ? null : JsonParser.parseString(body);
                    break;
                case "/content/splash/front/getSplashInfo":
                    data = splash;
                    break;
                case "/content/splash/front/getSkinTheme":
                    data = skin;
                    break;
                case "/content/home/front/showHomePopup":
                    data = homePopup;
                    break;
                case "/content/home/front/showRemoteTabTitles":
                    data = tabTitles;
                    break;
                case "/auth/mobile/sendSmsCode": {
                    String phone = phone(params);
                    if (phone == null || !phone.matches("1\\d{10}")) {
                        reply(ex, 200, 1001, "手机号格式不正确", null);
                        return;
                    }
                    String code = String.format("%06d", random.nextInt(1000000));
                    smsCodes.put(phone, code);
                    System.out.println("stub-server: sms code for " + phone + " is " + code);
                    Map<String, Object> sms = new LinkedHashMap<>();
                    sms.put("picCode", 0);
                    sms.put("uuid", UUID.randomUUID().toString());
                    data = sms;
                    break;
                }
                case "/auth/mobile/checkSlideCode":
                    break;
                case "/auth/oauth/token": {
                    // the token is the whole reply, not wrapped in the envelope
                    Map<String, Object> t = new LinkedHashMap<>();
                    String phone = phone(params);
                    String code = phone == null ? null : smsCodes.get(phone);
                    if (!"mobile".equals(params.get("grant_type")) || phone == null) {
                        t.put("code", 668);
                        t.put("msg", "该账号未绑定手机号");
                    } else if (code == null || !code.equals(params.get("code"))) {
                        t.put("code", 1002);
                        t.put("msg", "验证码错误");
                    } else {
                        smsCodes.remove(phone);
                        String userId = users.entrySet().stream().filter(e -> e.getValue().equals(phone))
                                .map(Map.Entry::getKey).findFirst().orElse(String.valueOf(100000 + users.size()));
                        users.put(userId, phone);
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, userId);
                        t.put("code", 0);
                        t.put("msg", "ok");
                        t.put("access_token", token);
                        t.put("refresh_token", UUID.randomUUID().toString());
                        t.put("token_type", "bearer");
                        t.put("expires_in", 7 * 24 * 3600);
                        t.put("scope", "server");
                        t.put("user_id", userId);
                    }
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(t));
                    return;
                }
                case "/admin/user/info": {
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("userId", user);
                    u.put("phone", users.get(user));
                    u.put("nickname", "用户" + users.get(user).substring(7));
                    data = u;
                    break;
                }
                case "/admin/user/registration":
                case "/admin/message/click":
                    data = java.util.Collections.singletonMap("result", user != null);
                    break;
                case "/mall/area/nodes": {
                    long pid = Long.parseLong(params.getOrDefault("pid", "0"));
                    List<Map<String, Object>> nodes = new ArrayList<>();
                    for (Object[] a : AREAS) {
                        if ((long) a[1] != pid) continue;
                        Map<String, Object> n = new LinkedHashMap<>();
                        n.put("nodeCode", a[0]);
                        n.put("nodeName", a[2]);
                        n.put("pid", a[1]);
                        nodes.add(n);
                    }
                    data = nodes;
                    break;
                }
                case "/mall/address/list":
                case "/mall/address/save":
                case "/mall/address/delete":
                case "/mall/address/default": {
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    data = address(path, user, params, body);
                    break;
                }
                default:
                    synchronized (unknownPaths) {
                        if (!unknownPaths.contains(path)) unknownPaths.add(path);
                    }
            }
            reply(ex, 200, 0, "ok", data);
        } catch (RuntimeException e) {
            reply(ex, 500, 500, String.valueOf(e.getMessage()), null);
        }
    }

    /** The address book of one user; a new default address takes the mark from the others. */
    private synchronized Object address(String path, String user, Map<String, String> params, String body) {
        List<JsonObject> list = addresses.computeIfAbsent(user, k -> new ArrayList<>());
        String id = params.get("id");
        switch (path) {
            case "/mall/address/list": {
                int page = Integer.parseInt(params.getOrDefault("page", "1"));
                int size = Integer.parseInt(params.getOrDefault("size", "20"));
                int from = Math.min(list.size(), (page - 1) * size);
                return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
            }
            case "/mall/address/save": {
                JsonObject a = JsonParser.parseString(body).getAsJsonObject();
                if (!a.has("id") || a.get("id").isJsonNull()) a.addProperty("id", String.valueOf(nextAddressId++));
                list.removeIf(o -> o.get("id").getAsString().equals(a.get("id").getAsString()));
                boolean isDefault = list.isEmpty() || a.has("defaultAddress") && a.get("defaultAddress").getAsInt() == 0;
                if (isDefault) list.forEach(o -> o.addProperty("defaultAddress", 1));
                a.addProperty("defaultAddress", isDefault ? 0 : 1);
                list.add(isDefault ? 0 : list.size(), a);
                return a;
            }
            case "/mall/address/delete":
                list.removeIf(o -> o.get("id").getAsString().equals(id));
                return null;
            default:
                for (JsonObject o : list) o.addProperty("defaultAddress", o.get("id").getAsString().equals(id) ? 0 : 1);
                return null;
        }
    }

    private static String phone(Map<String, String> p) {
        return p.containsKey("phone") ? p.get("phone") : p.get("mobile");
    }

    /** The agreement and other web pages: a plain page named after the path. */
    private void page(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html?$", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                + name + "</h3><p>" + path + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(r));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            map.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
