// Stand-in for the partner service (the partner SDK's server at PartnerSdk.Config.PARTNER_SERVICE_URL):
// its user check /partner/api-user/app/auth/judge.
package com.lanrifen.stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The partner's companies (code -> app key) and the phones that joined each, as set through
 * /stub/partner/company {"companyCode","appKey"} and /stub/partner/member {"companyCode","phone"}. Answers are in
 * the partner's envelope {"errorCode":"0","errorMsg":..,"body":..}; a request must carry the sign the SDK makes:
 * api-sign = upper-case MD5 of current-time and the company's app key.
 */
public class PartnerArea implements StubServer.Area {
    private final Map<String, String> appKeys = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

    @Override
    public Object[] answer(StubServer.Call c) {
        Map<String, String> p = c.params;
        String company = p.getOrDefault("companyCode", "");
        switch (c.path) {
            case "/stub/partner/company":
                appKeys.put(company, p.get("appKey"));
                return new Object[]{null, null};
            case "/stub/partner/member":
                members.computeIfAbsent(company, k -> ConcurrentHashMap.newKeySet()).add(p.get("phone"));
                return new Object[]{null, null};
            case "/partner/api-user/app/auth/judge": {
                String refused = refusal(c, company);
                if (refused != null) return reply(refused, null);
                String phone = p.getOrDefault("phone", "");
                if (phone.isEmpty()) return reply("1003|手机号不能为空", null);
                boolean joined = members.getOrDefault(company, Set.of()).contains(phone);
                return reply(null, "{\"auth\":" + joined + "}");
            }
            default:
                return null;
        }
    }

    /** "code|message" when the company is unknown or the request's sign is not made with its app key, else null. */
    private String refusal(StubServer.Call c, String company) {
        String key = appKeys.get(company);
        if (key == null) return "1001|企业不存在";
        List<String> signs = c.headers.get("api-sign");
        List<String> times = c.headers.get("current-time");
        if (signs != null && times != null) {
            for (String time : times) {
                if (signs.contains(md5Upper(time + key))) return null;
            }
        }
        return "1002|签名错误";
    }

    private static Object[] reply(String refused, String body) {
        String code = refused == null ? "0" : refused.substring(0, refused.indexOf('|'));
        String msg = refused == null ? "" : refused.substring(refused.indexOf('|') + 1);
        return new Object[]{null, new StubServer.Raw("{\"errorCode\":\"" + code + "\",\"errorMsg\":\"" + msg + "\",\"body\":" + body + "}")};
    }

    private static String md5Upper(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
