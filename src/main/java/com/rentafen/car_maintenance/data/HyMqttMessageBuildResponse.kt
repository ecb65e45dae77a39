/*
 * Response to spa-build, holding spaId, a result code and an optional message list.
 */
package com.rentafen.car_maintenance.data

class HyMqttMessageBuildResponse(
    @Transient override val cmd: String,
    val spaId: String,
    val result: Int,
    val msg: List<String>?,
) : HyMqttMessageBody(cmd)
