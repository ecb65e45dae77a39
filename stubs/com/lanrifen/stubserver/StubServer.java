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
 * splash and skin settings, read messages) is kept in memory. Paths not known here (nor by an area)
 * are refused (HTTP 404 in the envelope) and listed in {@link #unknownPaths}. {@link #start(int)} sets app.server.url.
 */
public class StubServer {
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** the proxy for AMap's lookup hosts' https ({@link MapArea#tunnel}), its port in map.proxy.port */
    private java.net.ServerSocket mapProxy;
    /** phone -> last sms code sent */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** access token -> user id */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** user id -> phone */
    final Map<String, String> users = new ConcurrentHashMap<>();
    /** refresh token -> user id (a refresh token is used once) */
    final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** user id -> profile as last saved (updateSimpleUser body) */
    final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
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
    /** the requests served, in order (the tests read it while the server adds to it) */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<String> unknownPaths = new ArrayList<>();
    /** charging orders of a pile, newest first: "ecp:<pileId>" (the Dalviren pile platform) or "pile:<pileId>" */
    public final Map<String, List<Map<String, Object>>> chargeOrders = new ConcurrentHashMap<>();
    /** car order id -> its remote inspection (exteriorList, interiorList, remoteCheckImage, remoteCheckCarStatus) */
    public final Map<String, Map<String, Object>> remoteChecks = new ConcurrentHashMap<>();
    /** code on a charging pile -> the pile (id, name, type, carType, pgcId, platform); activated piles are bound */
    public final Map<String, Map<String, Object>> chargingPiles = new ConcurrentHashMap<>();
    /** bizCode (COMMUNITY, VCP) -> system notices, newest first (id, title, content, msgType, openStatus) */
    public final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();
    /** order id -> an order to be paid (orderType PRODUCT/CAR/REPAIR; status set here: PAYING, CLOSED) */
    public final Map<String, Map<String, Object>> payOrders = new ConcurrentHashMap<>();
    /** phone -> that user's mall orders, newest first (orderId, status: 1 unpaid, 8 cancelled here, payMoney) */
    public final Map<String, List<Map<String, Object>>> mallOrders = new ConcurrentHashMap<>();
    /** object key -> the bytes put there (bucket obs-stub); upload token id -> its object key */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** phone -> the user's usable points */
    public final Map<String, Integer> points = new ConcurrentHashMap<>();
    /** phone -> the feedback the user sent (content, imgUrl as sent), oldest first */
    public final Map<String, List<JsonObject>> suggestions = new ConcurrentHashMap<>();
    /** community topics offered when writing a post (id, name, coverPath), in the order listed */
    public final List<Map<String, Object>> topics = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** phone -> that user's power tickets, newest first (ticketId, title, content, effectiveTime, ticketStatus) */
    public final Map<String, List<Map<String, Object>>> powerTickets = new ConcurrentHashMap<>();
    /** phone -> the ideas that user handed in, newest first (id, details, imgUrl, status 0: not yet read, createTime) */
    public final Map<String, List<Map<String, Object>>> ideas = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger nextIdeaId = new java.util.concurrent.atomic.AtomicInteger();
    /** points red packets sent (id, isGroup, title, fromUserUflag, toUflag, groupId, score, packNum, time, takers) */
    public final List<Map<String, Object>> redPacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger nextPackId = new java.util.concurrent.atomic.AtomicInteger();
    final Map<String, String> uploadKeys = new ConcurrentHashMap<>();
    /** phone -> the piles that user activated (their owner), the last activated first */
    final Map<String, List<Map<String, Object>>> boundPiles = new ConcurrentHashMap<>();
    /** splash advert (null: none), set through POST /stub/splash */
    volatile JsonObject splash;
    volatile JsonObject skin = JsonParser.parseString("{\"theme\":0,\"changeSkin\":false}").getAsJsonObject();
    /** home-page alert ({"isShow":1,...} shows it), set through POST /stub/homePopup */
    volatile JsonObject homePopup = JsonParser.parseString("{\"isShow\":0}").getAsJsonObject();
    /** remote tab titles ([{"name":..}], null keeps the app's own), set through POST /stub/tabTitles */
    volatile com.google.gson.JsonElement tabTitles;

    /**
     * A part of the back ends in its own class beside this one, registered in {@link #areas}: asked in turn for
     * a path that this class does not answer itself.
     */
    public interface Area {
        /**
         * Null when the path is not this area's; else {error code, message} for a refusal (HTTP 401 for code 401)
         * or {null, data} for a success in the envelope ({@link Raw} data is sent as it is, outside the envelope).
         */
        Object[] answer(Call call);
    }

    /** One request as the areas see it: the signed-in user id (null when none), query and body parameters. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String user;
        public final Map<String, String> params;
        public final String body;
        public final com.sun.net.httpserver.Headers headers;

        Call(String method, String path, String user, Map<String, String> params, String body, com.sun.net.httpserver.Headers headers) {
            this.method = method;
            this.path = path;
            this.user = user;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }
    }

    /** A JSON text sent as it is, for back ends whose answers are not in the envelope. */
    public static final class Raw {
        public final String json;

        public Raw(String json) {
            this.json = json;
        }
    }

    /** The areas beside this class, asked in this order. */
    public final List<Area> areas = new ArrayList<>();
    /** vehicle-platform access token (/car/carnetAccount/accessToken) -> user id */
    final Map<String, String> vehicleTokens = new ConcurrentHashMap<>();
    public final VehicleCloud vehicleCloud = new VehicleCloud(this);

    public StubServer() {
        // the areas beside this class register here, one line each
        RealNameArea realName = new RealNameArea();
        areas.add(vehicleCloud);
        areas.add(new VehiclePlatform(vehicleCloud, realName));
        areas.add(new CommunityArea(this));
        areas.add(new ShellArea(this));
        areas.add(new CreationCampArea(this));
        areas.add(new PowerArea(this));
        areas.add(new ChargingArea(this));
        areas.add(new AfterSalesArea(this));
        areas.add(new CarHomeArea());
        areas.add(new CarPurchaseArea(this));
        areas.add(new XiaoCanArea(this));
        areas.add(new StoreArea());
        areas.add(realName);
        areas.add(new CarSettingsArea(this));
        areas.add(new PartnerArea());
        areas.add(new RescueArea());
        areas.add(new CarOrderArea(this));
        areas.add(new MapArea());
    }

    /** The registered area of this type. */
    <T extends Area> T area(Class<T> type) {
        return areas.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** Starts on the loopback (port 0 picks a free one), sets app.server.url (and partner.service.url) and returns the base url. */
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
        mapProxy = MapArea.tunnel(server.getAddress());
        System.setProperty("map.proxy.port", String.valueOf(mapProxy.getLocalPort()));
        VehicleCloud.route();
        System.setProperty("partner.service.url", url);
        return url;
    }

    public void stop() {
        if (server != null) server.stop(0);
        try {
            if (mapProxy != null) mapProxy.close();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/obs-stub/") && "PUT".equals(ex.getRequestMethod())) {
            // the object store: a file put under a key of an upload token is kept as sent
            byte[] bytes = ex.getRequestBody().readAllBytes();
            objects.put(path.substring("/obs-stub/".length()), bytes);
            synchronized (requests) {
                requests.add("PUT /obs-stub");
            }
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        if (path.startsWith("/obs-stub/") && "GET".equals(ex.getRequestMethod())) {
            // a file of the object store (uploads, app packages, slide check pictures)
            byte[] bytes = objects.get(path.substring("/obs-stub/".length()));
            synchronized (requests) {
                requests.add("GET " + path);
            }
            if (bytes == null) {
                reply(ex, 404, 404, "文件不存在", null);
                return;
            }
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (path.startsWith("/commserv/pic/upload") && "POST".equals(ex.getRequestMethod())) {
            pictureUpload(ex, path);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (!body.isEmpty() && !body.startsWith("[")) {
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
                case "/auth/mobile/checkSlideCode":
                case "/auth/mobile/sendSmsCode": {
                    // a code asked for again while the last one is unused needs the slide check first;
                    // the check passed, the code is sent
                    boolean slid = path.endsWith("checkSlideCode");
                    String phone = slid ? area(ShellArea.class).slidePassed(params) : phone(params);
                    if (slid && phone == null) {
                        reply(ex, 200, 1003, "验证失败，请重新滑动", null);
                        return;
                    }
                    if (phone == null || !phone.matches("1\\d{10}")) {
                        reply(ex, 200, 1001, "手机号格式不正确", null);
                        return;
                    }
                    if (!slid && smsCodes.containsKey(phone)) {
                        data = area(ShellArea.class).slide(phone, ex.getRequestHeaders().getFirst("Host"));
                        break;
                    }
                    sendSms(phone);
                    Map<String, Object> sms = new LinkedHashMap<>();
                    sms.put("picCode", 0);
                    sms.put("uuid", UUID.randomUUID().toString());
                    data = sms;
                    break;
                }
                case "/auth/authentication/removeToken":
                    // sign-out: the token named in the request stops working
                    tokens.remove(params.getOrDefault("accesstoken", ""));
                    break;
                case "/auth/oauth/token": {
                    // the token is the whole reply, not wrapped in the envelope
                    Map<String, Object> t = new LinkedHashMap<>();
                    String phone = phone(params);
                    String code = phone == null ? null : smsCodes.get(phone);
                    String refreshed = "refresh_token".equals(params.get("grant_type"))
                            ? refreshTokens.remove(params.getOrDefault("refresh_token", "")) : null;
                    if (refreshed != null) {
                        // the refresh token is exchanged for a new pair of the same user
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, refreshed);
                        String refresh = UUID.randomUUID().toString();
                        refreshTokens.put(refresh, refreshed);
                        t.put("code", 0);
                        t.put("msg", "ok");
                        t.put("access_token", token);
                        t.put("refresh_token", refresh);
                        t.put("scope", "server");
                        t.put("user_id", refreshed);
                    } else if ("refresh_token".equals(params.get("grant_type"))) {
                        t.put("code", 401);
                        t.put("msg", "refresh token invalid");
                    } else if (!"mobile".equals(params.get("grant_type")) || phone == null) {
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
                        String refresh = UUID.randomUUID().toString();
                        refreshTokens.put(refresh, userId);
                        t.put("refresh_token", refresh);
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
                    JsonObject saved = profiles.get(user);
                    if (saved != null) {
                        for (String k : new String[]{"nickname", "intro", "province", "city", "avatar"}) {
                            if (saved.has(k) && !saved.get(k).isJsonNull()) u.put(k, saved.get(k).getAsString());
                        }
                        if (saved.has("gender")) u.put("sex", saved.get("gender").getAsInt());
                    }
                    data = u;
                    break;
                }
                case "/member/sysUser/front/v3.1.1/updateSimpleUser": {
                    // the profile the user edits: name, intro, gender, place and avatar
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    profiles.put(user, JsonParser.parseString(body).getAsJsonObject());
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
                case "/power/chargingPile/simpleAuth/front/v3.2.0/activate":
                case "/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myChargingPileList": {
                    // a pile is activated by the code on it: the user who activates it is its owner (type 1) and it
                    // heads that user's list
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    List<Map<String, Object>> mine = boundPiles.computeIfAbsent(users.get(user), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                    if (path.endsWith("myChargingPileList")) {
                        data = mine;
                        break;
                    }
                    Map<String, Object> pile = chargingPiles.get(String.valueOf(params.get("qRCode")));
                    if (pile == null) {
                        reply(ex, 200, 1001, "无效的二维码", null);
                        return;
                    }
                    pile.put("type", 1);
                    mine.remove(pile);
                    mine.add(0, pile);
                    data = pile;
                    break;
                }
                case "/hycanapp/carSaleCheckCar/simpleAuth/front/ssn/getRemoteCheckCarImgList":
                case "/hycanapp/carSaleCheckCar/simpleAuth/front/ssn/remoteCheckCarConfirm": {
                    // the remote inspection of a car order; confirming it marks it done (status 1)
                    Map<String, Object> check = remoteChecks.get(String.valueOf(params.get("carOrderBaseId")));
                    if (check == null) {
                        reply(ex, 200, 1001, "订单不存在", null);
                        return;
                    }
                    if (path.endsWith("Confirm")) {
                        check.put("remoteCheckCarStatus", 1);
                        break;
                    }
                    Map<String, Object> d = new LinkedHashMap<>(check);
                    d.put("carOrderBaseId", params.get("carOrderBaseId"));
                    d.putIfAbsent("remoteCheckCarStatus", 0);
                    data = d;
                    break;
                }
                case "/hycanapp/message-push-detail/simpleAuth/front/ssn/page":
                case "/hycanapp/message-push-detail/simpleAuth/front/ssn/click":
                case "/hycanapp/message-push-detail/simpleAuth/front/ssn/front": {
                    // the signed-in user's system notices of one channel (bizCode), newest first, paged by
                    // current (from 1) and size; a click marks the notice read (openStatus 1)
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    if (path.endsWith("click")) {
                        Map<String, Object> hit = notices.values().stream().flatMap(List::stream)
                                .filter(n -> String.valueOf(n.get("id")).equals(params.get("id"))).findFirst().orElse(null);
                        if (hit == null) {
                            reply(ex, 200, 1001, "消息不存在", null);
                            return;
                        }
                        hit.put("openStatus", 1);
                        break;
                    }
                    if (path.endsWith("front")) {
                        // the channel's badge: its newest notice and how many are unread
                        List<Map<String, Object>> all = notices.getOrDefault(params.getOrDefault("bizCode", ""), new ArrayList<>());
                        Map<String, Object> badge = new LinkedHashMap<>();
                        badge.put("title", all.isEmpty() ? null : all.get(0).get("title"));
                        badge.put("timeName", all.isEmpty() ? null : all.get(0).get("timeName"));
                        badge.put("unreadNum", all.stream().filter(n -> !Integer.valueOf(1).equals(n.get("openStatus"))).count());
                        data = badge;
                        break;
                    }
                    List<Map<String, Object>> all = notices.getOrDefault(params.getOrDefault("bizCode", ""), new ArrayList<>());
                    int current = Integer.parseInt(params.getOrDefault("current", "1"));
                    int size = Integer.parseInt(params.getOrDefault("size", "20"));
                    int from = Math.min(all.size(), (current - 1) * size);
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
                    page.put("total", all.size());
                    data = page;
                    break;
                }
                case "/community/userAction/front/v3.1.1/getUserAction/number": {
                    // interactions of others with the user's posts that the user has not read: comments (with replies) and likes
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    data = area(CommunityArea.class).interactionNumber(user);
                    break;
                }
                case "/order/orderBase/front/v3.1.1/getOrderListByUserId":
                case "/order/orderBase/front/v3.1.1/toPay":
                case "/order/orderBase/simpleAuth/front/v3.2.2/cancleOrder": {
                    // the signed-in user's mall orders (mallOrders by phone, newest first), paged by current
                    // and size; an unpaid order (status 1) can be paid (WeChat, payType 2, gets its signed
                    // request, others a pay id) or cancelled (status 8)
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    List<Map<String, Object>> mine = mallOrders.getOrDefault(users.get(user), new ArrayList<>());
                    if (path.endsWith("getOrderListByUserId")) {
                        int current = Integer.parseInt(params.getOrDefault("current", "1"));
                        int size = Integer.parseInt(params.getOrDefault("size", "20"));
                        int from = Math.min(mine.size(), (current - 1) * size);
                        Map<String, Object> page = new LinkedHashMap<>();
                        page.put("records", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
                        page.put("total", mine.size());
                        data = page;
                        break;
                    }
                    Map<String, Object> order = mine.stream().filter(o -> String.valueOf(o.get("orderId")).equals(params.get("orderId")))
                            .findFirst().orElse(null);
                    if (order == null) {
                        reply(ex, 200, 1001, "订单不存在", null);
                        return;
                    }
                    if (!Integer.valueOf(1).equals(order.get("status"))) {
                        reply(ex, 200, 1001, "订单状态已变更", null);
                        return;
                    }
                    if (path.endsWith("cancleOrder")) {
                        order.put("status", 8);
                        order.put("cancleType", Integer.parseInt(params.getOrDefault("reasonId", "0")));
                        order.put("statusName", CommunityArea.statusName(8));
                        break;
                    }
                    Map<String, Object> pay = new LinkedHashMap<>();
                    if ("2".equals(params.get("payType"))) {
                        pay.put("appid", "wx-stub");
                        pay.put("partnerid", "stub-partner");
                        pay.put("prepayid", "wx" + params.get("orderId"));
                        pay.put("package", "Sign=WXPay");
                        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        pay.put("sign", Integer.toHexString((params.get("orderId") + user).hashCode()));
                    } else {
                        pay.put("payId", "pay-" + params.get("orderId"));
                    }
                    data = pay;
                    break;
                }
                case "/hycanapp/file/simpleAuth/front/ssn/support/format":
                case "/hycanapp/file/simpleAuth/front/ssn/token/get":
                case "/hycanapp/file/simpleAuth/front/ssn/uploaded": {
                    // uploads to the object store served here (bucket obs-stub): videos must be mp4 or mov;
                    // a token names where the file goes; "uploaded" gives its address once it is there
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    if (path.endsWith("format")) {
                        String name = params.getOrDefault("fileName", "");
                        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                        if ("VIDEO".equals(params.get("fileType")) && !ext.equals("mp4") && !ext.equals("mov")) {
                            reply(ex, 200, 1001, "不支持的文件格式", null);
                            return;
                        }
                        data = java.util.Map.of("support", true, "format", ext);
                        break;
                    }
                    String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
                    if (path.endsWith("uploaded")) {
                        String key = uploadKeys.get(params.getOrDefault("id", ""));
                        if (key == null || !objects.containsKey(key)) {
                            reply(ex, 200, 1001, "文件未上传", null);
                            return;
                        }
                        data = java.util.Collections.singletonMap("path", base + "/obs-stub/" + key);
                        break;
                    }
                    String id;
                    String key;
                    synchronized (uploadKeys) {
                        id = String.valueOf(uploadKeys.size() + 1);
                        key = "upload/" + user + "/" + id + "/" + params.getOrDefault("fileName", "file");
                        uploadKeys.put(id, key);
                    }
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("ak", "stub-ak");
                    t.put("sk", "stub-sk");
                    t.put("token", UUID.randomUUID().toString());
                    t.put("bucket", "obs-stub");
                    t.put("objectName", key);
                    t.put("endPoint", base);
                    t.put("id", Integer.parseInt(id));
                    data = t;
                    break;
                }
                case "/hycanapp/score/simpleAuth/front/ssn/detail":
                case "/im/scoreRedPack/simpleAuth/front/v3.1.5/singlePack":
                case "/im/scoreRedPack/simpleAuth/front/v3.1.5/groupPack": {
                    // the signed-in user's points (points by phone) and the points red packets sent from
                    // them: a packet takes its score from the usable points, a group packet at least one a share
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    String phone = users.get(user);
                    if (path.endsWith("detail")) {
                        int usable = points.getOrDefault(phone, 0);
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("usableScore", usable);
                        d.put("totalScore", usable);
                        data = d;
                        break;
                    }
                    boolean group = path.endsWith("groupPack");
                    int score = Integer.parseInt(params.getOrDefault("score", "0"));
                    int num = group ? Integer.parseInt(params.getOrDefault("packNum", "0")) : 1;
                    synchronized (points) {
                        int usable = points.getOrDefault(phone, 0);
                        if (score < 1 || num < 1 || score < num) {
                            reply(ex, 200, 1001, "红包积分不正确", null);
                            return;
                        }
                        if (score > usable) {
                            reply(ex, 200, 1001, "积分不足", null);
                            return;
                        }
                        points.put(phone, usable - score);
                    }
                    int packId = nextPackId.incrementAndGet();
                    Map<String, Object> body2 = new LinkedHashMap<>();
                    body2.put("type", 2); // the chat draws a custom message of type 2 as a red packet
                    body2.put("id", packId);
                    body2.put("isGroup", group);
                    body2.put("title", params.get("packMsg"));
                    body2.put("sub", score + "积分");
                    body2.put("nickName", params.get("nickName"));
                    body2.put("fromUserUflag", user);
                    // kept for its receivers (CommunityArea): the user (toUflag) or the group's members
                    Map<String, Object> pack = new LinkedHashMap<>(body2);
                    pack.put("toUflag", params.get("toUflag"));
                    pack.put("groupId", params.get("groupId"));
                    pack.put("score", score);
                    pack.put("packNum", num);
                    pack.put("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                    pack.put("takers", new ConcurrentHashMap<String, Integer>());
                    redPacks.add(pack);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("packId", packId);
                    r.put("redPackObj", body2);
                    data = r;
                    break;
                }
                case "/pay/simpleAuth/front/ssn/getCommonPayId":
                case "/pay/wxpay/front/v3.1.1/close": {
                    // paying an order of payOrders (orderId -> orderType, status): a pay id opens a pay
                    // session on the channel asked for (WeChat and Alipay get their signed requests), closing ends it
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    Map<String, Object> order = payOrders.get(String.valueOf(params.get("orderId")));
                    if (order == null) order = area(CommunityArea.class).mallPayment(user, String.valueOf(params.get("orderId")));
                    if (order == null) {
                        reply(ex, 200, 1001, "订单不存在", null);
                        return;
                    }
                    if (path.endsWith("close")) {
                        boolean open = "PAYING".equals(order.get("status"));
                        if (open) order.put("status", "CLOSED");
                        data = java.util.Collections.singletonMap("result", open);
                        break;
                    }
                    if (!String.valueOf(order.get("orderType")).equals(params.get("orderType"))) {
                        reply(ex, 200, 1001, "订单类型不符", null);
                        return;
                    }
                    order.put("status", "PAYING");
                    order.put("payType", params.get("payType"));
                    JsonObject param = new JsonObject();
                    if ("WXPAY".equals(params.get("payType"))) {
                        JsonObject wx = new JsonObject();
                        wx.addProperty("appid", "wx-stub");
                        wx.addProperty("partnerid", "stub-partner");
                        wx.addProperty("prepayid", "wx" + params.get("orderId"));
                        wx.addProperty("package", "Sign=WXPay");
                        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        wx.addProperty("sign", Integer.toHexString((params.get("orderId") + user).hashCode()));
                        param.add("wxpay", wx);
                    } else if ("ALIPAY".equals(params.get("payType"))) {
                        JsonObject ali = new JsonObject();
                        ali.addProperty("payId", "app_id=ali-stub&out_trade_no=" + params.get("orderId")
                                + "&sign=" + Integer.toHexString((params.get("orderId") + user).hashCode()));
                        param.add("alipay", ali);
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("subChannel", params.get("payType"));
                    r.add("param", param);
                    data = r;
                    break;
                }
                case "/power/chargingPileOrder/simpleAuth/front/v3.6.0/getOrders":
                case "/power/chargingPileEcp/simpleAuth/front/v3.2.9/getOrders": {
                    // a pile's charging orders, paged by current (from 1) and size; a pile not known here is refused
                    List<Map<String, Object>> orders = chargeOrders.get((path.contains("Ecp") ? "ecp:" : "pile:") + params.get("pileId"));
                    if (orders == null) {
                        reply(ex, 200, 1001, "充电桩不存在", null);
                        return;
                    }
                    int current = Integer.parseInt(params.getOrDefault("current", "1"));
                    int size = Integer.parseInt(params.getOrDefault("size", "20"));
                    int from = Math.min(orders.size(), (current - 1) * size);
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("records", new ArrayList<>(orders.subList(from, Math.min(orders.size(), from + size))));
                    page.put("total", orders.size());
                    page.put("size", size);
                    page.put("current", current);
                    page.put("pages", (orders.size() + size - 1) / size);
                    data = page;
                    break;
                }
                case "/content/pgc/front/getPgcDetailById":
                case "/content/ugc/front/getUgcDetailById":
                case "/content/qa/front/getQADetailById":
                case "/content/ugc/front/releaseUgc":
                case "/content/ugc/front/deleteUgc":
                case "/comment/comment/front/getCommentsByPostId":
                case "/comment/comment/front/comment":
                case "/content/userAction/front/userAction": {
                    Object[] r = community(path, user, params, body);
                    if (r[0] != null) {
                        reply(ex, (Integer) r[0] == 401 ? 401 : 200, (Integer) r[0], (String) r[1], null);
                        return;
                    }
                    data = r[1];
                    break;
                }
                case "/order/bigCarOrder/simpleAuth/front/v3.2.0/orderList": {
                    // the signed-in user's car orders (carOrderLists by phone, newest first), paged by
                    // current and size
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    List<Map<String, Object>> mine = carOrderLists.getOrDefault(users.get(user), new ArrayList<>());
                    int current = Integer.parseInt(params.getOrDefault("current", "1"));
                    int size = Integer.parseInt(params.getOrDefault("size", "20"));
                    int from = Math.min(mine.size(), (current - 1) * size);
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("records", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
                    page.put("total", mine.size());
                    page.put("size", size);
                    page.put("current", current);
                    page.put("pages", (mine.size() + size - 1) / size);
                    data = page;
                    break;
                }
                case "/car/carnetAccount/accessToken": {
                    // the signed-in user's vehicle-platform token (car tab, 007 telematics): a fresh
                    // pair on every call, valid 2 hours (refresh: 30 days), times in epoch seconds
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    int now = (int) (System.currentTimeMillis() / 1000);
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("accessToken", UUID.randomUUID().toString());
                    vehicleTokens.put((String) t.get("accessToken"), user);
                    t.put("refreshToken", UUID.randomUUID().toString());
                    t.put("tokenType", "bearer");
                    t.put("accountId", user);
                    t.put("createTime", now);
                    t.put("accessExpiresAt", now + 2 * 3600);
                    t.put("refreshExpiresAt", now + 30 * 24 * 3600);
                    data = t;
                    break;
                }
                case "/order/carConfig/simpleAuth/front/isServicePackApplied":
                case "/order/carConfig/simpleAuth/front/applyServicePack":
                case "/order/bigCarOrder/simpleAuth/front/getDeliverProgress":
                case "/order/bigCarOrder/simpleAuth/front/getOrderStatus":
                case "/order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders":
                case "/order/bigCarOrder/simpleAuth/front/v3.2.1/saveCarOrderEvaluate":
                case "/maintenance/order/simpleAuth/front/ssn/getDealerDateList":
                case "/maintenance/order/simpleAuth/front/ssn/getDealerTimeList": {
                    Object[] r = carTab(path, user, params);
                    if (r[0] != null) {
                        reply(ex, (Integer) r[0] == 401 ? 401 : 200, (Integer) r[0], (String) r[1], null);
                        return;
                    }
                    data = r[1];
                    break;
                }
                case "/content/topic/front/getTopicList":
                    data = new ArrayList<>(topics);
                    break;
                case "/outserver/pensc/simpleAuth/front/v3.2.2/tickets":
                case "/operation/dalviren/simpleAuth/front/v3.1.4/createUserIdea": {
                    // the signed-in user's power tickets, paged by current (from 1) and size, and the ideas
                    // handed in: an idea needs some text (at most 500 characters) and is kept as not yet read
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    String phone = users.get(user);
                    if (path.endsWith("createUserIdea")) {
                        String details = params.getOrDefault("details", "").trim();
                        if (details.isEmpty() || details.length() > 500) {
                            reply(ex, 200, 1001, details.isEmpty() ? "内容不能为空" : "内容不能超过500字", null);
                            return;
                        }
                        Map<String, Object> idea = new LinkedHashMap<>();
                        idea.put("id", nextIdeaId.incrementAndGet());
                        idea.put("details", details);
                        idea.put("imgUrl", params.containsKey("imgUrl") ? gson.fromJson(params.get("imgUrl"), List.class) : new ArrayList<>());
                        idea.put("status", 0);
                        idea.put("createTime", java.time.LocalDate.now().toString());
                        ideas.computeIfAbsent(phone, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, idea);
                        break;
                    }
                    List<Map<String, Object>> all = powerTickets.getOrDefault(phone, new ArrayList<>());
                    int current = Integer.parseInt(params.getOrDefault("current", "1"));
                    int size = Integer.parseInt(params.getOrDefault("size", "20"));
                    int from = Math.min(all.size(), (current - 1) * size);
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
                    page.put("total", all.size());
                    page.put("size", size);
                    page.put("current", current);
                    page.put("pages", (all.size() + size - 1) / size);
                    data = page;
                    break;
                }
                case "/community/suggestion/front/save": {
                    // a signed-in user's feedback on the app (text and the names of its uploaded
                    // pictures) is kept under the user; empty text is refused
                    if (user == null) {
                        reply(ex, 401, 401, "未登录", null);
                        return;
                    }
                    JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                    if (!sent.has("content") || sent.get("content").isJsonNull() || sent.get("content").getAsString().trim().isEmpty()) {
                        reply(ex, 200, 1001, "反馈内容不能为空", null);
                        return;
                    }
                    suggestions.computeIfAbsent(users.get(user), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(sent);
                    reply(ex, 200, 0, "提交成功", null);
                    return;
                }
                case "/pay/noAuth/front/ssn/payType": {
                    // the channels an order can be paid on (codes of the pay dialog: 2 WeChat,
                    // 3 Alipay, 5 bank transfer); an order of a business (a car order names its
                    // businessOrderId, a mall order none) may also be paid by transfer
                    boolean business = params.get("businessOrderId") != null && !params.get("businessOrderId").isEmpty();
                    List<Map<String, Object>> types = new ArrayList<>();
                    String[][] channels = {{"2", "微信支付"}, {"3", "支付宝支付"}, {"5", "银行转账"}};
                    for (String[] c : channels) {
                        if (c[0].equals("5") && !business) continue;
                        Map<String, Object> t = new LinkedHashMap<>();
                        t.put("payTypeCode", c[0]);
                        t.put("payTypeName", c[1]);
                        t.put("iconUrl", "");
                        t.put("sort", types.size());
                        types.add(t);
                    }
                    data = types;
                    break;
                }
                case "/maintenance/order/simpleAuth/front/ssn/v3.2.12/check":
                    // whether the car (vin) already has an open after-sales order: its id, or "" when none
                    data = java.util.Collections.singletonMap("orderId", afterSalesOrders.getOrDefault(params.getOrDefault("vin", ""), ""));
                    break;
                default:
                    Call call = new Call(ex.getRequestMethod(), path, user, params, body, ex.getRequestHeaders());
                    for (Area area : areas) {
                        Object[] r = area.answer(call);
                        if (r == null) continue;
                        if (r[0] != null) {
                            reply(ex, (Integer) r[0] == 401 ? 401 : 200, (Integer) r[0], (String) r[1], null);
                        } else if (r[1] instanceof Raw) {
                            send(ex, 200, "application/json; charset=utf-8", ((Raw) r[1]).json);
                        } else {
                            reply(ex, 200, 0, "ok", r[1]);
                        }
                        return;
                    }
                    synchronized (unknownPaths) {
                        if (!unknownPaths.contains(path)) unknownPaths.add(path);
                    }
                    reply(ex, 404, 404, "接口不存在: " + path, null);
                    return;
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

    /** id -> post released through releaseUgc (its publisher in "user") */
    public final Map<String, JsonObject> posts = new ConcurrentHashMap<>();
    /** post id -> top-level comments, newest first, each holding its replies in "records" */
    final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** "type:contentId" -> user -> id of that user's like (type 2 a post, 10 a comment) */
    final Map<String, Map<String, String>> likes = new ConcurrentHashMap<>();
    int nextCommunityId = 1;

    /**
     * Community posts, comments and likes: {error code, message} or {null, data}. Only released
     * posts exist; their counts are the comments and likes sent here.
     */
    private synchronized Object[] community(String path, String user, Map<String, String> p, String body) {
        if (path.equals("/content/ugc/front/releaseUgc")) {
            if (user == null) return new Object[]{401, "未登录"};
            JsonObject in = JsonParser.parseString(body).getAsJsonObject();
            String content = in.has("ugcContent") ? in.get("ugcContent").getAsString().trim() : "";
            if (content.isEmpty()) return new Object[]{1001, "内容不能为空"};
            JsonObject post = area(CommunityArea.class).newPost(user, content, in.get("topic"));
            if (in.has("ugcImage")) post.add("images", in.get("ugcImage"));
            return new Object[]{null, new JsonObject()};
        }
        String id = path.endsWith("/comment") || path.endsWith("userAction") ? p.get("contentId") : p.get("id");
        JsonObject post = id == null ? null : posts.get(id);
        boolean commentLike = path.endsWith("userAction") && "10".equals(p.get("type"));
        if (post == null && !commentLike) return new Object[]{1001, "内容不存在"};
        List<JsonObject> list = comments.computeIfAbsent(String.valueOf(id), k -> new ArrayList<>());
        switch (path) {
            case "/content/ugc/front/deleteUgc":
                if (!post.get("userId").getAsString().equals(user)) return new Object[]{1001, "无权删除"};
                posts.remove(id);
                comments.remove(id);
                return new Object[]{null, null};
            case "/comment/comment/front/getCommentsByPostId": {
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                int size = Integer.parseInt(p.getOrDefault("limit", "20"));
                int from = Math.min(list.size(), (page - 1) * size);
                Map<String, Object> r = new LinkedHashMap<>();
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject c : list.subList(from, Math.min(list.size(), from + size))) shown.add(liked(c.deepCopy(), user));
                r.put("records", shown);
                r.put("total", list.size());
                return new Object[]{null, r};
            }
            case "/comment/comment/front/comment": {
                if (user == null) return new Object[]{401, "未登录"};
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return new Object[]{1001, "评论内容不能为空"};
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(nextCommunityId++));
                c.addProperty("contentId", id);
                c.addProperty("contentType", post.get("contentType").getAsInt());
                c.addProperty("createId", user);
                c.addProperty("createName", "用户" + users.get(user).substring(7));
                c.addProperty("content", content);
                c.addProperty("praiseCount", "0");
                c.addProperty("praiseLogo", 2);
                c.addProperty("childCommentCount", 0);
                c.add("records", new com.google.gson.JsonArray());
                String parent = p.get("parentCommentId");
                if (parent == null) {
                    list.add(0, c);
                    return new Object[]{null, c};
                }
                for (JsonObject o : list) {
                    if (!o.get("id").getAsString().equals(parent)) continue;
                    c.addProperty("parentCommentId", parent);
                    o.getAsJsonArray("records").add(c);
                    o.addProperty("childCommentCount", o.get("childCommentCount").getAsInt() + 1);
                    return new Object[]{null, c};
                }
                return new Object[]{1001, "评论不存在"};
            }
            case "/content/userAction/front/userAction": {
                if (user == null) return new Object[]{401, "未登录"};
                Map<String, String> who = likes.computeIfAbsent(p.get("type") + ":" + id, k -> new ConcurrentHashMap<>());
                String actionId = who.containsKey(user) ? who.get(user) : p.containsKey("id") ? p.get("id") : String.valueOf(nextCommunityId++);
                if ("2".equals(p.get("actionType"))) who.remove(user); else who.put(user, actionId);
                return new Object[]{null, java.util.Collections.singletonMap("userActionId", actionId)};
            }
            default: {
                Map<String, String> who = likes.getOrDefault("2:" + id, java.util.Collections.emptyMap());
                int count = list.size();
                for (JsonObject o : list) count += o.get("childCommentCount").getAsInt();
                JsonObject r = area(CommunityArea.class).opened(post).deepCopy();
                r.addProperty("commentCount", String.valueOf(count));
                r.addProperty("praiseCount", String.valueOf(who.size()));
                r.addProperty("praise", user != null && who.containsKey(user));
                if (user != null && who.containsKey(user)) r.addProperty("userActionId", who.get(user));
                area(CommunityArea.class).decorate(r, user);
                return new Object[]{null, r};
            }
        }
    }

    /** A comment and its replies with their likes: how many, and whether (with which action) the viewer liked each. */
    private JsonObject liked(JsonObject c, String user) {
        Map<String, String> who = likes.getOrDefault("10:" + c.get("id").getAsString(), java.util.Collections.emptyMap());
        c.addProperty("praiseCount", String.valueOf(who.size()));
        c.addProperty("praiseLogo", user != null && who.containsKey(user) ? 1 : 2);
        if (user != null && who.containsKey(user)) c.addProperty("userActionId", who.get(user));
        c.getAsJsonArray("records").forEach(reply -> liked(reply.getAsJsonObject(), user));
        return c;
    }

    /** "user:carConfigId" of the service packs applied for (car tab, CarServicePackService) */
    final java.util.Set<String> servicePacks = ConcurrentHashMap.newKeySet();
    /** car order id -> its delivery progress (deliverCityName, deliverMsg, deliverDesc, statusList, evaluationData) */
    public final Map<String, Map<String, Object>> deliverProgress = new ConcurrentHashMap<>();
    /** car order id (or "wish:<wishId>" for a wish order) -> the car tab's order page state (OrderStatus fields) */
    public final Map<String, Map<String, Object>> orderStatuses = new ConcurrentHashMap<>();
    /** phone -> that user's car orders, newest first (CarOrderBean fields: id, name, status, currLevelType, bigCarData ...) */
    public final Map<String, List<Map<String, Object>>> carOrderLists = new ConcurrentHashMap<>();
    /** dealer code -> slots already booked, as "yyyy-MM-dd HH:mm" */
    public final Map<String, java.util.Set<String>> afterSalesBooked = new ConcurrentHashMap<>();
    /** vin -> id of the car's open after-sales order (none: the car has no open order) */
    public final Map<String, String> afterSalesOrders = new ConcurrentHashMap<>();
    private static final String[] AFTER_SALES_SLOTS = {"09:00", "09:30", "10:00", "10:30", "11:00", "11:30",
            "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30"};

    /**
     * Car tab requests whose paths were chosen for the app (service pack, delivery progress and its
     * rating, a dealer's after-sales days and slots, the order page's order), and the car orders
     * list: {error code, message} or {null, data}.
     */
    private synchronized Object[] carTab(String path, String user, Map<String, String> p) {
        if (path.endsWith("ServicePackApplied") || path.endsWith("applyServicePack")) {
            if (user == null) return new Object[]{401, "未登录"};
            String config = p.getOrDefault("carConfigId", "");
            if (config.isEmpty()) return new Object[]{1001, "车型配置不存在"};
            if (path.endsWith("applyServicePack") && !servicePacks.add(user + ":" + config)) return new Object[]{1001, "已申请"};
            return new Object[]{null, java.util.Collections.singletonMap("result", servicePacks.contains(user + ":" + config))};
        }
        if (path.endsWith("/carOrders")) {
            // the car orders the order pages know (orderStatuses), ordered by key; a wish order is
            // picked by its wish id (order type 2)
            if (user == null) return new Object[]{401, "未登录"};
            List<Map<String, Object>> cars = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : new java.util.TreeMap<>(orderStatuses).entrySet()) {
                Map<String, Object> s = e.getValue();
                if (s.containsKey("phone") && !s.get("phone").equals(users.get(user))) continue; // another user's order
                boolean wish = e.getKey().startsWith("wish:");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("carOrderBaseId", wish ? e.getKey().substring(5) : e.getKey());
                c.put("carOrderType", s.getOrDefault("carOrderType", wish ? 2 : 1));
                c.put("carWishId", s.getOrDefault("wishId", 0));
                c.put("carName", s.get("name"));
                c.put("carOrderStatusStr", s.get("orderStatusName"));
                c.put("carImage", s.get("img"));
                cars.add(c);
            }
            return new Object[]{null, java.util.Collections.singletonMap("carOrders", cars)};
        }
        if (path.endsWith("/getOrderStatus")) {
            // the order page state of a known order, found by order id, else by wish id
            if (user == null) return new Object[]{401, "未登录"};
            Map<String, Object> s = orderStatuses.get(p.getOrDefault("carOrderBaseId", ""));
            if (s == null) s = orderStatuses.get("wish:" + p.getOrDefault("wishId", ""));
            if (s == null) return new Object[]{1001, "订单不存在"};
            return new Object[]{null, new LinkedHashMap<>(s)};
        }
        if (path.startsWith("/order/")) {
            // the progress of a known order; a rating makes its evaluation a submitted one (type 1)
            Map<String, Object> d = deliverProgress.get(String.valueOf(p.get("carOrderBaseId")));
            if (d == null) return new Object[]{1001, "订单不存在"};
            if (path.endsWith("saveCarOrderEvaluate")) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("evaluationView", 1);
                e.put("evaluationMsg", "");
                e.put("evaluationType", 1);
                e.put("evaluationResult", Integer.parseInt(p.getOrDefault("evaluationResult", "0")));
                d.put("evaluationData", e);
                return new Object[]{null, null};
            }
            Map<String, Object> r = new LinkedHashMap<>(d);
            r.put("id", p.get("carOrderBaseId"));
            return new Object[]{null, r};
        }
        // the next 7 days from tomorrow; a slot is free unless booked at that dealer, a day with
        // no free slot has statusCode 0; the time list gives the slots of every day
        String dealer = p.getOrDefault("dealerCode", "");
        if (dealer.isEmpty()) return new Object[]{1001, "门店不存在"};
        java.util.Set<String> booked = afterSalesBooked.getOrDefault(dealer, java.util.Collections.emptySet());
        boolean withSlots = path.endsWith("getDealerTimeList");
        String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<Map<String, Object>> days = new ArrayList<>();
        java.time.LocalDate day = java.time.LocalDate.now();
        for (int i = 0; i < 7; i++) {
            day = day.plusDays(1);
            String date = day.toString();
            List<Map<String, Object>> slots = new ArrayList<>();
            int free = 0;
            for (String t : AFTER_SALES_SLOTS) {
                boolean ok = !booked.contains(date + " " + t);
                if (ok) free++;
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("time", t);
                s.put("tag", t.compareTo("12:00") < 0 ? "AM" : "PM");
                s.put("statusCode", ok ? 1 : 0);
                s.put("limitCode", dealer + "-" + date + "-" + t);
                slots.add(s);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", date);
            d.put("dayOfweek", week[day.getDayOfWeek().getValue() - 1]);
            d.put("year", String.valueOf(day.getYear()));
            d.put("statusCode", free > 0 ? 1 : 0);
            d.put("list", withSlots ? slots : new ArrayList<>());
            days.add(d);
        }
        return new Object[]{null, days};
    }

    /** A new sms code sent to the phone (the app's code fields take four figures), the last one it got. */
    void sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("stub-server: sms code for " + phone + " is " + code);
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

    /**
     * A picture uploaded as the multipart part "file" (commserv/pic/upload, uploadGroupImg): kept in the object store
     * as sent, answered with its address (filename).
     */
    private void pictureUpload(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        synchronized (requests) {
            requests.add("POST " + path);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (user == null) {
            reply(ex, 401, 401, "未登录", null);
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);  // one char a byte: offsets are byte offsets
        int boundaryAt = type.indexOf("boundary=");
        int part = boundaryAt < 0 ? -1 : text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n--" + type.substring(boundaryAt + 9).replace("\"", ""), start + 4);
        if (end < 0) {
            reply(ex, 200, 1001, "请选择图片", null);
            return;
        }
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(part, start));
        String key = "pic/" + user + "/" + UUID.randomUUID() + "/" + (name.find() ? name.group(1) : "picture");
        objects.put(key, java.util.Arrays.copyOfRange(body, start + 4, end));
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        reply(ex, 200, 0, "ok", java.util.Collections.singletonMap("filename", base + "/obs-stub/" + key));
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
