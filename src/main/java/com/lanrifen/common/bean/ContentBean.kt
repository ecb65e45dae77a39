/*
 * Holds an optional id and pid, parcelable for passing between Android components.
 */
package com.lanrifen.common.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ContentBean(
    val id: String? = null,
    val pid: String? = null
):Parcelable{
    /**
     * Renders the bean as Gson JSON text.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
