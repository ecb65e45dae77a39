package app.virtualkey;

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
}
