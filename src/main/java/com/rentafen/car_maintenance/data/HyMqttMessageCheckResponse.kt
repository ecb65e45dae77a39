/*
 * Response to spa-check, in which msg may be null.
 */
package com.rentafen.car_maintenance.data

class HyMqttMessageCheckResponse(
    @Transient override val cmd: String,
    val spaId: String,
    val result: Int,
    val msg: List<String>?
) : HyMqttMessageBody(cmd)
