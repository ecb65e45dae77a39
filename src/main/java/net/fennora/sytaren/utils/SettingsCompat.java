/*
 * Permission helpers for drawing over other apps and for exemption from battery optimization. The
 * checks read AppOpsManager, Settings and PowerManager. The requests start a settings activity in
 * a new task; a VIVO-specific intent is tried first when VIVOHelper supplies one, with the generic
 * overlay request as the fallback. The boolean results report whether a screen was started or a
 * permission is held, not whether the user granted anything.
 */
package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.List;

public class SettingsCompat {

    /**
     * 请求VIVO 悬浮窗权限
     */
    public static boolean manageDrawOverlaysForVivo(Context context) {
        Intent intent = VIVOHelper.applyIntent(context);
        if (intent != null) {
            boolean result = false;
            // Only activities that match MATCH_DEFAULT_ONLY count, since these are the ones
            // startActivity can resolve for an implicit intent.
            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo.size() > 0) {
                // NEW_TASK is required when starting an activity from a context that may not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                result = true;
            } else {
                Log.e("ezy-settings-compat", "Intent is not available! " + intent);
            }
            return result;
        } else {
            return requestOverLay(context);
        }
    }


    /**
     * @return 是否有悬浮窗权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean checkOverlay(Context context) {
        if (RomUtils.isVivo()) {
            // On VIVO the vendor check replaces the platform check entirely.
            return VIVOHelper.checkPermission(context);
        }
        return Settings.canDrawOverlays(context.getApplicationContext());
    }

    @SuppressLint("QueryPermissionsNeeded")
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasIgnoreBatteryOptimization(Context context) {
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power manager counts as already exempt.
        boolean ret = (null == powerManager) || powerManager.isIgnoringBatteryOptimizations(packageName);
        if (!ret) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            // The method returns false only when the app is not exempt and the system request
            // screen exists. If nothing handles that intent, it reports true even without the
            // exemption.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return false; //如果可以通过系统智能处理的话 我们就不在代码里处理了
            }
        }
        return true;
    }

    /**
     * 是否拥有悬浮窗权限
     */
    public static boolean hasSystemAlertWindowPermission(Context context) {
        if (context == null) return false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) return false;
        int modeAlert = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
        // Permission counts as granted if either the settings check or the app-op mode allows it.
        return Settings.canDrawOverlays(context) || modeAlert == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 请求悬浮窗权限
     */
    public static boolean requestOverLay(Context context) {
        if (context == null) return false;
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // Without the permission, the overlay permission screen for this package opens; with
            // it, the app details screen opens instead.
            if (!hasSystemAlertWindowPermission(context)) {
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                uri = Uri.parse("package:" + context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                uri = Uri.fromParts("package", context.getPackageName(), null);
            }
            intent.setData(uri);
            L.d("ezy-settings-compat", "requestOverLay() intent:" + intent);
            context.startActivity(intent);
            // true means the activity was started, not that permission was granted.
            return true;
        } catch (Exception e) {
            // Any failure, such as no matching activity, is logged and reported as false.
            L.e("ezy-settings-compat", e);
        }
        return false;
    }
}
