package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One option of a bottom picker wheel: its id and the name shown.
 */
@Parcelize
data class PickerBean(
    var id: Int = 0,
    var name: String? = null,
) : Parcelable
