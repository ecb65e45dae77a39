package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.CarOrderPactView

/**
 * Loads the purchase contract of an order and applies for signing it.
 */
class CarOrderPactPresenter : BaseKtPresenter<CarOrderPactView>() {

    /** The order whose contract is shown. */
    var orderId: String? = null

    /**
     * Set once a signing was applied for: when the user comes back with the contract still
     * unsigned the screen reminds them, and a contract found signed is not opened again.
     */
    var needRefreshTip: Boolean = false

    /**
     * Loads the contract of [orderId] into the view. [onUnsigned] runs when the user came back from
     * signing and the contract is still not signed.
     */
    fun loadContractData(loadingAnim: Boolean = false, onUnsigned: () -> Unit = {}) {
        val id = orderId
        HttpServiceGenerator.create(CarSelService::class.java).getContractRecord(id)
            .let { request(it) }
            .response(loadingAnim, false) { model ->
                view.showContract(model, id ?: "")
                if (needRefreshTip && model.status != 1) {
                    onUnsigned()
                }
            }
    }

    /** Loads the contract of the order [orderId] into the view. */
    fun loadContractDataById(orderId: String?, loadingAnim: Boolean = false, showLoading: Boolean = false) {
        HttpServiceGenerator.create(CarSelService::class.java).getContractRecord(orderId)
            .let { request(it) }
            .response(loadingAnim, showLoading) { model ->
                view.showContract(model, orderId ?: "")
            }
    }

    /**
     * Applies for signing the contract of [orderId]; [onSignUrl] gets the signing page address the
     * server returns.
     */
    fun applySign(model: ContractRecordModel, onSignUrl: (String) -> Unit) {
        HttpServiceGenerator.create(CarSelService::class.java).applySign(orderId)
            .let { request(it) }
            .response(false, true) { url ->
                needRefreshTip = true
                onSignUrl(url)
            }
    }
}
