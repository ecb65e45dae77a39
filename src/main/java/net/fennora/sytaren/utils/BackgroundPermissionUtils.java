/*
 * Asks the user for background-related permissions and opens power and app settings screens.
 * checkBackgroundRun and checkBackgroundLocation first read a stored boolean flag through SpUtil
 * and stop when it is true. Otherwise they check the permission and, if it is not granted, launch
 * a request through DynamicPermissionRequester, which requires the context to be a
 * FragmentActivity because of the cast. The run flag is stored when the exemption screen returns
 * RESULT_OK, while the location flag changes only through setLocationSwitchValue. The other
 * methods open power-management screens, the app details page, or restyle a dialog.
 */
package net.fennora.sytaren.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

public class BackgroundPermissionUtils {

    private static final String TAG = "BackgroundPermissionUtils";

    // 后台运行权限
    public static void checkBackgroundRun(Context context){
        // A true flag skips the whole check, so once the exemption has been accepted the prompt is
        // not shown again until setRunSwitchValue(false).
        boolean open = SpUtil.getBoolean(context, "sp_key_backgroud_run_permission", false);
        L.d("BackgroundPermissionUtils", "background run permission spValue: " + open);
        if(!open){
            int permission = PermissionChecker.checkSelfPermission(context, "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            if(permission != PackageManager.PERMISSION_GRANTED){
                // The package: URI targets this app. The flag is stored only on RESULT_OK, so a
                // declined prompt appears again on the next call.
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                new DynamicPermissionRequester((FragmentActivity) context).startForResult(intent, new DynamicPermissionRequester.ResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        L.d("DynamicPermissionRequester", "resultCode: " + resultCode);
                        if(resultCode == Activity.RESULT_OK){
                            SpUtil.put(context, "sp_key_backgroud_run_permission", true);
                        }
                    }
                });
            }
        }
    }

    // 持续定位权限
    public static void checkBackgroundLocation(Context context){
        // Does nothing below Android 10, where background location is not a separate permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            boolean open = SpUtil.getBoolean(context, "sp_key_backgroud_location_permission", false);
            L.d("BackgroundPermissionUtils", "background location permission spValue: " + open);
            if(!open){
                boolean backgroundLocation;
                String[] perms;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    // Both fine and background location must be granted; if either is missing,
                    // both are requested together.
                    boolean foregroundLocation = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ;
                    backgroundLocation = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED ;
                    backgroundLocation = foregroundLocation && backgroundLocation;

                    perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION} ;
                } else {
                    boolean foregroundLocation = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocation = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ;
                    backgroundLocation = foregroundLocation && coarseLocation;

                    perms = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION } ;
                }
                L.d("BackgroundPermissionUtils", "ACCESS_BACKGROUND_LOCATION permission is: "+ backgroundLocation) ;
                if(!backgroundLocation){
                    new DynamicPermissionRequester((FragmentActivity) context).requestPermissions(perms, new DynamicPermissionRequester.ResultCallback() {
                        @Override
                        public void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
                            // 授权结果暂不处理
                            if(grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                                int permission1 = grantResults[1];
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Writes the same flags the checks read; setting one to true makes the matching check skip its
     * prompt.
     */
    public static void setRunSwitchValue(Context context, boolean value){
        SpUtil.put(context, "sp_key_backgroud_run_permission", value);
    }
    public static void setLocationSwitchValue(Context context, boolean value){
        SpUtil.put(context, "sp_key_backgroud_location_permission", value);
    }

    /**
     * Opens a device-specific power-manager activity by explicit component. If that package or
     * activity is absent, startActivity throws and the general Settings screen opens instead.
     */
    public static void toHuaweiBatterySetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e1) {
                L.e(TAG, e1);
            }
        }
    }

    /**
     * Same explicit-component approach but with no fallback: when it fails, nothing opens.
     */
    public static void toVivoBatterySetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Same approach as the first power screen, with the general Settings screen as fallback.
     */
    public static void toOppoBatterySetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e1) {
                L.e(TAG, e1);
            }
        }
    }

    /**
     * Makes the dialog window full width and anchors it to the bottom edge. The transparent decor
     * background removes the window's default backdrop, so only the dialog's content is drawn.
     */
    public static void setFullScreen(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    public static void toAppSetting(Context context) {
        try {
            // Opens this app's system details page, where permissions and battery use can be
            // changed; a failure to start it is caught and does nothing else.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

}
