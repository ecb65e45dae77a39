/*
 * Defines four Int ids, 0 to 3, for the sentinel mode entries: the switch, live view, records and
 * alarm.
 */
package com.rentafen.car_maintenance.data.ids

/**
 * Here sentinelMode is 0, but it is 9 in CarMoireItemId.
 */
object CarSentinelModelItemId {
    /**
     * 哨兵模式
     */
    const val sentinelMode = 0

    /**
     * 实时监控视图
     */
    const val realTimeMonitoringView = 1

    /**
     * 监控记录
     */
    const val monitoringRecord = 2

    /**
     * 哨兵报警
     */
    const val sentinelAlarm = 3
}
