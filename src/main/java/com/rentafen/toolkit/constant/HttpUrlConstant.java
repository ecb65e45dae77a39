package com.rentafen.toolkit.constant;

/**
 * Base URLs of the app's back ends. They all derive from one setting, the Java system property
 * {@code app.server.url} (or the environment variable {@code APP_SERVER_URL}), which points at the
 * local stand-in server; without it the server on this machine's loopback is used.
 */
public class HttpUrlConstant {

    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:18080/";

    private static String base() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) url = System.getenv("APP_SERVER_URL");
        if (url == null || url.isEmpty()) url = DEFAULT_SERVER_URL;
        return url.endsWith("/") ? url : url + "/";
    }

    /** Base of the app's API, ending in a slash. */
    public static String getAPPURL() {
        return base();
    }

    /** Base of the app's web pages. */
    public static String getH5Url() {
        return base() + "h5/";
    }

    /** Base of the service-station (after-sales) API. */
    public static String getYgHost() {
        return base() + "yg/";
    }
}
