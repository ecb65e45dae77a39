/*
 * Holds one showroom entry: title, relateUserId, relateUsername, pgcId and videoTime must be
 * given, while imgUrl and jumpUrlContent default to null.
 */
package com.dalviren.community.bean

data class CloudShowRoomModel(val title: String,
                              val imgUrl: String? = null,
                              val relateUserId: Int,
                              val relateUsername: String,
                              val pgcId: Long,
                              val videoTime: String,
                              val jumpUrlContent: JumpAppModel? = null)
