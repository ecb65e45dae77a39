package com.rentafen.car_maintenance.data

/**
 * <code>
 * {
 * "cmd": "spa-exception",
 * "uuid": "",
 * "spaId": "xxxx",
 * "reportTime": xxxxxx,
 * "exceptionCode": "x",
 * "errMsg": ""
 * }
 * </code>
 */
class HyMqttSpaExceptionResponse(
    @Transient override val cmd: String,
    val spaId: String,
    val uuid: String,
    val reportTime: Long,
    val exceptionCode: Int,
    val errMsg: String?
) : HyMqttMessageBody(cmd)
