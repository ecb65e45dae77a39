/*
 * Only capability is var, so it alone can be reassigned after construction.
 */
package com.rentafen.car_maintenance.data.ui

data class Capability(
    var capability: CapabilityX?,
    val capabilityId: Int?,
    val newEnergy: Boolean?,
    val vehicleObjectPath: String?,
    val vehicleType: String?
)
