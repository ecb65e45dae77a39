/*
 * Dialog listener that always dismisses the alert; only for button 1 does it call
 * underCarMachineElectricity and start the host activity's timeout.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import android.os.Bundle
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking062d0Activity

internal class UnderCarPowerOffDialogHandler(private val fragment: G06Spa2d0ParkingFragment) :
    BaseDialogFragment.OnDialogHandleListener {
    override fun onDialogHandle(bundle: Bundle?, which: Int) {
        DialogUtil.dismissAlertDialog(fragment.requireActivity())
        // Any other which value only dismisses; the cast below throws ClassCastException unless
        // the host is CarMaintenanceSpaParking062d0Activity.
        if (which == 1) {
            fragment.mViewModel.underCarMachineElectricity()
            (fragment.requireActivity() as CarMaintenanceSpaParking062d0Activity).startUnderCarMachineElectricityTimeOut()
        }
    }
}
