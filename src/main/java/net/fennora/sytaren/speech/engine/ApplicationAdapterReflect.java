/*
 * Forwards application lifecycle events to an adapter class that is found by its fully qualified
 * name at runtime, so that class only has to be on the classpath when it is actually used. Each
 * public static method passes a method name, its parameter type and its argument to one shared
 * helper. The helper gets the class's singleton through getInstance and calls the named method on
 * it. If the class or method is missing, or the call throws, the failure is written to Log and
 * swallowed, so callers never see an exception.
 */
package net.fennora.sytaren.speech.engine;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.Method;

class ApplicationAdapterReflect {
    public ApplicationAdapterReflect() {}

    /**
     * A null parameterTypes selects the no-argument overload, and a null parameter invokes with no
     * arguments, so the two must be null together; otherwise invoke throws and the call ends in
     * the catch-block log line.
     */
    private static void invokeAdapterMethod(String methodName, Class<?> parameterTypes, Object parameter) {
        try {
            Class<?> clazz = Class.forName("com.txznet.voice.sdk.app.ApplicationAdapter");
            Method getInstance = clazz.getMethod("getInstance");
            if (getInstance == null) {
                return;
            }
            Object txzApplication = getInstance.invoke(null);
            if (txzApplication == null) {
                return;
            }
            Method method = parameterTypes == null ? clazz.getMethod(methodName) : clazz.getMethod(methodName, parameterTypes);
            if (method == null) {
                return;
            }
            if (parameter == null) {
                method.invoke(txzApplication);
            } else {
                method.invoke(txzApplication, parameter);
            }
            Log.d("ApplicationAdapter", String.format("com.txznet.voice.sdk.app.ApplicationAdapter.getInstance().%s(%s)", methodName, parameter));
        } catch (Exception e) {
            Log.d("ApplicationAdapter", "not support TXZ methodName: " + methodName + " parameterTypes: " + parameterTypes + " parameter: " + parameter);
        }
    }

    public static void attachBaseContext(Context base) {
        invokeAdapterMethod("attachBaseContext", Context.class, base);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        invokeAdapterMethod("onConfigurationChanged", Configuration.class, newConfig);
    }

    public static void onCreate() {
        invokeAdapterMethod("onCreate", null, null);
    }

    public static void onLowMemory() {
        invokeAdapterMethod("onLowMemory", null, null);
    }

    public static void onTerminate() {
        invokeAdapterMethod("onTerminate", null, null);
    }

    public static void onTrimMemory(int level) {
        // level is boxed to Integer to fit the Object parameter, while the lookup uses int.class;
        // Method.invoke unboxes it back to int when matching the signature.
        invokeAdapterMethod("onTrimMemory", int.class, level);
    }
}
