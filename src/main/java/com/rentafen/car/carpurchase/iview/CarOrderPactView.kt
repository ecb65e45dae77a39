/*
 * Passes a contract record together with its order id to the screen.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.ContractRecordModel

interface CarOrderPactView:BaseKtView {

    fun showContract(model: ContractRecordModel, orderId: String)
}
