/*
 * Holds a call, nation and phone string together as one immutable value.
 */
package com.rentafen.car_maintenance.data.ui

data class DialNumberAccessors(
    val call: String,
    val nation: String,
    val phone: String,
)
