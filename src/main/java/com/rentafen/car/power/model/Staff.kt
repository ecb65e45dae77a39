/*
 * Holds a staff member's id, avatar URL, name and phone as read-only values.
 */
package com.rentafen.car.power.model

class Staff(
    val staffId: String,
    val avatarUrl: String,
    val name: String,
    val phone: String,
)
