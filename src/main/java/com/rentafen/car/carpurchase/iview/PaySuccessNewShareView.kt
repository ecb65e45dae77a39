/*
 * Single callback that hands a payment-success screen the message model with its titles, score and
 * sharing data to show.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.model.PaySuccessMessageModel

interface PaySuccessNewShareView : BaseKtView {
    /**
     * 支付回显
     * @param model PaySuccessMessageModel
     */
    fun showPaySuccessInfo(model : PaySuccessMessageModel)
}
