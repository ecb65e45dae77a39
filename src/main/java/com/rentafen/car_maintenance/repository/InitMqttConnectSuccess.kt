/*
 * Subscribes, pauses 500 ms, sends an empty status report and runs check(), only on the first
 * connect success.
 */
package com.rentafen.car_maintenance.repository

import kotlinx.coroutines.delay

suspend fun MqttSpaParkingG06Repository.initMqttConnectSuccess() {

    if (!hasSubjectTopic) {
        hasSubjectTopic = true
        subscribeTopic()
        delay(500)
        // 订阅完上报一次状态
        sendSelfCheckErrorMsg(null, null)
        check()
    }

}
