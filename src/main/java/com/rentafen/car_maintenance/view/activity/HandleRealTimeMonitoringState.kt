/*
 * Passes one RealTimeMonitoringState update to four activity handlers in a fixed order: the
 * video-state and Zego login handlers get the whole object, while the play-state and
 * network-quality handlers each get one field.
 */
package com.rentafen.car_maintenance.view.activity

import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState

internal fun CarMaintenanceDisplayVideoActivity.handleRealTimeMonitoringState(
    realTimeMonitoringState: RealTimeMonitoringState,
) {
    // 处理视频状态变化
    dealWithVideoState(
        carMaintenanceRealTimeMonitoringState = realTimeMonitoringState,
    )
    // 处理即构登录状态变化
    dealWithZegoLoginState(
        realTimeMonitoringState = realTimeMonitoringState,
    )
    // 处理播放流状态变化
    dealWithStreamPlayState(
        realTimeMonitoringState = realTimeMonitoringState.playState,
    )
    // 处理下行网络质量变化
    dealWithNetworkQuality(
        streamQualityLevel = realTimeMonitoringState.downstreamQuality,
    )
}
