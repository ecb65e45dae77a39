/*
 * Holds a status entry's name, remark and time; remark and time default to empty strings, and code
 * is mutable.
 */
package com.lanrifen.business.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so a State can be passed in a Bundle or Intent.
 */
@Parcelize
data class State(
    val statusName: String?,
    val remark: String? = "",
    val time: String? = "",
    var code: Int
) : Parcelable
