/*
 * Wraps a list of reasons with a count; the list may be null.
 */
package com.rentafen.car.power.model

data class PowerOrderCancelReasonModel(
    var  totalCount: Int,
    var  cancelReasons: MutableList<PowerOrderCancelReasonItem>?=null)
