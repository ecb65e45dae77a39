/*
 * Groups city entries under one letter string, keeping the given list order.
 */
package com.lanrifen.common.bean

class StoreCityGroupModel(
    val letter: String,
    val cityList: List<StoreCityModel>
)
