/*
 * Holds one vehicle configuration entry as a key and value pair that can be parceled.
 */
package com.lanrifen.business.common.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CarConfigDetail(
    val configKey: String,
    val configValue: String
) : Parcelable
