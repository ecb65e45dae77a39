/*
 * Tracks a tag with a mutable trigger count and a growable list of Long values.
 */
package com.rentafen.car_maintenance.data

data class TagRecordLocal(
   val tag: LogTraceTag,
   var triggerCount: Int,
   val uploadRecords: ArrayList<Long>
)
