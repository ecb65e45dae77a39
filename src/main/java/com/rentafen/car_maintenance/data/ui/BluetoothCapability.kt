/*
 * Groups a vehicle's per-feature capability lists into one value. Each list is nullable, so
 * readers must handle both a missing list and an empty one.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Equality, hashCode and copy() cover all ten list fields together.
 */
data class BluetoothCapability(
    val autoParkCapabilities: List<AutoParkCapability>?,
    val bluetoothCalibrationCapabilities: List<BluetoothCalibrationCapability>?,
    val bluetoothCapabilities: List<BluetoothCapabilityX>?,
    val doorCapabilities: List<DoorCapability>?,
    val hatchCapabilities: List<HatchCapability>?,
    val hornCapabilities: List<HornCapability>?,
    val lightCapabilities: List<LightCapability>?,
    val sunroofCapabilities: List<SunroofCapability>?,
    val trainedParkCapabilities: List<TrainedParkCapability>?,
    val windowCapabilities: List<WindowCapability>?
)
