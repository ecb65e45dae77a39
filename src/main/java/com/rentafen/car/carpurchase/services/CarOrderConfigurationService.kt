/*
 * Declares the Retrofit endpoints for the car ordering screens: order detail and cancellation,
 * owner change and order transfer, store lookup, booking and purchase saves, payment status,
 * remote car checks, and bank card, contract and identity verification. Each method's annotations
 * fix the HTTP verb and path. Retrofit generates the implementation, putting @Query arguments into
 * the URL and @Body or @Part arguments into the request body. Methods returning Observable start
 * their request only when subscribed. Methods returning LiveData need a call adapter for that type
 * registered on the Retrofit instance that creates this service.
 */
package com.rentafen.car.carpurchase.services

import androidx.lifecycle.LiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.common.bean.BigCarOrderResult
import com.lanrifen.common.bean.BillZ03DetailModel
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.http.NetResult
import com.rentafen.car.carpurchase.bean.AddBankCardResult
import com.rentafen.car.carpurchase.bean.AddIdentityCardRequestBean
import com.rentafen.car.carpurchase.bean.BankCardContactResult
import com.rentafen.car.carpurchase.bean.BankCardInfoResult
import com.rentafen.car.carpurchase.bean.BigBookPurchaseWay
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveRequest
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveResult
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult
import com.rentafen.car.carpurchase.bean.CarConfigOwnerTaskResultBean
import com.rentafen.car.carpurchase.bean.CarConfigTaskDetailResult
import com.rentafen.car.carpurchase.bean.CarConfigTransferCodeResult
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.CarPresalesRightPic
import com.rentafen.car.carpurchase.bean.CarPresalesSuccessConfig
import com.rentafen.car.carpurchase.bean.DmsShopBean
import com.rentafen.car.carpurchase.bean.DmsShopResultBean
import com.rentafen.car.carpurchase.bean.GetTestDriveQrCodeInfoDataBean
import com.rentafen.car.carpurchase.bean.ParseBankcardResult
import com.rentafen.car.carpurchase.bean.ParseIndentityCardResult
import com.rentafen.car.carpurchase.bean.PosterDataBean
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean
import com.rentafen.car.carpurchase.bean.UploadPhotoResult
import com.rentafen.car.carpurchase.bean.WishCardData
import com.rentafen.car.carpurchase.bean.select.CarConfigBookingTransferResult
import com.rentafen.car.carpurchase.model.AliPayModel
import com.rentafen.car.carpurchase.model.AppointmentDeliveryDateRequestBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Apart from the two paths at getModifiedOwnerInfo and carConfigOrderModify, every path here
 * starts with a slash. Retrofit therefore resolves them from the host root and ignores any path
 * segment in the base URL.
 */
interface CarOrderConfigurationService {

    /**
     * lng and lat default to null, and Retrofit leaves out null query values. Calling with only
     * the id "42" sends just carOrderBaseId=42. Passing a single coordinate sends only that one.
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.11/getOrderDetailByCarOrderBaseId")
    fun getOrderDetailByCarOrderBaseId(
        @Query(
            "carOrderBaseId"
        ) carOrderBaseId: String,
        @Query("lng") lng: String? = null,
        @Query("lat") lat: String? = null
    ): Observable<HttpResult<CarConfigBookingVoucherDetailBean>>


    /**
     * 取消bigbook订单
     * */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10/cancelOrder")
    fun cancelOrder(@Query("carOrderDetailId") carOrderDetailId: String): Observable<HttpResult<String>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. A base
     * URL ending in /api/ yields /api/order/..., where a leading slash would have dropped /api/.
     */
    @GET("order/carOrderModifyApplication/simpleAuth/front/get")
    fun getModifiedOwnerInfo(@Query("carOrderBaseId") carOrderBaseId: String): Observable<HttpResult<CarConfigModifyUserResult>>

    /**
     * The phone number travels in the query string rather than in a body, so it is part of the
     * request URL.
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.2/sendOrderTransferPhoneCode")
    fun getTransferPhoneCode(@Query("phone") phone: String): Observable<HttpResult<CarConfigTransferCodeResult>>


    /**
     * Also relative to the base URL's path. A RequestBody is sent exactly as built, so its content
     * type and encoding come from the caller, not from a converter.
     */
    @POST("order/carOrderModifyApplication/simpleAuth/front/submit")
    fun carConfigOrderModify(@Body map: RequestBody?): Observable<HttpResult<String>>

