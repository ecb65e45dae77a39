/*
 * Handles a Bluetooth button press by checking the connect permission, whether the phone's
 * Bluetooth is on, and the location service, in that order. clickBluetoothBtn runs only once the
 * location check passes. A missing or disabled adapter opens a dialog whose
 * EnableBluetoothDialogListener registers the given receiver. A disabled location service goes to
 * goLocationServiceSetting instead.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.os.Build

import androidx.compose.runtime.State

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.toolkit.BaseApplication
import com.tbruyelle.rxpermissions2.RxPermissions

class BluetoothButtonClick(
    private val activity: Activity?,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val isCarOwner: Boolean,
    private val keyState: State<Int>,
    private val clickBluetoothBtn: () -> Unit,
    private val receiver: BroadcastReceiver
) : () -> Unit {
    override fun invoke() {
        // Below API 31, or with no activity, the permission counts as granted. When it is denied,
        // the Bluetooth-on check is skipped and control falls through to the location check.
        val isAndroidAuthorized = if (Build.VERSION.SDK_INT >= 31) {
            if (activity != null) {
                RxPermissions(activity).isGranted(
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            } else {
                true
            }
        } else {
            true
        }
        //检查android视角的权限
        if (isAndroidAuthorized) {
            //检查手机的蓝牙是否关闭
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                DialogUtil.show2LineAlertDialog(
                    AppManager.getAppManager().currentActivity(),
                    "未开启蓝牙",
                    0,
                    "当前手机蓝牙关闭，是否打开以${if (isCarOwner && keyState.value != 0) "激活蓝牙钥匙" else "连接车辆"}？",
                    "取消",
                    "开启",
                    EnableBluetoothDialogListener(receiver)
                )
                return
            }
        }
        if (isLocServiceEnable(BaseApplication.getInstance())) {
            clickBluetoothBtn.invoke()
        } else {
            goLocationServiceSetting(
                BaseApplication.getInstance(),
                isCarOwner,
                keyState
            )
        }
    }
}
