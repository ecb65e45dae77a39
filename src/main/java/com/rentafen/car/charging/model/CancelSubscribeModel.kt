/*
 * Pairs a subscription id with a pile id and compares by value.
 */
package com.rentafen.car.charging.model

data class CancelSubscribeModel(val subId: Int, val pileId: Int) {
}
