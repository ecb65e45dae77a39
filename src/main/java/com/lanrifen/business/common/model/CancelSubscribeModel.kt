/*
 * Pairs a subscription id with a pile id as a plain value object.
 */
package com.lanrifen.business.common.model

data class CancelSubscribeModel(
    val subId: Int,
    val pileId: Int
)
