/*
 * Wraps a single integer status.
 */
package com.lanrifen.business.common.model

data class StatusModel(
    val status:Int
)
