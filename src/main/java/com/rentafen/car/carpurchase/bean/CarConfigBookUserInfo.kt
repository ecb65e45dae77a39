package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 提交预订单要用到的用户信息
@Parcelize
data class CarConfigBookUserInfo(
    // 地址
    var addr: String?,

    // 预订协议名
    val reservationProtocolName: String?,

    // 预订协议编号
    val reservationProtocolNum: Int?,

    // 证件号
    val identityNo: String?,

    // 证件类型
    val identityType: Int?,

    // 证件类型名字
    val identityTypeName: String?,

    // 订单用户姓名
    val orderUserName: String,

    // 联系电话
    val phone: String?,

    val carSaleApolegamyId: Int?,

    // 线下体验中心id
    var offlineExperienceShopId: Int?,

    // 线下体验中心名
    var offlineExperienceShopName: String?,

    // 地区cityCode
    var cityCode: String?,

    // 地区cityName
    var cityName: String?,

    // 地区provinceCode
    var provinceCode: String?,

    // 地区provinceName
    var provinceName: String?,

    // 订单号
    val orderId: String,

    // 心愿单编号
    val wishId: Number?,

    // 修改类型
    val modifyType: String,

    // 是否个人注册，默认 1
    val isPerson: Int = 1,

    // 企业组织机构编码
    val enterpriseCode: String = "",

    // 企业名称
    val enterpriseName: String = ""
) : Parcelable
