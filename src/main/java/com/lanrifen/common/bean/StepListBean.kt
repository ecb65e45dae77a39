/*
 * Parcelable step entry: @Parcelize generates the parcel code, and the data class compares by
 * value.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StepListBean(
    val desc: String,
    val stepDate: String
) : Parcelable
