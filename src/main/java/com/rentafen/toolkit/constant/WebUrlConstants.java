package com.rentafen.toolkit.constant;

import android.net.Uri;

/**
 * Addresses of the rule and manual web pages, under the web base of {@link HttpUrlConstant}.
 */
public class WebUrlConstants {

    private static String page(String path) {
        return HttpUrlConstant.getH5Url() + path;
    }

    public static String getServicePackRuleUrl() {
        return page("rule/service-pack");
    }

    public static String getAssistanceRuleUrl() {
        return page("rule/assistance");
    }

    public static String powerRuleUrl() {
        return page("rule/power");
    }

    /** The lottery page of an activity, signed in with the user's token. */
    public static String buildUrl(Object id, String token) {
        return Uri.parse(page("lottery")).buildUpon()
                .appendQueryParameter("id", String.valueOf(id))
                .appendQueryParameter("token", token)
                .build().toString();
    }
}
