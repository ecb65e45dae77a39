/*
 * Groups the texts and image URLs needed to draw one medal poster.
 */
package com.lanrifen.common.bean

data class MedalPosterBean(
    val userName: String,
    val title : String,
    val content:String,
    val declaration:String,
    val qrCodeUrl:String,
    val userAvatarUrl:String,
    val topBgUrl:String,
    val bgUrl:String
)
