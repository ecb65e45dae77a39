package com.rentafen.car_maintenance.data.request

/**
 * The type field uses 2 and 3; no other value is given meaning here.
 */
data class RequestDelAndPauseAuthor(
    //被授权人ID
    val id: Int,
    //类型 2 删除被授权人，3 暂停授权
    val type: Int
)
