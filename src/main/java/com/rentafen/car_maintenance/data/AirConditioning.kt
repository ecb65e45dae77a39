/*
 * Holds a vehicle's air-conditioning status and remote status, with a phone number and creation
 * and update times.
 */
package com.rentafen.car_maintenance.data

data class AirConditioning(
    val createTime: String,
    val phoneNo: String,
    val remoteStatus: Int,
    val status: Int,
    val updateTime: String,
    val vin: String
)
