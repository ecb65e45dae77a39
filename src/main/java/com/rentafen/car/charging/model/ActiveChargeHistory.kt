/*
 * Holds one history entry: pile id, time label and total power.
 */
package com.rentafen.car.charging.model

data class ActiveChargeHistory(val pileId: Int, val timeName: String, val totalPower: Double)
