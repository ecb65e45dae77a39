/*
 * Two GET calls for a QR code flow: subQrcode sends a qrText and yields SubQrCodeData, and
 * subQrcodeConfirm sends a qrText together with a vin.
 */
package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.SubQrCodeData

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Non-suspend methods returning LiveData, so the Retrofit instance must have a call adapter
 * producing LiveData of NetResult.
 */
interface CarMachineActivationLoginService {
    /**
     * 激活
     */
    @GET("/vcp/code/simpleAuth/front/ssn/v3.2.12/subQrcode")
    fun subQrcode(@Query("qrText") qrText: String): LiveData<NetResult<SubQrCodeData, HttpResult<SubQrCodeData>>>

    /**
     * 登录并绑定车辆以及车机
     */
    @GET("/vcp/code/simpleAuth/front/ssn/v3.2.12/subQrcodeConfirm")
    fun subQrcodeConfirm(
        @Query("qrText") qrText: String,
        @Query("vin") vin: String
    ): LiveData<NetResult<Any, HttpResult<Any>>>
}
