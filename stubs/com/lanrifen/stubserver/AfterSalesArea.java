// Stand-in back end (part of StubServer): after-sales maintenance (booking at a dealer, the orders it makes,
// car pick-up and delivery orders, service equities).
package com.lanrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A user's cars (by vin) are booked for maintenance and/or repair at a dealer in a free slot of the coming
 * week (StubServer#afterSalesBooked); the booking is an order under review (status 1) that the order screens
 * read by its id, and the car's open order (StubServer#afterSalesOrders) until it is cancelled (status -2,
 * the slot is free again). Dealers are listed nearest first. A dealer that picks cars up offers pick-up times before
 * the booking and prices the pick-up by distance; a booking handed in with its pick-up makes the pick-up order too.
 * Pick-up and delivery orders and the car's service equities are read as set up; an equity set up for a car signs it
 * (the car page's red dot on its service and equity entry, chargePileInfoSign) until the sign is removed.
 * Setup: POST /stub/maintenanceConfig [{"code","flag","name","imgUrl" (the repair tab's picture)}] (the booking page's tabs), /stub/dealers
 * {"dealerCode","dealerName","dealerAddress","cityName","longitude","latitude","carUse" (picks cars up),
 * "carUseFee":{"startFee","startKm","perKm"}}, /stub/afterSalesCars {"vin",
 * "license","carModelName","carOwnerName","carOwnerPhone","maintenanceProject"}, /stub/carUseOrders {"carUseId",
 * "vin","type" (1 pick-up, 2 delivery),"startAddress","endAddress","carUseTime",...}, /stub/equities {"vin",
 * "name","content","expiredTime","statusCode" (NO_USE ...),"equityNo","issuanceId"} (unused ones pay for a pick-up), /stub/bookedSlots {"dealerCode","time"
 * ("yyyy-MM-dd HH:mm")} (slots booked by others). The map's searches find the places of {@link MapArea} (near a
 * point, or by a keyword).
 */
final class AfterSalesArea implements StubServer.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SLOTS = {"09:00", "09:30", "10:00", "10:30", "11:00", "11:30",
            "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30"};
    private final StubServer server;
    final List<JsonObject> config = new CopyOnWriteArrayList<>();
    final List<JsonObject> dealers = new CopyOnWriteArrayList<>();
    /** vin -> the car as the booking page shows it */
    final Map<String, JsonObject> cars = new ConcurrentHashMap<>();
    /** order id -> the order (ASOrderDetailBean fields) and "phone" of the user who booked it */
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    final Map<String, JsonObject> carUseOrders = new ConcurrentHashMap<>();
    final List<JsonObject> equities = new CopyOnWriteArrayList<>();
    /** vins signed by a new equity, until the car page removes the sign */
    private final java.util.Set<String> signed = ConcurrentHashMap.newKeySet();
    private int nextOrderId = 5001;

    AfterSalesArea(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/maintenanceConfig":
                config.addAll(Areas.objects(call));
                return Areas.ok(config.size());
            case "/stub/dealers":
                dealers.addAll(Areas.objects(call));
                return Areas.ok(dealers.size());
            case "/stub/afterSalesCars":
                for (JsonObject car : Areas.objects(call)) cars.put(Areas.string(car, "vin"), car);
                return Areas.ok(cars.size());
            case "/stub/carUseOrders":
                for (JsonObject o : Areas.objects(call)) carUseOrders.put(Areas.string(o, "carUseId"), carUse(o));
                return Areas.ok(carUseOrders.size());
            case "/stub/bookedSlots":
                // slots other users booked: {"dealerCode","time" ("yyyy-MM-dd HH:mm")}
                for (JsonObject o : Areas.objects(call)) {
                    server.afterSalesBooked.computeIfAbsent(Areas.string(o, "dealerCode"), k -> ConcurrentHashMap.newKeySet())
                            .add(Areas.string(o, "time"));
                }
                return Areas.ok(null);
            case "/commserv/gaode/simpleAuth/front/v3.2.12/place-api":
            case "/commserv/gaode/simpleAuth/front/v3.2.12/place-suggestion": {
                // the map's places: those of the city named (all when none), nearest to the point first; a keyword
                // search keeps those whose name or address holds the keyword
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                String city = call.params.getOrDefault("cityName", "");
                String keyword = call.params.getOrDefault("query", "");
                double lat = Areas.number(call.params.get("lat"));
                double lng = Areas.number(call.params.get("lng"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : server.area(MapArea.class).places) {
                    if (!city.isEmpty() && !city.equals(Areas.string(p, "city"))) continue;
                    if (!keyword.isEmpty() && !(Areas.string(p, "name") + Areas.string(p, "address")).contains(keyword)) continue;
                    found.add(p);
                }
                found.sort(Comparator.comparingDouble(p -> Areas.distance(lat, lng,
                        Areas.number(Areas.string(p.getAsJsonObject("location"), "lat")), Areas.number(Areas.string(p.getAsJsonObject("location"), "lng")))));
                return Areas.ok(found);
            }
            case "/stub/equities":
                for (JsonObject e : Areas.objects(call)) {
                    equities.add(e);
                    signed.add(String.valueOf(Areas.string(e, "vin")));
                }
                return Areas.ok(equities.size());
            default:
                break;
        }
        if (!call.path.startsWith("/maintenance/") && !call.path.startsWith("/hycanapp/equity/")) return null;
        if (call.user == null && !call.path.contains("/noAuth/")) return Areas.NOT_SIGNED_IN;
        switch (call.path) {
            case "/maintenance/order/simpleAuth/front/v3.2.12/getMaintenanceConfig":
                return Areas.ok(config);
            case "/maintenance/order/simpleAuth/front/v3.2.12/getMaintenanceUpdateConfig": {
                // the repair tab's picture: the "imgUrl" of the repair entry (code 2) of the booking tabs
                String img = "";
                for (JsonObject c : config) {
                    if (c.has("code") && c.get("code").getAsInt() == 2 && c.has("imgUrl")) img = Areas.string(c, "imgUrl");
                }
                return Areas.ok(java.util.Collections.singletonMap("imgUrl", img));
            }
            case "/maintenance/order/simpleAuth/front/ssn/v3.2.13/getUserCarRelationShip": {
                JsonObject car = cars.get(call.params.getOrDefault("vin", ""));
                return car == null ? Areas.refuse("车辆不存在") : Areas.ok(car);
            }
            case "/maintenance/order/simpleAuth/front/ssn/v3.2.13/getDealerList":
                return Areas.ok(dealerList(call.params));
            case "/maintenance/carUse/simpleAuth/front/ssn/v3.2.14/check":
                return carUseCheck(call.params);
            case "/maintenance/carUse/simpleAuth/front/ssn/v3.2.12/dateCompute":
                return dateCompute(call.params);
            case "/maintenance/carUse/simpleAuth/front/ssn/v3.2.13/getPredict":
                return predict(Areas.body(call));
            case "/maintenance/order/simpleAuth/front/ssn/v3.2.12/getTimeList":
                return Areas.ok(java.util.Collections.singletonMap("dateList", week()));
            case "/maintenance/order/simpleAuth/front/ssn/v3.2.13/submit":
                return submit(call);
            case "/maintenance/order/simpleAuth/front/v3.2.13/getOrderDetail": {
                JsonObject order = mine(call, call.params.get("orderId"));
                if (order == null) return Areas.refuse("订单不存在");
                JsonObject detail = order.deepCopy();
                detail.remove("phone");
                return Areas.ok(detail);
            }
            case "/maintenance/order/simpleAuth/front/ssn/v3.2.13/cancel": {
                JsonObject order = mine(call, call.params.get("orderId"));
                if (order == null) return Areas.refuse("订单不存在");
                if (!order.get("displayCancel").getAsBoolean()) return Areas.refuse("订单当前状态不能取消");
                order.addProperty("statusCode", -2);
                order.addProperty("statusValue", "用户取消");
                order.addProperty("displayCancel", false);
                order.getAsJsonArray("trackList").add(track(-2, "用户取消", "您已取消预约"));
                java.util.Set<String> booked = server.afterSalesBooked.get(Areas.string(order, "dealerCode"));
                if (booked != null) booked.remove(order.get("appointmentTime").getAsString().substring(0, 16));
                server.afterSalesOrders.remove(Areas.string(order, "vin"), call.params.get("orderId"));
                return Areas.ok("取消成功");
            }
            case "/maintenance/carUse/simpleAuth/front/v3.2.13/detail": {
                JsonObject order = carUseOrders.get(call.params.getOrDefault("carUseId", ""));
                return order == null ? Areas.refuse("订单不存在") : Areas.ok(order);
            }
            case "/maintenance/carUse/simpleAuth/front/v3.2.4.5/cancel": {
                JsonObject order = carUseOrders.get(call.params.getOrDefault("carUseId", ""));
                if (order == null) return Areas.refuse("订单不存在");
                if (!order.get("displayCancel").getAsBoolean()) return Areas.refuse("订单当前状态不能取消");
                order.addProperty("statusCode", -2);
                order.addProperty("statusValue", "已取消");
                order.addProperty("displayCancel", false);
                order.getAsJsonArray("track").add(track(-2, "已取消", "您已取消取送车"));
                return Areas.ok(java.util.Collections.singletonMap("carUseId", order.get("carUseId")));
            }
            case "/hycanapp/equity/service/simpleAuth/front/ssn/chargePileInfoSign/get":
                return Areas.ok(signed.contains(call.params.getOrDefault("vin", "")));
            case "/hycanapp/equity/service/simpleAuth/front/ssn/chargePileInfoSign/remove":
                return Areas.ok(signed.remove(call.params.getOrDefault("vin", "")));
            case "/hycanapp/equity/service/simpleAuth/front/ssn/detail/page": {
                String vin = call.params.getOrDefault("vin", "");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject e : equities) {
                    if (vin.equals(Areas.string(e, "vin"))) mine.add(e);
                }
                return Areas.ok(Areas.page(mine, call.params));
            }
            default:
                return null;
        }
    }

    /** A booking: a known car, a known dealer, a free slot of the coming week; one open order a car. */
    private Object[] submit(StubServer.Call call) {
        JsonObject in = Areas.body(call);
        String vin = Areas.string(in, "vin");
        String dealer = Areas.string(in, "dealerCode");
        String time = Areas.string(in, "appointmentTime");
        JsonObject found = null;
        for (JsonObject d : dealers) {
            if (d.get("dealerCode").getAsString().equals(dealer)) found = d;
        }
        String refusal = null;
        if (vin == null || !cars.containsKey(vin)) {
            refusal = "车辆不存在";
        } else if (found == null) {
            refusal = "请选择预约门店";
        } else if (!bookable(time)) {
            refusal = "请选择预约时间";
        } else if (server.afterSalesOrders.containsKey(vin)) {
            refusal = "该车辆已有进行中的预约";
        } else if (!server.afterSalesBooked.computeIfAbsent(dealer, k -> ConcurrentHashMap.newKeySet()).add(time.substring(0, 16))) {
            refusal = "该时段已约满，请选择其他时间";
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (refusal != null) {
            r.put("statusCode", 0);
            r.put("statusValue", refusal);
            return Areas.ok(r);
        }
        String id = String.valueOf(nextOrderId++);
        JsonObject car = cars.get(vin);
        JsonObject order = new JsonObject();
        order.addProperty("phone", server.users.get(call.user));
        order.addProperty("orderType", in.has("orderType") ? in.get("orderType").getAsInt() : 1);
        order.addProperty("statusCode", 1);
        order.addProperty("statusValue", "待审核");
        order.addProperty("vin", vin);
        order.addProperty("license", Areas.string(in, "license") != null ? Areas.string(in, "license") : Areas.string(car, "license"));
        order.addProperty("dealerCode", dealer);
        order.addProperty("dealerShortName", Areas.string(found, "dealerName"));
        order.addProperty("dealerAddress", Areas.string(found, "dealerAddress"));
        order.add("longitude", found.get("longitude"));
        order.add("latitude", found.get("latitude"));
        order.addProperty("appointmentTime", time);
        order.addProperty("displayCancel", true);
        order.addProperty("contactName", Areas.string(in, "contactName"));
        order.addProperty("contactPhone", Areas.string(in, "contactPhone"));
        order.addProperty("remark", Areas.string(in, "remark"));
        JsonArray carUses = new JsonArray();
        if (in.has("carUseOrder") && in.get("carUseOrder").isJsonObject() && found.has("carUse") && found.get("carUse").getAsBoolean()) {
            // the pick-up that goes with the booking: from the user's place to the dealer, at the pick-up time chosen
            JsonObject pick = in.getAsJsonObject("carUseOrder").deepCopy();
            String carUseId = String.valueOf(nextOrderId++);
            pick.addProperty("carUseId", Integer.parseInt(carUseId));
            pick.addProperty("vin", vin);
            pick.addProperty("type", 1);
            carUseOrders.put(carUseId, carUse(pick));
            JsonObject use = new JsonObject();
            use.addProperty("carUseId", Integer.parseInt(carUseId));
            use.addProperty("type", 1);
            use.addProperty("statusCode", 1);
            use.addProperty("statusValue", "待接单");
            use.addProperty("actionTime", Areas.string(pick, "carUseTime"));
            use.addProperty("desc", Areas.string(pick, "startAddress"));
            use.addProperty("display", true);
            carUses.add(use);
        }
        order.add("carUseList", carUses);
        JsonArray tracks = new JsonArray();
        tracks.add(track(1, "提交预约", "预约已提交，等待门店确认"));
        order.add("trackList", tracks);
        orders.put(id, order);
        server.afterSalesOrders.put(vin, id);
        r.put("statusCode", 1);
        r.put("statusValue", "提交成功");
        r.put("orderId", Long.parseLong(id));
        return Areas.ok(r);
    }

    /**
     * Whether the dealer picks the car up and brings it back (its "carUse" in the setup), and the car's unused
     * equities that pay for it.
     */
    private Object[] carUseCheck(Map<String, String> p) {
        JsonObject dealer = null;
        for (JsonObject d : dealers) {
            if (d.get("dealerCode").getAsString().equals(p.get("dealerCode"))) dealer = d;
        }
        JsonObject car = cars.get(p.getOrDefault("vin", ""));
        if (dealer == null) return Areas.refuse("请选择预约门店");
        if (car == null) return Areas.refuse("车辆不存在");
        boolean served = dealer.has("carUse") && dealer.get("carUse").getAsBoolean();
        List<Integer> unused = new ArrayList<>();
        for (JsonObject e : equities) {
            if (p.get("vin").equals(Areas.string(e, "vin")) && "NO_USE".equals(Areas.string(e, "statusCode")) && e.has("issuanceId")) {
                unused.add(e.get("issuanceId").getAsInt());
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("statusCode", served ? 1 : -2);
        r.put("statusValue", served ? "支持取送车" : "当前城市暂不支持自主下单取送车，如需取送车服务请联系售后专员。");
        r.put("couponTotal", unused.size());
        r.put("equityIdList", unused);
        r.put("canBuyCoupon", false);
        r.put("longitude", Areas.string(dealer, "longitude"));
        r.put("latitude", Areas.string(dealer, "latitude"));
        r.put("address", Areas.string(dealer, "dealerAddress"));
        r.put("dlrShortName", Areas.string(dealer, "dealerName"));
        r.put("contactName", Areas.string(car, "carOwnerName"));
        r.put("contactPhone", Areas.string(car, "carOwnerPhone"));
        return Areas.ok(r);
    }

    /**
     * The pick-up times before a booking at a dealer (appointTime "yyyy-MM-dd HH:mm:ss"): on the booking's day from
     * 08:00 until an hour before it (the drive to the dealer), the latest offered first; none (statusCode -2) when
     * the booking is before 09:00.
     */
    private Object[] dateCompute(Map<String, String> p) {
        JsonObject dealer = null;
        for (JsonObject d : dealers) {
            if (d.get("dealerCode").getAsString().equals(p.get("dealerCode"))) dealer = d;
        }
        if (dealer == null) return Areas.refuse("请选择预约门店");
        LocalDateTime booked;
        try {
            booked = LocalDateTime.parse(p.getOrDefault("appointTime", ""), TIME);
        } catch (java.time.format.DateTimeParseException e) {
            return Areas.refuse("请选择预约时间");
        }
        long from = booked.toLocalDate().atTime(8, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long to = booked.minusHours(1).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", 1);
        if (to < from) {
            r.put("statusCode", -2);
            r.put("statusValue", "预约时间过早，无法上门取车");
            r.put("timeList", new ArrayList<>());
            return Areas.ok(r);
        }
        Map<String, Object> window = new LinkedHashMap<>();
        window.put("startTime", from);
        window.put("endTime", to);
        r.put("statusCode", 1);
        r.put("statusValue", "可上门取车");
        r.put("startTime", from);
        r.put("endTime", to);
        r.put("defaultCarUseTime", to);
        r.put("timeList", java.util.Collections.singletonList(window));
        return Areas.ok(r);
    }

    /**
     * The cost of picking the car up at a place and driving it to the dealer: the dealer's carUseFee (startFee for
     * the first startKm km, perKm for each km beyond) over the great-circle distance; an unused equity of the car
     * pays the start part. No place given: statusCode -1.
     */
    private Object[] predict(JsonObject in) {
        JsonObject dealer = null;
        for (JsonObject d : dealers) {
            if (d.get("dealerCode").getAsString().equals(Areas.string(in, "dealerCode"))) dealer = d;
        }
        if (dealer == null) return Areas.refuse("请选择预约门店");
        Map<String, Object> r = new LinkedHashMap<>();
        double lng = Areas.number(Areas.string(in, "startLongitude"));
        double lat = Areas.number(Areas.string(in, "startLatitude"));
        if (lng == 0 && lat == 0) {
            r.put("statusCode", -1);
            r.put("statusValue", "无法获取取车位置");
            return Areas.ok(r);
        }
        JsonObject fee = dealer.has("carUseFee") ? dealer.getAsJsonObject("carUseFee") : new JsonObject();
        double startFee = Areas.number(Areas.string(fee, "startFee"));
        double startKm = Areas.number(Areas.string(fee, "startKm"));
        double perKm = Areas.number(Areas.string(fee, "perKm"));
        double km = Math.round(Areas.distance(lat, lng, Areas.number(Areas.string(dealer, "latitude")), Areas.number(Areas.string(dealer, "longitude"))) * 10) / 10.0;
        double over = Math.max(0, km - startKm);
        double total = startFee + over * perKm;
        boolean coupon = false;
        for (JsonObject e : equities) {
            coupon |= String.valueOf(Areas.string(in, "vin")).equals(Areas.string(e, "vin")) && "NO_USE".equals(Areas.string(e, "statusCode"));
        }
        double couponFee = coupon ? startFee : 0;
        r.put("statusCode", 1);
        r.put("statusValue", "");
        r.put("distance", String.format("%.1f", km));
        r.put("deductDistance", String.format("%.1f", coupon ? Math.min(km, startKm) : 0));
        r.put("payDistance", String.format("%.1f", coupon ? over : km));
        r.put("startFee", String.format("%.2f", startFee));
        r.put("overFee", String.format("%.2f", over * perKm));
        r.put("totalFee", String.format("%.2f", total));
        r.put("couponFee", String.format("%.2f", couponFee));
        r.put("needPay", String.format("%.2f", total - couponFee));
        r.put("payAmount", String.format("%.2f", total - couponFee));
        r.put("startLongitude", String.valueOf(lng));
        r.put("startLatitude", String.valueOf(lat));
        r.put("endLongitude", Areas.string(dealer, "longitude"));
        r.put("endLatitude", Areas.string(dealer, "latitude"));
        return Areas.ok(r);
    }

    /** Dealers nearest first (distance in km from the position asked): the three nearest, and all by city. */
    private Map<String, Object> dealerList(Map<String, String> p) {
        double lng = Areas.number(p.get("longitude"));
        double lat = Areas.number(p.get("latitude"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : dealers) {
            JsonObject s = d.deepCopy();
            s.addProperty("id", Areas.string(d, "dealerCode"));
            double km = Areas.distance(lat, lng, Areas.number(Areas.string(d, "latitude")), Areas.number(Areas.string(d, "longitude")));
            s.addProperty("distance", String.format("%.1fkm", km));
            s.addProperty("km", km);
            all.add(s);
        }
        all.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
        Map<String, List<JsonObject>> byCity = new LinkedHashMap<>();
        for (JsonObject s : all) {
            s.remove("km");
            byCity.computeIfAbsent(Areas.string(s, "cityName"), k -> new ArrayList<>()).add(s);
        }
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byCity.entrySet()) {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityName", e.getKey());
            city.put("list", e.getValue());
            cities.add(city);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hotList", new ArrayList<>(all.subList(0, Math.min(3, all.size()))));
        r.put("dealerList", cities);
        return r;
    }

    /** A slot of the coming week ("yyyy-MM-dd HH:mm..."). */
    private static boolean bookable(String time) {
        if (time == null || time.length() < 16 || !java.util.Arrays.asList(SLOTS).contains(time.substring(11, 16))) return false;
        try {
            LocalDate day = LocalDate.parse(time.substring(0, 10));
            return day.isAfter(LocalDate.now()) && !day.isAfter(LocalDate.now().plusDays(7));
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    /** The bookable days from tomorrow on ("MM-dd" and year), each with its slots. */
    private static List<Map<String, Object>> week() {
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<Map<String, Object>> days = new ArrayList<>();
        LocalDate day = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            day = day.plusDays(1);
            List<Map<String, Object>> times = new ArrayList<>();
            for (String t : SLOTS) {
                Map<String, Object> slot = new LinkedHashMap<>();
                slot.put("timeText", t);
                slot.put("tag", t.compareTo("12:00") < 0 ? "AM" : "PM");
                slot.put("time", t);
                times.add(slot);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", day.toString().substring(5));
            d.put("dayOfweek", names[day.getDayOfWeek().getValue() - 1]);
            d.put("year", String.valueOf(day.getYear()));
            d.put("timeList", times);
            days.add(d);
        }
        return days;
    }

    /** A pick-up or delivery order from a setup body: placed, may be cancelled. */
    private static JsonObject carUse(JsonObject in) {
        JsonObject o = in.deepCopy();
        o.addProperty("statusCode", 1);
        o.addProperty("statusValue", "待接单");
        o.addProperty("displayCancel", true);
        if (!o.has("tip")) o.addProperty("tip", "");
        JsonArray track = new JsonArray();
        track.add(track(1, "已下单", "等待司机接单"));
        o.add("track", track);
        return o;
    }

    private static JsonObject track(int code, String value, String desc) {
        JsonObject t = new JsonObject();
        t.addProperty("statusCode", code);
        t.addProperty("statusValue", value);
        t.addProperty("desc", desc);
        t.addProperty("time", LocalDateTime.now().format(TIME));
        return t;
    }

    private JsonObject mine(StubServer.Call call, String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null || !String.valueOf(server.users.get(call.user)).equals(Areas.string(order, "phone"))) return null;
        return order;
    }
}
