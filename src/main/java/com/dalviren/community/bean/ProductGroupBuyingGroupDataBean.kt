/*
 * One group within a group-buying activity, listed in ProductGroupBuyingDataBean.groups and
 * parcelable; only name is non-null.
 */
package com.dalviren.community.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductGroupBuyingGroupDataBean(
    var name: String, // 昵称
    var avatar: String?, // 头像
    var stillNeedNum: Int?, // 还需人数
    var activityId: String?, // 活动Id
    var groupId: Int?,
) : Parcelable
