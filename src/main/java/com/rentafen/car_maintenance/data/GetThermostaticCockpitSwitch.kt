/*
 * Carries three non-null strings (id, vin, operationId) alongside two integer codes, switchConf
 * and scene.
 */
package com.rentafen.car_maintenance.data

data class GetThermostaticCockpitSwitch(
    val id: String,
    val vin: String,
    val switchConf: Int,
    val operationId: String,
    val scene: Int
)
