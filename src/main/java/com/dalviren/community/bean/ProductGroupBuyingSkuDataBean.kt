/*
 * Parcelable group-buying SKU data; every field is nullable and defaults to zero or empty.
 */
package com.dalviren.community.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 拼团 sku 参数
 */
@Parcelize
data class ProductGroupBuyingSkuDataBean(

    var groupBuyingPrice: Double? = 0.0,
    // 活动id
    var activityId: String? = "",
    // 拼团下真实库存
    var activityShopCount: Int? = 0,
    var status: Int? = 0,
    var groupBuyingScorePrice: Int? = 0

) : Parcelable {
    /**
     * A null price reads as 0.0, so callers always get a non-null Double.
     */
    fun getPrice() = groupBuyingPrice ?: 0.0
}
