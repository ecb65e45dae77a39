package app.network.request;

import java.net.URLEncoder;
import java.util.Map;

/** Builds the query part "?k1=v1&k2=v2" of a GET request, values URL-encoded; "" when none. */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    public static String buildQuery(Map<String, ?> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getKey() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return sb.length() == 0 ? "" : "?" + sb;
    }
}
