/*
 * Pairs temperature units with codes; ordinal differs from stats, CELSIUS is 0.
 */
package com.rentafen.car_maintenance.enum_

enum class TemperatureUnitEnum (
    val stats: Int
){
    FAHRENHEIT(1),
    CELSIUS(0)
}
