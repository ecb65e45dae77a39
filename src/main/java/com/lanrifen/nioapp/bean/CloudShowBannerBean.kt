/*
 * One banner: image, title, type and studio id, with a nullable jump target.
 */
package com.lanrifen.nioapp.bean

data class CloudShowBannerBean(
    val id: Int,
    val imgUrl: String,
    val jumpUrlContent: JumpAppModel? = null,
    val studioId: Int,
    val title: String,
    val type: Int
)
