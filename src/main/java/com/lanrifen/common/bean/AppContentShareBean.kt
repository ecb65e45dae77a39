/*
 * Parcelable share payload: a type code defaulting to 0, plus optional title, icon and DataBean.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppContentShareBean(
    val type: Int = 0,
    val title: String? = null,
    val icon: String? = null,
    val data: DataBean? = null
) : Parcelable {
    /**
     * Renders every field, nested data included, as JSON.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
