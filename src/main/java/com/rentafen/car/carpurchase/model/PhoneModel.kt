/*
 * Data class that carries a single phone number string.
 */
package com.rentafen.car.carpurchase.model

data class PhoneModel(val phone: String)
