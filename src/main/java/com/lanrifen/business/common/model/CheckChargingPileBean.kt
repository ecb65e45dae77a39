/*
 * Wraps a single Boolean result from a charging pile check.
 */
package com.lanrifen.business.common.model

data class CheckChargingPileBean(
    val result: Boolean
)
