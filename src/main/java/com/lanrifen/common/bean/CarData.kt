/*
 * Plain data holder for a car's name, optional names, picture and series name.
 */
package com.lanrifen.common.bean

data class CarData(
    val name: String,
    val optionalNames: String,
    val pic: String,
    val seriesName: String
)
