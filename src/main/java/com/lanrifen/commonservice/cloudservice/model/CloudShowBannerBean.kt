/*
 * Holds one banner's image, title, numeric type and studio id, plus an optional jump target that
 * defaults to null.
 */
package com.lanrifen.commonservice.cloudservice.model

import com.lanrifen.common.bean.JumpAppModel

data class CloudShowBannerBean(
    val id: Int,
    val imgUrl: String,
    val jumpUrlContent: JumpAppModel? = null, //跳转外链或 app 原生页面(可选)
    val studioId: Int,
    val title: String,
    val type: Int
)
