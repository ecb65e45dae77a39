/*
 * Immutable holder of six nullable capability values, any of which may be absent.
 */
package com.rentafen.car_maintenance.data.ui

data class TrainedParkCapabilityX(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: String?
)
