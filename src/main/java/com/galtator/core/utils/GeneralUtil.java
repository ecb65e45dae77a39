package com.galtator.core.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Host system helpers of the engine. */
public final class GeneralUtil {
    private GeneralUtil() {
    }

    /** A system property of the host, or def when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }
}
