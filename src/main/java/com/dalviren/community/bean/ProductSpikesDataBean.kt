/*
 * Holds a flash-sale item's status, points, price, stock and purchase limit, and turns its
 * relative second countdowns into absolute local millisecond times. Call fixTime after the data
 * arrives; until then both local times stay 0. Parcelize writes only constructor properties, so
 * both times reset to 0 after parceling, and fixTime must run again.
 */
package com.dalviren.community.bean

import android.os.Parcelable
import com.rentafen.toolkit.utils.TimeAsyncManager
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductSpikesDataBean(var status: Int = 0,// spike status
                                 var beginSeconds: Int? = 0,// 距离抢购开始时间，单位秒
                                 var endSeconds: Long? = 0,// 距离抢购结束时间，单位秒
                                 var spikeScore: Int? = 0,// 所需积分
                                 var spikePrice: Double? = 0.0,
                                 var activityId: Int? = 0, // 抢购活动Id
                                 var activityProductId: Int? = 0, // 活动产品Id
                                 var limitCount: Int? = 0, // 规格限购数量
                                 var lastCount: Int? = 0, // 剩余库存数
) : Parcelable {
    // 本地开始售卖时间：绝对时间戳
    var localStartTime: Long = 0
    // 本地结束售卖时间：绝对时间戳
    var localEndTime: Long = 0
    fun fixTime() {
        val now = TimeAsyncManager.getCurrentTimeMillis()
        // For example, now at 1,000,000 ms and beginSeconds 30 gives 1,030,000; a null count is
        // treated as 0, so the time is now.
        localStartTime = now + (beginSeconds?:0) * 1000L
        val now2 = TimeAsyncManager.getCurrentTimeMillis()
        localEndTime = now2 + (endSeconds?:0) * 1000L
    }

    fun getPrice(): Double {
        // A null price reads as 0.0.
        return spikePrice ?: 0.0
    }
}
