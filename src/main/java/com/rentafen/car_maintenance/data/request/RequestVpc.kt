/*
 * Pairs a type with a password in one immutable request value.
 */
package com.rentafen.car_maintenance.data.request

data class RequestVpc(val type: String,val password: String)
