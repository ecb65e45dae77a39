package com.rentafen.car_maintenance.data

/**
 *
 *
 * <code>
 * {
 * “cmd” : "spa-rts",
 * " spaId": "xxxx",
 * “rtsAppId” : "",
 * “rtsRoom” : "",
 * “rtsUserId” : "",
 * “rtsToken”：“”，
 * “tokenDurationTime”：1687325244
 * }
 * </code>
 */
class HyMqttMessageRtsResponse(
    @Transient override val cmd: String,
    val spaId: String,
    val rtsAppId: String?,
    val rtsRoom: String,
    val rtsUserId: String,
    val rtsToken: String,
    val tokenDurationTime: Int
) : HyMqttMessageBody(cmd)
