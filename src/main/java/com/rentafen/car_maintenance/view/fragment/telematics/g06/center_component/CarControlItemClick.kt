/*
 * Click handler for a CarControlItem whose empty body leaves every click without effect.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import com.rentafen.car_maintenance.data.ui.CarControlItem

internal object CarControlItemClick : (CarControlItem) -> Unit {
    override fun invoke(it: CarControlItem) {}
}
