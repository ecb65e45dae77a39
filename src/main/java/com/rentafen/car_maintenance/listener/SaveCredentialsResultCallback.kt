/*
 * Reports success, or failure with a message that defaults to empty.
 */
package com.rentafen.car_maintenance.listener

interface SaveCredentialsResultCallback {

    fun success()

    fun failure(msg: String = "")
}
