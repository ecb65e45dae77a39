/*
 * Shows a toast with the failure code when a positive connection-failure status arrives while
 * clickBtn is set. Zero and negative statuses are ignored.
 */
package com.rentafen.car_maintenance.viewmodel

import android.bluetooth.BluetoothAdapter
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class MainG06ConnectFailureCollector(
    private val viewModel: CarMaintenanceTelematicsMainG06ViewModel
) : FlowCollector<Int> {

    override suspend fun emit(status: Int) {
        if (status > 0 && viewModel.clickBtn) {
            val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            // getDefaultAdapter returns null on devices without Bluetooth, and then the toast
            // still appears. Only an adapter that is present but disabled suppresses it.
            if (null == bluetoothAdapter || bluetoothAdapter.isEnabled) {
                ToastUtil.toastShortMessage("连接失败($status)")
            }
        }
    }
}
