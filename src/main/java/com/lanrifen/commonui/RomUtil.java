package com.lanrifen.commonui;

import android.os.Build;

/**
 * Which phone maker's system this is.
 */
public class RomUtil {

    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("vivo");
    }
}
