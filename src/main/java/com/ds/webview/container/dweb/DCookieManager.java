/*
 * Caches, per scheme plus host, the cookie string that the SDK's CookieManager holds for a URL,
 * split into semicolon-separated pieces, and later writes those pieces back for another URL with
 * the same scheme and host. parseCookie must run for an origin before syncCookie can do anything
 * for it. getDomain supplies the map key for both steps. One lazily created shared instance owns
 * the map.
 */
package com.ds.webview.container.dweb;

import android.net.Uri;
import android.text.TextUtils;

import com.ds.webview.jsbrige.JSLog;
import com.tencent.smtt.sdk.CookieManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理本地保存的cookie：按域名缓存页面cookie，并在需要时同步回CookieManager
 */

public class DCookieManager {
    public static String TAG = "CookiesManager";
    public static DCookieManager cookiesManager;
    public Map<String, List<String>> cookieStore = new HashMap<>();
    public static volatile boolean first = true;

    /**
     * Creates the shared instance on the first call and hands back that same object on every later
     * call.
     */
    public static DCookieManager getInstance() {
        if (cookiesManager == null) {
            cookiesManager = new DCookieManager();
        }
        return cookiesManager;
    }

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Replaces any list already stored for this origin; a null or empty cookie string stores an
     * empty list, and a URL without scheme or host stores nothing.
     */
    public void parseCookie(String url) {
        String cookie = getCookie(url);
        String domain = getDomain(url);
        if (TextUtils.isEmpty(domain)) return;
        cookieStore.put(domain, parseCookieStr(cookie));
    }

    public List<String> parseCookieStr(String cookieStr) {
        if (TextUtils.isEmpty(cookieStr)) return Collections.emptyList();
        // Pieces keep their surrounding spaces, e.g. "a=1; b=2" becomes "a=1" and " b=2"; the list
        // from Arrays.asList cannot grow or shrink.
        String[] strings = cookieStr.split(";");
        if (strings != null && strings.length > 0) {
            return Arrays.asList(strings);
        } else return Collections.emptyList();
    }
    public void syncCookie(String url) {
        final String domain = getDomain(url);
        // parseCookie never stores the empty key, so a URL that getDomain cannot parse always
        // returns here.
        if (!cookieStore.containsKey(domain)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List<String> cookieList = cookieStore.get(domain);
        for (String cookie : cookieList) {
            // Each stored piece is set on its own against the full URL, not the origin key.
            cookieManager.setCookie(url, cookie);
        }
        // Writes the cookies just set to persistent storage.
        cookieManager.flush();
    }

    public String getDomain(String url) {
        Uri uri = null;
        try {
            String domain = "";
            if(TextUtils.isEmpty(url)) return domain;
            uri = Uri.parse(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                return "";
            }
            domain = uri.getScheme() + "://" + uri.getHost();
            return domain;
        } catch (Exception ex) {
            ex.printStackTrace();
            JSLog.e(TAG, "getDomain error " + ex.toString());
            return "";
        }
    }
}
