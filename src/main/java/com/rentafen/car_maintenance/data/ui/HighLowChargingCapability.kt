/*
 * Holds high/low charging capability values; every field is nullable, so any may be absent, and
 * optionCapability accepts any type.
 */
package com.rentafen.car_maintenance.data.ui

data class HighLowChargingCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val enableCapability: Int?,
    val optionCapability: Any?
)
