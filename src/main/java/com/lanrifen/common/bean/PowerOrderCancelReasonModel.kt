/*
 * Holds a required count and a nullable list of reason items.
 */
package com.lanrifen.common.bean

data class PowerOrderCancelReasonModel(
    var totalCount: Int,
    var cancelReasons: List<PowerOrderCancelReasonItem>? = null
)
