/*
 * Holds a single optional remark that defaults to null when omitted.
 */
package com.dalviren.community.bean

data class Invitation(
        val remark: String? = null,
)
