/*
 * Requests runtime permissions and reports the outcome through one pending callback.
 * requestPermission stores the callback; if every permission is already granted it answers at once
 * with a zero-filled array, since PERMISSION_GRANTED is 0, otherwise it asks the system under
 * REQUEST_CODE_PERMISSION. The host Activity must forward its permission results to
 * onRequestPermissionsResult, which passes them on and clears the callback, so each request is
 * answered at most once.
 */
package com.rentafen.car_maintenance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 敏感权限动态申请
 */
public class DangerPermissionManager {

    /**
     * 权限请求的code
     */
    public static final int REQUEST_CODE_PERMISSION = 0x2712;

    /**
     * Set by requestPermission and cleared after one answer; a second request before the first is
     * answered replaces the first callback.
     */
    public OnRequestDangerPermissionCallback mRequestDangerPermissionCallback;

    /**
     * @param permissions                    需要请求的权限
     * @param mRequestDangerPermissionCallback 请求回调
     */
    public void requestPermission(Activity activity, String[] permissions, @NonNull OnRequestDangerPermissionCallback mRequestDangerPermissionCallback) {
        this.mRequestDangerPermissionCallback = mRequestDangerPermissionCallback;
        if (hasPermission(activity, permissions)) {
            if (this.mRequestDangerPermissionCallback != null) {
                // The array has one slot per permission, and each slot defaults to 0, the granted
                // value.
                this.mRequestDangerPermissionCallback.onResult(permissions, new int[permissions.length]);
                this.mRequestDangerPermissionCallback = null;
            }
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 需要在{@link Activity#onRequestPermissionsResult(int, String[], int[])}方法中调用该方法
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored, so the Activity can forward all of its
        // results here.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (mRequestDangerPermissionCallback != null) {
                mRequestDangerPermissionCallback.onResult(permissions, grantResults);
                mRequestDangerPermissionCallback = null;
            }
        }
    }

    /**
     * 判断这一组权限是否都通过了
     *
     * @param context    上下文
     * @param permission 需要申请的权限
     * @return 返回true代表都通过了
     */
    public static boolean hasPermission(Context context, String permission) {
        return hasPermission(context, new String[]{permission});
    }

    /**
     * Grants are combined with AND over the whole array, so one denied permission gives false, and
     * an empty array gives true.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            hasPermission &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }
}
