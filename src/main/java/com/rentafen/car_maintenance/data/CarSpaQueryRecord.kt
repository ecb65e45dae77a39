/*
 * Same response shape, carrying a non-null SpaQueryRecordData payload; only msg may be null.
 */
package com.rentafen.car_maintenance.data

data class CarSpaQueryRecord(
    val code: Int,
    val msg: String?,
    val data: SpaQueryRecordData
)
