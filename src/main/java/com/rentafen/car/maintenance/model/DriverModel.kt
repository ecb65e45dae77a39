/*
 * Parcelable driver details made up of name, phone, avatar and number, all strings, so the object
 * can be passed in a Bundle.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverModel(
    val edriverName: String,
    val edriverPhone: String,
    val edriverAvatar: String,
    val edriverNo: String): Parcelable
