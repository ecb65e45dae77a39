/*
 * Records which vehicle control ran and whether it succeeded; errorCode defaults to -1 and
 * errorMsg to null when they are not given.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.enum_.VehicleControlEnum

data class CarControlResultModel(
    val vehicleControlEnum: VehicleControlEnum,
    val isSuccess: Boolean,
    val errorCode: Int = -1,
    val errorMsg: String? = null
)
