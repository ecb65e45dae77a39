// Stand-in back end (part of StubServer): exclusive charging piles (state, charging, their orders) and the
// personal signature of a car order.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bound pile's state (KlPileStatusEnum values: 0 offline, 1 free, 2 gun plugged in, 3 charging, 5 charge
 * ended): charging starts only with the gun plugged in; stopping it ends the charge, whose energy (the pile's
 * power in kW over the time charged) becomes the pile's newest charging order (StubServer#chargeOrders,
 * "ecp:<pileId>"). A signature record is read by its id, the signature deadline of a car order counts down
 * to the time set (status 0, epoch milliseconds) and reads "已截止" once passed (status 1).
 * Setup: POST /stub/chargingPiles {"code", "id", "name", "type", "carType", "pgcId", "platform", "power"
 * (kW, 7 if none), "bound" (already activated) ...} (a pile that the code on it activates), /stub/pileStatus {"pileId", "status",
 * "startChargeTime" ("yyyy-MM-dd HH:mm:ss")} (the gun plugged in or out, or a charge under way),
 * /stub/signatures {"id", "orderId", "leftImage", "rightImage", "status", "checkFailReason"},
 * /stub/signDeadlines {"orderId", "deadline" ("yyyy-MM-dd HH:mm")}.
 */
