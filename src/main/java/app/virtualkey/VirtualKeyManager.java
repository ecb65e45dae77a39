package app.virtualkey;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.entity.http.response.response.VirtualKey;

/** Account-wide handling of the stored virtual keys (the per-vehicle one is app.vehicle.VirtualKeyManager). */
public class VirtualKeyManager {
    private static final VirtualKeyManager INSTANCE = new VirtualKeyManager();

    public static VirtualKeyManager getInstance() {
        return INSTANCE;
    }

    /** Forgets every stored key, as on logout. */
    public void clearAll() {
        VirtualKeyStore.getInstance().clearAll();
    }

    /**
     * The usable virtual key of this user, vehicle and authorisation, for the BLE link. The store
     * holds the key only in the encrypted form the cloud sends, and the repository has no way to
     * open it, so this answers "no virtual key" (1001052) until that is known.
     */
    public void getVirtualKey3(String userId, String vehicleId, String authId,
                               MegaResponseCallback<VirtualKey> callback) {
        if (callback != null) {
            callback.done(null, new MegaException(1001052, "virtual key not available"));
        }
    }

    /** Whether a key is stored for this user, vehicle and authorisation. */
    public boolean hasVirtualKey(String userId, String vehicleId, String authId) {
        return VirtualKeyStore.getInstance().hasVirtualKey(userId, vehicleId, authId);
    }
}
