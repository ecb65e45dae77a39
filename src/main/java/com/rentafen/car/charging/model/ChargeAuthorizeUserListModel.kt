/*
 * Pairs an optional authorized-user list, null by default, with a required maxAuthorUser count.
 */
package com.rentafen.car.charging.model

class ChargeAuthorizeUserListModel(
    val userList: List<ChargeAuthorizeUserModel>? = null,
    val maxAuthorUser: Int,
)
