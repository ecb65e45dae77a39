// Stand-in for the app's own vehicle platform (/vcp/...): the cars a user may control, real-name status,
// sentry mode and its alarms, the thermostatic cabin and the car conditions it reads; the car control page's
// components by car series.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The cars of {@link VehicleCloud} as the app's own vehicle platform shows them to their owner: answers in the
 * app's envelope, from the state of the cars (switches, alarms and cabin tasks change with the requests).
 */
public class VehiclePlatform implements StubServer.Area {
    private final VehicleCloud cloud;
    private final RealNameArea realName;
    private final AtomicLong nextTaskId = new AtomicLong(1);
    /** the control pages by car series (numbered from 1 as first named) and their components */
    private final Map<String, Integer> pages = new LinkedHashMap<>();
    private final Map<String, com.google.gson.JsonElement> components = new java.util.concurrent.ConcurrentHashMap<>();
    /** "user/vehicle/vin" or "user/driver" -> the licence as saved */
    private final Map<String, JsonObject> licences = new java.util.concurrent.ConcurrentHashMap<>();

    public VehiclePlatform(VehicleCloud cloud, RealNameArea realName) {
        this.cloud = cloud;
        this.realName = realName;
    }

    @Override
    public Object[] answer(StubServer.Call call) {
        String path = call.path;
        if (path.equals("/order/bigCarOrder/simpleAuth/front/v3.2.5.5/getCloudAlbumStatus")) {
            // the cloud album comes with the car: on for a car of the signed-in owner
            if (call.user == null) return new Object[]{401, "未登录"};
            VehicleCloud.Car car = cloud.cars.get(call.params.getOrDefault("vin", ""));
            return new Object[]{null, car != null && car.phone.equals(cloud.server.users.get(call.user))};
        }
        if (path.equals("/stub/vehiclePage")) {
            // the control page of a car series: {"series":"G06","componentList":[...]}
            JsonObject page = Areas.body(call);
            String series = String.valueOf(Areas.string(page, "series"));
            components.put(series, page.has("componentList") ? page.get("componentList") : new com.google.gson.JsonArray());
            return Areas.ok(pageOf(series));
        }
        if (path.equals("/hycanapp/pageComponent/noAuth/front/ssn/getPageComponentConfig")) {
            // the components set up for the page's series (none until then)
            String series = seriesOf(call.params.get("pageId"));
            if (series == null) return Areas.refuse("页面不存在");
            return Areas.ok(Collections.singletonMap("componentList", components.getOrDefault(series, new com.google.gson.JsonArray())));
        }
        if (path.equals("/maintenance/useCarRelation/simpleAuth/front/v3.2.6/getLicense")) {
            // the car of the signed-in owner as bound: plate, series and its owner
            if (call.user == null) return Areas.NOT_SIGNED_IN;
            VehicleCloud.Car car = cloud.cars.get(call.params.getOrDefault("vin", ""));
            if (car == null || !car.phone.equals(cloud.server.users.get(call.user))) return Areas.refuse("车辆不存在");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("vin", car.vin);
            info.put("license", car.plateNumber);
            info.put("carSeriesCode", car.series);
            info.put("carSeriesName", car.series);
            info.put("carOwnerName", cloud.server.area(CommunityArea.class).nickName(call.user));
            info.put("carOwnerPhone", car.phone);
            return Areas.ok(info);
        }
        if (path.startsWith("/maintenance/digital/simpleAuth/front/v3.2.6/")) return certificates(call);
        boolean pageId = path.equals("/hycanapp/pageComponent/simpleAuth/front/ssn/getVehicleControlPageId");
        if (!path.startsWith("/vcp/") && !pageId) return null;
        if (call.user == null) return new Object[]{401, "未登录"};
        String phone = cloud.server.users.get(call.user);
        if (pageId) {
            // a car's control page is its series' page
            VehicleCloud.Car car = cloud.cars.get(call.params.getOrDefault("vin", ""));
            if (car == null || !car.phone.equals(phone)) return Areas.refuse("车辆不存在");
            return Areas.ok(Collections.singletonMap("pageId", pageOf(car.series)));
        }
        if (path.equals("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")) {
            // the cars bound on the platform's car model (a car of the vehicle cloud's own model is listed there)
            List<Map<String, Object>> list = new ArrayList<>();
            for (VehicleCloud.Car car : cloud.mine(phone)) {
                if ("007".equals(car.carModel)) continue;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("vin", car.vin);
                c.put("vehicleSeries", car.series);
                c.put("carNickname", car.nickname);
                c.put("plateNumber", car.plateNumber);
                c.put("vehicleColor", car.color);
                c.put("owner", 1);
                c.put("authorConfigs", new ArrayList<>());
                list.add(c);
            }
            return new Object[]{null, list};
        }
        VehicleCloud.Car car = cloud.cars.get(call.params.getOrDefault("vin", ""));
        if (car == null || !car.phone.equals(phone)) {
            return SERVED.contains(path) ? new Object[]{1001, "车辆不存在"} : null;
        }
        JsonObject body = call.body.startsWith("{") ? JsonParser.parseString(call.body).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/vcp/operator/simpleAuth/front/audit/status":
                // the car's owner finished the real-name check when the car was handed over, unless a reviewer set otherwise
                realName.audits.putIfAbsent(call.user + "/" + car.vin, "1");
                return null;
            case "/vcp/operator/simpleAuth/front/audit/remind": {
                // the reminder set up for a user whose real-name check is not passed, else nothing to remind of
                String remind = realName.reminds.get(call.user + "/" + car.vin);
                if (remind != null && !"1".equals(realName.audits.getOrDefault(call.user + "/" + car.vin, "1"))) {
                    JsonObject r = JsonParser.parseString(remind).getAsJsonObject();
                    r.addProperty("showFlag", true);
                    return new Object[]{null, r};
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("showFlag", false);
                r.put("showType", null);
                r.put("msg", null);
                r.put("jumpContent", null);
                return new Object[]{null, r};
            }
            case "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectSwitch":
            case "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/updateSwitch": {
                if (path.endsWith("updateSwitch")) {
                    JsonObject param = body.has("paramMap") ? body.getAsJsonObject("paramMap") : new JsonObject();
                    car.sentrySwitch = param.has("switchStatus") ? param.get("switchStatus").getAsInt() : 0;
                    return new Object[]{null, "ok"};
                }
                // the switch reads back as the item's state
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("vin", car.vin);
                s.put("operatorId", "");
                s.put("serviceCode", VehicleCloud.str(body, "serviceCode", "CDC"));
                s.put("itemNo", String.valueOf(car.sentrySwitch));
                s.put("paramMap", Collections.singletonMap("switchStatus", car.sentrySwitch));
                s.put("desc", "");
                return new Object[]{null, s};
            }
            case "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectWatcherList": {
                // the car's alarms, paged by current (from 1) and size; state "1" while one is not yet looked at
                int current = Math.max(1, Integer.parseInt(call.params.getOrDefault("current", "1")));
                int size = Math.max(1, Integer.parseInt(call.params.getOrDefault("size", "10")));
                List<Map<String, Object>> all = new ArrayList<>(car.watchers);
                int from = Math.min(all.size(), (current - 1) * size);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("records", all.subList(from, Math.min(all.size(), from + size)));
                page.put("size", size);
                page.put("current", current);
                page.put("total", all.size());
                page.put("pages", (all.size() + size - 1) / size);
                page.put("state", all.stream().anyMatch(w -> "1".equals(w.get("state"))) ? "1" : "0");
                return new Object[]{null, page};
            }
            case "/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/getSwitch": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : car.cabinSwitches.entrySet()) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("id", car.vin + "-" + e.getKey());
                    s.put("vin", car.vin);
                    s.put("switchConf", e.getValue());
                    s.put("operationId", e.getValue() == 1 ? "1" : "2");
                    s.put("scene", e.getKey());
                    list.add(s);
                }
                return new Object[]{null, list};
            }
            case "/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/updateSwitch":
                car.cabinSwitches.put(body.get("scene").getAsInt(), body.get("switchConf").getAsInt());
                return new Object[]{null, null};
            case "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/query/pre/task":
                return new Object[]{null, new ArrayList<>(car.cabinTasks)};
            case "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/pre/task":
                return cabinTask(car, body);
            case "/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.13/getTspVehicleCondition":
                return new Object[]{null, condition(car)};
            case "/vcp/userCarRelation/simpleAuth/front/v3.2.12/getCarUserMenuRedPoint":
                // the car user's menu has nothing new: nothing here adds menu entries
                return new Object[]{null, Collections.singletonMap("showStatus", 0)};
            default:
                return null;
        }
    }

    /**
     * The user's certificates: a vehicle licence per car (its vin) and a driver licence, as last saved (an id is
     * given on the first save); the list shows the current car's and the driver's.
     */
    private Object[] certificates(StubServer.Call call) {
        if (call.user == null) return Areas.NOT_SIGNED_IN;
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        switch (name) {
            case "list": {
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("vehicleLicense", licences.get(call.user + "/vehicle/" + call.params.getOrDefault("currentVin", "")));
                list.put("driveLicense", licences.get(call.user + "/driver"));
                return Areas.ok(list);
            }
            case "updateVehicleLicense":
            case "updateDriverLicense": {
                JsonObject licence = Areas.body(call);
                if (!licence.has("id") || licence.get("id").isJsonNull()) licence.addProperty("id", String.valueOf(nextTaskId.getAndIncrement()));
                boolean vehicle = name.equals("updateVehicleLicense");
                licences.put(call.user + (vehicle ? "/vehicle/" + Areas.string(licence, "vin") : "/driver"), licence);
                return Areas.ok(licence);
            }
            case "vehicleLicenseDetail":
            case "driverLicenseDetail":
                for (Map.Entry<String, JsonObject> e : licences.entrySet()) {
                    if (e.getKey().startsWith(call.user + "/") && call.params.getOrDefault("id", "").equals(Areas.string(e.getValue(), "id"))) {
                        return Areas.ok(e.getValue());
                    }
                }
                return Areas.refuse("证件不存在");
            default:
                return null;
        }
    }

    /** A cabin task is added (optType 0), changed (1) or deleted (2); begin time and length come in minutes. */
    private Object[] cabinTask(VehicleCloud.Car car, JsonObject b) {
        int opt = b.has("optType") ? b.get("optType").getAsInt() : 0;
        long id = b.has("id") ? b.get("id").getAsLong() : 0;
        if (opt == 2) {
            return car.cabinTasks.removeIf(t -> ((Number) t.get("id")).longValue() == id)
                    ? new Object[]{null, null} : new Object[]{1001, "任务不存在"};
        }
        Map<String, Object> task = opt == 1 ? car.cabinTasks.stream()
                .filter(t -> ((Number) t.get("id")).longValue() == id).findFirst().orElse(null) : new LinkedHashMap<>();
        if (task == null) return new Object[]{1001, "任务不存在"};
        int begin = b.has("beginTime") ? b.get("beginTime").getAsInt() : 0;
        int during = b.has("during") ? b.get("during").getAsInt() : 0;
        if (opt == 0) task.put("id", nextTaskId.getAndIncrement());
        task.put("vin", car.vin);
        task.put("beginTime", String.format("%02d:%02d", begin / 60 % 24, begin % 60));
        task.put("endTime", String.format("%02d:%02d", (begin + during) / 60 % 24, (begin + during) % 60));
        task.put("daysOfWeek", VehicleCloud.str(b, "daysOfWeek", "0"));
        task.put("mode", b.has("mode") ? b.get("mode").getAsInt() : 0);
        task.put("enable", b.has("enable") ? b.get("enable").getAsInt() : 1);
        task.put("avoidHolidays", b.has("avoidHolidays") ? b.get("avoidHolidays").getAsInt() : 0);
        task.put("roundTheClock", b.has("roundTheClock") ? b.get("roundTheClock").getAsInt() : 0);
        task.put("exchange", b.has("exchange") ? b.get("exchange").getAsInt() : 0);
        task.put("status", String.valueOf(task.get("enable")));
        if (opt == 0) car.cabinTasks.add(task);
        return new Object[]{null, null};
    }

    /** The conditions of the car: cabin temperature and whether the thermostatic cabin runs now. */
    private static Map<String, Object> condition(VehicleCloud.Car car) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accessUnit", Collections.singletonList(137));
        Map<String, Object> cabin = new LinkedHashMap<>();
        cabin.put("rawCabinTemp", car.acOn ? car.targetTemp : car.cabinTemp);
        cabin.put("thermostaticCabSt", car.cabinSwitches.getOrDefault(3, 0));
        result.put("thermostaticCabinCapability", cabin);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("identifier", Collections.singletonMap("vin", car.vin));
        c.put("online", car.connected ? 1 : 0);
        c.put("gbOnOff", 0);
        c.put("result", result);
        c.put("updateTime", car.updated * 1000);
        return c;
    }

    private synchronized int pageOf(String series) {
        return pages.computeIfAbsent(String.valueOf(series), s -> pages.size() + 1);
    }

    private synchronized String seriesOf(String pageId) {
        return pages.entrySet().stream().filter(e -> String.valueOf(e.getValue()).equals(pageId)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private static final java.util.Set<String> SERVED = java.util.Set.of(
            "/vcp/operator/simpleAuth/front/audit/remind",
            "/vcp/userCarRelation/simpleAuth/front/v3.2.12/getCarUserMenuRedPoint",
            "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectSwitch",
            "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/updateSwitch",
            "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectWatcherList",
            "/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/getSwitch",
            "/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/updateSwitch",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/query/pre/task",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/pre/task",
            "/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.13/getTspVehicleCondition");
}
