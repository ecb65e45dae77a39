package com.rentafen.toolkit;

import android.app.Activity;
import android.net.Uri;

/**
 * Shares local picture and video files; {@link #prepare} allows file:// uris first.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static void prepare() {
        ShareUtil.checkFileUriExposure();
    }

    public static void shareImage(Activity activity, Uri uri, String title) {
        ShareUtil.shareImage(activity, uri, title);
    }

    public static void shareVideo(Activity activity, Uri uri, String title) {
        ShareUtil.shareVideo(activity, uri, title);
    }
}
