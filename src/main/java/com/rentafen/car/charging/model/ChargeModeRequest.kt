/*
 * Immutable pair of an integer pileId and an integer model value.
 */
package com.rentafen.car.charging.model

class ChargeModeRequest(
    val pileId: Int,
    val model: Int,
)
