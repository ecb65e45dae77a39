/*
 * Holds one capability entry with all fields nullable; alarmsCapability is typed Any, so readers
 * must cast it.
 */
package com.rentafen.car_maintenance.data.ui

data class BluetoothCapabilityX(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: String?
)
