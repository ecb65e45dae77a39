/*
 * Loads and submits the enterprise authentication application for one order through an
 * EnterpriseAuthView. orderId must be assigned before loadEnterpriseAuth runs. Loading replaces
 * enterpriseAuthReq with the fields copied from the server detail and then refreshes the view.
 * enterpriseAuthApply sends whatever enterpriseAuthReq holds at call time, so edits made to it
 * between the two calls are what gets submitted.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.EnterpriseAuthRequest
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.EnterpriseAuthView

class EnterpriseAuthPresenter : BaseKtPresenter<EnterpriseAuthView>() {
    lateinit var orderId: String
    var contract: ContractRecordModel? = null

    /**
     * Starts as an empty request, so a submit is possible even if the detail was never loaded.
     */
    var enterpriseAuthReq = EnterpriseAuthRequest()

    val orgTypes = arrayOf("企业", "事业单位")

    fun loadEnterpriseAuth() {
        val enterpriseAuthApplyDetail = HttpServiceGenerator.create(CarSelService::class.java)
            .getEnterpriseAuthApplyDetail(orderId)
        response(request(enterpriseAuthApplyDetail), false, false, onHttpSuccess = {
            enterpriseAuthReq =
                EnterpriseAuthRequest(it.name, it.organizationType, it.organizationRegNo, it.legalName, it.organizationRegImg)
            view.refreshUi()
        }, enableLoadingDiag = true)
    }

    /**
     * onSuccess runs only after a successful submit. It defaults to doing nothing.
     */
    fun enterpriseAuthApply(onSuccess: () -> Unit = {}) {
        val enterpriseAuthApply = HttpServiceGenerator.create(CarSelService::class.java)
            .enterpriseAuthApply(enterpriseAuthReq)
        response(request(enterpriseAuthApply), false, true, onHttpSuccess = {
            onSuccess()
        }, enableLoadingDiag = true)

    }
}
