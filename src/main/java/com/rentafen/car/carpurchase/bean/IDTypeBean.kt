/*
 * Holds an ID type's numeric id, its idTypeStr and an enum string.
 */
package com.rentafen.car.carpurchase.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed in an Intent or Bundle.
 */
@Parcelize
data class IDTypeBean(
    val id: Int,
    val idTypeStr: String,
    val enum: String
) : Parcelable
