/*
 * Wraps the Author list in one object under authors.
 */
package com.rentafen.car_maintenance.data

data class AuthorsData(
    val authors: List<Author>
)
