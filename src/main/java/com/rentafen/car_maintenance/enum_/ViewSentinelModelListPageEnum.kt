/*
 * Pairs each page with a type string equal to its constant name, so name and type give the same
 * text.
 */
package com.rentafen.car_maintenance.enum_

enum class ViewSentinelModelListPageEnum (
    val type: String
){
    SENTINEL_MODEL("SENTINEL_MODEL"),
    REAL_TIME_MONITORING_VIEW("REAL_TIME_MONITORING_VIEW"),
    MONITORING_RECORD("MONITORING_RECORD"),
    SENTINEL_ALARM("SENTINEL_ALARM")
}
