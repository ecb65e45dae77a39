/*
 * Finds the first permission in a list that the current activity does not hold and passes it to a
 * callback, and maps a few permissions to Chinese labels for prompts.
 */
package com.rentafen.car_maintenance.utils

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.bigkoo.katafoundation.manager.AppManager

object PermissionDeletionUtils {

    /**
     * The permissions are checked in array order, and the loop stops at the first denied one.
     * doSomething is not called when all are granted or the array is empty.
     */
    fun Array<String>.permissionCheck(doSomething : (String) -> Unit){
        var result :String? = null
        loop@for (permission in this) {
            if (ContextCompat.checkSelfPermission(AppManager.getAppManager().currentActivity(), permission)
                == PackageManager.PERMISSION_DENIED) {
                result = permission
                break@loop
            }
        }
        result?.let(doSomething)
    }

    /** [permissionCheck] with the permissions passed as the first argument. */
    @JvmName("permissionCheckOf")
    fun permissionCheck(permissions: Array<String>, doSomething: (String) -> Unit) =
        permissions.permissionCheck(doSomething)

    /**
     * 提示内容
     *
     * @return 提示内容
     */
    fun getTipsMsg(permission: String): String? {
        // Both location permissions share one label, and any permission not listed returns null.
        return when (permission) {
            Manifest.permission.READ_PHONE_STATE -> "设备信息(电话)"
            Manifest.permission.BLUETOOTH_ADVERTISE -> "使当前设备可被其他蓝牙设备检测到"
            Manifest.permission.BLUETOOTH_CONNECT -> "与已配对的蓝牙设备通信"
            Manifest.permission.BLUETOOTH_SCAN -> "查找蓝牙设备"
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "定位权限"
            else -> null
        }
    }
}
