/*
 * Holds one user entry as a non-null Int id, nickname and avatar.
 */
package com.lanrifen.business.common.model

class ChargeAuthorizeUserModel(
    val userId: Int,
    val nickname: String,
    val avatar: String
) {
}
