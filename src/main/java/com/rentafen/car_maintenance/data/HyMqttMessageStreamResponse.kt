package com.rentafen.car_maintenance.data

/**
 * <code>
 * {
 * "cmd": "spa-stream",
 * "spaId": "xxxxx",
 * "status": 1, // 0: 结束推流；1：开始推流
 * "streamId": "xxxxxx",
 * "eventTime": 1687325244,
 * }
 * </code>
 */
class HyMqttMessageStreamResponse(
    @Transient override val cmd: String,
    val spaId: String?,
    val status: Int,
    var streamId: String,
    val eventTime: Long
) :
    HyMqttMessageBody(cmd)
