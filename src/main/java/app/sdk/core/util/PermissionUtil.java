package app.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Runtime permission look-ups of the SDK. */
public final class PermissionUtil {
    private PermissionUtil() {}

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
