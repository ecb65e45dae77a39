/*
 * Holds one integer accessUnit together with one non-null accessor object for each vehicle area,
 * from doors and lights through charging and chargers, as a single immutable value.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Every property is a non-null val without a default, so construction needs all groups at once.
 * Changing one group means using copy(). The generated equals compares accessUnit and each
 * accessor object through that object's own equals.
 */
data class Results(
    val accessUnit: Int,
    val doorAccessors: DoorAccessors,
    val windowAccessors: WindowAccessors,
    val sunroofAccessors: SunroofAccessors,
    val hatchAccessors: HatchAccessors,
    val lightAccessors: LightAccessors,
    val hornAccessors: HornAccessors,
    val locatorAccessors: LocatorAccessors,
    val airConditionAccessors: AirConditionAccessors,
    val seatTemperatureAccessors: SeatTemperatureAccessors,
    val powerAccessors: PowerAccessors,
    val engineAccessors: EngineAccessors,
    val batteryAccessors: BatteryAccessors,
    val brakeAccessors: BrakeAccessors,
    val tyreAccessors: TyreAccessors,
    val drivingOverviewAccessors: DrivingOverviewAccessors,
    val systemAccessors: SystemAccessors,
    val environmentAccessors: EnvironmentAccessors,
    val upgradeAccessors: UpgradeAccessors,
    val positionAccessors: PositionAccessors,
    val dialNumberAccessors: DialNumberAccessors,
    val chargingAccessors: ChargingAccessors,
    val batteryPretreatmentAccessors: BatteryPretreatmentAccessors,
    val highLowChargingAccessors: HighLowChargingAccessors,
    val chargerAccessors: ChargerAccessors
)
