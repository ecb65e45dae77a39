/*
 * Bundles a URL, an integer type and a list of JumpUrlParamBean parameters.
 */
package com.dalviren.community.bean

import com.lanrifen.common.bean.JumpUrlParamBean

data class JumpAppModel(
  val url: String,
  val type: Int,
  val jumpUrlParam: List<JumpUrlParamBean>
)
