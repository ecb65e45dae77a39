// Stand-in back end (part of StubServer): the power service (places, quotes, power orders and their cancellation,
// power tickets).
package com.lanrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Power orders of a user (by order id, the user's own only): the detail is the order, its status steps so far
 * and whether it is still open (completeStatus 2, may be cancelled: cancelStatus 1) or closed (1 / 2). A
 * cancellation needs one of the cancel reasons and closes the order with a step "已取消". An order is placed on a
 * quote for one of the places the service reaches, while the quote holds; the car's power button then opens it.
 * Setup: POST /stub/powerOrders {"phone","orderId","plateNumber","serviceName","payName","address",
 * "longitude","latitude","addressName","cancelMsg"} (an order placed now), /stub/powerCancelReasons
 * [{"code","name"}], /stub/powerTickets {"phone","ticketId","title","content","effectiveTime","ticketStatus",
 * "ticketMsg"} (a ticket the user got, newest first), /stub/powerPois [{"poiId","poiName","poiAddress","poiLongitude",
 * "poiLatitude","pickupMinutes","serviceMinutes"}]; whether the service is open is ShellArea's.
 */
final class PowerArea implements StubServer.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final StubServer server;
    /** order id -> the order: "phone", "orderVo", "status" steps, "completeStatus", "cancelStatus" and the rest as set */
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    final List<JsonObject> cancelReasons = new CopyOnWriteArrayList<>();
    /** the places the service reaches (poiId, poiName, poiAddress, poiLongitude, poiLatitude, pickupMinutes, serviceMinutes) */
    final List<JsonObject> pois = new CopyOnWriteArrayList<>();
    /** service option id -> the quote given ("phone", "poi", "plateNumber", "expires" in epoch ms) */
    final Map<String, JsonObject> quotes = new ConcurrentHashMap<>();
    /** vin -> the plate the user gave for the service */
    final Map<String, String> plates = new ConcurrentHashMap<>();

    PowerArea(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/powerOrders":
                for (JsonObject o : Areas.objects(call)) place(o);
                return Areas.ok(orders.size());
            case "/stub/powerCancelReasons":
                cancelReasons.addAll(Areas.objects(call));
                return Areas.ok(cancelReasons.size());
            case "/stub/powerTickets":
                for (JsonObject t : Areas.objects(call)) {
                    Map<String, Object> ticket = Areas.map(t);
                    String phone = String.valueOf(ticket.remove("phone"));
                    server.powerTickets.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>()).add(0, ticket);
                }
                return Areas.ok(null);
            case "/stub/powerPois":
                pois.addAll(Areas.objects(call));
                return Areas.ok(pois.size());
            case "/outserver/pensc/simpleAuth/front/v3.2.2/userOrderInfo": {
                // what the car's power button does: the user's open order (status 3), else the order form when the
                // car's plate is known (2), else the plate form (1); with the user's usable tickets
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                String vin = call.params.getOrDefault("frameNumber", "");
                VehicleCloud.Car car = server.vehicleCloud.cars.get(vin);
                String plate = plates.getOrDefault(vin, car == null ? "" : car.plateNumber);
                JsonObject r = new JsonObject();
                r.addProperty("vin", vin);
                r.addProperty("plateNumber", plate);
                if (car != null) r.addProperty("carModel", car.series);
                long tickets = server.powerTickets.getOrDefault(server.users.get(call.user), new java.util.ArrayList<>()).stream()
                        .filter(t -> Areas.number(String.valueOf(t.get("ticketStatus"))) != 15).count();
                r.addProperty("ticketCount", tickets);
                r.addProperty("status", plate == null || plate.isEmpty() ? 1 : 2);
                for (java.util.Map.Entry<String, JsonObject> o : orders.entrySet()) {
                    if (o.getValue().get("completeStatus").getAsInt() == 2 && mine(call, o.getKey()) != null) {
                        r.addProperty("status", 3);
                        r.addProperty("orderId", o.getKey());
                    }
                }
                return Areas.ok(r);
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/savePlateNumber": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject in = Areas.body(call);
                String plate = Areas.string(in, "plateNumber");
                if (plate == null || plate.trim().isEmpty()) return Areas.refuse("请输入车牌号");
                plates.put(String.valueOf(Areas.string(in, "frameNumber")), plate.trim());
                return Areas.ok(plate.trim());
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/poi/around": {
                // the places the service reaches, nearest first
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                double lng = Areas.number(call.params.get("longitude"));
                double lat = Areas.number(call.params.get("latitude"));
                List<JsonObject> near = new java.util.ArrayList<>(pois);
                near.sort(java.util.Comparator.comparingDouble(p -> Areas.distance(lat, lng,
                        Areas.number(Areas.string(p, "poiLatitude")), Areas.number(Areas.string(p, "poiLongitude")))));
                return Areas.ok(near);
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/serviceOptions": {
                // a quote for a place: staff pick the car up after the place's pickupMinutes and bring it back
                // serviceMinutes later; it holds for two minutes (ttl, seconds). A place not served: serviceCode 1
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject in = Areas.body(call);
                JsonObject poi = null;
                for (JsonObject p : pois) {
                    if (String.valueOf(Areas.string(p, "poiId")).equals(Areas.string(in, "poiId"))) poi = p;
                }
                JsonObject r = new JsonObject();
                if (poi == null) {
                    r.addProperty("serviceCode", 1);
                    return Areas.ok(r);
                }
                LocalDateTime pickup = LocalDateTime.now().plusMinutes((long) Areas.number(Areas.string(poi, "pickupMinutes")));
                LocalDateTime back = pickup.plusMinutes((long) Areas.number(Areas.string(poi, "serviceMinutes")));
                String id = "S" + (quotes.size() + 1);
                JsonObject quote = new JsonObject();
                quote.addProperty("phone", server.users.get(call.user));
                quote.addProperty("expires", System.currentTimeMillis() + 120_000);
                quote.add("poi", poi);
                quote.addProperty("plateNumber", Areas.string(in, "plateNumber"));
                quotes.put(id, quote);
                DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
                r.addProperty("serviceOptionId", id);
                r.addProperty("pickupTime", pickup.format(hm));
                r.addProperty("endTime", back.format(hm));
                r.addProperty("ttl", 120);
                r.addProperty("serviceCode", 0);
                return Areas.ok(r);
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/orders/create": {
                // an order on the user's unexpired quote (createCode 1: the quote ran out); one open order a user
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject in = Areas.body(call);
                JsonObject quote = quotes.get(String.valueOf(Areas.string(in, "serviceOptionId")));
                if (quote == null || !server.users.get(call.user).equals(Areas.string(quote, "phone"))) return Areas.refuse("请重新选择服务地点");
                for (String id : orders.keySet()) {
                    if (orders.get(id).get("completeStatus").getAsInt() == 2 && mine(call, id) != null) return Areas.refuse("您有进行中的订单");
                }
                JsonObject r = new JsonObject();
                if (quote.get("expires").getAsLong() < System.currentTimeMillis()) {
                    r.addProperty("createCode", 1);
                    return Areas.ok(r);
                }
                quotes.remove(Areas.string(in, "serviceOptionId"));
                JsonObject poi = quote.getAsJsonObject("poi");
                JsonObject placed = new JsonObject();
                placed.addProperty("phone", server.users.get(call.user));
                placed.addProperty("orderId", "PE" + (orders.size() + 1));
                placed.addProperty("plateNumber", Areas.string(quote, "plateNumber"));
                placed.addProperty("serviceName", "一键加电");
                placed.addProperty("address", Areas.string(in, "address"));
                placed.addProperty("addressName", Areas.string(poi, "poiName"));
                placed.add("longitude", poi.get("poiLongitude"));
                placed.add("latitude", poi.get("poiLatitude"));
                placed.addProperty("vehicleId", Areas.string(in, "vehicleId"));
                place(placed);
                r.addProperty("createCode", 0);
                r.add("orderId", placed.get("orderId"));
                return Areas.ok(r);
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/orderInfo":
            case "/outserver/pensc/simpleAuth/front/v3.2.2/status": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject order = mine(call, call.params.get("orderId"));
                if (order == null) return Areas.refuse("订单不存在");
                if (call.path.endsWith("orderInfo")) {
                    JsonObject detail = order.deepCopy();
                    detail.remove("phone");
                    return Areas.ok(detail);
                }
                JsonObject status = new JsonObject();
                status.add("status", order.get("status"));
                status.add("completeStatus", order.get("completeStatus"));
                status.add("cancelStatus", order.get("cancelStatus"));
                return Areas.ok(status);
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/cancelReasons": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject r = new JsonObject();
                r.addProperty("totalCount", cancelReasons.size());
                JsonArray list = new JsonArray();
                cancelReasons.forEach(list::add);
                r.add("cancelReasons", list);
                return Areas.ok(r);
            }
            case "/outserver/pensc/simpleAuth/front/v3.2.2/orders/cancel": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject in = Areas.body(call);
                JsonObject order = mine(call, Areas.string(in, "orderId"));
                if (order == null) return Areas.refuse("订单不存在");
                if (order.get("cancelStatus").getAsInt() != 1) return Areas.refuse("订单已关闭，不能取消");
                JsonObject reason = in.has("reason") && in.get("reason").isJsonObject() ? in.getAsJsonObject("reason") : null;
                String name = reason == null ? null : Areas.string(reason, "name");
                boolean known = false;
                for (JsonObject r : cancelReasons) {
                    known |= name != null && name.equals(Areas.string(r, "name"));
                }
                if (!known) return Areas.refuse("请选择取消原因");
                order.getAsJsonArray("status").add(step(9, "已取消", name));
                order.addProperty("completeStatus", 1);
                order.addProperty("cancelStatus", 2);
                return Areas.ok(null);
            }
            default:
                return null;
        }
    }

    /** A new order from a setup body: placed now, open and cancellable. */
    private void place(JsonObject in) {
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"plateNumber", "serviceName", "orderId", "payName", "address", "longitude", "latitude", "vehicleId"}) {
            if (in.has(k)) vo.add(k, in.get(k));
        }
        vo.addProperty("createTime", LocalDateTime.now().format(TIME));
        JsonObject order = new JsonObject();
        order.addProperty("phone", Areas.string(in, "phone"));
        order.add("orderVo", vo);
        JsonArray steps = new JsonArray();
        steps.add(step(1, "已下单", null));
        order.add("status", steps);
        order.addProperty("pickUpStatus", 0);
        order.addProperty("completeStatus", 2);
        order.addProperty("cancelStatus", 1);
        order.addProperty("cancelMsg", in.has("cancelMsg") ? in.get("cancelMsg").getAsString() : "");
        order.addProperty("addressName", in.has("addressName") ? in.get("addressName").getAsString() : "");
        order.add("imageList", in.has("imageList") ? in.get("imageList") : new JsonArray());
        order.addProperty("isComment", 0);
        order.addProperty("successStatus", 0);
        orders.put(Areas.string(in, "orderId"), order);
    }

    private static JsonObject step(int code, String name, String tips) {
        JsonObject s = new JsonObject();
        s.addProperty("orderStatus", code);
        s.addProperty("statusName", name);
        s.addProperty("time", LocalDateTime.now().format(TIME));
        if (tips != null) s.addProperty("tips", tips);
        return s;
    }

    private JsonObject mine(StubServer.Call call, String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null || !String.valueOf(server.users.get(call.user)).equals(Areas.string(order, "phone"))) return null;
        return order;
    }
}
