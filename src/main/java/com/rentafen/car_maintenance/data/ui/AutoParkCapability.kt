/*
 * Immutable holder for six nullable capability fields, with value-based equality, copy and
 * destructuring.
 */
package com.rentafen.car_maintenance.data.ui

data class AutoParkCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: String?
)
