/*
 * Keeps a process-wide registry of auth-state callbacks keyed by vehicle id, and passes each
 * KeyAuthState to the callbacks registered for that state's vehicle id. All access to the shared
 * static map happens under the map's lock, and adding removes first, so a callback is held at most
 * once per vehicle.
 */
package com.brinorix.digitalkey;

import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.yf.KeyAuthStateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

public class AuthStateManager {

    private static final Map<String, List<KeyAuthStateCallback>> sCallbackMap = new HashMap<>();

    public static void addStateChangeCallback(@NonNull String vehicleId, @NonNull KeyAuthStateCallback callback) {
        synchronized (sCallbackMap) {
            // Removing first avoids duplicates and always stores a list for this vehicleId
            removeStateChangeCallback(vehicleId, callback);
            List<KeyAuthStateCallback> list = sCallbackMap.get(vehicleId);
            list.add(callback);
            sCallbackMap.put(vehicleId, list);
        }
    }

    public static void removeStateChangeCallback(@NonNull String vehicleId, @NonNull KeyAuthStateCallback callback) {
        synchronized (sCallbackMap) {
            // Removing under an unknown id still stores an empty list, so the get in
            // addStateChangeCallback never returns null.
            List<KeyAuthStateCallback> list = sCallbackMap.getOrDefault(vehicleId, new ArrayList<>());
            for (int i = 0; i < list.size(); i++) {
                KeyAuthStateCallback item = list.get(i);
                // Identity comparison, so equal but distinct callback objects are tracked
                // separately.
                if (item == callback) {
                    list.remove(i);
                    break;
                }
            }
            sCallbackMap.put(vehicleId, list);
        }
    }

    public static void notifyStateChange(@NonNull KeyAuthState state) {
        synchronized (sCallbackMap) {
            List<KeyAuthStateCallback> list = sCallbackMap.get(state.getVehicleId());
            if (list == null) return;
            // Iterating a copy lets a callback add or remove registrations during dispatch, since
            // the lock is reentrant; callbacks run while the lock is held.
            new ArrayList<>(list).forEach(callback -> {
                callback.onAuthState(state);
            });
        }
    }
}
