/*
 * Pairs a numeric id with a keyword string; both are required and read-only.
 */
package com.dalviren.community.bean

data class HotSearch(
    val id:Int,
    val keyword:String
)
