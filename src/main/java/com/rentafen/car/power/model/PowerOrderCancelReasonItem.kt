/*
 * One cancellation reason: a numeric code plus an optional display name.
 */
package com.rentafen.car.power.model

data class PowerOrderCancelReasonItem
    (
                                var code: Int,
                                var name: String?=null)
