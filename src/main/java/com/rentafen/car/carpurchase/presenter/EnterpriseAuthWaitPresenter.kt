package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.EnterpriseAuthRequest
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.EnterpriseAuthWaitView

/**
 * Waiting page of the enterprise authentication: shows the submitted application and checks the
 * order contract's auth status ("PASS" -> onSuccess, "FAILED"/none -> onFail, "UNDER_REVIEW" ->
 * keep waiting).
 */
class EnterpriseAuthWaitPresenter : BaseKtPresenter<EnterpriseAuthWaitView>() {

    var orderId: String? = null
    var contract: ContractRecordModel? = null

    /** True when this page was opened from the authentication form itself. */
    var formAuthPage: Boolean = false

    var enterpriseAuthReq = EnterpriseAuthRequest()

    val orgTypes = arrayOf("企业", "事业单位")

    fun loadEnterpriseAuth() {
        val id = orderId
        val detail = HttpServiceGenerator.create(CarSelService::class.java).getEnterpriseAuthApplyDetail(id)
        response(request(detail), false, false, onHttpSuccess = {
            enterpriseAuthReq =
                EnterpriseAuthRequest(it.name, it.organizationType, it.organizationRegNo, it.legalName, it.organizationRegImg)
            view.refreshUi()
        }, enableLoadingDiag = true)
        val record = HttpServiceGenerator.create(CarSelService::class.java).getContractRecord(id)
        response(request(record), false, false, onHttpSuccess = {
            contract = it
            when (it.authStatus) {
                "PASS" -> view.onSuccess()
                null, "", "FAILED" -> view.onFail()
            }
        }, enableLoadingDiag = true)
    }

    /** Applies for signing the contract of [orderId]; [onSignUrl] gets the signing page address. */
    fun applySign(orderId: String?, onSignUrl: (String) -> Unit) {
        val apply = HttpServiceGenerator.create(CarSelService::class.java).applySign(orderId)
        response(request(apply), false, true, onHttpSuccess = {
            onSignUrl(it)
        }, enableLoadingDiag = true)
    }
}
