/*
 * DIPPER, GPS and NULL carry the same codes as in OpenModeEnum.
 */
package com.rentafen.car_maintenance.enum_

enum class PositionModeEnum (
    val stats: Int
){
    DIPPER(1),
    GPS(0),
    NULL(-1),
}
