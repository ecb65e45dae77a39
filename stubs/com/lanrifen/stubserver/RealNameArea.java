// Stand-in for the vehicle operator back end's real-name check of a car's user (/vcp/operator/...).
package com.lanrifen.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The real-name state of each user's car (vin): "0" not certified (no audit on record), "2" under review,
 * "1" passed, "-1" refused, as a reviewer sets it through /stub/realName?user=&vin=&auditResult=, with the reminder
 * ("remind") that the car's user gets until the check is passed.
 */
public class RealNameArea implements StubServer.Area {
    final Map<String, String> audits = new ConcurrentHashMap<>();
    /** user/vin -> the reminder to get certified (showType, msg, jumpContent: the operator's certification page) */
    final Map<String, String> reminds = new ConcurrentHashMap<>();

    @Override
    public Object[] answer(StubServer.Call c) {
        Map<String, String> p = c.params;
        switch (c.path) {
            case "/stub/realName":
                audits.put(p.get("user") + "/" + p.getOrDefault("vin", ""), p.get("auditResult"));
                if (p.containsKey("remind")) reminds.put(p.get("user") + "/" + p.getOrDefault("vin", ""), p.get("remind"));
                return new Object[]{null, null};
            case "/vcp/operator/simpleAuth/front/audit/status": {
                if (c.user == null) return new Object[]{401, "未登录"};
                String vin = p.getOrDefault("vin", "");
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("vin", vin);
                status.put("auditResult", audits.getOrDefault(c.user + "/" + vin, "0"));
                status.put("auditDesc", "");
                return new Object[]{null, status};
            }
            default:
                return null;
        }
    }
}
