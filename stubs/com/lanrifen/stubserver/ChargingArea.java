// Stand-in back end (part of StubServer): exclusive charging piles (state, charging, their orders), the home pile
// installation and the personal signature of a car order.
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
 * A pile is bound to the user who activated it (its owner), and served to that user alone. A bound pile's state
 * (KlPileStatusEnum values: 0 offline, 1 free, 2 gun plugged in, 3 charging, 5 charge ended), on either platform's requests: charging starts only with the gun plugged in; stopping it ends the charge,
 * whose energy (the pile's power in kW over the time charged) becomes the pile's newest charging order
 * (StubServer#chargeOrders, "ecp:<pileId>" for the Dalviren platform, else "pile:<pileId>"). A car order of the
 * user's gets one home pile installation application, then in progress ("预约已提交"). A signature record is read by its id; a design handed in for it (both pictures) waits for review
 * (status 2) and is not handed in again. The signature deadline of a car order counts down
 * to the time set (status 0, epoch milliseconds) and reads "已截止" once passed (status 1).
 * Setup: POST /stub/chargingPiles {"code", "id", "name", "type", "carType", "pgcId", "platform", "power"
 * (kW, 7 if none), "factoryNo" (the code if none), "bound" (already activated: by its "phone", else by the caller) ...} (a pile that the code on it activates), /stub/pileStatus {"pileId", "status",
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
    /** car order id -> the home pile installation applied for with it */
    final Map<String, Map<String, Object>> installations = new ConcurrentHashMap<>();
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
                    // "bound": the pile is already the user's (activated before by its "phone", else by the caller signed in)
                    String owner = pile.containsKey("phone") ? String.valueOf(pile.remove("phone")) : server.users.get(String.valueOf(call.user));
                    if (Boolean.TRUE.equals(pile.remove("bound")) && owner != null) {
                        pile.put("type", 1);
                        server.boundPiles.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>()).add(0, pile);
                    }
                    String code = String.valueOf(pile.remove("code"));
                    // a pile has its factory number (its Bluetooth name): the code on it unless set up
                    pile.putIfAbsent("factoryNo", code);
                    server.chargingPiles.put(code, pile);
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
            case "/power/chargingPile/simpleAuth/front/v3.2.0/getPileStatus":
            case "/power/chargingPile/simpleAuth/front/v3.2.0/startCharge":
            case "/power/chargingPile/simpleAuth/front/v3.2.0/stopCharge":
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
            case "/power/chargingPile/simpleAuth/front/v3.2.0/myChargingPile": {
                // the user's pile on the other platform (not the Dalviren one): its id, car type and article
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                for (Map<String, Object> p : piles(call)) {
                    if (Areas.number(String.valueOf(p.get("platform"))) == 3) continue;
                    Map<String, Object> r = new LinkedHashMap<>();
                    for (String k : new String[]{"id", "carType", "pgcId"}) r.put(k, p.get(k));
                    return Areas.ok(r);
                }
                return Areas.ok(null);
            }
            case "/order/chargingOrder/simpleAuth/front/v3.2.0/selectRelationOrder":
            case "/power/carChargingOrder/simpleAuth/front/v3.2.0/carChargingOrderCommint":
            case "/power/carChargingOrder/simpleAuth/front/v3.2.0/getOrderChargingDetailById":
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                return installation(call);
            case "/car/signatureRecord/simpleAuth/front/v3.2.0/getMyRecord": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                Map<String, Object> record = signatures.get(call.params.getOrDefault("id", ""));
                return record == null ? Areas.refuse("签名记录不存在") : Areas.ok(record);
            }
            case "/car/signatureRecord/simpleAuth/front/v3.2.0/sub": {
                // a design handed in for the record: its pictures kept, waiting for review (status 2)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject in = Areas.body(call);
                Map<String, Object> record = signatures.get(String.valueOf((long) Areas.number(Areas.string(in, "id"))));
                if (record == null) return Areas.refuse("签名记录不存在");
                int status = record.get("status") instanceof Number ? ((Number) record.get("status")).intValue() : 0;
                if (status == 2 || status == 3) return Areas.refuse("签名已提交");
                if (Areas.string(in, "leftImage") == null || Areas.string(in, "leftImage").isEmpty()
                        || Areas.string(in, "rightImage") == null || Areas.string(in, "rightImage").isEmpty()) return Areas.refuse("请完成签名设计");
                for (String k : new String[]{"leftImage", "rightImage", "exportLeftImage", "exportRightImage"}) record.put(k, Areas.string(in, k));
                record.put("status", 2);
                record.remove("checkFailReason");
                return Areas.ok(record);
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

    /** The piles of the user signed in (their owner), the last activated first. */
    private java.util.List<Map<String, Object>> piles(StubServer.Call call) {
        return server.boundPiles.getOrDefault(String.valueOf(server.users.get(call.user)), new java.util.ArrayList<>());
    }

    /** Requests about one of the user's piles (pileId in the query or the body). */
    private Object[] pile(StubServer.Call call) {
        String id = call.params.getOrDefault("pileId", call.params.getOrDefault("id", ""));
        boolean ecp = call.path.contains("Ecp");
        Map<String, Object> pile = null;
        for (Map<String, Object> p : piles(call)) {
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
            return Areas.ok(ecp ? control() : new LinkedHashMap<>(state));
        }
        if (call.path.endsWith("stopCharge")) {
            if (status != 3) return Areas.refuse("充电桩未在充电");
            state.put("status", 5);
            state.put("endChargeTime", LocalDateTime.now().format(TIME));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("pileId", pile.get("id"));
            order.put("timeName", state.get("startChargeTime"));
            order.put("totalPower", energy(pile, state));
            server.chargeOrders.computeIfAbsent((ecp ? "ecp:" : "pile:") + id, k -> new CopyOnWriteArrayList<>()).add(0, order);
            if (ecp) return Areas.ok(control());
            Map<String, Object> stopped = new LinkedHashMap<>();
            stopped.put("chargeTime", duration(state));
            stopped.put("totalPower", energy(pile, state));
            return Areas.ok(stopped);
        }
        Map<String, Object> r = new LinkedHashMap<>(state);
        if (status == 3 || status == 5) {
            r.put("totalPower", energy(pile, state));
            r.put("chargeTime", duration(state));
        }
        r.put("failPhone", "");
        return Areas.ok(r);
    }

    /**
     * A home pile's installation for a car order of the user (as the order list has it): the order's car, the
     * application handed in once with the address (province, city and street address needed), and its progress.
     */
    private Object[] installation(StubServer.Call call) {
        String orderId = call.params.getOrDefault("orderId", "");
        Map<String, Object> order = null;
        for (Map<String, Object> o : server.carOrderLists.getOrDefault(server.users.get(call.user), new java.util.ArrayList<>())) {
            if (String.valueOf(o.get("id")).equals(orderId)) order = o;
        }
        if (order == null) return Areas.refuse("订单不存在");
        Map<String, Object> big = order.get("bigCarData") instanceof Map ? (Map<String, Object>) order.get("bigCarData") : new LinkedHashMap<>();
        Map<String, Object> specs = new LinkedHashMap<>();
        specs.put("name", order.get("name"));
        specs.put("typeName", big.getOrDefault("carTypeName", ""));
        specs.put("colorTypeName", big.getOrDefault("carConfigDetailData", ""));
        specs.put("type", 0);
        specs.put("imageUrl", order.get("img"));
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("orderId", orderId);
        car.put("specs", specs);
        if (call.path.endsWith("selectRelationOrder")) {
            car.put("createTime", order.get("createTime"));
            car.put("userId", Integer.parseInt(call.user));
            car.put("userName", server.users.get(call.user));
            return Areas.ok(car);
        }
        Map<String, Object> applied = installations.get(orderId);
        if (call.path.endsWith("getOrderChargingDetailById")) {
            if (applied == null) return Areas.refuse("安装申请不存在");
            Map<String, Object> detail = new LinkedHashMap<>(applied);
            detail.put("order", car);
            return Areas.ok(detail);
        }
        if (applied != null) return Areas.refuse("已提交安装申请");
        JsonObject in = Areas.body(call);
        for (String k : new String[]{"provinceName", "cityName", "addressDetail"}) {
            if (Areas.string(in, k) == null || Areas.string(in, k).trim().isEmpty()) return Areas.refuse("请填写完整的安装地址");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", "I" + orderId);
        for (String k : new String[]{"provinceName", "cityName", "districtName", "streetName", "addressDetail", "remark"}) {
            a.put(k, Areas.string(in, k) == null ? "" : Areas.string(in, k));
        }
        for (String k : new String[]{"provinceId", "cityId", "districtId", "streetId"}) a.put(k, (int) Areas.number(Areas.string(in, k)));
        a.put("installType", (int) Areas.number(Areas.string(in, "installType")));
        a.put("customerName", server.users.get(call.user));
        a.put("customerTel", server.users.get(call.user));
        a.put("status", 1);
        Map<String, Object> submitted = new LinkedHashMap<>();
        submitted.put("statusName", "预约已提交");
        submitted.put("time", LocalDateTime.now().format(TIME));
        a.put("statusProcess", java.util.Collections.singletonMap("statusOne", submitted));
        a.put("packNum", "");
        a.put("carChargingNum", "");
        installations.put(orderId, a);
        return Areas.ok(java.util.Collections.singletonMap("id", a.get("id")));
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
