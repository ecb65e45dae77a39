/*
 * Parcelable jump target carrying a URL, an integer type and optional parameters.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JumpAppModel(
    val url: String,
    val type: Int,
    /**
     * 不需要第三方小程序传递参数时，传null即可
     */
    val jumpUrlParam: List<JumpUrlParamBean>? = null,
) : Parcelable
