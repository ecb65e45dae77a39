/*
 * Holds a mutable license and vin pair, both nullable and defaulting to null.
 */
package com.rentafen.car.power.model

data class MaintenancePlateSaveModel(
    var license: String ?= null,
    var vin: String ?= null,
)