    /**
     * The caller builds the raw body, and only the response is decoded, into
     * CarConfigBookingTransferResult.
     */
    @POST("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.2/transferOrder")
    fun transferBookingOrder(@Body map: RequestBody?): Observable<HttpResult<CarConfigBookingTransferResult>>


    /**
     * Coordinates are sent in their toString form, so 114.05 becomes longitude=114.05. A null
     * carSeriesCode is left out of the query.
     */
    @GET("/maintenance/offlineExperienceShop/simpleAuth/front/ssn/gaode/getDmsShopByCoord")
    fun getDmsShopByCoord(
        @Query("carSeriesCode") carSeriesCode: String?,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): Observable<HttpResult<DmsShopBean>>

    @GET("/maintenance/offlineExperienceShop/simpleAuth/front/ssn/getDmsShopById")
    fun getDmsShopById(@Query("id") id: String): Observable<HttpResult<DmsShopResultBean>>

    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.1/getPayDetailList")
    fun getPayDetailList(@Query("carOrderBaseId") carOrderBaseId: String): Observable<HttpResult<List<BillZ03DetailModel>>>


    /**
     * carConfigSeriesId accepts any Number, and its toString decides the text sent: 7 sends 7 but
     * 7.0 sends 7.0. A null carOrderBaseId is omitted.
     */
    @GET("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/getBuyTypeList")
    fun getBigBookBuyTypeList(
        @Query("carOrderBaseId") carOrderBaseId: String?,
        @Query("carConfigSeriesId") carConfigSeriesId: Number
    ): Observable<HttpResult<BigBookPurchaseWay>>


    /**
     * When seriesId is null, the parameter is dropped and the request carries no query string.
     */
    @GET("/hycanapp/carSaleOptional/simpleAuth/front/ssn/getCarConfigModuleBySeriesId")
    fun getCarSeriesZ03Detail(@Query("seriesId") seriesId: String?): Observable<HttpResult<CarSeriesZ03DetailModel>>


    @POST("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/saveOrderInfo")
    fun saveBigOrderInfo(@Body map: RequestBody?): Observable<HttpResult<BigCarOrderResult>>


    /**
     * Unlike saveBigOrderInfo, the body here is an object that the Retrofit instance's converter
     * serializes. The fields of CarConfigBookingSaveRequest therefore define the payload.
     */
    @POST("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/saveBookingInfo")
    fun saveBookingInfo(@Body request: CarConfigBookingSaveRequest): Observable<HttpResult<CarConfigBookingSaveResult>>

    /**
     * afterSaleService is sent as the text true or false.
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.1/getPlannerConfigList")
    fun getPlannerConfigList(@Query("afterSaleService") afterSaleService: Boolean): LiveData<NetResult<CloudShowPlannerBean, HttpResult<CloudShowPlannerBean>>>

    /**
     * bigbook 购车成功页面
     * */
    @GET("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/getBookingSuccessPage")
    fun getBookingSuccessPage(@Query("carOrderBaseId") carOrderBaseId: String): Observable<HttpResult<CarPresalesSuccessConfig>>

    @GET("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/getBookingInfoPage")
    fun getBookingInfoPage(
        @Query("carSaleApolegamyId") carSaleApolegamyId: Number
    ): Observable<HttpResult<CarPresalesConfiguration>>

    @GET("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/orderDetailRightsPics")
    fun getOrderDetailRightsPics(
        @Query("carOrderBaseId") carOrderBaseId: String
    ): Observable<HttpResult<CarPresalesRightPic>>

    @GET("/marketing/channelGroup/simpleAuth/front/getTestDriveQrCodeInfo")
    fun getTestDriveQrCodeInfo(@Query("channelGroupId") channelGroupId: String): Observable<HttpResult<GetTestDriveQrCodeInfoDataBean>>


    @POST("/hycanapp/carSaleOwnerTask/simpleAuth/front/ssn/carSaleOwnerTaskList")
    fun getCarSaleOwnerTask(
        @Body map: RequestBody?
    ): LiveData<NetResult<CarConfigOwnerTaskResultBean, HttpResult<CarConfigOwnerTaskResultBean>>>

