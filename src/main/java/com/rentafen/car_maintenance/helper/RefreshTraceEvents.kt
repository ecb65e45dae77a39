/*
 * Queries log events and caches each one in LogUploadHelper.traceEvents under its eventKey.value.
 * A nonzero code or null data changes nothing, and for duplicate keys the last event wins.
 */
package com.rentafen.car_maintenance.helper

 suspend fun refreshTraceEvents() {
    val response = LogUploadHelper.api.queryLogEvent()
    if (response.code == 0) {
        response.data?.let {
            if (it.isNotEmpty()) {
                it.forEach{ ev ->
                    LogUploadHelper.traceEvents[ev.eventKey.value] = ev
                }
            }
        }
    }
}
