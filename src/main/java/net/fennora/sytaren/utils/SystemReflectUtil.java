/*
 * Resizes the hidden mMaximumDrawingCacheSize of ViewConfiguration to fit a given display, using
 * reflection, on API 33 and above only. When the class first loads, the static block calls
 * ReflectionU.unseal once with the application and logs the result. Any exception there or during
 * the field write is only logged.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import me.weishu.reflection.ReflectionU;

import net.fennora.sytaren.common.base.MainApplication;

public class SystemReflectUtil {
    private static final String TAG = "SystemReflectUtil";

    static {
        try {
            int ret = ReflectionU.unseal(MainApplication.getInstance());
            L.e(TAG, "ReflectionU.unseal() ret:" + ret);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public static void invokeMaximumDrawingCacheSize(@NonNull Context context, @NonNull Display display) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) return;
        try {

            // Fields are matched by name. If none matches, nothing is set and only the resulting
            // size is logged.
            for (Field declaredField : ViewConfiguration.class.getDeclaredFields()) {
                if ("mMaximumDrawingCacheSize".equals(declaredField.getName())) {
                    L.d(TAG, "declaredField " + declaredField.toGenericString());
                    declaredField.setAccessible(true);
                    // The value is width × height × 4; a 1920×1080 display gives 8,294,400. It is
                    // written into the instance returned by ViewConfiguration.get for this
                    // context.
                    declaredField.set(ViewConfiguration.get(context), display.getWidth() * display.getHeight() * 4);
                    break;
                }
            }
            L.d(TAG, "reflect ViewConfiguration mMaximumDrawingCacheSize:" + ViewConfiguration.get(context).getScaledMaximumDrawingCacheSize());
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

}
