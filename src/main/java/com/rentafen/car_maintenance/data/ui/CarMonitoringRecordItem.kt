/*
 * Groups monitoring record children under a group name and a shown title.
 */
package com.rentafen.car_maintenance.data.ui

data class CarMonitoringRecordItem(
    val groupName: String,
    val showRecordTitle: String,
    val childs:List<CarMonitoringRecordItemChild>
)
