package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A community user as posts, comments, the @-list and the user pages show them. tag and color are set by the
 * @-mention input (the tag is the user id, the color the mention text colour).
 */
@Parcelize
data class UserBean(
    var userId: String? = null,
    var nickName: String? = null,
    var username: String? = null,
    var avatar: String? = null,
    var account: String? = null,
    var remark: String? = null,
    var carType: Int = 0,
    var isEmployee: Boolean = false,
    var isCarOwner: Boolean = false,
    var isPlanner: Boolean = false,
    var isDalvirenStar: Boolean = false,
    var userSig: String? = null,
    var userIconModel: UserIconModel = UserIconModel(null, ""),
    var tag: String? = null,
    var color: String? = null,
    var gender: Int = 0,
    var province: String? = null,
    var city: String? = null,
    var country: String? = null,
    var agent: Int = 0,
    @get:JvmName("getIsHadBuyCarOne")
    var isHadBuyCarOne: Int = 0,
    var growingDataCommunityDto: GrowingDataCommunity? = null,
) : Parcelable
