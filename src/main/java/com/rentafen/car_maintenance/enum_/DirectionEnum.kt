/*
 * Pairs directions with codes; NULL is -1, LEFT_RIGHT is 0.
 */
package com.rentafen.car_maintenance.enum_

enum class DirectionEnum(
    val stats: Int
){
    NULL(-1),
    LEFT_RIGHT(0),
    LEFT(1),
    RIGHT(2)
}
