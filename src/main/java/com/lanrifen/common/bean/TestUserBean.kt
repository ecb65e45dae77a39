/*
 * Test account entry whose mutable isSelect flag, false by default, is part of equality.
 */
package com.lanrifen.common.bean

data class TestUserBean(
    val testAccount: String,
    val accountContext: String,
    var isSelect: Boolean = false
)
