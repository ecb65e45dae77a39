package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One name/value parameter of a jump target, passed on to the page or mini program it opens.
 */
@Parcelize
data class JumpUrlParamBean(
    var name: String,
    var param: String,
) : Parcelable
