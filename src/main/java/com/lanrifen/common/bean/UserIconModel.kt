/*
 * Parcelable holder of a possibly null list of identity icon strings and one medal string.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserIconModel(
    val identityIcons: List<String>?,
    val medal: String
) :Parcelable
