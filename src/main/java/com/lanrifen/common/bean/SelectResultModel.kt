/*
 * Holds one selection result as an immutable pair of an integer id and its text content.
 */
package com.lanrifen.common.bean

data class SelectResultModel(val selId: Int, val selContent: String)
