package com.galtator.utils;

import java.lang.reflect.Method;

/** Lifts the platform's hidden-API restriction for this process where the runtime allows it. */
public final class HideApiUtils {
    private static boolean done;

    private HideApiUtils() {
    }

    public static synchronized boolean bypassHiddenAPI() {
        if (done) {
            return true;
        }
        try {
            // reached through Class.getDeclaredMethod so that the call itself is not a hidden-API use
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> runtimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(runtimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(runtimeClass, "setHiddenApiExemptions",
                    new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
            done = true;
        } catch (Throwable ignored) {
            // not an ART runtime or the call is refused: nothing to lift
        }
        return done;
    }
}
