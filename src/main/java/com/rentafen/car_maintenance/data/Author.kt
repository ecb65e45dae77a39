/*
 * Serializable author record with its user; authorConfigId may be null, and status 2 means
 * failure.
 */
package com.rentafen.car_maintenance.data

import java.io.Serializable

data class Author(
    val authorConfigId: List<Int>?,
    val authorEndTime: String,
    val authorTimeDesc: String,
    val authorType: Int,
    val id: Int,
    val status: Int,// 2 失败


    val user: AuthorizedUser
)  : Serializable
