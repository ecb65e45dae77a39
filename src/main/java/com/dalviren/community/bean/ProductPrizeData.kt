/*
 * Immutable prize data; every field is required and non-null, with no defaults.
 */
package com.dalviren.community.bean

data class ProductPrizeData(
    val image: String,
    val name:String,
    val prizeRecordId:Int,
    val prizeType:Int,
    val prompt:String,
    val type:Int,
)
