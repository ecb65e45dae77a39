package com.quariria.key.compat.stone.config;

import com.quariria.key.compat.stone.permission.Permissions;

/**
 * Runtime permissions the SDK needs before it scans or connects. BLE scanning needs location; the Android 12
 * Bluetooth permissions are checked separately by ConnectionPrecheck.
 */
public final class PermissionConfig {
    public static final String[] REQUIRED_PERMISSIONS = Permissions.LOCATION_PERMISSIONS;

    private PermissionConfig() {
    }
}
