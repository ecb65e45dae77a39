/*
 * Holds one alarm's object code, reason code and timestamp; @Parcelize generates the Parcelable
 * code so it can be put into a Bundle or Intent.
 */
package com.rentafen.car_maintenance.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlarmX(
    val alarmObject: Int,
    val alarmReason: Int,
    val alarmTime: Long
): Parcelable
