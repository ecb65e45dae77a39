/*
 * Reports a failed signal fetch, tagged with errorCode, as self-check error -1.
 */
package com.rentafen.car_maintenance.repository

suspend fun MqttSpaParkingG06Repository.dealRoomSignError(errorCode: Int) {
    sendSelfCheckErrorMsg(-1, arrayOf("信号获取失败($errorCode)"))
}
