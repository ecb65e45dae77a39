/*
 * Maps the numeric codes 0 to 4 to Chinese labels for an edit-and-review workflow.
 */
package com.lanrifen.business.common.model

enum class VerifyStatus(val code: Int, val reason: String) {
    NO_EDIT(0, "未编辑"),
    HAS_EDIT(1, "已编辑,未提交"),
    HAS_COMMIT(2, "已提交，待审核"),
    VERIFY_THROUGH(3, "审核通过，待生产"),
    VERIFY_PASS(4, "审核不通过");
}
