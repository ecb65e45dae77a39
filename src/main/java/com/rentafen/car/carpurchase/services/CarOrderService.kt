/*
 * Exposes order payment, verification and transfer calls as plain functions backed by one lazily
 * created CarOrderApi instance. Each function turns its arguments into the request object or
 * parameter that api expects and returns the resulting Observable unchanged.
 */
package com.rentafen.car.carpurchase.services

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.OrderPactRecordBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.TransferInfoDataBean
import com.rentafen.car.carpurchase.model.ApproveRealNameModel
import com.rentafen.car.carpurchase.model.OrderBankPayInfoModel
import com.rentafen.car.carpurchase.model.OrderIdRequestModel
import com.rentafen.car.carpurchase.model.PaySuccessMessageModel
import com.rentafen.car.carpurchase.model.PhoneModel

import io.reactivex.Observable

object CarOrderService {

    /**
     * by lazy uses synchronized initialization by default. The generator therefore runs once, on
     * first access, even if several threads reach it together.
     */
    val api: CarOrderApi by lazy {
        HttpServiceGenerator.create(CarOrderApi::class.java)
    }

    fun launchBankPay(orderId: String): Observable<HttpResult<OrderBankPayInfoModel>> {
        // The id is wrapped in OrderIdRequestModel, whereas paySuccessMessage and transferInfo
        // hand the raw string to api.
        return api.launchBankPay(OrderIdRequestModel(orderId))
    }

    fun launchZ03BankPay(orderId: String): Observable<HttpResult<OrderBankPayInfoModel>> {
        return api.launchZ03BankPay(OrderIdRequestModel(orderId))
    }

    fun paySuccessMessage(orderId: String): Observable<HttpResult<PaySuccessMessageModel>> {
        return api.paySuccessMessage(orderId)
    }

    fun sendVerifyCode(phone: String): Observable<HttpResult<Any>> {
        // The cast is not checked at runtime, because generic type arguments are erased.
        @Suppress("UNCHECKED_CAST")
        return api.sendVerifyCode(PhoneModel(phone)) as Observable<HttpResult<Any>>
    }

    fun subApproveRealName(phone: String, idCard: String, name: String, orderId: String, verifyCode: String):
            Observable<HttpResult<OrderPactRecordBean>> {
        // Arguments are passed positionally, so their order must match the parameter order of
        // ApproveRealNameModel's constructor.
        return api.subApproveRealName(ApproveRealNameModel(phone, idCard, name, orderId, verifyCode))
    }

    fun saveCarUserRecord(): Observable<HttpResult<Any>> {
        return api.saveCarUserRecord()
    }

    fun transferInfo(orderId: String): Observable<HttpResult<TransferInfoDataBean>> {
        return api.transferInfo(orderId)
    }
}
