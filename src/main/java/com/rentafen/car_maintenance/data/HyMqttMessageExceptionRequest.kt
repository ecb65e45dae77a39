/*
 * Spa-exception report whose uuid and reportTime default to a new random id and the current time
 * for each instance.
 */
package com.rentafen.car_maintenance.data

import java.util.UUID

class HyMqttMessageExceptionRequest(
    val uuid: String = UUID.randomUUID().toString(),
    val spaId: String?,
    val exceptionCode: Int,
    val errMsg: String,
    val reportTime: Long = System.currentTimeMillis(),
) : HyMqttMessageBody("spa-exception")
