/*
 * Carries Bluetooth calibration capability values as one immutable record whose seven fields are
 * all nullable.
 */
package com.rentafen.car_maintenance.data.ui

data class BluetoothCalibrationCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val calibrationCapability: Int?,
    val controlCapability: Int?,
    val optionCapability: Any?
)
