/*
 * Builds a stream-status report with status 11 for the given stream id and publishes it on the
 * SPA_STREAM up topic, logging the JSON and the outcome.
 */
package com.rentafen.car_maintenance.repository

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.HyMqttMessage
import com.rentafen.car_maintenance.data.HyMqttMessageStreamRequest
import com.rentafen.car_maintenance.helper.hyPublishMessage

suspend fun MqttSpaParkingG06Repository.dealRoomSignStreamReport(streamID: String?) {

    HyMqttMessage<HyMqttMessageStreamRequest>(
        payload = HyMqttMessageStreamRequest(
            spaId = spaId,
            status = 11,
            streamId = streamID!!,
            eventTime = 0L
        )
    ).let {
        CommonSimpleLog.i(TAG, "上报流状态: ${it.toJson()}", "flyme")
        // The Boolean result only picks which log line is written; a failed publish is not retried
        // here.
        if (mqtt().hyPublishMessage(
                mqttUpTopic[MqttSpaParkingG06Repository.SpaTopic.SPA_STREAM]!!,
                it
            )
        ) {
            CommonSimpleLog.i(TAG, "dealRoomSign: 上报推流结果", "flyme")
        } else {
            CommonSimpleLog.e(TAG, "dealRoomSign: 发送推流失败", "flyme")
        }
    }


}
