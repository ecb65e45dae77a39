/*
 * Wraps a single Identifier and carries no other car control data.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.ui.Identifier

data class CarControlBase(
    val identifier: Identifier
)
