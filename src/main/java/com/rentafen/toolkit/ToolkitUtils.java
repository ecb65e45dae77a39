package com.rentafen.toolkit;

/**
 * Small shared helpers of the toolkit.
 */
public final class ToolkitUtils {

    private ToolkitUtils() {
    }

    /** A short haptic tick, through the device's haptics when it has its own. */
    public static void performHaptic() {
        HapticsUtil.setHaptics();
    }
}
