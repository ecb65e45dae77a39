/*
 * Like TagRecordLocal but without the upload list; triggerCount stays mutable.
 */
package com.rentafen.car_maintenance.data

data class TagRecordMemory(
    val tag: LogTraceTag,
    var triggerCount: Int,
)
