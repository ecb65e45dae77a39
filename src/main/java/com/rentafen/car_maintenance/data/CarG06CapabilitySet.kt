/*
 * Holds one vehicle's capability data, keyed by its VIN, as a single immutable value. A caller
 * must supply only vin, remoteCapability and bluetoothCapability. Every other property is an
 * optional CarG06CapabilityItem that stays null unless passed in. Because it is a data class,
 * instances compare and hash by all their properties, nested items included, and copy() can
 * replace a single item without touching the rest.
 */
package com.rentafen.car_maintenance.data

/**
 * Nearly all parameters share the type CarG06CapabilityItem?. Reordering or inserting parameters
 * would therefore still compile while silently rebinding positional constructor calls and
 * componentN() destructuring to the wrong capability, so callers should pass the items by name. No
 * value is checked here: vin may be empty, the two Int fields accept any value, and a null item is
 * stored as-is. For example, CarG06CapabilitySet(vin, 1, 0, trunkCapability = item) leaves the
 * other fifty-two items null.
 */
data class CarG06CapabilitySet(
    val vin: String,
    val remoteCapability: Int,
    val bluetoothCapability: Int,
    val doorLockCapability: CarG06CapabilityItem? = null,
    val immobilizerCapability: CarG06CapabilityItem? = null,
    val hornCapability: CarG06CapabilityItem? = null,
    val windowCapability: CarG06CapabilityItem? = null,
    val sunroofCapability: CarG06CapabilityItem? = null,
    val frontHoodCapability: CarG06CapabilityItem? = null,
    val trunkCapability: CarG06CapabilityItem? = null,
    val electricTailgateCapability: CarG06CapabilityItem? = null,
    val hazardLightsCapability: CarG06CapabilityItem? = null,
    val lowBeamCapability: CarG06CapabilityItem? = null,
    val positionLightsCapability: CarG06CapabilityItem? = null,
    val lampSignalCapability: CarG06CapabilityItem? = null,
    val locatorCapability: CarG06CapabilityItem? = null,
    val positionCapability: CarG06CapabilityItem? = null,
    val airConditionCapability: CarG06CapabilityItem? = null,
    val airConditionManualCapability: CarG06CapabilityItem? = null,
    val antivirusCapability: CarG06CapabilityItem? = null,
    val cyclingCapability: CarG06CapabilityItem? = null,
    val seatTempCapability: CarG06CapabilityItem? = null,
    val leftfrontSeatTempCapability: CarG06CapabilityItem? = null,
    val rightfrontTempCapability: CarG06CapabilityItem? = null,
    val leftrearTempCapability: CarG06CapabilityItem? = null,
    val rightrearTempCapability: CarG06CapabilityItem? = null,
    val leftfrontHeatCapability: CarG06CapabilityItem? = null,
    val rightfrontHeatCapability: CarG06CapabilityItem? = null,
    val leftfrontWindCapability: CarG06CapabilityItem? = null,
    val rightfrontWindCapability: CarG06CapabilityItem? = null,
    val electricEngineCapability: CarG06CapabilityItem? = null,
    val powerCapability: CarG06CapabilityItem? = null,
    val batteryCapability: CarG06CapabilityItem? = null,
    val chargingCapability: CarG06CapabilityItem? = null,
    val airConditionAutoCapability: CarG06CapabilityItem? = null,
    val battCoolHeatCapability: CarG06CapabilityItem? = null,
    val highLowChargingCapability: CarG06CapabilityItem? = null,
    val appointmentChargingCapability: CarG06CapabilityItem? = null,
    val healthChargingCapability: CarG06CapabilityItem? = null,
    val chargerUnlockCapability: CarG06CapabilityItem? = null,
    val brakeCapability: CarG06CapabilityItem? = null,
    val tyreCapability: CarG06CapabilityItem? = null,
    val eCallCapability: CarG06CapabilityItem? = null,
    val spaCapability: CarG06CapabilityItem? = null,
    val rpaCapability: CarG06CapabilityItem? = null,
    val picCapability: CarG06CapabilityItem? = null,
    val straightThroughCapability: CarG06CapabilityItem? = null,
    val dockCapability: CarG06CapabilityItem? = null,
    val otaCapability: CarG06CapabilityItem? = null,
    val sentinelClairvoyanceCapability: CarG06CapabilityItem? = null,
    val steeringWheelHeatCapability: CarG06CapabilityItem? = null,
    val fridgeCapability: CarG06CapabilityItem? = null,
    val sunshadeCapability: CarG06CapabilityItem? = null,
    val carConditionInquiryCapability: CarG06CapabilityItem? = null,
    val thermostaticCabinCapability: CarG06CapabilityItem? = null
)
