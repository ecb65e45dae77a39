/*
 * Pairs a VIN with a position, which is -1 when omitted.
 */
package com.lanrifen.commonservice.car.model

data class RequestSocLimit(val vin: String, val position: Int = -1)