final class ChargingArea implements StubServer.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final StubServer server;
    /** pile id -> its state: status, startChargeTime, endChargeTime, totalPower */
    final Map<String, Map<String, Object>> pileStates = new ConcurrentHashMap<>();
    /** requests sent to piles (request id), all carried out at once */
    private final java.util.Set<String> controls = ConcurrentHashMap.newKeySet();
    final Map<String, Map<String, Object>> signatures = new ConcurrentHashMap<>();
    /** car order id -> its signature deadline */
    final Map<String, LocalDateTime> signDeadlines = new ConcurrentHashMap<>();

    ChargingArea(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/chargingPiles":
                for (JsonObject o : Areas.objects(call)) {
                    Map<String, Object> pile = Areas.map(o);
                    // "bound": the pile is already the user's (activated before)
                    if (Boolean.TRUE.equals(pile.remove("bound"))) server.boundPiles.add(pile);
                    server.chargingPiles.put(String.valueOf(pile.remove("code")), pile);
                    // a pile has no charging orders yet, on either platform's list
                    server.chargeOrders.putIfAbsent("ecp:" + pile.get("id"), new CopyOnWriteArrayList<>());
                    server.chargeOrders.putIfAbsent("pile:" + pile.get("id"), new CopyOnWriteArrayList<>());
                }
                return Areas.ok(server.chargingPiles.size());
            case "/stub/pileStatus":
                for (JsonObject o : Areas.objects(call)) {
                    Map<String, Object> set = Areas.map(o);
                    state(String.valueOf(set.remove("pileId"))).putAll(set);
                }
                return Areas.ok(null);
            case "/stub/signatures":
                for (JsonObject o : Areas.objects(call)) {
                    Map<String, Object> record = Areas.map(o);
                    signatures.put(String.valueOf(record.get("id")), record);
                }
                return Areas.ok(signatures.size());
            case "/stub/signDeadlines":
                for (JsonObject o : Areas.objects(call)) {
                    signDeadlines.put(Areas.string(o, "orderId"), LocalDateTime.parse(Areas.string(o, "deadline").replace(' ', 'T')));
                }
                return Areas.ok(null);
            case "/power/chargingPileEcp/simpleAuth/front/v3.2.9/getPileStatus":
            case "/power/chargingPileEcp/simpleAuth/front/v3.2.9/startCharge":
            case "/power/chargingPileEcp/simpleAuth/front/v3.2.9/stopCharge":
            case "/power/chargingPileUserBind/simpleAuth/front/v3.2.9/updateChargingPileNameByPileId":
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                return pile(call);
            case "/power/chargingPileEcp/simpleAuth/front/v3.2.9/controlResult": {
                if (!controls.contains(call.params.getOrDefault("requestId", ""))) return Areas.refuse("请求不存在");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("status", "1");
                r.put("errorMsg", "");
                return Areas.ok(r);
            }
            case "/car/signatureRecord/simpleAuth/front/v3.2.0/getMyRecord": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                Map<String, Object> record = signatures.get(call.params.getOrDefault("id", ""));
                return record == null ? Areas.refuse("签名记录不存在") : Areas.ok(record);
            }
            case "/car/signatureRecord/simpleAuth/front/v3.2.0/getCountdown": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                LocalDateTime deadline = signDeadlines.get(call.params.getOrDefault("orderId", ""));
                if (deadline == null) return Areas.refuse("订单不存在");
                boolean open = deadline.isAfter(LocalDateTime.now());
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("countdownName", open ? String.valueOf(deadline.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()) : "已截止");
                r.put("status", open ? 0 : 1);
                r.put("currentTimeName", LocalDateTime.now().format(TIME));
                r.put("pgcId", 0);
                return Areas.ok(r);
            }
            default:
                return null;
        }
    }

    /** Requests about one bound pile (pileId in the query or the body). */
    private Object[] pile(StubServer.Call call) {
        String id = call.params.getOrDefault("pileId", "");
        Map<String, Object> pile = null;
        for (Map<String, Object> p : server.boundPiles) {
            if (String.valueOf(p.get("id")).equals(id)) pile = p;
        }
        if (pile == null) return Areas.refuse("充电桩不存在");
        Map<String, Object> state = state(id);
        int status = ((Number) state.get("status")).intValue();
        if (call.path.endsWith("updateChargingPileNameByPileId")) {
            String name = call.params.getOrDefault("chargePileName", "").trim();
            if (name.isEmpty()) return Areas.refuse("名称不能为空");
            pile.put("nickName", name);
            return Areas.ok(null);
        }
        if (call.path.endsWith("startCharge")) {
            if (status == 3) return Areas.refuse("充电桩正在充电");
            if (status != 2) return Areas.refuse("请先将充电枪插入车辆");
            state.put("status", 3);
            state.put("startChargeTime", LocalDateTime.now().format(TIME));
            state.remove("endChargeTime");
            return Areas.ok(control());
        }
        if (call.path.endsWith("stopCharge")) {
            if (status != 3) return Areas.refuse("充电桩未在充电");
            state.put("status", 5);
            state.put("endChargeTime", LocalDateTime.now().format(TIME));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("pileId", pile.get("id"));
            order.put("timeName", state.get("startChargeTime"));
            order.put("totalPower", energy(pile, state));
            server.chargeOrders.computeIfAbsent("ecp:" + id, k -> new CopyOnWriteArrayList<>()).add(0, order);
            return Areas.ok(control());
        }
        Map<String, Object> r = new LinkedHashMap<>(state);
        if (status == 3 || status == 5) {
            r.put("totalPower", energy(pile, state));
            r.put("chargeTime", duration(state));
        }
        r.put("failPhone", "");
        return Areas.ok(r);
    }

    private Map<String, Object> state(String pileId) {
        return pileStates.computeIfAbsent(pileId, k -> {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("status", 1);
            return s;
        });
    }

    private Map<String, Object> control() {
        String id = java.util.UUID.randomUUID().toString();
        controls.add(id);
        return java.util.Collections.singletonMap("requestId", id);
    }

    private static Duration charged(Map<String, Object> state) {
        LocalDateTime start = LocalDateTime.parse(String.valueOf(state.get("startChargeTime")), TIME);
        LocalDateTime end = state.containsKey("endChargeTime")
                ? LocalDateTime.parse(String.valueOf(state.get("endChargeTime")), TIME) : LocalDateTime.now();
        return Duration.between(start, end);
    }

    /** kWh: the pile's power over the time charged, to two places. */
    private static double energy(Map<String, Object> pile, Map<String, Object> state) {
        double kw = pile.get("power") instanceof Number ? ((Number) pile.get("power")).doubleValue() : 7;
        return Math.round(kw * charged(state).toSeconds() / 36.0) / 100.0;
    }

    private static String duration(Map<String, Object> state) {
        long minutes = charged(state).toMinutes();
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
