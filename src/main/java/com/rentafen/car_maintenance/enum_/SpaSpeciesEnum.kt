/*
 * Pairs each species with value codes 1 to 4, one above its ordinal.
 */
package com.rentafen.car_maintenance.enum_

enum class SpaSpeciesEnum (
    val value: Int
){
    SPECIES1D0(1),
    SPECIES1D5(2),
    SPECIES2D0(3),
    SPECIES2D5(4)
}
