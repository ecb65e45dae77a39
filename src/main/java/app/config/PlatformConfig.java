package app.config;

import android.os.Build;

/**
 * Platform switches of the SDK. useLegacyNotification: notification channels need API 26, so older
 * systems build the keep-alive notification without one (NotificationHelper).
 */
public final class PlatformConfig {

    public static final boolean useLegacyNotification = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

    private PlatformConfig() {
    }
}
