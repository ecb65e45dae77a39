/*
 * Wraps a nullable list of Capability values, so callers must handle null.
 */
package com.rentafen.car_maintenance.data.ui

data class SelectCarCapability(
    val capabilities: List<Capability>?
)
