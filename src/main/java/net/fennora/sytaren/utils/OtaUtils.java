package net.fennora.sytaren.utils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.ftp.OtaUtil;

/** OTA helpers used by the dialogs: see {@link OtaUtil}. */
public class OtaUtils {
    @NonNull
    public static String formatFileSize(long size) {
        return OtaUtil.formatFileSize(size);
    }
}
