/*
 * Plain class, not data, so equality compares references, not fields.
 */
package com.rentafen.car_maintenance.data.request

class RequestUpdateStreamId(
    val streamId: String,
    val streamStatus: String,
    val vin: String,
)
