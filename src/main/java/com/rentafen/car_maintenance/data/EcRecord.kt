/*
 * Immutable record of one link attempt for a phone; failure and timing fields are nullable.
 */
package com.rentafen.car_maintenance.data

import android.os.Build

data class EcRecord(
    val phone: String,
    val linkType: Int,
    val linkResult: Int,
    val failReason: String?,
    val linkTime: String?,
    val breakTime: String?,
    val linkCostTime: Long?,
    val isImageUser: Int = 2,
    val isParalleWorld: Int = 2,
    val plate: Int = 1,
    val devsType: String = Build.MODEL
)
