/*
 * Holds a nullable order id that is empty when omitted; a plain class, so equality is by
 * reference.
 */
package com.rentafen.car_maintenance.telematics007.model

class OrderIdModel(
    val orderId: String? = ""
)
