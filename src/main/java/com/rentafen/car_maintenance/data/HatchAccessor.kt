/*
 * Groups a list of AlarmX entries, which may be null, with four integer status codes, all
 * read-only.
 */
package com.rentafen.car_maintenance.data

data class HatchAccessor(
    val alarms: List<AlarmX>?,
    val hatch: Int,
    val lock: Int,
    val openMode: Int,
    val openModeFlag: Int
)
