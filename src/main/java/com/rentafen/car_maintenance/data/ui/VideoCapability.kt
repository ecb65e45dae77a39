/*
 * Holds the same six nullable fields, with the same types, as TrainedParkCapabilityX.
 */
package com.rentafen.car_maintenance.data.ui

data class VideoCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: String?
)
