/*
 * Carries an order's group-buying state, made parcelable through @Parcelize, and derives the
 * group's full size from the remaining slots plus the known avatars.
 */
package com.dalviren.community.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderGroupBuyingBean(
        /**
         * TO_BE_JOIN - 待参团，TO_BE_OPENED - 待开团，UNGROUPED - 未成团，GROUPED - 已成团，FAIL - 已失败，JOIN_FAIL - 参团失败
         */
        val status: OrderGroupBuyingStatus?,
        val stillNeedPeopleNum: Int,
        val activityId: String,
        val groupId: Int,
        val isLeagueHead: Boolean,
        val avatarList: List<String>?
) : Parcelable {
    /**
     * This is recomputed on each read: 2 people still needed plus 3 avatars gives 5, and a null
     * avatar list counts as 0.
     */
    val groupNeedPeopleNum: Int get() = stillNeedPeopleNum + (avatarList?.size ?: 0)
}
