package com.galtator.core.utils;

import android.os.Build;

/** Matches the running device against the models that need special screen handling. */
public final class ManufacturerMatchUtil {
    private ManufacturerMatchUtil() {
    }

    /** ASUS ZenFone 5Z (model ASUS_Z01RD), which has a notch. */
    public static boolean isASUS_Z01RD() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains("Z01RD");
    }

    /** OnePlus 6 (model ONEPLUS A6000 / A6003), whose real display metrics include the notch area. */
    public static boolean isOnePlusA6() {
        return "ONEPLUS A6000".equalsIgnoreCase(Build.MODEL) || "ONEPLUS A6003".equalsIgnoreCase(Build.MODEL);
    }
}
