/*
 * Dialog listener that runs click for any handle code except -1. For -1 the dialog result is
 * ignored.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import android.os.Bundle
import com.bigkoo.katafoundation.util.BaseDialogFragment

class ChargingViewUnlockDialogListener(
    private val click: () -> Unit
) : BaseDialogFragment.OnDialogHandleListener {
    override fun onDialogHandle(bundle: Bundle?, v: Int) {
        if (v != -1) {
            click()
        }
    }
}
