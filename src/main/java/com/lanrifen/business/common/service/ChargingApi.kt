/*
 * Declares the Retrofit endpoints for charging piles, pile authorization, charging orders and
 * their comments, and personalized signature records. Retrofit generates the implementation.
 * Because each method returns an RxJava Observable, an RxJava call adapter must be registered, and
 * a request is sent only when its Observable is subscribed. Every reply is wrapped in HttpResult,
 * and Any marks a payload that is not bound to a model type. Each path starts with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 */
package com.lanrifen.business.common.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.ActiveChargeHistory
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.ActiveChargeModel
import com.lanrifen.business.common.model.ActiveChargeSubscribeModel
import com.lanrifen.business.common.model.AuthorPileRequestModel
import com.lanrifen.business.common.model.CancelSubscribeModel
import com.lanrifen.business.common.model.CarUseMenuListModel
import com.lanrifen.business.common.model.ChargeAuthorizeUserListModel
import com.lanrifen.business.common.model.ChargeModeRequest
import com.lanrifen.business.common.model.ChargeStatusInfoModel
import com.lanrifen.business.common.model.ChargeStatusModel
import com.lanrifen.business.common.model.ChargeSubscribeCommitModel
import com.lanrifen.business.common.model.ChargeSubscribeInfoModel
import com.lanrifen.business.common.model.ChargingOrderCommentCommitModel
import com.lanrifen.business.common.model.ChargingOrderCommentModel
import com.lanrifen.business.common.model.ChargingOrderDetailModel
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.business.common.model.ChargingRelationOrderBean
import com.lanrifen.business.common.model.EgridUrl
import com.lanrifen.business.common.model.MyChargingPile
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.business.common.model.PersonalitySignSchemeModel
import com.lanrifen.business.common.model.QueryChargeUserModel
import com.lanrifen.business.common.model.StopChargingTimeModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ChargingApi {
    @POST("/power/chargingPile/simpleAuth/front/v3.2.0/activate")
    fun activeCharge(@Body model: ActiveChargeModel): Observable<HttpResult<Any>>

    /**
     * Retrofit adds these two lines as ordinary request headers. The max-age value is 86400
     * seconds, which is 24 hours. getNewMyChargingPile carries the same pair for the same path.
     */
    @Headers(
            "HResponseCache-Control: public, max-age=86400",
            "EFFECTIVE_CACHE: dalviren"
    )
    /**
     * chargeList and getNewMyChargingPile call the same URL but decode the list into different
     * element types, so a change to that response shape affects both models.
     */
    @GET("/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myChargingPileList")
    fun chargeList(): Observable<HttpResult<List<ActiveChargeListModel>>>

    /**
     * Only the annotation strings name the query keys. getDalvirenChargeHistory sends the same
     * current and size keys from parameters named page and pageSize. Because all three values are
     * non-null Int, Retrofit always adds every one of them to the URL.
     */
    @GET("/power/chargingPileOrder/simpleAuth/front/v3.6.0/getOrders")
    fun getChargeHistory(
            @Query("pileId") pileId: Int,
            @Query("current") current: Int,
            @Query("size") size: Int
    ): Observable<HttpResult<ResponseList<ActiveChargeHistory>>>

    /**
     * The Kotlin parameter is chargeId, but the server receives it under the query key id.
     */
    @GET("/power/chargingPile/simpleAuth/front/v3.2.0/getPileStatus")
    fun getChargingStatus(@Query("id") chargeId: Int): Observable<HttpResult<ChargeStatusModel>>

    @POST("/power/chargingPile/simpleAuth/front/v3.6.0/setChargeMode")
    fun setChargeMode(@Body chargeMode: ChargeModeRequest): Observable<HttpResult<Any>>

    @GET("/power/chargingPile/simpleAuth/front/v3.2.0/myChargingPile")
    fun getMyChargingPile(): Observable<HttpResult<MyChargingPile>>

    @POST("/power/chargingPile/simpleAuth/front/v3.2.0/startCharge")
    fun startCharge(@Body model: ChargeStatusInfoModel): Observable<HttpResult<Any>>

    /**
     * stopCharge takes the same body type as startCharge, but it decodes its reply into
     * StopChargingTimeModel instead of leaving it untyped.
     */
    @POST("/power/chargingPile/simpleAuth/front/v3.2.0/stopCharge")
    fun stopCharge(@Body model: ChargeStatusInfoModel):
    Observable<HttpResult<StopChargingTimeModel>>

    @POST("/power/chargingSubscribe/simpleAuth/front/v3.2.1/subscribe")
    fun chargeSubscribe(@Body model: ChargeSubscribeCommitModel):
    Observable<HttpResult<ActiveChargeSubscribeModel>>

    @GET("/power/chargingSubscribe/simpleAuth/front/v3.2.1/getMySubscribe")
    fun getSubscribeInfo(@Query("id") chargeId: Int): Observable<HttpResult<ChargeSubscribeInfoModel>>

    /**
     * Cancelling uses its own CancelSubscribeModel body rather than the subscribe commit model.
     */
    @POST("/power/chargingSubscribe/simpleAuth/front/v3.2.1/cancelSubscribe")
    fun cancelSubscribe(@Body cancelModel: CancelSubscribeModel):
    Observable<HttpResult<Any>>

    @Headers(
            "HResponseCache-Control: public, max-age=86400",
            "EFFECTIVE_CACHE: dalviren"
    )
    /**
     * Same URL and cache headers as chargeList, decoded as ChargingPileModel elements.
     */
    @GET("/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myChargingPileList")
    fun getNewMyChargingPile(): Observable<HttpResult<List<ChargingPileModel>>>

    @GET("/power/chargingExpertInfo/simpleAuth/front/v3.2.7/chargingExpertInfoList")
    fun getChargingExpertInfoList(): Observable<HttpResult<List<com.lanrifen.business.common.model.PowerSpeciallistModel>>>

    @GET("/power/chargingAmmeter/simpleAuth/front/v3.2.8.1/getChargingAmmeterUrl")
    fun getChargingAmmeterUrl(@Query("mobile") mobile: String): Observable<HttpResult<EgridUrl>>

    @GET("/vcp/userCarRelation/simpleAuth/front/v3.2.12/getCarUserMenuRedPoint")
    fun getCarUserMenuRedPoint(@Query("vin") vin: String): Observable<HttpResult<CarUseMenuListModel>>

    @GET("/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myAuthorizeUserList")
    fun authorizedUserList(@Query("pileId") pileId: Int): Observable<HttpResult<ChargeAuthorizeUserListModel>>

    /**
     * The phone string goes into the query exactly as given. Retrofit URL-encodes it but does not
     * trim or check it.
     */
    @GET("/member/sysUser/simpleAuth/front/v3.5.5/getUserByPhone")
    fun queryUser(@Query("phone") phone: String): Observable<HttpResult<QueryChargeUserModel>>

    @POST("/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/authorPile")
    fun authorPile(@Body request: AuthorPileRequestModel): Observable<HttpResult<Any>>

    /**
     * This is the only endpoint here that sets Content-Type itself. Retrofit then sends the body
     * with this JSON and UTF-8 media type instead of the converter's own.
     */
    @POST("/power/carChargingOrder/simpleAuth/front/v3.2.0/carChargingOrderCommint")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun commitChargingApply(@Body model: com.lanrifen.business.common.model.ChargingOrderCommitModel): Observable<HttpResult<Any>>

    @GET("/power/carChargingOrder/simpleAuth/front/v3.2.0/getChargingOrder")
    fun getChargingOrderStatus(@Query("orderId") orderId: String): Observable<HttpResult<com.lanrifen.business.common.model.ChargingOrderStatusModel>>

    @GET("/power/carChargingOrder/simpleAuth/front/v3.2.0/getOrderChargingDetailById")
    fun getChargingOrderDetail(@Query("orderId") orderId: String): Observable<HttpResult<ChargingOrderDetailModel>>

    @POST("/comment/carOrderComment/simpleAuth/front/v3.2.0/carChargingOrderComment")
    fun commitChargingOrderComment(@Body model: ChargingOrderCommentCommitModel): Observable<HttpResult<Any>>

    /**
     * The query key here is chargingId, not the orderId used by the neighbouring order calls.
     */
    @GET("/comment/carOrderComment/simpleAuth/front/v3.2.0/getOrderChargingOrderCommentById")
    fun getChargingOrderComment(@Query("chargingId") chargingId: String): Observable<HttpResult<com.lanrifen.business.common.model.ChargingOrderCommentModel>>

    @GET("/order/chargingOrder/simpleAuth/front/v3.2.0/selectRelationOrder")
    fun getChargingRelationOrder(@Query("orderId") orderId: String): Observable<HttpResult<ChargingRelationOrderBean>>

    /**
     * The signature record is fetched by a numeric id, while the deadline and status calls key on
     * an order id string.
     */
    @GET("/car/signatureRecord/simpleAuth/front/v3.2.0/getMyRecord")
    fun getPersonalitySignRecord(@Query("id") id: Int): Observable<HttpResult<PersonalitySignSchemeModel>>

    @GET("/car/signatureRecord/simpleAuth/front/v3.2.0/getCountdown")
    fun getPersonalitySignDeadline(@Query("orderId") orderId: String): Observable<HttpResult<PersonalitySignDeadline>>

    @GET("/car/signatureRecord/simpleAuth/front/v3.2.0/getStatus")
    fun getPersonalitySignStatus(@Query("orderId") orderId: String): Observable<HttpResult<com.lanrifen.business.common.model.StatusModel>>

    /**
     * save and sub post the same PersonalitySignCommitModel type to two different paths.
     */
    @POST("/car/signatureRecord/simpleAuth/front/v3.2.0/save")
    fun savePersonalityDesign(@Body model: PersonalitySignCommitModel): Observable<HttpResult<Any>>

    @POST("/car/signatureRecord/simpleAuth/front/v3.2.0/sub")
    fun getPersonalitySignSubmit(@Body model: PersonalitySignCommitModel): Observable<HttpResult<Any>>

    /**
     * These two evaluation endpoints reuse the charging order comment models for reading and
     * posting, so both replies must fit ChargingOrderCommentModel and
     * ChargingOrderCommentCommitModel.
     */
    @GET("/outserver/peOrderEvaluation/simpleAuth/front/sn/v3.2.6.0/getPeOrderEvaluationCommentById")
    fun getPeOrderEvaluationCommentById(@Query("orderId") orderId: String): Observable<HttpResult<ChargingOrderCommentModel>>

    @POST("/outserver/peOrderEvaluation/simpleAuth/front/sn/v3.2.6.0/peOrderEvaluationComment")
    fun peOrderEvaluationComment(@Body model: ChargingOrderCommentCommitModel): Observable<HttpResult<Any>>

    /**
     * 历史充电记录
     */
    @GET("/power/chargingPileEcp/simpleAuth/front/v3.2.9/getOrders")
    fun getDalvirenChargeHistory(
            @Query("pileId") pileId: Int,
            @Query("current") page: Int,
            @Query("size") pageSize: Int
    ):
            Observable<HttpResult<ResponseList<ActiveChargeHistory>>>

}
