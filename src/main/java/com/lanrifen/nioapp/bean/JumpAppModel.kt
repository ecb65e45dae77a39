package com.lanrifen.nioapp.bean

import com.lanrifen.common.bean.JumpUrlParamBean

/**
 * Combines a URL and an integer type with a list of JumpUrlParamBean parameters.
 */
data class JumpAppModel(
    val url: String,
    val type: Int,
    val jumpUrlParam: List<JumpUrlParamBean>
)
