/*
 * Hands a successful payment back to the detail activity's handlePaySuccess; other callbacks keep
 * the base behaviour.
 */
package com.rentafen.car.carpurchase.activity

import com.dalviren.pay.SimpleDalvirenPayCallback

class IntentMoneyPayCallback(private val activity: CarBigOrderDetailActivity) :
    SimpleDalvirenPayCallback() {

    override fun onPaySuccess() {
        activity.handlePaySuccess()
    }
}
