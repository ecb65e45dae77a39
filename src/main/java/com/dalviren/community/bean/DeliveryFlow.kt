/*
 * Immutable pair of strings, context and ftime. Either one may be null, so readers must check
 * before use.
 */
package com.dalviren.community.bean

data class DeliveryFlow(
    val context: String?,
    val ftime: String?
)
