/*
 * Holds one car condition result as a Kotlin data class: a required list of numbers named
 * accessUnit, plus one nullable property for each capability type. Because every capability
 * defaults to null, a result can be built from accessUnit alone and then carry only the
 * capabilities that are present. Equality, hashing, toString and copy are generated from all of
 * these constructor properties together.
 */
package com.rentafen.car_maintenance.data

/**
 * Only accessUnit must be supplied, so readers must null-check each capability before use;
 * copy(fridgeCapability = x) swaps one capability and keeps every other property unchanged.
 */
data class CarConditionModelG06Result(
    val accessUnit: List<Number>,

    val airConditionCapability: AirConditionCapability? = null,
    val antivirusCapability: AntivirusCapability? = null,
    val appointmentChargingCapability: AppointmentChargingCapability? = null,
    val battCoolHeatCapability: BattCoolHeatCapability? = null,
    val batteryCapability: BatteryCapability? = null,
    val brakeCapability: BrakeCapability? = null,
    val chargerUnlockCapability: ChargerUnlockCapability? = null,
    val chargingCapability: ChargingCapability? = null,
    val coverCapability: CoverCapability? = null,
    val cyclingCapability: CyclingCapability? = null,
    val doorLockCapability: DoorLockCapability? = null,
    val drivingOverviewCapability: DrivingOverviewCapability? = null,
    val electricEngineCapability: ElectricEngineCapability? = null,
    val environmentCapability: EnvironmentCapability? = null,
    val highLowChargingCapability: HighLowChargingCapability? = null,
    val hornCapability: HornCapability? = null,
    val immobilizerCapability: ImmobilizerCapability? = null, // 防盗锁
    val lightsCapability: LightsCapability? = null,
    val locatorCapability: LocatorCapability? = null,
    val positionCapability: PositionCapability? = null,
    val powerCapability: PowerCapability? = null, // 电源
    val seatCapability: SeatCapability? = null,
    val sunroofCapability: SunroofCapability? = null,
    val tyreCapability: TyreCapability? = null,
    val windowCapability: WindowCapability? = null,
    val fridgeCapability: FridgeCapability? = null,

    val steeringWheelHeatCapability: SteeringWheelHeatCapability? = null, // 方向盘加热
    val thermostaticCabinCapability: ThermostaticCabinCapability? = null, // 恒温箱
)
