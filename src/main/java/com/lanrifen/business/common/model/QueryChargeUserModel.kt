/*
 * Read-only holder of a user's id, nickname and avatar string.
 */
package com.lanrifen.business.common.model

class QueryChargeUserModel(
    val userId: String,
    val nickname: String,
    val avatar: String
)
