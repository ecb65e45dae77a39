/*
 * Handles button presses from a dialog fragment. Index 0 dismisses the alert dialog and switches
 * the shared selection to all-weather. Index 1 asks the view model to add open time with fixed
 * string arguments. Any other index is ignored.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

class ThermostaticSeatDialogHandler(
    private val curActivity: Activity,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val allWeatherIsSelectedDelegate: MutableState<Boolean>,
    private val customIsSelectedDelegate: MutableState<Boolean>
) : BaseDialogFragment.OnDialogHandleListener {
    override fun onDialogHandle(bundle: Bundle?, which: Int) {
        when (which) {
            0 -> {
                DialogUtil.dismissAlertDialog(curActivity)
                // Both selection states are set together, so all-weather ends up true and custom
                // ends up false.
                allWeatherIsSelectedDelegate.value = true
                customIsSelectedDelegate.value = false
            }
            1 -> {
                this.viewModel.addOpenTime(
                    "1000",
                    "addCustom0To1",
                    "clientCustom0To1"
                )
            }
        }
    }
}
