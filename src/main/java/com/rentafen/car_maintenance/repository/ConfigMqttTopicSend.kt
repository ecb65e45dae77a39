/*
 * Echoes the delay code of a received time-delay response on the SPA_TIME_DELAY up topic, then
 * stores in curDelay the gap between this call and the previous one, kept by the caller in
 * lastTemp.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.data.HyMqttMessage
import com.rentafen.car_maintenance.data.HyMqttMessageTimeDelayRequest
import com.rentafen.car_maintenance.data.HyMqttMessageTimeDelayResponse
import com.rentafen.car_maintenance.helper.hyPublishMessage
import kotlin.jvm.internal.Ref

suspend fun MqttSpaParkingG06Repository.configMqttTopicSend(
    optResult: HyMqttMessage<HyMqttMessageTimeDelayResponse>?,
    lastTemp: Ref.LongRef
) {
    mqtt().hyPublishMessage(
        mqttUpTopic[MqttSpaParkingG06Repository.SpaTopic.SPA_TIME_DELAY]!!,
        HyMqttMessage(
            payload = HyMqttMessageTimeDelayRequest(
                delayCode = optResult!!.payload.delayCode,
                spaId = spaId
            )
        )
    )

    val currentTimeMillis = System.currentTimeMillis()
    // A zero lastTemp means no earlier call, so only the time is stored; 1000 then 1250 gives
    // curDelay 250.
    if (lastTemp.element > 0) {
        curDelay = currentTimeMillis - lastTemp.element
    }
    lastTemp.element = currentTimeMillis
}
