/*
 * An immutable holder of a pile id, a type and a user id.
 */
package com.rentafen.car.charging.model

class AuthorPileRequestModel(val pileId: Int, val type: Int, val userId: String)