    /**
     * The response payload is typed Any, so callers receive it without a declared structure.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/appointmentDeliveryDate")
    fun appointmentDeliveryDate(@Body bean: AppointmentDeliveryDateRequestBean): Observable<HttpResult<Any>>

    @Multipart
    @POST("/commserv/pic/upload")
    fun uploadPic(@Part file: MultipartBody.Part): LiveData<NetResult<UploadPhotoResult, HttpResult<UploadPhotoResult>>>

    @POST("/commserv/ocr/simpleAuth/front/v3.2.12/parseIdentityCard")
    fun parseIdentityCard(@Body map: RequestBody?): LiveData<NetResult<ParseIndentityCardResult, HttpResult<ParseIndentityCardResult>>>

    @POST("/commserv/ocr/simpleAuth/front/v3.2.12/parseBankcard")
    fun parseBankcard(@Body map: RequestBody?): LiveData<NetResult<ParseBankcardResult, HttpResult<ParseBankcardResult>>>

    /**
     * getBankContactModel and getContactInfo decode into the same BankCardContactResult type from
     * different paths.
     */
    @GET("/hycanapp/partner/contract/simpleAuth/front/ssn/get/contractTemplate")
    fun getBankContactModel(): LiveData<NetResult<BankCardContactResult, HttpResult<BankCardContactResult>>>

    @POST("/hycanapp/partner/bank/card/simpleAuth/front/ssn/v1/add")
    fun addBankCard(@Body map: RequestBody?): LiveData<NetResult<AddBankCardResult, HttpResult<AddBankCardResult>>>

    @GET("/hycanapp/partner/bank/card/simpleAuth/front/ssn/detail")
    fun getBankCardInfo(@Query("cardId") cardId: String): LiveData<NetResult<BankCardInfoResult, HttpResult<BankCardInfoResult>>>

    @POST("/hycanapp/partner/bank/card/simpleAuth/front/ssn/update")
    fun modifyBankCard(@Body map: RequestBody?): LiveData<NetResult<Boolean, HttpResult<Boolean>>>

    @GET("/hycanapp/partner/contract/simpleAuth/front/ssn/v1/get/contract")
    fun getContactInfo(): LiveData<NetResult<BankCardContactResult, HttpResult<BankCardContactResult>>>

    @POST("/hycanapp/partner/contract/simpleAuth/front/ssn/contract/sign")
    fun signContact(@Body map: RequestBody?): LiveData<NetResult<Boolean, HttpResult<Boolean>>>

    /**
     * getRealNameAuthInfo decodes the same AddIdentityCardRequestBean that is posted here. A
     * change to that class alters both this request body and that response.
     */
    @POST("/hycanapp/partner/contract/simpleAuth/front/ssn/contract/v1/realNameAuth")
    fun addIdentityCard(@Body bean: AddIdentityCardRequestBean): LiveData<NetResult<Boolean, HttpResult<Boolean>>>

    @GET("/hycanapp/partner/contract/simpleAuth/front/ssn/getRealNameAuthInfo")
    fun getRealNameAuthInfo(): LiveData<NetResult<AddIdentityCardRequestBean, HttpResult<AddIdentityCardRequestBean>>>


    /**
     * businessType is sent as decimal text, for example 3 becomes businessType=3.
     */
    @GET("/marketing/channelGroup/simpleAuth/front/channelGroupDetail")
    fun getPosterData(@Query("businessType") businessType: Int): Observable<HttpResult<PosterDataBean>>

    @POST("/order/equity/simpleAuth/front/getEquityFront")
    fun getOrderChargingDetailById(@Body map: RequestBody?): LiveData<NetResult<CarConfigTaskDetailResult, HttpResult<CarConfigTaskDetailResult>>>

    @GET("/pay/noAuth/front/ssn/payStatus")
    fun hasAliPayMini(@Query("orderId") orderId: String, @Query("orderSubType") orderSubType: Int): Observable<HttpResult<AliPayModel>>

    @GET("/hycanapp/carSaleCheckCar/simpleAuth/front/ssn/getRemoteCheckCarImgList")
    fun getRemoteCheckData(@Query("carOrderBaseId") carOrderBaseId: String): Observable<HttpResult<RemoteCheckDataBean>>

    /**
     * The map is handed to the registered converter as the body, so both keys and values can only
     * be strings.
     */
    @POST("/hycanapp/carSaleCheckCar/simpleAuth/front/ssn/remoteCheckCarConfirm")
    fun remoteCheckConfirm(@Body map: Map<String, String>): Observable<HttpResult<Any>>

    @GET("/order/carConfigUserWish/simpleAuth/front/v3.3.2/getWishMsg")
    fun getWishMsg(@Query("wishId") wishId: Int): Observable<HttpResult<WishCardData>>

    @GET("/order/carConfigUserOptional/simpleAuth/front/v3.3.3/getUserOptionalList")
    fun getSelPriceDetail(@Query("wishId") wishId: Int): Observable<HttpResult<CarSelBottomBean>>
}
