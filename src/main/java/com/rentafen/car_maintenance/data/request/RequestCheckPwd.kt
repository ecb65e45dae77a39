/*
 * Immutable value with a single field that carries one password string.
 */
package com.rentafen.car_maintenance.data.request

data class RequestCheckPwd(
    val password: String
)
