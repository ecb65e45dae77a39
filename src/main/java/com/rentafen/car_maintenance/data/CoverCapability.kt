/*
 * Holds three integer status fields as one immutable value with generated equality.
 */
package com.rentafen.car_maintenance.data

data class CoverCapability(
    val bonnetAjarSt: Int,
    val trunkAjarSt: Int,
    val plgmDoorSt: Int
)
