// Stand-in back end (part of StubServer): road rescue (/hycanapp/assistance/...): the rescue service's page
// settings and the rescue orders its hotline opened for a car.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rescue page's settings (POST /stub/rescueConfig {"assistanceTips","claimsTips","assistancePhone"}) and the
 * rescue orders of cars (POST /stub/rescue {"vin","assistanceStatus" (WAITING, ACCEPTED ... COMPLETED, CANCEL),
 * "assistanceConfigName","assistAddress","assistLat","assistLng",...}: an id is given). A car's current order is
 * its newest one that is not over (completed, cancelled or failed); an order is read by its id.
 */
final class RescueArea implements StubServer.Area {
    private static final Set<String> OVER = Set.of("COMPLETED", "CANCELFREE", "CANCEL", "FAIL");
    private volatile JsonObject config = new JsonObject();
    /** rescue orders, oldest first */
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();

    @Override
    public Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/rescueConfig":
                config = Areas.body(call);
                return Areas.ok(null);
            case "/stub/rescue": {
                Map<String, Object> order = Areas.map(Areas.body(call));
                order.put("id", String.valueOf(orders.size() + 1));
                order.putIfAbsent("assistanceStatus", "WAITING");
                orders.add(order);
                return Areas.ok(order);
            }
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
            case "detail":
                for (Map<String, Object> o : orders) if (o.get("id").equals(call.params.get("id"))) return Areas.ok(o);
                return Areas.refuse("救援单不存在");
            default:
                return null;
        }
    }
}
