/*
 * Two nullable totals, an Int totalChargeCount and a Number totalChargeKwh; callers must handle
 * either being null.
 */
package com.rentafen.car_maintenance.data

data class HistoryChargeInfo(
    val totalChargeCount: Int?,
    val totalChargeKwh: Number?
)
