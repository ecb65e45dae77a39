/*
 * Lists the stages of editing and review, each with a numeric code and a display reason; the codes
 * 0 to 4 follow the declaration order.
 */
package com.rentafen.car.charging.model

import com.meituan.robust.ChangeQuickRedirect

enum class VerifyStatus(val code: Int, val reason: String) {
    /** 未认证 */
    NO_EDIT(0, "未编辑"),

    /** 保存 */
    HAS_EDIT(1, "已编辑,未提交"),

    /** 已提交 */
    HAS_COMMIT(2, "已提交，待审核"),

    /** 审核通过 */
    VERIFY_THROUGH(3, "审核通过，待生产"),

    /** 审核没通过 */
    VERIFY_PASS(4, "审核不通过");

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
