/*
 * Holds only the integer id of a car use record. It is not a data class, so it has no value
 * equality.
 */
package com.rentafen.car.maintenance.model

class CancelUseCarTakeModel(
    val carUseId: Int)
