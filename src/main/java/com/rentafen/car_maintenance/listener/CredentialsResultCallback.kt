/*
 * Delivers a token on success, or a code and an optional message on failure.
 */
package com.rentafen.car_maintenance.listener

interface CredentialsResultCallback {

    fun result(token: String)

    fun fail(code: Int, errorMSg: String = "")
}
