/*
 * Pairs length units with codes; ordinal differs from stats, KM being 0.
 */
package com.rentafen.car_maintenance.enum_

enum class LengthUnitEnum (
    val stats: Int
){
    MI(1),
    KM(0),
    NMI(2),
    M(3)
}
