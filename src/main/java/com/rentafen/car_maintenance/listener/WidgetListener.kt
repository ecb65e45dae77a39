/*
 * Callback contract for widget data: two vehicle-condition callbacks, each with its own model
 * type, and a map of control item states, each tagged with the vehicle's vin.
 */
package com.rentafen.car_maintenance.listener

import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType

interface WidgetListener {
    fun vehicleConditionCallback05(data: CarConditionModel?, vin: String)
    fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String)
    fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String)
}
