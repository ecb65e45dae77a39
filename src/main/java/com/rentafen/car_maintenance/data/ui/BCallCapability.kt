/*
 * Same field names as AutoParkCapability, but the alarms and option values are typed Any?, so they
 * accept any type.
 */
package com.rentafen.car_maintenance.data.ui

data class BCallCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: Any?
)
