/*
 * Optional icon with a status code; defaults are 0 and null.
 */
package com.dalviren.community.bean

data class CarHomeIconModel(
    val iconStatus: Int = 0,
    val iconObject: CarIconModel? = null,
)
