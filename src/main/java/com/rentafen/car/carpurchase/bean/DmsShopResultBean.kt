/*
 * Mirrors the shop record's twelve properties, but every one of them, including id, is nullable.
 */
package com.rentafen.car.carpurchase.bean

/**
 * The generated equals compares all twelve properties, so two instances with matching nulls count
 * as equal.
 */
data class DmsShopResultBean(
        val address: String?,
        val areaName: String?,
        val areaNumber: String?,
        val cityName: String?,
        val cityNumber: String?,
        val id: Int?,
        val lat: String?,
        val lng: String?,
        val name: String?,
        val number: String?,
        val provinceName: String?,
        val provinceNumber: String?
)
