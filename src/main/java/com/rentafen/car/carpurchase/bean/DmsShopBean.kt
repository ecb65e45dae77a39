/*
 * Carries one shop's address, region names and codes, and coordinates kept as strings.
 */
package com.rentafen.car.carpurchase.bean

/**
 * Every property except provinceName is non-null, so each must be supplied when constructing.
 */
data class DmsShopBean(
    val address: String,
    val areaName: String,
    val areaNumber: String,
    val cityName: String,
    val cityNumber: String,
    val id: Int,
    //纬度
    val lat: String,
    //经度
    val lng: String,
    val name: String,
    val number: String,
    val provinceName: String?,
    val provinceNumber: String
)
