package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import java.util.UUID

/**
 * <code>
 * 流媒体事件上报
 * {
 * "cmd": "spa-stream",
 * "spaId": "xxxxx",
 * "status": 1, // 0: 结束推流；1：开始推流
 * "streamId": "xxxxxx",
 * "eventTime": 1687325244,
 * "uuid": "xxxxxx",
 * "vin": "xxxxx"
 * }
 * </code>
 */
class HyMqttMessageStreamRequest(
    val uuid: String = UUID.randomUUID().toString(),
    val vin: String = VCPCarCommonRepository.getInstance().vin,
    val spaId: String?,
    val status: Int,
    val streamId: String,
    val eventTime: Long
) : HyMqttMessageBody("spa-stream")
