// Stand-in back end (part of StubServer): the power service (power orders and their cancellation, power tickets).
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
 * cancellation needs one of the cancel reasons and closes the order with a step "已取消".
 * Setup: POST /stub/powerOrders {"phone","orderId","plateNumber","serviceName","payName","address",
 * "longitude","latitude","addressName","cancelMsg"} (an order placed now), /stub/powerCancelReasons
 * [{"code","name"}], /stub/powerTickets {"phone","ticketId","title","content","effectiveTime","ticketStatus",
 * "ticketMsg"} (a ticket the user got, newest first); whether the service is open is ShellArea's.
 */
final class PowerArea implements StubServer.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final StubServer server;
    /** order id -> the order: "phone", "orderVo", "status" steps, "completeStatus", "cancelStatus" and the rest as set */
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    final List<JsonObject> cancelReasons = new CopyOnWriteArrayList<>();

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
