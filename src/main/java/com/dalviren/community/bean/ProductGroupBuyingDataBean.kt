/*
 * Holds a product's group-buying activity and its groups as a Parcelable; fixTime turns the
 * relative countdown seconds into absolute local times in milliseconds.
 */
package com.dalviren.community.bean

import android.os.Parcelable
import com.rentafen.toolkit.utils.TimeAsyncManager
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductGroupBuyingDataBean(
    var status: Int, // 商品状态
    var activityName: String?, // 活动名称(拼购标题)
    var discountScore: Int?, // 拼购优惠积分
    var discountPrice: Double?, // 拼购优惠价格
    var untilActivityEndSecond: Long?, // 活动结束剩余秒数（以秒为单位）
    var untilActivityStartSecond: Long?, // 活动开始剩余秒数（以秒为单位）
    var groupBuyingPeopleNum: Int?, // 组团人数
    var totalCount: Int?, // 拼购总数
    var groups: List<ProductGroupBuyingGroupDataBean>?
) : Parcelable {
    var localStartTime = 0L
    var localEndTime = 0L
    fun fixTime() {
        // For example, 90 seconds gives the current time plus 90000 ms; null counts as 0, which
        // gives the current time.
        localStartTime = TimeAsyncManager.getCurrentTimeMillis() + (untilActivityStartSecond ?: 0L) * 1000L
        localEndTime = TimeAsyncManager.getCurrentTimeMillis() + (untilActivityEndSecond ?: 0L) * 1000L
    }
}
