package com.galtator.core.utils;

/**
 * Static forwarder passing the message unchanged to VibratorManagerUtil.RefVibrator.
 */
public class VibratorUtil {
    public static void RefVibrator(String msg) {
        VibratorManagerUtil.RefVibrator(msg);
    }
}
