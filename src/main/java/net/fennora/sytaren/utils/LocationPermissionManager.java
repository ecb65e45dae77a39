package net.fennora.sytaren.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asks for the background location permission (Android 10 and later) once the foreground location
 * is granted, through the app's permission flow, and tells whether such a request is running.
 */
public class LocationPermissionManager {

    private static final String TAG = "LocationPermissionManager";
    private static volatile LocationPermissionManager instance;

    private volatile boolean requesting;

    private LocationPermissionManager() {
    }

    public static LocationPermissionManager getInstance() {
        if (instance == null) {
            synchronized (LocationPermissionManager.class) {
                if (instance == null) {
                    instance = new LocationPermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void requestBackgroundLocationPermission(@NonNull Activity activity) {
        requestBackgroundLocationPermission(activity, null);
    }

    /** The listener learns whether background location is granted (at once when nothing has to be asked). */
    public void requestBackgroundLocationPermission(@NonNull Activity activity, @Nullable PermissionCheck.RequestResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || PermissionCheck.checkPermissionGrant(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        if (!PermissionCheck.checkPermissionGrant(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            L.w(TAG, "foreground location not granted");
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        requesting = true;
        PermissionCheck.startCheckPermission(PermissionCheck.PERMISSION_BACKGROUND_LOCATION, grant -> {
            requesting = false;
            L.d(TAG, "background location granted:" + grant);
            if (listener != null) {
                listener.onResult(grant);
            }
        });
    }
}
