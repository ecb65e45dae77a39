/*
 * Plain, non-parcelable holder of an integer state and a nullable URL.
 */
package com.lanrifen.common.bean

data class LastFinPlanStatusDataBean(
    val state: Int,
    val dumpUrl: String?
)
