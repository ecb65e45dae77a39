/*
 * Refreshes an existing name view from the current charge model. It throws if that model has
 * become null.
 */
package com.rentafen.car_maintenance.charging

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.State
import com.lanrifen.business.common.model.ActiveChargeListModel

internal class ChargeNameTextUpdater(private val chargeModel: State<ActiveChargeListModel?>) :
    (AppCompatTextView) -> Unit {
    override fun invoke(it: AppCompatTextView) {
        it.run {
            text = chargeModel.value!!.name
        }
    }
}
