/*
 * Immutable record pairing Identifier and Results with online, updateTime and raw request/response
 * packet strings.
 */
package com.rentafen.car_maintenance.data.ui

data class SelectVehicleConditionModel(
    val online: Int,
    val updateTime: Int,
    val identifier: Identifier,
    val results: Results,
    val rawRequestPacket: String,
    val rawResponsePacket: String
)
