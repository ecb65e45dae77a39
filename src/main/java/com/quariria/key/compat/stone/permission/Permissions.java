/*
 * Groups the coarse and fine location permission strings in one shared array.
 */
package com.quariria.key.compat.stone.permission;

public final class Permissions {
    public static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
}
