// Stand-in for the vehicle operator back end's car settings: each car's capability set, the car control password and
// the smart checks set up beside it, the cars' emergency contacts and a car's unbinding (/vcp/..., /maintenance/emergencyContact/...).
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cars are those bound to a phone (/stub/vehicle/bind), which {@link VehiclePlatform} lists. A signed-in user gets
 * the capability set of a car of theirs bound on the platform's car model, or of one its owner authorised them to use
 * (the parts of the rights granted), from its state; the control password
 * counts as set once the user has submitted one (after the SMS code sent to their phone is checked), and checked for
 * 30 minutes (每30分钟验证) once the user has entered it (it comes encrypted with the back end's public key, whose
 * private half is not held here, so any entry counts), the smart checks (gesture, face, fingerprint) are those the
 * user added beside a control password set (the requests name no car), switched as last updated (a face or fingerprint
 * check that is on passes with the secret last handed out for it, a gesture check that is on with any drawing, which
 * comes encrypted like the password, and the password then counts as entered), a car's
 * emergency contact is the one last saved for it, and a car of the user's is unbound (gone from the cars bound to a
 * phone) with the password code that the user's last checked SMS code handed out.
 */
public class CarSettingsArea implements StubServer.Area {
    private final StubServer server;
    /** users who have set a control password -> when they last entered it (ms, 0 not since it was set) */
    private final Map<String, Long> passwords = new ConcurrentHashMap<>();
    /** vin -> its emergency contact */
    private final Map<String, JsonObject> contacts = new ConcurrentHashMap<>();
    /** user -> the password code handed out for the SMS code last checked */
    private final Map<String, String> passwordCodes = new ConcurrentHashMap<>();
    /** user -> their smart checks by type (GESTURE, FACE, FINGERPRINT): id, type, enable (0 on, 1 off, as the app reads it) */
    private final Map<String, Map<String, Map<String, Object>>> smartChecks = new ConcurrentHashMap<>();
    /** user -> the secret last handed out for each face or fingerprint check, which the phone keeps and hands back */
    private final Map<String, Map<String, String>> smartPasswords = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger nextCheckId = new java.util.concurrent.atomic.AtomicInteger(1);

    CarSettingsArea(StubServer server) {
        this.server = server;
    }

