package com.rentafen.toolkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

/**
 * Shares a picture or a video file through the system share sheet.
 */
public final class ShareUtil {

    private ShareUtil() {
    }

    /** Lets file:// uris be handed to other apps (the strict-mode check would throw). */
    public static void checkFileUriExposure() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static void shareImage(Activity activity, Uri uri, String title) {
        share(activity, uri, "image/*", title);
    }

    public static void shareVideo(Activity activity, Uri uri, String title) {
        share(activity, uri, "video/*", title);
    }

    static void share(Activity activity, Uri uri, String type, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
