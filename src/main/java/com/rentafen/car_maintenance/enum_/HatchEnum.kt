/*
 * Pairs hatch kinds with codes 0 to 3, matching ordinal.
 */
package com.rentafen.car_maintenance.enum_

enum class HatchEnum(
    val stats: Int
){
    ALL(0),
    ENGINE(1),
    TRUNK(2),
    ELECTRIC_TRUNK(3)
}
