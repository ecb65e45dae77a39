package app.config;

import android.text.TextUtils;

/**
 * 判断当前是哪个版本
 */
public class FlavorChecker {

    public static final String FLAVOR_MEGAAPP = "megaapp";
    public static final String FLAVOR_MAGICBEAN = "magicbean";
    public static final String FLAVOR_DALVIREN = "dalviren";

    /**
     * Compares against BuildConfig.FLAVOR, which is fixed at build time, so the result never
     * changes while the app runs.
     */
    public static boolean isDalviren() {
        return TextUtils.equals(BuildConfig.FLAVOR, FLAVOR_DALVIREN);
    }

    public static boolean isMagicbean() {
        return TextUtils.equals(BuildConfig.FLAVOR, FLAVOR_MAGICBEAN);
    }

    /**
     * True for either the megaapp or the dalviren flavor, so dalviren builds also take every megaapp
     * code path.
     */
    public static boolean isMegaappOrDalviren() {
        return TextUtils.equals(BuildConfig.FLAVOR, FLAVOR_MEGAAPP) || TextUtils.equals(BuildConfig.FLAVOR, FLAVOR_DALVIREN);
    }

    /** True when requests of this build must carry a device certificate. */
    public static boolean requiresDeviceCert() {
        return BuildConfig.DEVICE_CERT_REQUIRED;
    }

    /** True when this build flavour has no Bluetooth vehicle control. */
    public static boolean isBleDisabled() {
        return !BuildConfig.BLE_ENABLED;
    }
}
