package com.quariria.key.components.implementation.http;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Root id of a server call: a fresh trace id, sent as a request header and tracked with the
 * request event, so one call can be followed from the app's analytics to the server.
 */
public final class RootIdGetter {

    /** Header (and analytics) key the root id travels under. */
    public static final String ROOT_ID = "rootId";

    private RootIdGetter() {
    }

    /** A new root id for a call made for this user: the user id (when known) and a random UUID. */
    public static String getRootId(String userId) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return TextUtils.isEmpty(userId) ? uuid : userId + "_" + uuid;
    }
}
