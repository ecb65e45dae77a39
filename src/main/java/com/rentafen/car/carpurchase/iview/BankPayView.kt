/*
 * Presenter-to-screen callback that hands a screen the bank payment info for an order.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.model.OrderBankPayInfoModel

interface BankPayView : BaseKtView{
    fun showBankPayInfo(model: OrderBankPayInfoModel)
}
