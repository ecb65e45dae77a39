/*
 * Parcelable holder pairing a nullable type, defaulting to 0, with optional ContentBean content.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DataBean(
    val type: Int? = 0,
    val content: ContentBean? = null
) : Parcelable {
    /**
     * Gson serializes this bean, content included, so logging prints its JSON form.
     */
    override fun toString(): String = Gson().toJson(this)
}
