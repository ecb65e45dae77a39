package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a banner, message or button leads: the jump type, its url and the extra parameters
 * (see AppNavigationManager.launch).
 */
@Parcelize
data class JumpUrlContentBean(
    var type: Int = 0,
    var url: String? = null,
    var jumpUrlParam: ArrayList<JumpUrlParamBean> = ArrayList(),
) : Parcelable
