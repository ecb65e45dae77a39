/*
 * Shows a short toast with the failure code when a connection fails after a user click, unless
 * Bluetooth exists but is switched off.
 */
package com.rentafen.car_maintenance.viewmodel

import android.bluetooth.BluetoothAdapter

import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectFailCollector(
    val viewModel: CarMaintenanceTelematicsMainG05ViewModel
) : FlowCollector<Int> {
    override suspend fun emit(failStatus: Int) {
        // Statuses of zero or below are ignored, as are failures while clickBtn is false.
        if (failStatus > 0 && viewModel.clickBtn) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // Devices with no Bluetooth adapter still get the toast.
            if (bluetoothAdapter == null || bluetoothAdapter.isEnabled) {
                ToastUtil.toastShortMessage("连接失败($failStatus)")
            }
        }
    }
}
