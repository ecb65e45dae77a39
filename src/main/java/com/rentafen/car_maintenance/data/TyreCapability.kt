/*
 * Wraps one nullable Int, tyreSt, so an absent value stays distinct from zero.
 */
package com.rentafen.car_maintenance.data

data class TyreCapability(
    val tyreSt: Int?
)
