/*
 * Holds eight integer status fields as one immutable value; copy() changes single fields without
 * mutation.
 */
package com.rentafen.car_maintenance.data

data class DoorLockCapability(
    val driverDoorAjarSt: Int,
    val driverDoorLockSt: Int,
    val psdlDoorPst: Int,
    val psdrDoorPst: Int,
    val psngrDoorAjarSt: Int,
    val psngrDoorLockSt: Int,
    val rlDoorAjarSt: Int,
    val rrDoorAjarSt: Int
)
