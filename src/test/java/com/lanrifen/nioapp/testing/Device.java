package com.lanrifen.nioapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The screens a device has: the app's, as its manifest declares them, and the system's that the app asks for by action. */
public final class Device {
    private Device() {}

    /**
     * As on a device, a screen that no manifest declares is refused (ActivityNotFoundException, Robolectric's
     * checkActivities); the system's permission dialog (in the package Robolectric names its permission
     * controller) takes the app's permission requests.
     */
    public static void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName permissionDialog = new ComponentName("org.robolectric.permissioncontroller", "GrantPermissionsActivity");
        packages.addActivityIfNotPresent(permissionDialog);
        IntentFilter requests = new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS");
        requests.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(permissionDialog, requests);
    }
}
