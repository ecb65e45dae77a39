/*
 * Answers widget queries for G06 cars by adding non-owner authorisation checks on top of rempte06.
 * vehicleCondition sets the base-class owner flag and config ids, then has rempte06 load its own
 * state. haveAbility4Capability first denies mapped item types whose id the user lacks, then
 * defers to rempte06. freshCarMessage forwards rempte06's two callbacks to the listener.
 */
package com.rentafen.car_maintenance.repository.widget

import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository

/**
 * 智能小组件车辆查询 G06
 *
 */
class WidgetG06ControlImpl : IWidgetCarControl<CarConditionModelG06>() {

    private val rempte06 = RemotelyCarControlG06Repository(coroutineApi)

    /**
     * Maps item types to the config ids that gate them for non-owners; types not listed skip the
     * id check.
     */
    private val authorizedItems = hashMapOf(
        CarControlItemType.T2_AIR_CONDITIONING_CONTROL to 8,
        CarControlItemType.T2_SEAT_BODY_FEELING to 7,
        CarControlItemType.T2_DISINFECTION_PURIFICATION to 9,
        CarControlItemType.T2_SPA_PARKING to 6,
        CarControlItemType.T4_VENTILATION_MODE to 10,
    )

    override suspend fun vehicleCondition(vinCode: String, carOwner: Boolean) {
        super.vehicleCondition(vinCode, carOwner)
        // Always passes false as the owner argument, whatever carOwner was.
        rempte06.vehicleCondition(vinCode, false)
    }

    override fun haveAbility4Capability(
        itemType: CarControlItemType?,
        abilityType: CarControlAbility
    ): Boolean {
        // Example: a non-owner with configs [8] asking for T2_SEAT_BODY_FEELING (id 7) gets false
        // here. T2_AIR_CONDITIONING_CONTROL (id 8) falls through to rempte06. A null itemType is
        // not a map key, so it skips this check.
        if (!isCarOwner && authorizedItems[itemType] != null && !haveOperationAbility4Id(
                authorizedItems[itemType]!!
            )
        ) {
            return false
        }
        return rempte06.haveAbility4Capability(itemType, abilityType)
    }

    override suspend fun freshCarMessage(vin: String, listener: WidgetListener) {
        // Each callback hands its result and vin straight to the listener.
        rempte06.queryCarMessage(
            vin, true,
            { g, vin -> listener.vehicleConditionCallback06(g, vin) },
            { map, vin -> listener.controlCallback(map, vin) }
        )
    }

}
