/*
 * Wraps a single integer hoot value as a plain data holder.
 */
package com.rentafen.car_maintenance.data

data class HornAccessor(
    val hoot: Int
)
