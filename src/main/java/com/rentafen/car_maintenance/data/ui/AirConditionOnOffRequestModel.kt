/*
 * Immutable value bundling a VIN string, a nullable id, and an integer type that defaults to 0.
 */
package com.rentafen.car_maintenance.data.ui

data class AirConditionOnOffRequestModel(
    val vin : String,
    val id : Int?,
    val type : Int = 0
)