    @Override
    public Object[] answer(StubServer.Call c) {
        Map<String, String> p = c.params;
        if (c.path.endsWith("/vehicleCapability/simpleAuth/front/ssn/v3.2.13/selectVehicleCapability")) {
            if (c.user == null) return new Object[]{401, "未登录"};
            JsonObject set = capabilities(c.user, p.getOrDefault("vin", ""));
            if (set == null) return new Object[]{1001, "车辆不存在"};
            set.addProperty("bluetoothCapability", 0);
            return new Object[]{null, set};
        }
        switch (c.path) {
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword":
                if (c.user == null) return new Object[]{401, "未登录"};
                if (p.getOrDefault("password", "").isEmpty()) return new Object[]{1001, "密码不能为空"};
                passwords.put(c.user, 0L);
                return new Object[]{null, null};
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/passwordLogin":
                if (c.user == null) return new Object[]{401, "未登录"};
                if (!passwords.containsKey(c.user)) return new Object[]{5003, "车控安全密码未设置"};
                passwords.put(c.user, System.currentTimeMillis());
                return new Object[]{null, null};
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/listVehiclePasswordConfig":
                // the smart checks (gesture, face, fingerprint) the user set up
                if (c.user == null) return new Object[]{401, "未登录"};
                return new Object[]{null, new java.util.ArrayList<>(smartChecks.getOrDefault(c.user, Map.of()).values())};
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/addGesturePassword":
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/addVehiclePasswordConfig": {
                // added (again: changed) with the control password (encrypted, taken as entered), and on; a face or
                // fingerprint check gets the secret that the phone keeps for it
                if (c.user == null) return new Object[]{401, "未登录"};
                if (!passwords.containsKey(c.user)) return new Object[]{5003, "车控安全密码未设置"};
                boolean gesture = c.path.endsWith("/addGesturePassword");
                String type = gesture ? "GESTURE" : p.getOrDefault("type", "");
                smartChecks.computeIfAbsent(c.user, u -> new ConcurrentHashMap<>()).computeIfAbsent(type, t ->
                        new ConcurrentHashMap<>(Map.of("id", nextCheckId.getAndIncrement(), "type", t))).put("enable", 0);
                if (gesture) return new Object[]{null, null};
                String secret = java.util.UUID.randomUUID().toString();
                smartPasswords.computeIfAbsent(c.user, u -> new ConcurrentHashMap<>()).put(type, secret);
                return new Object[]{null, Map.of("smartPassword", secret)};
            }
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/authSmartPassword": {
                // a face or fingerprint check that is on, with the secret last handed out for it: the password counts as entered
                if (c.user == null) return new Object[]{401, "未登录"};
                Map<String, Object> check = smartChecks.getOrDefault(c.user, Map.of()).get(p.getOrDefault("type", ""));
                if (check == null || !Integer.valueOf(0).equals(check.get("enable"))) return new Object[]{1001, "验证方式不存在"};
                if (!p.getOrDefault("smartPassword", "").equals(smartPasswords.getOrDefault(c.user, Map.of()).get(p.get("type")))) {
                    return new Object[]{1002, "智能验证失败"};
                }
                passwords.put(c.user, System.currentTimeMillis());
                return new Object[]{null, true};
            }
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/authGesturePassword": {
                // a gesture check that is on: the drawing comes encrypted like the password (so any drawing counts), and
                // the password then counts as entered
                if (c.user == null) return new Object[]{401, "未登录"};
                Map<String, Object> check = smartChecks.getOrDefault(c.user, Map.of()).get("GESTURE");
                if (check == null || !Integer.valueOf(0).equals(check.get("enable"))) return new Object[]{1001, "验证方式不存在"};
                passwords.put(c.user, System.currentTimeMillis());
                return new Object[]{null, true};
            }
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/updateVehiclePasswordConfig": {
                if (c.user == null) return new Object[]{401, "未登录"};
                Map<String, Object> check = smartChecks.getOrDefault(c.user, Map.of()).values().stream()
                        .filter(k -> String.valueOf(k.get("id")).equals(p.get("id"))).findFirst().orElse(null);
                if (check == null) return new Object[]{1001, "验证方式不存在"};
                check.put("enable", Integer.parseInt(p.getOrDefault("enable", "0")));
                return new Object[]{null, null};
            }
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.11/sendPhoneCode": {
                // the code goes to the user's phone by SMS (the runner's @sms: reads it)
                if (c.user == null) return new Object[]{401, "未登录"};
                server.sendSms(server.users.get(c.user));
                return new Object[]{null, null};
            }
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.11/subPhoneCode": {
                // the code checked hands out the password code that the password's setting names
                if (c.user == null) return new Object[]{401, "未登录"};
                String phone = server.users.get(c.user);
                if (!p.getOrDefault("code", "").equals(server.smsCodes.get(phone))) return new Object[]{1002, "验证码错误"};
                server.smsCodes.remove(phone);
                String passwordCode = java.util.UUID.randomUUID().toString();
                passwordCodes.put(c.user, passwordCode);
                return new Object[]{null, Map.of("passwordCode", passwordCode)};
            }
            case "/vcp/userCarRelation/simpleAuth/front/ssn/v3.2.13/unBind": {
                if (c.user == null) return new Object[]{401, "未登录"};
                String vin = p.getOrDefault("vin", "");
                if (!boundOnCloud(c.user, vin)) return new Object[]{1001, "车辆不存在"};
                if (!p.getOrDefault("passwordCode", "").equals(passwordCodes.remove(c.user))) return new Object[]{1002, "验证码已失效"};
                server.vehicleCloud.cars.remove(vin);
                return new Object[]{null, null};
            }
            case "/vcp/carPassword/simpleAuth/front/ssn/v3.2.12/hasSetPassword": {
                if (c.user == null) return new Object[]{401, "未登录"};
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("hasSetPassword", passwords.containsKey(c.user) ? 1 : 0);
                state.put("checkType", null);
                state.put("hint", null);
                return new Object[]{null, state};
            }
            case "/maintenance/emergencyContact/simpleAuth/front/v3.2.0/addOrEditEmergency": {
                if (c.user == null) return new Object[]{401, "未登录"};
                JsonObject contact = JsonParser.parseString(c.body).getAsJsonObject();
                String vin = p.getOrDefault("vin", "");
                if (!boundOnCloud(c.user, vin)) return new Object[]{1001, "车辆不存在"};
                contacts.put(vin, contact);
                return new Object[]{null, null};
            }
            case "/maintenance/emergencyContact/simpleAuth/front/v3.2.0/getEmergencyPage": {
                if (c.user == null) return new Object[]{401, "未登录"};
                JsonObject contact = contacts.get(p.getOrDefault("vin", ""));
                if (contact == null) return new Object[]{null, null};
                // the name and phone come back masked: "张三" as "张*", the middle four digits as ****
                JsonObject shown = contact.deepCopy();
                String name = contact.has("contactName") ? contact.get("contactName").getAsString() : "";
                if (name.length() > 1) shown.addProperty("contactName", name.charAt(0) + "*".repeat(name.length() - 1));
                String phone = contact.has("contactPhone") ? contact.get("contactPhone").getAsString() : "";
                if (phone.length() == 11) shown.addProperty("contactPhone", phone.substring(0, 3) + "****" + phone.substring(7));
                return new Object[]{null, shown};
            }
            default:
                return null;
        }
    }

    /** Whether the user has set a control password and not entered it within the last 30 minutes. */
    boolean passwordDue(String user) {
        Long entered = passwords.get(user);
        return entered != null && System.currentTimeMillis() - entered > 30 * 60_000L;
    }

    /** A car bound to the user's phone on the vehicle cloud (/stub/vehicle/bind). */
    private boolean boundOnCloud(String user, String vin) {
        VehicleCloud.Car car = server.vehicleCloud.cars.get(vin);
        return car != null && car.phone.equals(server.users.get(user));
    }

    /**
     * The capability set of a car bound on the platform's car model (/stub/vehicle/bind) to the user's phone, or whose
     * owner authorised the user (while it holds), as the state kept of it gives it: remote control as its operation
     * switch says, for the parts whose state it keeps (doors, windows, sunroof, tailgate, air conditioning, position)
     * and the front seats its switches name; for a user authorised, the parts of the rights granted (remote control 4:
     * doors, windows, sunroof, tailgate; air conditioning 8; the seats 座椅体感 7; position 14).
     */
    private JsonObject capabilities(String user, String vin) {
        VehicleCloud.Car bound = server.vehicleCloud.cars.get(vin);
        VehiclePlatform platform = server.area(VehiclePlatform.class);
        if (bound == null || "007".equals(bound.carModel) || !platform.uses(bound, user)) return null;
        Map<String, String> switches = bound.config.get("operation_switch");
        boolean remote = "1".equals(switches.get("Vehl:Func:RemoteSts"));
        JsonObject set = new JsonObject();
        set.addProperty("remoteCapability", remote ? 1 : 0);
        Map<String, String> parts = new LinkedHashMap<>(Map.of("doorLock", "", "window", "", "sunroof", "", "trunk", "",
                "airCondition", "", "position", "", "leftfrontHeat", "DriverSeatHeat", "leftfrontWind", "DriverSeatCool",
                "rightfrontHeat", "CoDriverSeatHeat"));
        Map<String, Integer> rights = Map.of("doorLock", 4, "window", 4, "sunroof", 4, "trunk", 4, "airCondition", 8, "position", 14,
                "leftfrontHeat", 7, "rightfrontHeat", 7, "leftfrontWind", 7);
        for (Map.Entry<String, String> part : parts.entrySet()) {
            if (!part.getValue().isEmpty() && !"1".equals(switches.get("Vehl:Remote:" + part.getValue() + "CtrlSts"))) continue;
            if (!platform.holds(bound, user, rights.get(part.getKey()))) continue;
            set.add(part.getKey() + "Capability", JsonParser.parseString(remote ? "{\"controlType\":[1]}" : "{\"controlType\":[]}"));
        }
        set.addProperty("vin", vin);
        return set;
    }
}
