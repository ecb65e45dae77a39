/*
 * Pairs an integer id with a keyword; data-class equality compares both fields.
 */
package com.lanrifen.nioapp.bean

data class HotSearch(
    val id: Int,
    val keyword: String
)
