/*
 * Pairs open modes with codes; ordinal differs from stats, NULL is -1.
 */
package com.rentafen.car_maintenance.enum_

enum class OpenModeEnum (
    val stats: Int
){
    DIPPER(1),
    GPS(0),
    NULL(-1),
    MICRO_OPEN(2),
    HALF_OPEN(3)
}
