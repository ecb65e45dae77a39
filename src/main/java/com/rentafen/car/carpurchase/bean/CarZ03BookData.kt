/*
 * Holds one car booking as a single value: the buyer's and the car holder's identity and phone,
 * the dealer shop and enterprise, province and city codes and names, and price figures.
 */
package com.rentafen.car.carpurchase.bean

/**
 * carOrderType is the only var, so it can change after construction; the zero-defaulted Int and
 * Double parameters may be left out by callers.
 */
data class CarZ03BookData (
    val buyType:Int,
    val carIdentityNo: String,
    val carIdentityType:Int = 0,
    val carOrderBaseId:String,
    var carOrderType:Int,
    val carOrderTypeId:Int = 0,
    val carPhone:String,
    val carUsername:String,
    val cityCode: String,
    val cityName: String,
    val depositDescription:String,
    val dmsServiceShopId:String,
    val offlineExperienceShopName:String,
    val enterpriseCode:String,
    val enterpriseName:String,
    val goodsName:String,
    val identityNo: String,
    val identityType:Int = 0,
    val orderUsername: String,
    val originalPrice:Double = 0.0,
    val phone:String,
    val provinceCode:String,
    val provinceName:String,
    val spread:Double = 0.0
)
