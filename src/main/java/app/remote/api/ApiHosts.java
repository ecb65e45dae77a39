package app.remote.api;

import android.net.Uri;

import app.config.SdkConfig;

/**
 * Base URLs for the remote services, built from the host names supplied by SdkConfig.
 */
public class ApiHosts {

    private final static String URL_TEMPLATE = "https://{HOST}.service.example";

    /**
     * Stays null until updateHosts() has run at least once.
     */
    public static String apiBaseUrl;
    public static String syncBaseUrl;

    public static String dvrBaseUrl;

    /**
     * Url of app host
     */
    public final static String APP_URL = "https://app.vendor.example";

    /**
     * Url of tsp server
     */
    public final static String TSP_URL = "https://tsp.service.example";

    public final static Uri APP_URI = Uri.parse(APP_URL);
    public final static Uri TSP_URI = Uri.parse(TSP_URL);

    private final static String CONTACTS_DAV_RELATIVE_PATH = "/api/1/sync/dav/contacts";

    public static String CONTACTS_DAV_PATH = CONTACTS_DAV_RELATIVE_PATH;

    /**
     * Rebuilds the three base URLs from the current SdkConfig hosts. Call it before any request
     * that reads apiBaseUrl, syncBaseUrl or dvrBaseUrl.
     */
    public static void updateHosts() {
        // The system property mega.url.template replaces the template (a stand-in back end on this machine)
        String template = System.getProperty("mega.url.template", URL_TEMPLATE);
        String appHost = SdkConfig.getAppHost();
        String tspHost = SdkConfig.getTspHost();
        String gisHost = SdkConfig.getGisHost();
        apiBaseUrl = template.replace("{HOST}", appHost);
        syncBaseUrl = template.replace("{HOST}", tspHost);
        dvrBaseUrl = template.replace("{HOST}", gisHost);
        // Prefixes the contacts path with the sync host; called once per host update
        CONTACTS_DAV_PATH = syncBaseUrl + CONTACTS_DAV_RELATIVE_PATH;
    }
}
