/*
 * Carries a vin and goods type together as one immutable request value.
 */
package com.rentafen.car_maintenance.data.request

data class RequestVcpOrder(val vin: String, val goodsType: String)
