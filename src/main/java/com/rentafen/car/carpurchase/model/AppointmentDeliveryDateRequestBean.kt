/*
 * Request that pairs a car order base id with the chosen delivery date.
 */
package com.rentafen.car.carpurchase.model

data class AppointmentDeliveryDateRequestBean(
    val carOrderBaseId: String,
    val appointmentDeliveryDate: String
)
