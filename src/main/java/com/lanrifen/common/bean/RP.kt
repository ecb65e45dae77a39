/*
 * Mutable pair where score is nullable, starting null, and status starts at 0.
 */
package com.lanrifen.common.bean

data class RP(
    var score: Int? = null,
    var status: Int = 0,
)
