package com.rentafen.car_maintenance.data.request

/**
 * Request body with a single switch flag. Only 0 and 1 are given meaning, but nothing here rejects
 * any other Int.
 */
data class ParamMap (
    //推荐时段切换 0-关 1-开
    var switchStatus: Int
)
