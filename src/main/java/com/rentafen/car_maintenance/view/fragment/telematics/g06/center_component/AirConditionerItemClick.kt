/*
 * Click handler for a CarManagerItem that ignores the item and does nothing.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import com.rentafen.car_maintenance.data.ui.CarManagerItem

internal object AirConditionerItemClick : (CarManagerItem) -> Unit {
    override fun invoke(it: CarManagerItem) {}
}
