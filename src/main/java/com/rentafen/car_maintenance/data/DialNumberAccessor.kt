/*
 * Pairs an integer call value with a nation string, immutably.
 */
package com.rentafen.car_maintenance.data

data class DialNumberAccessor(
    val call: Int,
    val nation: String
)
