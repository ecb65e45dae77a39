package app.config;

/** Build-time settings of the vehicle SDK inside this app. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "dalviren";
    /** Whether this build talks to the car over Bluetooth. */
    public static final boolean BLE_ENABLED = true;
    /** Whether requests need a device certificate; the back end of this build uses none. */
    public static final boolean DEVICE_CERT_REQUIRED = false;

    private BuildConfig() {
    }
}
