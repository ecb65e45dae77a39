// Stand-in for the vehicle cloud that the vehicle SDK (com.pribenia.megasdk, app.*) talks to: its vehicle,
// remote-control, virtual-key and cloud-album services, on the stand-in server of this machine.
package com.lanrifen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SDK's hosts ({HOST}.service.example) reach this server through {@link #route}: the SDK's URL template
 * (mega.url.template) becomes plain http and a proxy selector sends those hosts to app.server.url, so the
 * SDK's own port for certificate requests (4430) keeps working. Answers are in the SDK's envelope
 * {"result_code":"success","data":..}. The cars are the ones bound to a phone (POST /stub/vehicle/bind); their
 * state changes with the remote-control commands sent for them. This cloud lists a car bound on its own car model
 * ("007"); {@link VehiclePlatform} lists those bound on the app's vehicle platform and serves its services for
 * both. A phone key the owner hands out waits ("waiting") until its receiver takes it ("normal"). A path of the
 * SDK's hosts not in {@link #PATHS} is left to the server, which refuses and lists it.
 */
public class VehicleCloud implements StubServer.Area {
    /** The domain of the SDK's hosts (ApiHosts' template). */
    static final String SDK_DOMAIN = ".service.example";

    final StubServer server;
    private final Gson gson = new Gson();
    /** vin -> the car (bound through /stub/vehicle/bind) */
    public final Map<String, Car> cars = new ConcurrentHashMap<>();
    /** command id -> {vin, command type} */
    private final Map<String, String[]> commands = new ConcurrentHashMap<>();
    /** phones whose users have set their security PIN */
    final java.util.Set<String> pins = ConcurrentHashMap.newKeySet();
    /** key id -> the key pair whose public half was handed out to encrypt PIN codes */
    private final Map<String, java.security.KeyPair> pinKeys = new ConcurrentHashMap<>();
    /** "vin/device id" -> the car's Bluetooth key for that phone (its owner's), made once */
    private final Map<String, String> bleKeys = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000);

    /** One car: who owns it and the state the car last reported. */
    public static final class Car {
        public String vin;
        public String vehicleId;
        public String phone;
        public String model = "007";
        /** the app's car model the car was bound on: "007" (this cloud's own list) or the vehicle platform's ("Z03G06") */
        public String carModel = "007";
        public String series = "G06";
        public String nickname = "";
        public String plateNumber = "";
        public String color = "";
        public boolean connected = true;
        public boolean locked = true;
        public boolean tailgateClosed = true;
        public boolean acOn = false;
        public float targetTemp = 26;
        public float cabinTemp = 30;
        /** the software package installed (set when bound) and when it was installed */
        public String pkgVersion = "";
        public String releaseNote = "";
        public long upgraded = System.currentTimeMillis() / 1000;
        public int soc = 80;
        public int range = 420;
        public double latitude = 31.2304;
        public double longitude = 121.4737;
        /** window (fl, fr, rl, rr), sunroof and sunroof shade -> open percent */
        public final Map<String, Integer> openings = new ConcurrentHashMap<>();
        /** seat (fl, fr, rl, rr) -> {mode (heat, cool, off), strength} */
        public final Map<String, String[]> seats = new ConcurrentHashMap<>();
        /** configuration group -> key -> value ("1" on or supported, "2" not) */
        public final Map<String, Map<String, String>> config = new ConcurrentHashMap<>();
        public boolean virtualKeyOn = true;
        /** phone keys this car's owner handed out (auth_id, mobile, nickname, grant_type, start_time, end_time ...) */
        public final List<Map<String, Object>> keys = new CopyOnWriteArrayList<>();
        /** the users its owner authorised to use it on the vehicle platform (id, userId, authorType: 1 long-term, 2 until
         *  authorEndTime, authorConfigId: the rights granted, paused) */
        public final List<Map<String, Object>> authors = new CopyOnWriteArrayList<>();
        /** the cloud album, newest first (id, file_name, file_type, file_size, create_time, url) */
        public final List<Map<String, Object>> album = new CopyOnWriteArrayList<>();
        /** sentry alarms the car reported, newest first (recordId, alarmTime, alarmPosition, alarmDesc, imgUrl, videoUrl, state) */
        public final List<Map<String, Object>> watchers = new CopyOnWriteArrayList<>();
        public int sentrySwitch = 0;
        /** thermostatic cabin switches by scene -> 0 off, 1 on */
        public final Map<Integer, Integer> cabinSwitches = new ConcurrentHashMap<>();
        /** thermostatic cabin tasks (id, beginTime, endTime, daysOfWeek, mode, enable, ...) */
        public final List<Map<String, Object>> cabinTasks = new CopyOnWriteArrayList<>();
        /** the remote parking (SPA) agreements the owner signed on the platform, by the app's numbers (1, 2 ...) */
        public final java.util.Set<Integer> spaProtocols = ConcurrentHashMap.newKeySet();
        public long updated = System.currentTimeMillis() / 1000;

        Car() {
            for (String w : new String[]{"fl", "fr", "rl", "rr", "sunroof", "shade"}) openings.put(w, 0);
            config.put("operation_switch", new ConcurrentHashMap<>(Map.of("Vehl:Func:RemoteSts", "1",
                    "Vehl:Remote:DriverSeatHeatCtrlSts", "1", "Vehl:Remote:DriverSeatCoolCtrlSts", "1",
                    "Vehl:Remote:CoDriverSeatHeatCtrlSts", "1")));
            config.put("guard_setting", new ConcurrentHashMap<>(Map.of("Vehl:Func:GuardSts", "1",
                    "Vehl:Guard:CollisionWarningSts", "1", "Vehl:Guard:SVTSts", "1", "Vehl:Guard:LDUSts", "1")));
            config.put("media_setting", new ConcurrentHashMap<>(Map.of("Vehl:Media:CloudAlbumSts", "1",
                    "Vehl:Media:MultiThemesSts", "2")));
            config.put("ldu_setting", new ConcurrentHashMap<>(Map.of("Vehl:LDU:AutoSelfRescueSts", "0")));
        }

        /** a seat's level in a mode (heat, cool): 0 while it is off or in the other mode */
        int seatLevel(String seat, String mode) {
            String[] m = seats.getOrDefault(seat, new String[]{"off", "0"});
            return mode.equals(m[0]) ? Integer.parseInt(m[1]) : 0;
        }
    }

    public VehicleCloud(StubServer server) {
        this.server = server;
    }

    /**
     * Points the SDK at the server that app.server.url names: the SDK's URL template becomes plain http and the
     * hosts of the SDK's domain are reached through that server as their HTTP proxy; AMap's lookup hosts' https
     * through the server's proxy for them ({@link MapArea#tunnel}, port map.proxy.port). One proxy selector serves
     * the whole JVM (tests load this class once per sandbox), so it reads the address at each request.
     */
    static synchronized void route() {
        System.setProperty("mega.url.template", "http://{HOST}" + SDK_DOMAIN);
        if (System.getProperty("mega.url.proxy") != null) return;
        System.setProperty("mega.url.proxy", "app.server.url");
        ProxySelector fallback = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && uri.getHost().endsWith(SDK_DOMAIN) && "http".equals(uri.getScheme())) {
                    URI server = URI.create(System.getProperty("app.server.url"));
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.getHost(), server.getPort())));
                }
                if ("https".equals(uri.getScheme()) && MapArea.HOSTS.contains(uri.getHost())) {
                    URI server = URI.create(System.getProperty("app.server.url"));
                    int port = Integer.parseInt(System.getProperty("map.proxy.port"));
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.getHost(), port)));
                }
                return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                if (fallback != null) fallback.connectFailed(uri, sa, ioe);
            }
        });
    }

    @Override
    public Object[] answer(StubServer.Call call) {
        if (call.path.startsWith("/stub/vehicle/")) return setup(call);
        String host = call.headers.getFirst("Host");
        if (host == null || !host.replaceFirst(":\\d+$", "").endsWith(SDK_DOMAIN)) return null;
        // a path this cloud does not know is refused and listed by the server, as the others are
        if (!PATHS.contains(call.path)) return null;
        String user = server.vehicleTokens.get(bearer(call));
        if (user == null) return envelope("auth_failed", null);
        return sdk(call, server.users.get(user));
    }

    /** Setup calls: bind a car to a phone; put phone keys, album items and sentry alarms on it; a user's PIN is set. */
    private Object[] setup(StubServer.Call call) {
        JsonObject body = call.body.isEmpty() ? new JsonObject() : JsonParser.parseString(call.body).getAsJsonObject();
        String vin = str(body, "vin", "");
        if (call.path.equals("/stub/vehicle/bind")) {
            if (vin.isEmpty() || str(body, "phone", "").isEmpty()) return new Object[]{1001, "vin and phone required"};
            Car car = cars.computeIfAbsent(vin, k -> new Car());
            car.vin = vin;
            // the cloud knows a car by its vin (the car lists mark the current car by comparing the two)
            car.vehicleId = str(body, "vehicleId", vin);
            car.phone = str(body, "phone", "");
            car.model = str(body, "model", car.model);
            car.series = str(body, "series", car.series);
            car.nickname = str(body, "nickname", car.nickname);
            car.plateNumber = str(body, "plateNumber", car.plateNumber);
            car.color = str(body, "color", car.color);
            car.carModel = str(body, "carModel", car.carModel);
            car.pkgVersion = str(body, "pkgVersion", car.pkgVersion);
            car.releaseNote = str(body, "releaseNote", car.releaseNote);
            car.locked = !body.has("locked") || body.get("locked").getAsBoolean();
            // where the car stands (its position reports)
            if (body.has("latitude")) car.latitude = body.get("latitude").getAsDouble();
            if (body.has("longitude")) car.longitude = body.get("longitude").getAsDouble();
            return new Object[]{null, car.vehicleId};
        }
        if (call.path.equals("/stub/vehicle/pin")) {
            pins.add(str(body, "phone", ""));
            return new Object[]{null, null};
        }
        Car car = cars.get(vin);
        if (car == null) return new Object[]{1001, "no car " + vin};
        long now = System.currentTimeMillis() / 1000;
        switch (call.path) {
            case "/stub/vehicle/key": {
                // a phone key the owner handed out before and its receiver took ("normal"): family keys
                // last, guest keys end at end_time
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("auth_id", "auth-" + nextId.incrementAndGet());
                k.put("account_id", str(body, "accountId", ""));
                k.put("vehicle_id", car.vehicleId);
                k.put("country_code", "86");
                k.put("mobile", str(body, "mobile", ""));
                k.put("nickname", str(body, "nickname", ""));
                k.put("grant_type", str(body, "grantType", "family_auth"));
                k.put("start_time", now);
                k.put("end_time", body.has("endTime") ? body.get("endTime").getAsLong() : now + 365L * 24 * 3600);
                k.put("is_valid", true);
                k.put("status", "normal");
                k.put("create_time", now);
                k.put("accept_time", now);
                car.keys.add(k);
                return new Object[]{null, k.get("auth_id")};
            }
            case "/stub/vehicle/media": {
                // a picture or video the car put in its cloud album
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", nextId.incrementAndGet());
                m.put("file_name", str(body, "fileName", "IMG_" + m.get("id") + ".jpg"));
                m.put("file_type", str(body, "fileType", "image"));
                m.put("file_size", body.has("fileSize") ? body.get("fileSize").getAsLong() : 1024 * 1024);
                m.put("create_time", body.has("createTime") ? body.get("createTime").getAsLong() : now);
                m.put("update_time", now);
                m.put("duration", 0);
                m.put("favorite", false);
                m.put("url", "");
                car.album.add(0, m);
                return new Object[]{null, m.get("id")};
            }
            case "/stub/vehicle/watcher": {
                // a sentry alarm the car reported (not yet looked at: state "1")
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("recordId", String.valueOf(nextId.incrementAndGet()));
                w.put("vin", vin);
                w.put("alarmTime", str(body, "alarmTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
                w.put("alarmPosition", str(body, "alarmPosition", ""));
                w.put("videoUrl", str(body, "videoUrl", ""));
                w.put("imgUrl", str(body, "imgUrl", ""));
                w.put("videoSize", 0);
                w.put("videoDuration", 0);
                w.put("alarmDesc", str(body, "alarmDesc", "门锁异常打开"));
                w.put("state", "1");
                car.watchers.add(0, w);
                return new Object[]{null, w.get("recordId")};
            }
            default:
                return null;
        }
    }

    /** The SDK's paths for the signed-in phone. */
    private Object[] sdk(StubServer.Call call, String phone) {
        String path = call.path;
        Map<String, String> p = call.params;
        if (path.equals("/api/1/vehicle/profile/list/by_account")) {
            // the cars bound on this cloud's own car model; the platform's are listed by the platform
            List<Map<String, Object>> list = new ArrayList<>();
            for (Car car : mine(phone)) if ("007".equals(car.carModel)) list.add(info(car));
            return envelope("success", list);
        }
        if (path.equals("/api/1/acc/public_key")) {
            // a new RSA key (Base64 X.509) to encrypt a PIN code with; the request that uses it names its key id
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                java.security.KeyPair pair = generator.generateKeyPair();
                String keyId = UUID.randomUUID().toString();
                pinKeys.put(keyId, pair);
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("key_id", keyId);
                key.put("key", java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
                return envelope("success", key);
            } catch (java.security.GeneralSecurityException e) {
                return envelope("internal_error", null);
            }
        }
        if (path.equals("/api/1/acc/pin/existence")) {
            Map<String, Object> pin = new LinkedHashMap<>();
            pin.put("existed", pins.contains(phone));
            return envelope("success", pin);
        }
        if (path.equals("/api/1/vehicle/command/result")) {
            String[] c = commands.get(p.getOrDefault("command_id", ""));
            if (c == null) return envelope("resource_not_found", null);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("command_id", p.get("command_id"));
            r.put("command_type", c[1]);
            r.put("status", "success");
            r.put("additional_info", status(cars.get(c[0])));
            return envelope("success", r);
        }
        Car car = byId(phone, p.get("vehicle_id") != null ? p.get("vehicle_id") : p.get("vid"));
        if (car == null) return envelope("resource_not_found", null);
        switch (path) {
            case "/api/1/vehicle/profile":
                return envelope("success", info(car));
            case "/api/1/vehicle/status/detail":
                return envelope("success", status(car));
            case "/api/1/vehicle/config/by_groups": {
                Map<String, Object> groups = new LinkedHashMap<>();
                for (String g : p.getOrDefault("config_groups", "").split(",")) {
                    if (car.config.containsKey(g)) groups.put(g, new LinkedHashMap<>(car.config.get(g)));
                }
                return envelope("success", groups);
            }
            case "/api/1/vehicle/config/update_by_key": {
                for (JsonElement e : JsonParser.parseString(p.getOrDefault("configs", "[]")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    car.config.computeIfAbsent(str(o, "config_group", ""), k -> new ConcurrentHashMap<>())
                            .put(str(o, "config_key", ""), str(o, "config_value", ""));
                }
                return envelope("success", null);
            }
            case "/api/1/vehicle/virtual_key/ble_calibration":
                // no Bluetooth calibration has been uploaded for any phone model
                return envelope("resource_not_found", null);
            case "/api/1/vehicle/virtual_key/switch":
                return envelope("success", Collections.singletonMap("virtual_key_switch", car.virtualKeyOn));
            case "/api/1/vehicle/virtual_key/switch/update":
                car.virtualKeyOn = Boolean.parseBoolean(p.getOrDefault("virtual_key_switch", "false"));
                return envelope("success", null);
            case "/api/1/dolphin/vehicle/auth": {
                // the phone keys of the car, for its owner; a key with no end (-1) stays valid
                long now = System.currentTimeMillis() / 1000;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> k : car.keys) {
                    Map<String, Object> copy = new LinkedHashMap<>(k);
                    long end = ((Number) k.get("end_time")).longValue();
                    copy.put("is_valid", end <= 0 || end > now);
                    list.add(copy);
                }
                return envelope("success", list);
            }
            case "/api/1/dolphin/vehicle/user/delete_auth":
                return car.keys.removeIf(k -> k.get("auth_id").equals(p.get("auth_id")))
                        ? envelope("success", null) : envelope("resource_not_found", null);
            case "/api/1/dolphin/vehicle/user/add_auth":
                return addAuth(car, p, phone);
            case "/api/1/vehicle/virtual_key/owner/inquire": {
                // the owner's Bluetooth key for this phone: made once per car and phone, opaque to the app
                String device = p.getOrDefault("device_id", "");
                String serial = bleKeys.computeIfAbsent(car.vin, k -> Long.toHexString(new java.security.SecureRandom().nextLong()));
                String key = bleKeys.computeIfAbsent(car.vin + "/" + device, k -> {
                    byte[] bytes = new byte[32];
                    new java.security.SecureRandom().nextBytes(bytes);
                    return java.util.Base64.getEncoder().encodeToString(bytes);
                });
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("encrypt_data", key);
                d.put("cert_serial_number", serial);
                d.put("vehicle_id", car.vehicleId);
                return envelope("success", d);
            }
            case "/api/1/vehicle/profile/nickname/update": {
                String nickname = p.getOrDefault("nickname", "").trim();
                if (nickname.isEmpty()) return envelope("invalid_param", null);
                car.nickname = nickname;
                return envelope("success", null);
            }
            case "/api/1/app/fota/upgrade_info": {
                // the software package the car runs, as it was bound
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("vin", car.vin);
                v.put("pkg_version", car.pkgVersion);
                v.put("plate_number", car.plateNumber);
                v.put("release_date", car.upgraded);
                v.put("upgrade_date", car.upgraded);
                v.put("release_note", car.releaseNote);
                return envelope("success", v);
            }
            case "/api/1/app/album/capacity": {
                long image = 0, video = 0;
                for (Map<String, Object> m : car.album) {
                    long size = ((Number) m.get("file_size")).longValue();
                    if ("video".equals(m.get("file_type"))) video += size; else image += size;
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("total", 8L * 1024 * 1024 * 1024);
                c.put("image_used", image);
                c.put("video_used", video);
                return envelope("success", c);
            }
            case "/api/1/app/album/media/list": {
                int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
                int count = Integer.parseInt(p.getOrDefault("count", "20"));
                List<Map<String, Object>> all = new ArrayList<>(car.album);
                int from = Math.min(offset, all.size());
                int to = Math.min(all.size(), from + count);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("has_more", to < all.size());
                d.put("total", all.size());
                d.put("medias", all.subList(from, to));
                return envelope("success", d);
            }
            case "/api/1/vehicle/command/door/lock_all":
                return command(car, "rvs_set_doorlock", () -> car.locked = true);
            case "/api/1/vehicle/command/door/unlock_all":
                return command(car, "rvs_set_doorlock", () -> car.locked = false);
            case "/api/1/vehicle/command/tailgate/open":
                return command(car, "rvs_set_tailgate", () -> car.tailgateClosed = false);
            case "/api/1/vehicle/command/tailgate/close":
                return command(car, "rvs_set_tailgate", () -> car.tailgateClosed = true);
            case "/api/1/vehicle/command/air_conditioner/turn_on":
                return command(car, "rvs_set_air_conditioner", () -> {
                    car.acOn = true;
                    if (p.containsKey("target_temperature")) car.targetTemp = Float.parseFloat(p.get("target_temperature"));
                });
            case "/api/1/vehicle/command/air_conditioner/turn_off":
                return command(car, "rvs_set_air_conditioner", () -> car.acOn = false);
            case "/api/1/vehicle/command/window/customize":
                return command(car, "rvs_set_windows_sunroof", () -> {
                    for (String w : new String[]{"fl", "fr", "rl", "rr"}) {
                        if (p.containsKey(w + "_win_position")) car.openings.put(w, (int) Double.parseDouble(p.get(w + "_win_position")));
                    }
                    if (p.containsKey("sunroof_position")) car.openings.put("sunroof", (int) Double.parseDouble(p.get("sunroof_position")));
                    if (p.containsKey("sunroof_shade_position")) car.openings.put("shade", (int) Double.parseDouble(p.get("sunroof_shade_position")));
                });
            case "/api/1/vehicle/command/seat_heating":
                return command(car, "rvs_set_air_conditioner", () -> {
                    for (String s : new String[]{"fl", "fr", "rl", "rr"}) {
                        if (!p.containsKey(s)) continue;
                        JsonObject o = JsonParser.parseString(p.get(s)).getAsJsonObject();
                        car.seats.put(s, new String[]{str(o, "mode", "off"), str(o, "strength", "0")});
                    }
                });
            case "/api/1/vehicle/command/findme":
                return command(car, "rvs_exe_findme", () -> { });
            default:
                return null;
        }
    }

    /**
     * A phone key the owner hands out: to a mobile, for the owner's car, with the PIN code encrypted by a key
     * handed out before (used once); the key waits for its receiver ("waiting") until taken.
     */
    private Object[] addAuth(Car car, Map<String, String> p, String phone) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}") || mobile.equals(phone)) return envelope("invalid_param", null);
        if (p.containsKey("pin_code") && pinKeys.remove(p.getOrDefault("key_id", "")) == null) return envelope("receipt_expired", null);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("auth_id", "auth-" + nextId.incrementAndGet());
        k.put("account_id", server.users.entrySet().stream().filter(e -> e.getValue().equals(mobile))
                .map(Map.Entry::getKey).findFirst().orElse(""));
        k.put("vehicle_id", car.vehicleId);
        k.put("country_code", p.getOrDefault("country_code", "86"));
        k.put("mobile", mobile);
        k.put("grant_type", p.getOrDefault("grant_type", "family_auth"));
        k.put("start_time", Long.parseLong(p.getOrDefault("start_time", String.valueOf(now))));
        k.put("end_time", Long.parseLong(p.getOrDefault("end_time", "-1")));
        k.put("is_valid", true);
        k.put("status", "waiting");
        k.put("create_time", now);
        k.put("accept_time", 0);
        car.keys.add(k);
        return envelope("success", Collections.singletonMap("auth_id", k.get("auth_id")));
    }

    /** The paths of the SDK that this cloud serves. */
    static final java.util.Set<String> PATHS = java.util.Set.of(
            "/api/1/vehicle/profile/list/by_account", "/api/1/vehicle/command/result", "/api/1/acc/public_key",
            "/api/1/dolphin/vehicle/user/add_auth", "/api/1/acc/pin/existence", "/api/1/vehicle/profile", "/api/1/vehicle/status/detail",
            "/api/1/vehicle/config/by_groups", "/api/1/vehicle/config/update_by_key", "/api/1/vehicle/virtual_key/ble_calibration",
            "/api/1/vehicle/virtual_key/switch", "/api/1/vehicle/virtual_key/switch/update", "/api/1/dolphin/vehicle/auth",
            "/api/1/dolphin/vehicle/user/delete_auth", "/api/1/vehicle/virtual_key/owner/inquire",
            "/api/1/vehicle/profile/nickname/update", "/api/1/app/fota/upgrade_info", "/api/1/app/album/capacity",
            "/api/1/app/album/media/list", "/api/1/vehicle/command/door/lock_all", "/api/1/vehicle/command/door/unlock_all",
            "/api/1/vehicle/command/tailgate/open", "/api/1/vehicle/command/tailgate/close",
            "/api/1/vehicle/command/air_conditioner/turn_on", "/api/1/vehicle/command/air_conditioner/turn_off",
            "/api/1/vehicle/command/window/customize", "/api/1/vehicle/command/seat_heating", "/api/1/vehicle/command/findme");

    private Object[] command(Car car, String type, Runnable change) {
        synchronized (car) {
            change.run();
            car.updated = System.currentTimeMillis() / 1000;
        }
        String id = UUID.randomUUID().toString();
        commands.put(id, new String[]{car.vin, type});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("command_id", id);
        d.put("vehicle_id", car.vehicleId);
        d.put("status", "published");
        d.put("command_type", type);
        return envelope("success", d);
    }

    /** The cars bound to a phone, by vin. */
    List<Car> mine(String phone) {
        List<Car> list = new ArrayList<>();
        for (Car car : cars.values()) if (car.phone.equals(phone)) list.add(car);
        list.sort((a, b) -> a.vin.compareTo(b.vin));
        return list;
    }

    private Car byId(String phone, String vehicleId) {
        for (Car car : mine(phone)) if (car.vehicleId.equals(vehicleId)) return car;
        return null;
    }

    private static Map<String, Object> info(Car car) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vehicle_id", car.vehicleId);
        m.put("vin", car.vin);
        m.put("model", car.model);
        m.put("nickname", car.nickname);
        m.put("plate_number", car.plateNumber);
        m.put("color", car.color);
        m.put("is_owner", true);
        m.put("is_activated", true);
        return m;
    }

    static Map<String, Object> status(Car car) {
        synchronized (car) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("vehicle_id", car.vehicleId);
            s.put("metadata", Collections.singletonMap("last_update_time", car.updated));
            Map<String, Object> conn = new LinkedHashMap<>();
            conn.put("connected", car.connected);
            conn.put("update_time", car.updated);
            s.put("connection_status", conn);
            Map<String, Object> door = new LinkedHashMap<>();
            int lock = car.locked ? 1 : 0;
            door.put("vehicle_lock_status", lock);
            for (String d : new String[]{"fl", "fr", "rl", "rr"}) {
                door.put(d + "_door_lock_status", lock);
                door.put(d + "_door_ajar_status", 1);
            }
            door.put("tailgate_ajar_status", car.tailgateClosed ? 1 : 0);
            door.put("engine_hood_ajar_status", 1);
            door.put("first_charge_port_ajar_status", 1);
            door.put("second_charge_port_ajar_status", 1);
            s.put("door_status", door);
            Map<String, Object> window = new LinkedHashMap<>();
            for (String w : new String[]{"fl", "fr", "rl", "rr"}) window.put(w + "_win_position", car.openings.get(w));
            window.put("sunroof_position", car.openings.get("sunroof"));
            // 3: the sunroof is fully closed
            window.put("sunroof_position_status", car.openings.get("sunroof") == 0 ? 3 : 0);
            window.put("sunroof_shade_position", car.openings.get("shade"));
            s.put("window_status", window);
            Map<String, Object> hvac = new LinkedHashMap<>();
            hvac.put("air_conditioner_on", car.acOn);
            hvac.put("target_temp", car.targetTemp);
            hvac.put("ambient_temp_c", car.acOn ? car.targetTemp : car.cabinTemp);
            hvac.put("outside_temp_c", car.cabinTemp);
            s.put("hvac_status", hvac);
            Map<String, Object> soc = new LinkedHashMap<>();
            soc.put("soc", car.soc);
            soc.put("remaining_mileage", car.range);
            s.put("soc_status", soc);
            Map<String, Object> pos = new LinkedHashMap<>();
            pos.put("latitude", car.latitude);
            pos.put("longitude", car.longitude);
            pos.put("valid", true);
            s.put("position_status", pos);
            // the state as GB/T 32960 numbers it: the stand-in car stands parked, switched off (2)
            s.put("exterior_status", Collections.singletonMap("vehicle_state", 2));
            Map<String, Object> seat = new LinkedHashMap<>();
            for (String p : new String[]{"fl", "fr", "rl", "rr"}) {
                seat.put(p + "_heating_status", car.seatLevel(p, "heat"));
                seat.put(p + "_ventilation_status", car.seatLevel(p, "cool"));
            }
            s.put("seat_status", seat);
            return s;
        }
    }

    private Object[] envelope(String code, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result_code", code);
        if (!"success".equals(code)) r.put("debug_message", code);
        r.put("server_time", System.currentTimeMillis() / 1000);
        r.put("request_id", UUID.randomUUID().toString());
        r.put("data", data);
        return new Object[]{null, new StubServer.Raw(gson.toJson(r))};
    }

    private static String bearer(StubServer.Call call) {
        String auth = call.headers.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
