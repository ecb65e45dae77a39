/*
 * Request for one page of a vehicle's coupons, filtered by coupon type IDs.
 */
package com.rentafen.car.maintenance.model

data class GetCouponListRequestBean(
    //车架号
    val vin: String,
    //页码
    val current: Int,
    //条数
    val size: Int,
    //卡券类型
    val equityIdList: MutableList<Int>,
)
