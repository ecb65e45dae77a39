/*
 * Holds one order's plate, service, payment name, creation time, address and coordinates; only
 * vehicleId is optional.
 */
package com.rentafen.car.power.model

import androidx.annotation.Keep

/**
 * As a plain class rather than a data class, it gets no generated equals, hashCode, toString or
 * copy.
 */
@Keep
class PowerOrder(
  val plateNumber: String,
  val serviceName: String,
  val orderId: String,
  val payName: String,
  val createTime: String,
  val address: String,
  val longitude: Double,
  val latitude: Double,
  val vehicleId: String? = null
)
