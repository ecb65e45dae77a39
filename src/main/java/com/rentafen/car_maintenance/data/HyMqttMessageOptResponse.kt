/*
 * Response to spa-opt; unlike the other responses, msg here can't be null.
 */
package com.rentafen.car_maintenance.data

class HyMqttMessageOptResponse(
    @Transient override val cmd: String,
    val action: Int,
    val code: Int,
    val result: Int,
    val msg: List<String>
) : HyMqttMessageBody(cmd)
