/*
 * Config entry keyed by id; only icon may be null.
 */
package com.rentafen.car_maintenance.data

data class AuthorConfig(
    val remark: String,
    val icon: String?,
    val id: Int,
    val name: String,
    val enable: Int
)
