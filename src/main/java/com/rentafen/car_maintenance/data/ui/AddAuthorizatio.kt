/*
 * Holds two UI flags, and each defaults to false when omitted.
 */
package com.rentafen.car_maintenance.data.ui

data class AddAuthorizatio(val showCloseBtn: Boolean =  false, val nextBtnCanClick: Boolean = false)
