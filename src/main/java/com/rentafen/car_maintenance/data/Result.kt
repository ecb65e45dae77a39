/*
 * Holds one record that pairs an integer accessUnit with a separate list of accessor objects for
 * each vehicle subsystem, from air conditioning and batteries through doors, lights and tyres to
 * windows.
 */
package com.rentafen.car_maintenance.data

/**
 * As a data class, equals, hashCode, toString and copy use all 23 constructor properties, so two
 * results are equal only when accessUnit and every list compare equal; copy can swap one list
 * while keeping the other references.
 */
data class Result(
    val accessUnit: Int,
    val airConditionAccessors: List<AirConditionAccessor>,
    val antiTheftAccessors: List<AntiTheftAccessor>,
    val batteryAccessors: List<BatteryAccessor>,
    val batteryPretreatmentAccessors: List<BatteryPretreatmentAccessor>,
    val brakeAccessors: List<BrakeAccessor>,
    val chargingAccessors: List<ChargingAccessor>,
    val dialNumberAccessors: List<DialNumberAccessor>,
    val doorAccessors: List<DoorAccessor>,
    val drivingOverviewAccessors: List<DrivingOverviewAccessor>,
    val engineAccessors: List<EngineAccessor>,
    val environmentAccessors: List<EnvironmentAccessor>,
    val hatchAccessors: List<HatchAccessor>,
    val hornAccessors: List<HornAccessor>,
    val lightAccessors: List<LightAccessor>,
    val positionAccessors: List<PositionAccessor>,
    val powerAccessors: List<PowerAccessor>,
    val realTimeConditionAccessors: List<RealTimeConditionAccessor>,
    val seatTemperatureAccessors: List<SeatTemperatureAccessor>,
    val sunroofAccessors: List<SunroofAccessor>,
    val tyreAccessors: List<TyreAccessor>,
    val chargerAccessors: List<ChargerAccessor>,
    val windowAccessors: List<WindowAccessor>
)
