/*
 * Describes endpoints of one remote API as request objects. Each subclass supplies a path through
 * file() and may override host() and protocol(), and url() joins the three into one string.
 * Subclasses share the path constants, and the File marker tags the methods that return them.
 */
package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URL;

public abstract class XMLYRequest {
    /**
     * Kept only in source, so the marker has no effect at runtime; it only documents that a method
     * returns one of the path constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD})
    public @interface File{}

    /**
     * url() puts each path right after the host with nothing between them, so a leading slash is
     * what separates the two.
     */
    public static final String ACCESS_TOKEN = "oauth2/v2/access_token";
    public static final String GET_TOKEN_INFO = "oauth2/get_token_info";
    public static final String PROFILE = "profile";
    public static final String FAVOURITE = "/favourite/get-tracks-by-uid";
    public static final String FAVOURITE_ADD = "/favourite/add";
    public static final String FAVOURITE_CANCEL = "/favourite/cancel";
    public static final String PLAY_HISTORY = "/play-history/get-albums-by-uid";
    public static final String SUBSCRIBE = "/subscribe/get_albums_by_uid";
    public static final String SUBSCRIBE_ADD = "/subscribe/add";
    public static final String SUBSCRIBE_CANCEL = "/subscribe/cancel";
    /**
     * url() does not fill the %s in this and similar paths; it passes file() through unchanged.
     */
    public static final String ALBUMS_TRACKS = "/albums/%s/tracks";
    public static final String ALBUMS_TRACKS_ALBUM = "album-categories/%s/albums";
    public static final String TRACK_INFOS = "/tracks";
    public static final String TRACKS_PLAY_INFO = "/tracks/%s/play-info";
    public static final String TRACKS_LAST = "/tracks/track-last";
    public static final String UPLOAD_PLAY_RECORDS = "/play-records";
    public static final String UPLOAD_PLAY_HISTORY = "/play-history";
    public static final String NETWORK_RADIOS = "/browse/network-radios";
    public static final String AREA_RADIOS = "/browse/area-radios";
    public static final String PROVINCE_RADIO_CODES = "/radios/provinces";
    public static final String LOCAL_RADIOS = "/browse/local-radios";
    public static final String DAILY_LISTEN = "/one_key_listen/%s/tracks";
    public static final String SEARCH_ALBUMS = "customized/search/albums";

    //https
    public static final String AUTHORIZE = "oauth2/v2/authorize";

    public static final String ALBUM_CATEGORY = "/browse/album-categories";
    public static final String RECOMMENDATIONS = "recommendations";
    public static final String REFRESH_TOKEN = "/oauth2/refresh_token";
    public static final String SEARCH_TRACKS = "customized/search/tracks";
    public static final String SECURE_ACCESS_TOKEN = "oauth2/secure_access_token";
    public static final String BOUGHT = "/pay/get_bought_albums";

    @NonNull
    public String url() {
        // Stays empty if building the URL throws, so callers get an empty string rather than an
        // exception.
        String url = "";
        try {
            URL url1 = new URL(protocol(), host(), -1, file());
            url = url1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @NonNull
    public abstract String file();

    @NonNull
    public String host() {
        // Holds a path prefix as well as the host name; url() places that prefix between the host
        // name and the file.
        return "api.ximalaya.com/iot/openapi-smart-device-api";
    }

    @NonNull
    public String protocol() {
        // Https is the default; subclasses may override this for other endpoints.
        return "https";
    }
}
