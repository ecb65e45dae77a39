package app.sdk.core.network.url;

import java.net.URLEncoder;

/** Fills the {key} placeholders of a request path. */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /** Replaces each "{key}" in path with value, URL-encoded unless it already is. */
    public static String addParam(String path, String key, String value, boolean encoded) {
        if (path == null || key == null) return path;
        String v = value == null ? "" : value;
        if (!encoded) {
            try {
                v = URLEncoder.encode(v, "UTF-8").replace("+", "%20");
            } catch (Exception ignored) {
            }
        }
        return path.replace("{" + key + "}", v);
    }
}
