/*
 * Holds a subscription id that defaults to null when none is given.
 */
package com.rentafen.car.charging.model

data class ActiveChargeSubscribeModel(val subId: Int? = null)
