/*
 * Pairs on/off states with codes; ordinal differs from stats, NULL is -1.
 */
package com.rentafen.car_maintenance.enum_

enum class OnOffEnum (
    val stats: Int
){
    OPEN_ON(1),
    OPEN_OFF(0),
    NULL(-1)
}
