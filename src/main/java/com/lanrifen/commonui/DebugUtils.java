package com.lanrifen.commonui;

import com.lanrifen.common.utils.CommonUtils;

public class DebugUtils {
    /** Whether the running app is a debuggable build. */
    public static boolean isDebug() {
        return CommonUtils.isDebug();
    }
}
