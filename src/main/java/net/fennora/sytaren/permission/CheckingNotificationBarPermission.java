/*
 * Checks and requests the permission to post notifications, choosing between two mechanisms by
 * platform version. When both the device and the app's target SDK are at API 33 (TIRAMISU) or
 * later, it uses the POST_NOTIFICATIONS runtime permission and the caller's permission launcher.
 * Otherwise it reads whether notifications are enabled and sends the user to the app's
 * notification settings. The static requestedForAndroid13 flag records that the runtime dialog has
 * been launched during this process.
 */
package net.fennora.sytaren.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class CheckingNotificationBarPermission extends CheckingPermission {

    /**
     * Static, so it is shared by every instance and lasts for the process; it is set only right
     * after the runtime request is launched.
     */
    private static boolean requestedForAndroid13 = false;

    public static boolean isIsRequestedForAndroid13() {
        return requestedForAndroid13;
    }

    @Override
    public PermissionState checkPermission() {
        Context context = MainApplication.getInstance();
        // Both conditions must hold, so a newer device running an app with an older target SDK
        // takes the areNotificationsEnabled path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED ?
                    PermissionState.STATE_GRANT : PermissionState.STATE_DENY;
        } else {
            return NotificationManagerCompat.from(MainApplication.getInstance()).areNotificationsEnabled() ? PermissionState.STATE_GRANT : PermissionState.STATE_DENY;
        }
    }

    @Nullable
    @Override
    public String[] getPermissions() {
        Context context = MainApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        // Below API 33, or with an older target, there is no runtime permission to ask for, so the
        // method returns an empty array rather than null.
        return new String[0];

    }

    @Override
    public boolean isEasyConnectingPermission() {
        Context context = MainApplication.getInstance();
        // True exactly when the runtime-permission path does not apply, which is the negation of
        // the condition in checkPermission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public boolean isEasyConnectingSettingPermission() {
        Context context = MainApplication.getInstance();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public int permissionType() {
        return 18;
    }

    @Override
    public void requestPermission(Context context, ActivityResultLauncher<String[]> permissionRequestLauncher, ActivityResultLauncher<Intent> intentLauncher) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            try {
                // Read under getRequestRationaleKey, for example "18-deniedForever"; when it is
                // true, the runtime dialog is skipped and the settings screen opens instead.
                boolean deniedForever = SpUtil.getBoolean(context, getRequestRationaleKey(), false);
                // A null permission launcher also falls through to the settings intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && permissionRequestLauncher != null && !deniedForever) {
                    permissionRequestLauncher.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});
                    requestedForAndroid13 = true;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, topActivity.getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, topActivity.getApplicationInfo().uid);
                    // These extras repeat the package name and uid under extra keys, next to the
                    // standard Settings extras.
                    intent.putExtra("app_package", topActivity.getPackageName());
                    intent.putExtra("app_uid", topActivity.getApplicationInfo().uid);
                    topActivity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 出现异常则跳转到应用设置界面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", topActivity.getPackageName(), null);
                intent.setData(uri);
                topActivity.startActivity(intent);
            }
        } else {
            // Without a top activity, nothing is started and only a log entry is written.
            L.e("CheckingNotificationBarPermission", "topActivity null");
        }
    }


}
