/*
 * Handles a dialog button press: on index 1 it asks the system to turn Bluetooth on and registers
 * the given receiver through the application context, and any other index does nothing.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle

import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.rentafen.toolkit.BaseApplication

class EnableBluetoothDialogListener(
    private val receiver: BroadcastReceiver
) : BaseDialogFragment.OnDialogHandleListener {
    override fun onDialogHandle(bundle: Bundle?, index: Int) {
        when (index) {
            //确定
            1 -> {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The new-task flag is needed because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApplication.getInstance().startActivity(intent)
                BaseApplication.getInstance().registerReceiver(
                    receiver,
                    makeFilter()
                )
            }
        }
    }
}
