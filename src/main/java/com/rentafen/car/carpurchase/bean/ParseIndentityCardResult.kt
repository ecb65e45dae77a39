/*
 * Holds a parsed identity card's fields, all as nullable strings, birth included.
 */
package com.rentafen.car.carpurchase.bean

data class ParseIndentityCardResult(
    val address: String?,
    val birth: String?,
    val ethnicity: String?,
    val name: String?,
    val number: String?,
    val sex: String?
)
