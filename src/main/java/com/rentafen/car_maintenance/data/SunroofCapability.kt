/*
 * Holds two integer states for the sunroof and its sunshade.
 */
package com.rentafen.car_maintenance.data

data class SunroofCapability(
    val state: Int,
    val sunshadeState: Int
)
