/*
 * Must stay Serializable, since each Serializable Author holds one as user.
 */
package com.rentafen.car_maintenance.data

import java.io.Serializable

data class AuthorizedUser(
    val userId: Int,
    val avatar: String,
    val nickname: String,

    val phone: String
) : Serializable
