/*
 * Reports verification success with a possibly null url, and reports send success.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface CarOrderPactAuthView:BaseKtView {

    fun verifySuccess(url: String?)

    fun sendSuccess()

}
