/*
 * Immutable holder for one right's id, name, image URL and remark.
 */
package com.lanrifen.common.bean

data class IdentityRightModel(
        val id: Int,
        val rightsName: String,
        val rightsImageUrl: String,
        val remark: String,
)
