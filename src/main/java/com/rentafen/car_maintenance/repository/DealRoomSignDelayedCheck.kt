/*
 * After a two-second wait, cancels parking with a stream-failure message only if not already
 * cancelled and checkSuccess is set.
 */
package com.rentafen.car_maintenance.repository

import com.lanrifen.common.utils.CommonSimpleLog
import kotlinx.coroutines.delay

suspend fun MqttSpaParkingG06Repository.dealRoomSignDelayedCheck() {
    CommonSimpleLog.i(TAG, "check: 延时2s后,上报异常结果", "flyme")
    delay(2000)
    if (!hasCancel && checkSuccess) {
        appCancelSpa("视频流传输异常，泊车功能已退出。请及时上车接管。")
    }
}
