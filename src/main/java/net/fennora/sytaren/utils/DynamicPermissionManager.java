package net.fennora.sytaren.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes a permission granted at run time (location 6, storage for local music 16) on to the
 * views and dispatchers waiting for it.
 */
public class DynamicPermissionManager {

    private static volatile DynamicPermissionManager manager;

    private final CopyOnWriteArrayList<OnPermissionGrantCallBackListener> listeners = new CopyOnWriteArrayList<>();

    private DynamicPermissionManager() {
    }

    public static DynamicPermissionManager getManager() {
        if (manager == null) {
            synchronized (DynamicPermissionManager.class) {
                if (manager == null) {
                    manager = new DynamicPermissionManager();
                }
            }
        }
        return manager;
    }

    public void addPermissionCallBackListener(@NonNull OnPermissionGrantCallBackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePermissionCallBackListener(OnPermissionGrantCallBackListener listener) {
        listeners.remove(listener);
    }

    public void notifyPermissionGrant(int requestPermission) {
        for (OnPermissionGrantCallBackListener listener : listeners) {
            listener.callbackPermissionGrant(requestPermission);
        }
    }

    public interface OnPermissionGrantCallBackListener {
        void callbackPermissionGrant(int requestPermission);
    }
}
