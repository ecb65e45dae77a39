/*
 * Wraps the AuthorConfig list in one object under authorConfigs.
 */
package com.rentafen.car_maintenance.data

data class AuthorConfigsData(
    val authorConfigs: List<AuthorConfig>
)
