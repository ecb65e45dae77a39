package com.rentafen.car_maintenance.data

import java.util.UUID

/**
 * <code>
 * {
 *   "cmd": "spa-rts",
 *   "uid": "",
 *   "vin": "",
 *   "uuid" : ""
 * }
 * </code>
 * */
open class HyMqttMessageRequest(
    @Transient override val cmd: String,
    open val uid: String,
    open val vin: String,
    open val uuid: String = UUID.randomUUID().toString()
) : HyMqttMessageBody(cmd)
