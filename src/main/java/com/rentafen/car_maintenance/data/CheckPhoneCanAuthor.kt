/*
 * Wraps exactly one required, non-null AuthorizedUser in an immutable data class.
 */
package com.rentafen.car_maintenance.data

data class CheckPhoneCanAuthor(
    val user: AuthorizedUser
)
