/*
 * Pairs pressure units with codes; ordinal differs from stats, BAR is 0.
 */
package com.rentafen.car_maintenance.enum_

enum class PressureUnitEnum (
    val stats: Int
){
    PSI(1),
    BAR(0),
    KPA(2)
}
