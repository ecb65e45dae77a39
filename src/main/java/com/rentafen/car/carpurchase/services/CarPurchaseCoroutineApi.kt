/*
 * Declares suspending Retrofit endpoints for picture upload, bank card parsing, and refund voucher
 * submission and update. Each returns the decoded body directly instead of an Observable or
 * LiveData.
 */
package com.rentafen.car.carpurchase.services

import com.bigkoo.kataframework.bean.HttpResult
import com.rentafen.car.carpurchase.bean.ParseBankcardResult
import com.rentafen.car.carpurchase.bean.UploadPhotoResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Each method returns the body rather than a Response. Retrofit therefore throws HttpException on
 * a non-2xx status, and both that and network failures surface as exceptions in the calling
 * coroutine.
 */
interface CarPurchaseCoroutineApi {
    @Multipart
    @POST("/commserv/pic/upload")
    suspend fun uploadPic(@Part file: MultipartBody.Part): HttpResult<UploadPhotoResult>

    /**
     * Same path as parseBankcard in CarOrderConfigurationService, but suspending.
     */
    @POST("/commserv/ocr/simpleAuth/front/v3.2.12/parseBankcard")
    suspend fun parseBankcard(@Body map: RequestBody?): HttpResult<ParseBankcardResult>?

    @POST("order/carOrderCancelApplication/simpleAuth/front/submit")
    suspend fun submitRefundVoucher(@Body map: RequestBody?): HttpResult<String>?

    @POST("/order/carOrderCancelApplication/simpleAuth/front/offlineRefund/update")
    suspend fun updateRefundVoucher(@Body map: RequestBody?): HttpResult<String>?
}
