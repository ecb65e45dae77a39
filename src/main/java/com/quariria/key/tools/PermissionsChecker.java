package com.quariria.key.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions of the app.
 */
public class PermissionsChecker {
    /** Returned by lacksPermissionsStr when every permission is granted. */
    public static final String PERMISSION_SUCCESS = "permission_suc";

    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return "permission_suc" when all are granted, else the missing permissions joined by ","
     */
    public String lacksPermissionsStr(String... permissions) {
        StringBuilder missing = new StringBuilder();
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                if (missing.length() > 0) {
                    missing.append(',');
                }
                missing.append(permission);
            }
        }
        return missing.length() == 0 ? PERMISSION_SUCCESS : missing.toString();
    }
}
