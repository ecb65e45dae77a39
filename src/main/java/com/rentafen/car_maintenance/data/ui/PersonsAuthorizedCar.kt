/*
 * Holds one authorized person's data; authorConfigId is the only var, and the Author link defaults
 * to null.
 */
package com.rentafen.car_maintenance.data.ui

import com.rentafen.car_maintenance.data.Author

data class PersonsAuthorizedCar(
    val id: Int,
    val head_url: String?,
    val persion_name: String,
    val persion_describe: String,
    val data_user: Author? = null,
    var authorConfigId: List<Int>? = null,
    val is_failure: Boolean = false
)
