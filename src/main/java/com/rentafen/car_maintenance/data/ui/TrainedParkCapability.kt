/*
 * Immutable record of six nullable capability values, compared and copied field by field.
 */
package com.rentafen.car_maintenance.data.ui

data class TrainedParkCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: String?
)
