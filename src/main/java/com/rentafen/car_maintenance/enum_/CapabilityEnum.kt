/*
 * Pairs capability kinds with codes; R_W's 3 equals R's 1 plus W's 2.
 */
package com.rentafen.car_maintenance.enum_

enum class CapabilityEnum (
    val stats:Int
){
    NULL(0),
    R(1),
    W(2),
    R_W(3)
}
