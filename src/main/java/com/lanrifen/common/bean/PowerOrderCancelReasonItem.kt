/*
 * Data class where code is required and name optional; equality compares both.
 */
package com.lanrifen.common.bean

data class PowerOrderCancelReasonItem(var code: Int, var name: String? = null)
