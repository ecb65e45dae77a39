/*
 * Holds an order id together with the chosen cancellation reason.
 */
package com.rentafen.car.power.model

class PowerOrderCancelModel {
    var orderId : String ?=null
    var reason : PowerOrderCancelReasonItem?=null
}
