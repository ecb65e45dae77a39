/*
 * Tells the screen that saving a delivery plan succeeded; there is no failure callback.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface CarDeliverFillView:BaseKtView {

    fun savePlanSuccess()
}
