/*
 * Parcelable model carrying location, contact, dealer, vehicle, visit time and maintenance-equity
 * data; the var fields can be changed after construction, and couponTotal defaults to null.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaintenanceCheckTakeCarModel(
    val statusValue: String,
    val couponTotal: Int? = null,
    var statusCode: Int,
    var type: Int? = null,
    // 经度
    val longitude: String,
    // 纬度
    val latitude: String,
    // 地址
    val address: String,
    // 联系人名
    val contactName: String,
    // 联系人手机
    val contactPhone: String,
    // 经销商简称
    val dlrShortName: String,
    // 经销商code，不一定有值
    var dealerCode: String? = null,
    // 经销商名称，不一定有值
    var dealerName: String? = null,
    // vin码
    var vin: String? = null,
    // 上门时间
    var maintenanceTime: String? = null,
    // 车牌号
    var license: String? = null,
    // 维保权益
    var equityObj: MaintenanceTicketModel? = null,
    // 权益商品id
    var couponProductId: String? = null,
    // 是否可购买维保权益
    var canBuyCoupon: Boolean = true,
    // 权益id列表
    var equityIdList: ArrayList<Int>?,
    // 担保人信息
    val guaranteUser: GuaranteUserBean?
) : Parcelable
