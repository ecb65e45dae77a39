/*
 * Checks one runtime permission and, if it is not granted, shows a toast naming the missing
 * permission before returning false.
 */
package net.fennora.sytaren.utils;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import net.fennora.sytaren.common.utils.CToast;

public class MyPermissionChecker {

    /**
     * 检查权限，如果没有激活，需要弹框提示用户
     */
    public static boolean checkPermissionAndShowToast(@NonNull Context context, @NonNull String permission) {
        // Only PERMISSION_GRANTED counts as granted; PERMISSION_DENIED_APP_OP
        // is treated as denied.
        int result = PermissionChecker.checkSelfPermission(context, permission);
        if (result == PermissionChecker.PERMISSION_GRANTED) {
            return true;
        } else {
            String hintStr;
            // Known permissions map to fixed hints; any other name is placed into a generic hint,
            // so android.permission.CAMERA gives 缺少android.permission.CAMERA权限.
            switch (permission) {
                case Manifest.permission.CALL_PHONE:
                    hintStr = "缺少拨打电话权限";
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    hintStr = "缺少定位权限";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    hintStr = "缺少读取手机设备状态权限";
                    break;
                case Manifest.permission.READ_CONTACTS:
                    hintStr = "缺少读取通讯录权限";
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    hintStr = "缺少读取外部存储设备权限";
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    hintStr = "缺少写文件权限";
                    break;
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    hintStr = "缺少悬浮窗权限";
                    break;
                default:
                    hintStr = "缺少" + permission + "权限";
                    break;
            }
            // The toast is shown on every denied check, so repeated calls show it again each time.
            CToast.show(hintStr);
            return false;
        }
    }
}
