package com.rentafen.toolkit.string;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads query parameters out of a URL or query string.
 */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    /** The decoded value of the first parameter of that name, or null when it is absent. */
    public static String getParam(String url, String name) {
        if (url == null || name == null) return null;
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return value;
                }
            }
        }
        return null;
    }
}
