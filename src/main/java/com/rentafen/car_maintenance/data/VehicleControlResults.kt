/*
 * Wraps a single non-null Identifier in a data class compared by value.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.ui.Identifier

data class VehicleControlResults(
    val identifier : Identifier
)
