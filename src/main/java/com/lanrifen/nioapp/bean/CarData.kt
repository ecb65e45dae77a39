/*
 * Holds a car's name, optional names, picture and series name as strings.
 */
package com.lanrifen.nioapp.bean

data class CarData(
    val name: String,
    val optionalNames: String,
    val pic: String,
    val seriesName: String
)
