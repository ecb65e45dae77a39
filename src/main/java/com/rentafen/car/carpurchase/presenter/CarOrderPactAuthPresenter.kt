/*
 * Requests a verification code for a phone number, and submits a real-name approval for an order
 * using phone, ID card, name and code. Each call wraps a CarOrderService call with request and
 * lets response deliver success to the attached view.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.OrderPactRecordBean
import com.rentafen.car.carpurchase.iview.CarOrderPactAuthView
import com.rentafen.car.carpurchase.services.CarOrderService

class CarOrderPactAuthPresenter : BaseKtPresenter<CarOrderPactAuthView>() {

    fun sendVerifyCode(phone: String) {
        // The result is typed Any and never read; only success matters, and it is reported through
        // sendSuccess.
        val request = request<Any>(CarOrderService.sendVerifyCode(phone))
        response(
            request,
            isDisplay = false,
            isToast = true,
            onSuccess = { getView().sendSuccess() }
        )
    }


    fun subApproveRealName(
        phone: String,
        idCard: String,
        name: String,
        orderId: String,
        verifyCode: String
    ) {
        val request = request<OrderPactRecordBean>(
            CarOrderService.subApproveRealName(
                phone,
                idCard,
                name,
                orderId,
                verifyCode
            )
        )
        // Only pageUrl from the returned OrderPactRecordBean reaches the view; the bean's other
        // fields are dropped.
        response(
            request,
            isDisplay = false,
            isToast = true,
            onSuccess = { getView().verifySuccess(it.pageUrl) }

        )
    }
}
