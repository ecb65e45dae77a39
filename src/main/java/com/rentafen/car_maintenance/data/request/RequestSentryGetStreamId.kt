/*
 * Wraps a single vin string as an immutable data class value.
 */
package com.rentafen.car_maintenance.data.request

data class RequestSentryGetStreamId(
    val vin:String
)
