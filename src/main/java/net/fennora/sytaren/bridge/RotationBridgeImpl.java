/*
 * Tracks phone rotation for registered callbacks by attaching one IRotationWatcher to the window
 * manager service, which is reached through reflection on hidden framework classes. The watcher is
 * registered when the first callback is added and removed when the list becomes empty. Each
 * rotation change is delivered to a copy of the callback list. Reflection failures are caught and
 * printed, so where the methods are missing, no rotation events arrive.
 */
package net.fennora.sytaren.bridge;

import android.content.Context;
import android.os.IBinder;
import android.view.IRotationWatcher;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.weishu.reflection.Reflection;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

public class RotationBridgeImpl implements RotationBridgeInterface {

    private static final String TAG = "RotationBridgeImpl";
    /**
     * Each callback appears at most once, because the add method rejects duplicates.
     */
    private final List<OnPhoneRotationChangedCallback> mCallbackContainers = new ArrayList<>();
    private final IRotationWatcher iRotationWatcher = new IRotationWatcher.Stub() {
        @Override
        public void onRotationChanged(int rotation) {
            // Iterates over a copy, so a callback that adds or removes callbacks during delivery
            // does not disturb the loop.
            List<OnPhoneRotationChangedCallback> containers = new ArrayList<>(mCallbackContainers);
            for (OnPhoneRotationChangedCallback callback : containers) {
                callback.onRotationChanged(rotation);
            }
        }
    };

    static {
        // Runs once when the class is initialized, before any of the reflective calls below. An
        // exception is caught, so class loading still succeeds.
        try {
            L.e(TAG, "Reflection.unseal() ret:" + Reflection.unseal(MainApplication.getInstance()));
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Nullable
    private static Object getIWindowManager() {
        Object manager = null;
        try {
            // Gets the window service binder through ServiceManager.getService and wraps it with
            // IWindowManager.Stub.asInterface. Returns null if the binder is missing or any step
            // throws.
            Method getServiceMethod = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", String.class);
            Object b = getServiceMethod.invoke(null, Context.WINDOW_SERVICE);
            if (b != null) {
                Class<?> classIWindowManager = Class.forName("android.view.IWindowManager$Stub");
                Method methodAsInterface = classIWindowManager.getMethod("asInterface", IBinder.class);
                manager = methodAsInterface.invoke(null, b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manager;
    }

    @Nullable
    private static Class<?>[] getMethodParamTypes(Class<?> iWindowManager, String methodName) {
        // Matches by name only and returns the parameter types of the first declared method found.
        // This lets the caller handle both the one- and two-parameter forms of watchRotation.
        Method[] methods = iWindowManager.getDeclaredMethods();
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                return method.getParameterTypes();
            }
        }
        return null;
    }

    private static int invokeAddWatchRotation(@NonNull Context context, @NonNull IRotationWatcher watcher) {
        int rotation = -1;
        Object iWindowManager = getIWindowManager();
        try {
            if (iWindowManager != null) {
                Class<?>[] methodParamTypes = getMethodParamTypes(iWindowManager.getClass(), "watchRotation");
                if (methodParamTypes != null) {
                    Method watchRotationMethod = iWindowManager.getClass().getMethod("watchRotation", methodParamTypes);
                    // With more than one parameter, the watcher is passed along with the default
                    // display's id, as watchRotation(watcher, displayId). With one parameter, only
                    // the watcher is passed. The returned rotation is logged and returned, but
                    // addPhoneRotationChangedCallback ignores it.
                    if (methodParamTypes.length > 1) {
                        rotation = (Integer) watchRotationMethod.invoke(iWindowManager, watcher, ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getDisplayId());
                    } else {
                        rotation = (Integer) watchRotationMethod.invoke(iWindowManager, watcher);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rotation = -1;
        }
        L.e(TAG, "rotation = " + rotation);
        return rotation;
    }

    private static void invokeRemoveWatchRotation(@NonNull IRotationWatcher watcher) {
        Object iWindowManager = getIWindowManager();
        try {
            if (iWindowManager != null) {
                Class<?>[] methodParamTypes = getMethodParamTypes(iWindowManager.getClass(), "removeRotationWatcher");
                if (methodParamTypes != null) {
                    Method watchRotationMethod = iWindowManager.getClass().getMethod("removeRotationWatcher", methodParamTypes);
                    watchRotationMethod.invoke(iWindowManager, watcher);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addPhoneRotationChangedCallback(@NonNull Context context, @NonNull OnPhoneRotationChangedCallback callback) {
        if (mCallbackContainers.contains(callback)) {
            return;
        }
        mCallbackContainers.add(callback);
        // Only the first callback registers the system watcher; later callbacks share it.
        if (mCallbackContainers.size() == 1) {
            invokeAddWatchRotation(context, iRotationWatcher);
        }
    }

    @Override
    public void removePhoneRotationChangedCallback(@NonNull OnPhoneRotationChangedCallback callback) {
        mCallbackContainers.remove(callback);
        // The system watcher is removed once the last callback is gone, so a later add registers
        // it again.
        if (mCallbackContainers.size() == 0) {
            invokeRemoveWatchRotation(iRotationWatcher);
        }
    }
}
