/*
 * Immutable record of one user: an integer id plus nickname and avatar strings.
 */
package com.rentafen.car.charging.model

class ChargeAuthorizeUserModel(
    val userId: Int,
    val nickname: String,
    val avatar: String,
)
