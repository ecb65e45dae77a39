/*
 * One show-room video entry with related user, pgcId and videoTime; image and jump target may be
 * null.
 */
package com.lanrifen.nioapp.bean

data class CloudShowRoomModel(
    val title: String,
    val imgUrl: String? = null,
    val relateUserId: Int,
    val relateUsername: String,
    val pgcId: Long,
    val videoTime: String,
    val jumpUrlContent: JumpAppModel? = null
)
