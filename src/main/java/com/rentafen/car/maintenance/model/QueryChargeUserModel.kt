/*
 * Holds a user's ID, nickname and avatar as non-null strings, with no parceling or other behavior
 * of its own.
 */
package com.rentafen.car.maintenance.model

import com.meituan.robust.ChangeQuickRedirect

class QueryChargeUserModel(
        val userId: String,
        /** 昵称 */
        val nickname: String,
        /** 头像 */
        val avatar: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
