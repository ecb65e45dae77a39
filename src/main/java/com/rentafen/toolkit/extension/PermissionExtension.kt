/*
 * Wraps runtime permission requests for an activity so that a caller passes only the work to run
 * once access is given. Each request function builds an RxPermissions instance for the activity
 * and asks for a fixed permission group. On the single grant result it either runs the granted
 * callback or falls back to showPermissionDenyDialog. That dialog can in turn hand off to
 * startApplicationSetting, which opens this app's system settings page. checkGPSIsOpen stands
 * apart and only reports whether the GPS provider is switched on.
 */
package com.rentafen.toolkit.extension

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.rentafen.toolkit.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 請求儲存卡寫寫權限
 * @param granted 有權限，接續執行
 */
fun FragmentActivity.requestStoragePermission(granted: () -> Unit) {
    var rxPermissions: RxPermissions? = RxPermissions(this)

    // From Android 13, READ_MEDIA_IMAGES takes the place of the storage permissions, so the
    // requested set depends on the running API level.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    // RxPermissions emits one Boolean for the whole group, true only when every requested
    // permission is granted.
    rxPermissions?.request(*permissions)?.subscribe(object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        // A false result never calls granted. The dialog is built without callbacks, so Cancel
        // only closes it, while Confirm still opens the app's settings page.
        override fun onNext(isGranted: Boolean) {
            if (isGranted) {
                granted()
            } else {
                this@requestStoragePermission.showPermissionDenyDialog(R.string.msg_need_storage_permission)
            }
        }

        override fun onError(e: Throwable) {
            rxPermissions = null
        }

        override fun onComplete() {
            rxPermissions = null
        }

    })
}

/**
 * 請求相機及讀寫儲存卡權限
 * @param granted 有權限，接續執行
 */
fun FragmentActivity.requestCameraStoragePermission(granted: () -> Unit) {
    var rxPermissionsCameraStorage: RxPermissions? = RxPermissions(this)

    // Example: on API 33 the request is READ_MEDIA_IMAGES plus CAMERA. If only CAMERA is refused,
    // the group result is false and the camera-storage message is shown. Below API 33
    // WRITE_EXTERNAL_STORAGE replaces the media permission, and READ_EXTERNAL_STORAGE is not
    // requested here.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
        )
    } else {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    rxPermissionsCameraStorage?.request(*permissions)?.subscribe(object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(isGranted: Boolean) {
            if (isGranted) {
                granted()
            } else {
                this@requestCameraStoragePermission.showPermissionDenyDialog(R.string.msg_need_camera_storage_permission)
            }
        }

        override fun onError(e: Throwable) {
            rxPermissionsCameraStorage = null
        }

        override fun onComplete() {
            rxPermissionsCameraStorage = null
        }

    })
}

/**
 * 請求定位權限
 * @param granted 有權限，接續執行
 */
fun FragmentActivity.requestLocationPermission(granted: () -> Unit) {
    var rxPermissionsLocation: RxPermissions? = RxPermissions(this)

    // Fine and coarse location are requested together, so granted runs only when both are allowed.
    rxPermissionsLocation?.request(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )?.subscribe(object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(isGranted: Boolean) {
            if (isGranted) {
                granted()
            } else {
                this@requestLocationPermission.showPermissionDenyDialog(R.string.msg_need_location_permission)
            }
        }

        override fun onError(e: Throwable) {
            rxPermissionsLocation = null
        }

        override fun onComplete() {
            rxPermissionsLocation = null
        }
    })
}

/**
 * GPS是否開啟
 */
fun checkGPSIsOpen(activity: Activity): Boolean {
    val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Only the GPS provider is checked, so this returns false when GPS is off even if
    // network-based location is on. It says nothing about whether location permission has been
    // granted.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * 顯示拒絕權限的提示窗
 */
fun FragmentActivity.showPermissionDenyDialog(
    @StringRes messageRes: Int,
    onCancel: ((DialogInterface) -> Unit)? = null,
    onConfirm: ((DialogInterface) -> Unit)? = null
) {
    // Not cancelable, so Back or a touch outside cannot close the dialog and the user must pick
    // one of the two buttons.
    AlertDialog.Builder(this)
            .setTitle(R.string.title_permission_alert)
            .setMessage(messageRes)
            .setPositiveButton(R.string.confirm_setting) { dialog, _ ->
                onConfirm?.invoke(dialog)
                dialog.dismiss()
                // onConfirm runs before the dialog closes and the settings screen opens, so a
                // caller's work there still sees the dialog.
                startApplicationSetting()
            }
            .setNegativeButton(R.string.cancel_permission) { dialog, _ ->
                onCancel?.invoke(dialog)
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
}

/**
 * Opens the system app-details screen for this package, where the user can grant the refused
 * permissions by hand.
 */
fun FragmentActivity.startApplicationSetting() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The "package:" scheme together with packageName tells the details action which app's page to
    // show.
    val uri = Uri.parse("package:${packageName}")
    intent.data = uri
    startActivity(intent)
}
