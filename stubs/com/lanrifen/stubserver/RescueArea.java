// Stand-in back end (part of StubServer): road rescue (/hycanapp/assistance/...): the rescue service's page
// settings, its rescue types and repair shops, and the rescue orders opened for a car (by its hotline or handed in).
package com.lanrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rescue page's settings (POST /stub/rescueConfig {"assistanceTips","claimsTips","assistancePhone",
 * "types":[{"id","name","feeDesc","maintenanceShop"}],"shops":[{"number","name","address","areaName","lat","lng"}]}:
 * the rescue types offered and the repair shops, listed nearest first with their distance) and the rescue orders of
 * cars (POST /stub/rescue {"vin","assistanceStatus" (WAITING, ACCEPTED ... COMPLETED, CANCEL),
 * "assistanceConfigName","assistAddress","assistLat","assistLng",...}: an id is given; one handed in by the app
 * waits, from the time it came). A car's current order is its newest one that is not over (completed, cancelled or
 * failed); an order is read by its id.
 */
final class RescueArea implements StubServer.Area {
    private static final Set<String> OVER = Set.of("COMPLETED", "CANCELFREE", "CANCEL", "FAIL");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private volatile JsonObject config = new JsonObject();
    private volatile JsonArray types = new JsonArray();
    private volatile JsonArray shops = new JsonArray();
    /** rescue orders, oldest first */
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();

    @Override
    public Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/rescueConfig": {
                JsonObject c = Areas.body(call);
                JsonElement t = c.remove("types");
                JsonElement s = c.remove("shops");
                types = t == null ? new JsonArray() : t.getAsJsonArray();
                shops = s == null ? new JsonArray() : s.getAsJsonArray();
                config = c;
                return Areas.ok(null);
            }
            case "/stub/rescue":
                return Areas.ok(add(Areas.map(Areas.body(call))));
            default:
                break;
        }
        if (!call.path.startsWith("/hycanapp/assistance/simpleAuth/front/ssn/")) return null;
        if (call.user == null) return Areas.NOT_SIGNED_IN;
        switch (call.path.substring("/hycanapp/assistance/simpleAuth/front/ssn/".length())) {
            case "page/config":
                return Areas.ok(config);
            case "current": {
                Map<String, Object> current = null;
                for (Map<String, Object> o : orders) {
                    if (call.params.getOrDefault("vin", "").equals(o.get("vin")) && !OVER.contains(String.valueOf(o.get("assistanceStatus")))) current = o;
                }
                return Areas.ok(current);
            }
            case "config/list":
                return Areas.ok(types);
            case "maintenance/shop/list": {
                double lat = Areas.number(call.params.get("lat"));
                double lng = Areas.number(call.params.get("lng"));
                List<JsonObject> near = new ArrayList<>();
                for (JsonElement e : shops) {
                    JsonObject shop = e.getAsJsonObject().deepCopy();
                    shop.addProperty("km", Areas.distance(lat, lng, Areas.number(Areas.string(shop, "lat")), Areas.number(Areas.string(shop, "lng"))));
                    near.add(shop);
                }
                near.sort(Comparator.comparingDouble(shop -> shop.get("km").getAsDouble()));
                for (JsonObject shop : near) shop.addProperty("distance", String.format("%.1fkm", shop.remove("km").getAsDouble()));
                return Areas.ok(near);
            }
            case "add": {
                Map<String, Object> order = Areas.map(Areas.body(call));
                order.put("startTime", LocalDateTime.now().format(TIME));
                return Areas.ok(add(order).get("id"));
            }
            case "detail":
                for (Map<String, Object> o : orders) if (o.get("id").equals(call.params.get("id"))) return Areas.ok(o);
                return Areas.refuse("救援单不存在");
            default:
                return null;
        }
    }

    private Map<String, Object> add(Map<String, Object> order) {
        order.put("id", String.valueOf(orders.size() + 1));
        order.putIfAbsent("assistanceStatus", "WAITING");
        orders.add(order);
        return order;
    }
}
