/*
 * Groups remote capability entries into one immutable value, with one list per feature kind, such
 * as doors, windows, charging and air condition.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * As a data class, its equals, hashCode and copy use all twenty lists. Every list is nullable, so
 * callers must check for null before iterating and treat null apart from an empty list.
 */
data class RemoteCapability(
    val airConditionCapabilities: List<AirConditionCapability>?,
    val bCallCapabilities: List<BCallCapability>?,
    val batteryPretreatmentCapabilities: List<BatteryPretreatmentCapability>?,
    val chargerCapability: List<ChargerCapability>?,
    val chargingCapabilities: List<ChargingCapability>?,
    val doorCapabilities: List<DoorCapabilityX>?,
    val eCallCapabilities: List<ECallCapability>?,
    val engineCapabilities: List<EngineCapability>?,
    val hatchCapabilities: List<HatchCapabilityX>?,
    val highLowChargingCapability: List<HighLowChargingCapability>?,
    val hornCapabilities: List<HornCapabilityX>?,
    val lightCapabilities: List<LightCapabilityX>?,
    val locatorCapabilities: List<LocatorCapability>?,
    val pictureCapabilities: List<PictureCapability>?,
    val powerCapabilities: List<PowerCapability>?,
    val sunroofCapabilities: List<SunroofCapabilityX>?,
    val trainedParkCapabilities: List<TrainedParkCapabilityX>?,
    val videoCapabilities: List<VideoCapability>?,
    val windowCapabilities: List<WindowCapabilityX>?,
    val seatTemperatureCapabilities: List<SeatTemperatureCapability>?
)
