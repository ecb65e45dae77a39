package com.rentafen.toolkit;

import android.app.Activity;
import android.net.Uri;

/**
 * The system share sheet for a picture; {@link #prepare} allows file:// uris first.
 */
public final class SystemShareUtils {

    private SystemShareUtils() {
    }

    public static void prepare() {
        ShareUtil.checkFileUriExposure();
    }

    public static void shareImage(Activity activity, Uri uri, String title) {
        ShareUtil.shareImage(activity, uri, title);
    }
}
