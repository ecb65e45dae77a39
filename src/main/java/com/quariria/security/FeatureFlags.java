/*
 * Holds one process-wide switch, off until setEnabled turns it on.
 */
package com.quariria.security;

public final class FeatureFlags {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean val) {
        enabled = val;
    }
}
