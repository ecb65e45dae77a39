// Stand-in for the app's own vehicle platform (/vcp/...): the cars a user may control and the users their owner
// authorised, real-name status, sentry mode and its alarms, the thermostatic cabin, the remote commands and the car
// conditions they change, the parking agreements and service goods, drive data and the annual report entry; the car
// control page's components by car series.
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
 * The cars of {@link VehicleCloud} as the app's own vehicle platform shows them to their owner and to the users the
 * owner authorised (while the authorisation holds; its commands those of the rights granted): answers in the app's
 * envelope, from the state of the cars (switches, alarms and cabin tasks change with the requests).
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
            if (car == null || !uses(car, call.user)) return Areas.refuse("车辆不存在");
            return Areas.ok(Collections.singletonMap("pageId", pageOf(car.series)));
        }
        if (path.equals("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")) {
            // the cars bound on the platform's car model (a car of the vehicle cloud's own model is listed there), then
            // those whose owner authorised the user, while the authorisation holds, with the rights granted (the owner
            // holds every right the car offers)
            List<Map<String, Object>> list = new ArrayList<>();
            List<VehicleCloud.Car> cars = new ArrayList<>(cloud.mine(phone));
            for (VehicleCloud.Car car : cloud.cars.values()) if (authorOf(car, call.user) != null) cars.add(car);
            for (VehicleCloud.Car car : cars) {
                if ("007".equals(car.carModel)) continue;
                Map<String, Object> author = authorOf(car, call.user);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("vin", car.vin);
                c.put("vehicleSeries", car.series);
                c.put("carNickname", car.nickname);
                c.put("plateNumber", car.plateNumber);
                c.put("vehicleColor", car.color);
                c.put("owner", author == null ? 1 : 0);
                c.put("authorConfigs", author == null ? rights(car).stream().map(r -> r.get("id")).collect(java.util.stream.Collectors.toList()) : author.get("authorConfigId"));
                list.add(c);
            }
            return new Object[]{null, list};
        }
        if (path.startsWith("/vcp/authorUse/")) return authors(call, phone);
        VehicleCloud.Car car = cloud.cars.get(call.params.getOrDefault("vin", ""));
        if (car == null || !uses(car, call.user)) {
            return SERVED.contains(path) || COMMANDS.contains(path) ? new Object[]{1001, "车辆不存在"} : null;
        }
        if (COMMANDS.contains(path)) {
            // a command needs its right: air conditioning 8, the rest (doors, windows, sunroof and shade, tailgate) remote
            // control 4
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!holds(car, call.user, name.startsWith("airCondition") ? 8 : 4)) return new Object[]{1002, "未获得该功能授权"};
            // a control password set and not entered within its interval: the app asks for it and sends the command again
            if (cloud.server.area(CarSettingsArea.class).passwordDue(call.user)) return new Object[]{5002, "车控安全密码失效"};
            return command(car, name, call.params);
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
            case "/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.12/selectVehicleCondition": {
                // the car's position (the after-sales pick-up asks for it alone), as its first result's position accessor
                Map<String, Object> position = new LinkedHashMap<>();
                position.put("dateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(car.updated * 1000)));
                position.put("latitude", car.latitude);
                position.put("longitude", car.longitude);
                position.put("headingDegree", 0);
                position.put("positionMode", 0);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("accessUnit", 304);
                result.put("positionAccessors", Collections.singletonList(position));
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("identifier", Collections.singletonMap("vin", car.vin));
                c.put("online", car.connected ? 1 : 0);
                c.put("gbOnOff", 0);
                c.put("results", Collections.singletonList(result));
                c.put("updateTime", car.updated * 1000);
                return new Object[]{null, c};
            }
            case "/vcp/userCarRelation/simpleAuth/front/v3.2.12/getCarUserMenuRedPoint":
                // the car user's menu has nothing new: nothing here adds menu entries
                return new Object[]{null, Collections.singletonMap("showStatus", 0)};
            case "/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/getCarAirDurationInfo":
                // how long the air conditioning runs when opened remotely (the app's own default, 10 minutes)
                return new Object[]{null, Collections.singletonMap("airDuration", 10)};
            case "/vcp/spa/simpleAuth/front/ssn/v3.2.13/query/prtocol":
                return new Object[]{null, new ArrayList<>(new java.util.TreeSet<>(car.spaProtocols))};
            case "/vcp/spa/simpleAuth/front/ssn/v3.2.13/add/prtocol":
                car.spaProtocols.add(body.get("type").getAsInt());
                return new Object[]{null, null};
            case "/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/addOrUpdateCarNickname":
                // the owner renames the car: its name in the car list and on its page
                car.nickname = VehicleCloud.str(body, "carNickname", car.nickname);
                return new Object[]{null, null};
            case "/vcp/vehicleGoods/simpleAuth/front/ssn/v3.2.13/getOrderRecords": {
                // the service goods bought for the car: none is sold here
                Map<String, Object> orders = new LinkedHashMap<>();
                orders.put("records", new ArrayList<>());
                orders.put("vin", car.vin);
                return new Object[]{null, orders};
            }
            case "/vcp/vehicleCoupling/simpleAuth/front/ssn/v3.2.12/query/vehicle/coupling": {
                // the car's drive data: no trip or charge is recorded here
                Map<String, Object> drive = new LinkedHashMap<>();
                drive.put("userId", call.user);
                drive.put("vin", car.vin);
                return new Object[]{null, drive};
            }
            case "/vcp/vehicleAnnual/simpleAuth/front/ssn/v3.2.12/report/enter": {
                // no annual report is made here: the entry is not shown (2)
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("vin", car.vin);
                entry.put("userId", Long.parseLong(call.user));
                entry.put("annualEnter", 2);
                entry.put("annualReportH5Url", "");
                return new Object[]{null, entry};
            }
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

    /**
     * The users a car's owner authorised to use it. A phone can be authorised once its user is known here (else 5001,
     * which the app answers with an invitation to register), unless it is the owner's own or authorised already; the
     * rights granted are those named that the car offers. An authorisation is in force (status 1) until it is paused
     * or its end time passes (status 2); updated, it is in force again; deleted, it goes.
     */
    private Object[] authors(StubServer.Call call, String phone) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject body = Areas.body(call);
        if (name.equals("updateAuthor") || name.equals("delAndPauseAuthor")) {
            // an authorisation by its id, on one of the owner's cars
            long id = body.has("id") ? body.get("id").getAsLong() : -1;
            for (VehicleCloud.Car car : cloud.mine(phone)) {
                for (Map<String, Object> author : car.authors) {
                    if (((Number) author.get("id")).longValue() != id) continue;
                    if (name.equals("updateAuthor")) {
                        grant(car, author, body);
                    } else if (body.has("type") && body.get("type").getAsInt() == 2) {
                        // the page's types: 1 delete, 2 pause
                        author.put("paused", true);
                    } else {
                        car.authors.remove(author);
                    }
                    return new Object[]{null, null};
                }
            }
            return Areas.refuse("授权不存在");
        }
        if (!java.util.Set.of("checkPhoneCanAuthor", "selectAuthors", "getAuthorConfigs", "authorPhone").contains(name)) return null;
        VehicleCloud.Car car = cloud.cars.get(call.params.getOrDefault("vin", ""));
        if (car == null || !car.phone.equals(phone)) return Areas.refuse("车辆不存在");
        switch (name) {
            case "getAuthorConfigs":
                return Areas.ok(Collections.singletonMap("authorConfigs", rights(car)));
            case "selectAuthors": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> author : car.authors) list.add(shown(author));
                return Areas.ok(Collections.singletonMap("authors", list));
            }
            default: {
                // the check names the phone, the authorisation the user the check found
                String asked = call.params.getOrDefault("phone", "");
                String userId = name.equals("authorPhone") ? Areas.string(body, "userId") : cloud.server.users.entrySet().stream()
                        .filter(e -> e.getValue().equals(asked)).map(Map.Entry::getKey).findFirst().orElse(null);
                if (userId == null || !cloud.server.users.containsKey(userId)) return new Object[]{5001, "对方尚未注册"};
                if (cloud.server.users.get(userId).equals(phone)) return Areas.refuse("不能授权给自己");
                if (car.authors.stream().anyMatch(a -> a.get("userId").equals(userId))) return Areas.refuse("该用户已获授权");
                if (name.equals("checkPhoneCanAuthor")) return Areas.ok(Collections.singletonMap("user", user(userId)));
                Map<String, Object> author = new LinkedHashMap<>();
                author.put("id", nextTaskId.getAndIncrement());
                author.put("userId", userId);
                grant(car, author, body);
                car.authors.add(author);
                return new Object[]{null, null};
            }
        }
    }

    /** The term and rights asked for: long-term (authorType 1) or until authorEndTime (2), the rights the car offers among those named. */
    private static void grant(VehicleCloud.Car car, Map<String, Object> author, JsonObject body) {
        int type = body.has("authorType") ? body.get("authorType").getAsInt() : 1;
        author.put("authorType", type);
        author.put("authorEndTime", type == 2 ? VehicleCloud.str(body, "authorEndTime", "") : "");
        List<Integer> granted = new ArrayList<>();
        if (body.has("authorConfigId") && body.get("authorConfigId").isJsonArray()) {
            for (com.google.gson.JsonElement id : body.getAsJsonArray("authorConfigId")) {
                if (rights(car).stream().anyMatch(r -> r.get("id").equals(id.getAsInt()))) granted.add(id.getAsInt());
            }
        }
        author.put("authorConfigId", granted);
        author.put("paused", false);
    }

    /** Whether the user may use the car: its owner, or a user whose authorisation on it holds. */
    boolean uses(VehicleCloud.Car car, String userId) {
        return car.phone.equals(cloud.server.users.get(userId)) || authorOf(car, userId) != null;
    }

    /** Whether the user holds the right on the car: its owner every one, a user authorised those granted. */
    boolean holds(VehicleCloud.Car car, String userId, int right) {
        Map<String, Object> author = authorOf(car, userId);
        return car.phone.equals(cloud.server.users.get(userId)) || author != null && ((List<?>) author.get("authorConfigId")).contains(right);
    }

    /** The user's authorisation on the car while it holds (status 1), else null. */
    private Map<String, Object> authorOf(VehicleCloud.Car car, String userId) {
        for (Map<String, Object> author : car.authors) {
            if (author.get("userId").equals(userId) && Integer.valueOf(1).equals(shown(author).get("status"))) return author;
        }
        return null;
    }

    /** An authorisation as the page lists it. */
    private Map<String, Object> shown(Map<String, Object> author) {
        String end = (String) author.get("authorEndTime");
        boolean ended = !end.isEmpty() && java.time.LocalDateTime.parse(end, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .isBefore(java.time.LocalDateTime.now());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", author.get("id"));
        a.put("authorConfigId", author.get("authorConfigId"));
        a.put("authorEndTime", end);
        a.put("authorTimeDesc", end.isEmpty() ? "长期有效" : "至 " + end);
        a.put("authorType", author.get("authorType"));
        a.put("status", Boolean.TRUE.equals(author.get("paused")) || ended ? 2 : 1);
        a.put("user", user((String) author.get("userId")));
        return a;
    }

    /** A user as the authorisation pages show them. */
    private Map<String, Object> user(String userId) {
        CommunityArea community = cloud.server.area(CommunityArea.class);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", Long.parseLong(userId));
        u.put("avatar", community.userJson(userId).get("avatar"));
        u.put("nickname", community.nickName(userId));
        u.put("phone", cloud.server.users.get(userId));
        return u;
    }

    /**
     * The rights an owner may grant on a car, those its state offers, each offered checked (enable 0); ids as the app
     * reads them (the authorisation page: 3 and 4 remote control above the rest, the first of 1 and 4 kept on without a
     * Bluetooth key, 7 and 8 in the middle; the car page: 4 remote control, 7 座椅体感, 8 air conditioning, 14 the
     * car's position; 2, 5 and 6 go with a Bluetooth key, which no car here has, 9, 15 and 16 with parts no car here
     * has): remote control (doors, windows, sunroof, tailgate) and air conditioning while remote control is on, the
     * anti-theft alarm while guarding is on, 座椅体感 (the seats' heating and ventilation) while a seat's remote switch
     * is on, the car's position always.
     */
    private static List<Map<String, Object>> rights(VehicleCloud.Car car) {
        Map<String, String> remote = car.config.get("operation_switch");
        boolean on = "1".equals(remote.get("Vehl:Func:RemoteSts"));
        boolean seats = java.util.stream.Stream.of("DriverSeatHeat", "DriverSeatCool", "CoDriverSeatHeat")
                .anyMatch(s -> "1".equals(remote.get("Vehl:Remote:" + s + "CtrlSts")));
        Object[][] all = {
                {3, "车辆盗警", "接收车辆防盗报警", "1".equals(car.config.get("guard_setting").get("Vehl:Func:GuardSts"))},
                {4, "远程车控", "远程开关门锁、车窗、天窗和尾门", on},
                {7, "座椅体感", "远程开启座椅加热、通风", on && seats},
                {8, "空调", "远程开关空调", on},
                {14, "车辆定位", "查看车辆位置", true}};
        List<Map<String, Object>> offered = new ArrayList<>();
        for (Object[] right : all) {
            if (!(Boolean) right[3]) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", right[0]);
            r.put("name", right[1]);
            r.put("remark", right[2]);
            r.put("icon", null);
            r.put("enable", 0);
            offered.add(r);
        }
        return offered;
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

    /**
     * A remote command: the car does it at once (code 0 with the command's identifier, which the app reads as
     * done) and its state changes as the command says; the conditions read it back.
     */
    private static Object[] command(VehicleCloud.Car car, String name, Map<String, String> p) {
        synchronized (car) {
            switch (name) {
                case "doorLock":
                case "doorUnlock":
                    car.locked = name.equals("doorLock");
                    break;
                case "windowOpen":
                case "windowClose":
                    for (String w : new String[]{"fl", "fr", "rl", "rr"}) car.openings.put(w, name.equals("windowOpen") ? 100 : 0);
                    break;
                case "sunroofOpen":
                case "openSunroof":
                case "sunroofClose":
                case "closeSunroof":
                    car.openings.put("sunroof", name.toLowerCase().contains("open") ? 100 : 0);
                    break;
                case "updateSunshade":
                    // 0 closed, 1 half open, 2 open
                    car.openings.put("shade", Integer.parseInt(p.getOrDefault("sunshadeSwitch", "0")) * 50);
                    break;
                case "hatchOpen":
                case "hatchbackOpen":
                case "hatchbackClose":
                    car.tailgateClosed = name.equals("hatchbackClose");
                    break;
                case "airConditionOpenByVin":
                    car.acOn = true;
                    // the temperature the page shows now (-1 when it has read none)
                    float temperature = Float.parseFloat(p.getOrDefault("temperature", "-1"));
                    if (temperature > 0) car.targetTemp = temperature;
                    break;
                default: // airConditionClose
                    car.acOn = false;
            }
            car.updated = System.currentTimeMillis() / 1000;
        }
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("event", name);
        id.put("sessionId", java.util.UUID.randomUUID().toString());
        id.put("vin", car.vin);
        id.put("grade", 0);
        id.put("duration", 0);
        return new Object[]{null, Collections.singletonMap("identifier", id)};
    }

    /**
     * The conditions of the car as its state gives them: doors (1 locked), windows (1 closed), sunroof and shade
     * (0 closed; a G08's sunroof 3), bonnet and tailgate (0 closed), air conditioning (its fan runs while on, the
     * temperature set), seats' levels, battery and range, cabin temperature and whether the thermostatic cabin runs;
     * its position, and the address of the place by it (shown while there is one).
     */
    private Map<String, Object> condition(VehicleCloud.Car car) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accessUnit", Collections.singletonList(137));
        Map<String, Object> doors = new LinkedHashMap<>();
        for (String d : new String[]{"driverDoorLockSt", "psngrDoorLockSt"}) doors.put(d, car.locked ? 1 : 0);
        for (String d : new String[]{"driverDoorAjarSt", "psngrDoorAjarSt", "rlDoorAjarSt", "rrDoorAjarSt"}) doors.put(d, 0);
        result.put("doorLockCapability", doors);
        Map<String, Object> windows = new LinkedHashMap<>();
        for (String w : new String[]{"fl", "fr", "rl", "rr"}) windows.put(w + "WinSt", car.openings.get(w) == 0 ? 1 : 2);
        result.put("windowCapability", windows);
        Map<String, Object> sunroof = new LinkedHashMap<>();
        sunroof.put("state", car.openings.get("sunroof") == 0 ? ("G08".equals(car.series) ? 3 : 0) : 1);
        sunroof.put("sunshadeState", car.openings.get("shade") == 0 ? 0 : 1);
        result.put("sunroofCapability", sunroof);
        Map<String, Object> cover = new LinkedHashMap<>();
        cover.put("bonnetAjarSt", 0);
        cover.put("trunkAjarSt", car.tailgateClosed ? 0 : 1);
        cover.put("plgmDoorSt", car.tailgateClosed ? 0 : 1);
        result.put("coverCapability", cover);
        Map<String, Object> air = new LinkedHashMap<>();
        air.put("windStrength", car.acOn ? 1 : 0);
        air.put("driverTemp", car.targetTemp);
        result.put("airConditionCapability", air);
        Map<String, Object> seats = new LinkedHashMap<>();
        for (String s : new String[]{"fl", "fr", "rl", "rr"}) {
            seats.put(s + "HeatingActLevel", car.seatLevel(s, "heat"));
            seats.put(s + "VentilatingActLevel", car.seatLevel(s, "cool"));
        }
        result.put("seatCapability", seats);
        Map<String, Object> battery = new LinkedHashMap<>();
        battery.put("soc", car.soc);
        battery.put("battSocDisp", car.soc);
        result.put("batteryCapability", battery);
        result.put("drivingOverviewCapability", Collections.singletonMap("avaibleDriveDist", car.range));
        Map<String, Object> cabin = new LinkedHashMap<>();
        cabin.put("rawCabinTemp", car.acOn ? car.targetTemp : car.cabinTemp);
        cabin.put("thermostaticCabSt", car.cabinSwitches.getOrDefault(3, 0));
        result.put("thermostaticCabinCapability", cabin);
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("latitude", car.latitude);
        position.put("longitude", car.longitude);
        position.put("posiValid", 1);
        position.put("dateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(car.updated * 1000)));
        result.put("positionCapability", position);
        String address = cloud.server.area(MapArea.class).addressNear(car.latitude, car.longitude);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("identifier", Collections.singletonMap("vin", car.vin));
        c.put("online", car.connected ? 1 : 0);
        c.put("gbOnOff", 0);
        c.put("result", result);
        c.put("updateTime", car.updated * 1000);
        c.put("address", address);
        c.put("showAddress", address != null);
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
            "/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/addOrUpdateCarNickname",
            "/vcp/userCarRelation/simpleAuth/front/v3.2.12/getCarUserMenuRedPoint",
            "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectSwitch",
            "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/updateSwitch",
            "/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectWatcherList",
            "/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/getSwitch",
            "/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/updateSwitch",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/query/pre/task",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/pre/task",
            "/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.13/getTspVehicleCondition",
            "/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.12/selectVehicleCondition",
            "/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/getCarAirDurationInfo",
            "/vcp/spa/simpleAuth/front/ssn/v3.2.13/query/prtocol",
            "/vcp/spa/simpleAuth/front/ssn/v3.2.13/add/prtocol",
            "/vcp/vehicleGoods/simpleAuth/front/ssn/v3.2.13/getOrderRecords",
            "/vcp/vehicleCoupling/simpleAuth/front/ssn/v3.2.12/query/vehicle/coupling",
            "/vcp/vehicleAnnual/simpleAuth/front/ssn/v3.2.12/report/enter");

    /** The remote commands of the car control pages' tiles (doors, windows, sunroof and shade, tailgate, air conditioning). */
    private static final java.util.Set<String> COMMANDS = java.util.Set.of(
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/doorLock",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/doorUnlock",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/windowOpen",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/windowClose",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sunroofOpen",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sunroofClose",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/openSunroof",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/closeSunroof",
            "/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/updateSunshade",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchOpen",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchbackOpen",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchbackClose",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionOpenByVin",
            "/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionClose");
}
