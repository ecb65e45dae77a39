/*
 * Holds non-null user, text and image URL fields for a voting campaign share.
 */
package com.lanrifen.common.bean

data class VotingCampaignShareBean(
    val userName:String,
    val title:String,
    val content:String,
    val declaration:String,
    val qrCodeUrl:String,
    val userAvatarUrl:String,
    val topBgUrl:String,
    val bgUrl:String
)
