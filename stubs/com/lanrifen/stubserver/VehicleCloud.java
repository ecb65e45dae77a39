// Stand-in for the vehicle cloud that the vehicle SDK (com.pribenia.megasdk, app.*) talks to: its account,
// vehicle, remote-control and virtual-key services, on the stand-in server of this machine.
package com.lanrifen.stubserver;

import com.google.gson.Gson;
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

/**
 * The SDK's hosts ({HOST}.service.example) reach this server through the setting {@link #route}: the SDK's
 * URL template (mega.url.template) is plain http and a proxy selector sends those hosts here, so the
 * SDK's own port for certificate requests (4430) keeps working. Answers are in the SDK's envelope
 * {"result_code":"success","data":..}; the cars are the ones bound to a phone through POST /stub/vehicle/bind
 * and their state changes with the remote-control commands sent for them.
 */
public class VehicleCloud implements StubServer.Area {
    /** The domain of the SDK's hosts (ApiHosts' template). */
    static final String SDK_DOMAIN = ".service.example";
    private static volatile InetSocketAddress target;

    private final StubServer server;
    private final Gson gson = new Gson();
    /** vin -> the car (bound through /stub/vehicle/bind) */
    public final Map<String, Car> cars = new ConcurrentHashMap<>();
    /** command id -> {vin, command type} */
    private final Map<String, String[]> commands = new ConcurrentHashMap<>();

    /** One car: who owns it and the state the car last reported. */
    public static final class Car {
        public String vin;
        public String vehicleId;
        public String phone;
        public String model = "007";
        public String series = "G06";
        public String nickname = "";
        public String plateNumber = "";
        public String color = "";
        public boolean connected = true;
        public boolean locked = true;
        public boolean tailgateClosed = true;
        public boolean windowsClosed = true;
        public boolean sunroofClosed = true;
        public boolean acOn = false;
        public float targetTemp = 26;
        public int soc = 80;
        public int range = 420;
        public double latitude = 31.2304;
        public double longitude = 121.4737;
        /** seat -> heating level (0 off) of the driver (fl) and front passenger (fr) seats */
        public final Map<String, Integer> seatHeat = new ConcurrentHashMap<>();
        public long updated = System.currentTimeMillis() / 1000;
    }

    public VehicleCloud(StubServer server) {
        this.server = server;
    }

    /**
     * Points the SDK at a server on this machine: its URL template becomes plain http and the hosts of the
     * SDK's domain are reached through that server as their proxy (the last address set wins).
     */
    static synchronized void route(InetSocketAddress address) {
        System.setProperty("mega.url.template", "http://{HOST}" + SDK_DOMAIN);
        if (target == null) {
            ProxySelector fallback = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    if (uri.getHost() != null && uri.getHost().endsWith(SDK_DOMAIN) && "http".equals(uri.getScheme())) {
                        return Collections.singletonList(new Proxy(Proxy.Type.HTTP, target));
                    }
                    return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                    if (fallback != null) fallback.connectFailed(uri, sa, ioe);
                }
            });
        }
        target = address;
    }

    @Override
    public Object[] answer(StubServer.Call call) {
        if (call.path.startsWith("/stub/vehicle/")) return setup(call);
        String host = call.headers.getFirst("Host");
        if (host == null || !host.replaceFirst(":\\d+$", "").endsWith(SDK_DOMAIN)) return null;
        String user = server.vehicleTokens.get(bearer(call));
        if (user == null) return envelope("auth_failed", null);
        return sdk(call, server.users.get(user));
    }

    /** Setup calls: bind a car to a phone. */
    private Object[] setup(StubServer.Call call) {
        JsonObject body = call.body.isEmpty() ? new JsonObject() : JsonParser.parseString(call.body).getAsJsonObject();
        if (call.path.equals("/stub/vehicle/bind")) {
            String vin = str(body, "vin", "");
            if (vin.isEmpty() || str(body, "phone", "").isEmpty()) return new Object[]{1001, "vin and phone required"};
            Car car = cars.computeIfAbsent(vin, k -> new Car());
            car.vin = vin;
            car.vehicleId = str(body, "vehicleId", "v" + vin.substring(Math.max(0, vin.length() - 8)));
            car.phone = str(body, "phone", "");
            car.model = str(body, "model", car.model);
            car.series = str(body, "series", car.series);
            car.nickname = str(body, "nickname", car.nickname);
            car.plateNumber = str(body, "plateNumber", car.plateNumber);
            car.color = str(body, "color", car.color);
            return new Object[]{null, car.vehicleId};
        }
        return null;
    }

    /** The SDK's paths for the signed-in phone. */
    private Object[] sdk(StubServer.Call call, String phone) {
        String path = call.path;
        Map<String, String> p = call.params;
        if (path.equals("/api/1/vehicle/profile/list/by_account")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Car car : mine(phone)) list.add(info(car));
            return envelope("success", list);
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
        Car car = byId(phone, p.get("vehicle_id"));
        if (car == null) return envelope("resource_not_found", null);
        switch (path) {
            case "/api/1/vehicle/profile":
                return envelope("success", info(car));
            case "/api/1/vehicle/status/detail":
                return envelope("success", status(car));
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
            case "/api/1/vehicle/command/findme":
                return command(car, "rvs_exe_findme", () -> { });
            default:
                return null;
        }
    }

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

    private List<Car> mine(String phone) {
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

    private static Map<String, Object> status(Car car) {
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
            for (String w : new String[]{"fl", "fr", "rl", "rr"}) window.put(w + "_win_position", car.windowsClosed ? 0 : 100);
            window.put("sunroof_position", car.sunroofClosed ? 0 : 100);
            window.put("sunroof_position_status", car.sunroofClosed ? 3 : 0);
            s.put("window_status", window);
            Map<String, Object> hvac = new LinkedHashMap<>();
            hvac.put("air_conditioner_on", car.acOn);
            hvac.put("target_temp", car.targetTemp);
            hvac.put("ambient_temp_c", car.acOn ? car.targetTemp : 30);
            hvac.put("outside_temp_c", 30);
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
            s.put("exterior_status", Collections.singletonMap("vehicle_state", 0));
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("fl_heating_status", car.seatHeat.getOrDefault("fl", 0));
            seat.put("fr_heating_status", car.seatHeat.getOrDefault("fr", 0));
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

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
