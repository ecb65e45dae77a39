/*
 * Every field is nullable, so absent values stay null; optionCapability is typed Any?, so it
 * accepts any type.
 */
package com.rentafen.car_maintenance.data.ui

data class ChargerCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val lockCapability: Int?,
    val optionCapability: Any?,
    val plugCapability: Int?
)
