/*
 * Gives the app one shared entry point for charging network calls: orders and their comments, QR
 * activation, starting and stopping a charge, piles, personalized signing, history, subscriptions,
 * pile authorization and charging experts. Each function forwards to the lazily built ChargingApi
 * and returns its RxJava Observable unchanged, so nothing is sent here. The caller subscribes,
 * picks threads and unwraps HttpResult. A few functions first build a request model from plain
 * arguments or choose between two endpoints.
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
import com.lanrifen.business.common.model.ChargeAuthorizeUserListModel
import com.lanrifen.business.common.model.ChargeModeRequest
import com.lanrifen.business.common.model.ChargeStatusInfoModel
import com.lanrifen.business.common.model.ChargeStatusModel
import com.lanrifen.business.common.model.ChargeSubscribeCommitModel
import com.lanrifen.business.common.model.ChargeSubscribeInfoModel
import com.lanrifen.business.common.model.ChargingOrderCommentCommitModel
import com.lanrifen.business.common.model.ChargingOrderCommentModel
import com.lanrifen.business.common.model.ChargingOrderCommitModel
import com.lanrifen.business.common.model.ChargingOrderDetailModel
import com.lanrifen.business.common.model.ChargingOrderStatusModel
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.business.common.model.ChargingRelationOrderBean
import com.lanrifen.business.common.model.EgridUrl
import com.lanrifen.business.common.model.MyChargingPile
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.business.common.model.PersonalitySignSchemeModel
import com.lanrifen.business.common.model.PowerSpeciallistModel
import com.lanrifen.business.common.model.QueryChargeUserModel
import com.lanrifen.business.common.model.StatusModel
import com.lanrifen.business.common.model.StopChargingTimeModel
import com.lanrifen.common.http.HttpServiceGenerator

import io.reactivex.Observable

/**
 * A Kotlin object, so one instance exists per process and all callers share the same api proxy.
 */
object ChargingService {
    /**
     * Built by HttpServiceGenerator on first access, not at class load. Kotlin's default
     * synchronized lazy mode means concurrent first callers still get a single instance. Because
     * it is a public val, callers can also use api directly and skip these wrappers.
     */
    val api: ChargingApi by lazy {
        HttpServiceGenerator.create(ChargingApi::class.java)
    }

    /**
     * The orderId passes through unchecked. An empty or malformed id is sent as is, and any
     * rejection arrives through the returned Observable.
     */
    fun getChargingRelationOrder(orderId: String): Observable<HttpResult<ChargingRelationOrderBean>> {
        return api.getChargingRelationOrder(orderId)
    }

    /**
     * The payload is typed Any, so callers can only act on the HttpResult status, not on typed
     * data.
     */
    fun commitChargingApply(model: ChargingOrderCommitModel): Observable<HttpResult<Any>> {
        return api.commitChargingApply(model)
    }

    fun getChargingOrderDetail(orderId: String): Observable<HttpResult<ChargingOrderDetailModel>> {
        return api.getChargingOrderDetail(orderId)
    }

    fun getChargingAmmeterUrl(mobile: String): Observable<HttpResult<EgridUrl>> {
        return api.getChargingAmmeterUrl(mobile)
    }

    fun getChargingOrderStatus(orderId: String): Observable<HttpResult<ChargingOrderStatusModel>> {
        return api.getChargingOrderStatus(orderId)
    }

    /**
     * Looks up comments by charging id, while getPeOrderEvaluationCommentById below looks them up
     * by order id. Both yield the same ChargingOrderCommentModel shape.
     */
    fun getChargingOrderComment(chargingId: String): Observable<HttpResult<ChargingOrderCommentModel>> {
        return api.getChargingOrderComment(chargingId)
    }

    fun getPeOrderEvaluationCommentById(orderId: String): Observable<HttpResult<ChargingOrderCommentModel>> {
        return api.getPeOrderEvaluationCommentById(orderId)
    }

    /**
     * Goes to the commit endpoint for charging-order comments. commentPowerComment below sends the
     * same model type to the order evaluation endpoint instead.
     */
    fun commentChargingOrderComment(model: ChargingOrderCommentCommitModel): Observable<HttpResult<Any>> {
        return api.commitChargingOrderComment(model)
    }

    fun commentPowerComment(model: ChargingOrderCommentCommitModel): Observable<HttpResult<Any>> {
        return api.peOrderEvaluationComment(model)
    }

    /**
     * Wraps the raw scanned text in ActiveChargeModel, so the api receives a request object
     * instead of a bare string. For example, a scanned code "ABC" is sent as
     * ActiveChargeModel("ABC").
     */
    fun activeQRCode(qrCode: String): Observable<HttpResult<Any>>{
        return api.activeCharge(ActiveChargeModel(qrCode))
    }
    /**
     * Takes a numeric charge id, unlike the order queries above, which take String ids.
     */
    fun getChargingStatus(chargeId: Int):Observable<HttpResult<ChargeStatusModel>>{
        return api.getChargingStatus(chargeId)
    }
    /**
     * startCharge and stopCharge send the same ChargeStatusInfoModel. Only stopCharge returns
     * data, a StopChargingTimeModel.
     */
    fun startCharge(model: ChargeStatusInfoModel): Observable<HttpResult<Any>>{
        return api.startCharge(model)
    }
    fun stopCharge(model: ChargeStatusInfoModel): Observable<HttpResult<StopChargingTimeModel>>{
        return api.stopCharge(model)
    }
    fun getMyChargingPile(): Observable<HttpResult<MyChargingPile>>{
        return api.getMyChargingPile()
    }
    /**
     * Returns a plain list of ChargingPileModel, whereas getMyChargingPile returns a single
     * MyChargingPile.
     */
    fun getNewMyChargingPile(): Observable<HttpResult<List<ChargingPileModel>>>{
        return api.getNewMyChargingPile()
    }
    // 获取个性化充电记录
    fun getPersonalitySignRecord(signId: Int): Observable<HttpResult<PersonalitySignSchemeModel>>{
        return api.getPersonalitySignRecord(signId)
    }

    /*
        获取充电单个性化签约的状态
     */
    fun getPersonalitySignStatus(orderId: String): Observable<HttpResult<StatusModel>>{
        return api.getPersonalitySignStatus(orderId)
    }

    fun getPersonalitySignDeadline(orderId: String): Observable<HttpResult<PersonalitySignDeadline>>{
        return api.getPersonalitySignDeadline(orderId)
    }

    /*
        提交个性化签约
     */
    fun submitPersonalitySig(model: PersonalitySignCommitModel): Observable<HttpResult<Any>>{
        return api.getPersonalitySignSubmit(model)
    }
    /**
     * 保存个性化设计
     */
    fun savePersonlaityDesiing(model: PersonalitySignCommitModel): Observable<HttpResult<Any>>{
        // Takes the same request model as submitPersonalitySig but goes to the save endpoint, so
        // callers choose save or submit by which function they call.
        return api.savePersonalityDesign(model)
    }
    /**
     * 获取充电记录
     */
    fun getChargeHistory(id:Int, pageIndex:Int, pageSize:Int, isDalvirenCharge: Boolean): Observable<HttpResult<ResponseList<ActiveChargeHistory>>>{
       // isDalvirenCharge selects the endpoint. Both endpoints take the same id, pageIndex and
       // pageSize and return the same paged ResponseList, so callers page either history the same
       // way. For example, (7, 1, 20, true) calls getDalvirenChargeHistory(7, 1, 20), and (7, 1,
       // 20, false) calls getChargeHistory(7, 1, 20).
       return if (isDalvirenCharge)
            api.getDalvirenChargeHistory(id, pageIndex, pageSize)
        else
            api.getChargeHistory(id, pageIndex, pageSize)
    }

    /**
     * 取消预约
     */
    fun cancelSubscribe(cancel: CancelSubscribeModel):Observable<HttpResult<Any>>{
        return api.cancelSubscribe(cancel)
    }

    /**
     * Reads a subscription by charge id. chargeSubscribe below creates one and cancelSubscribe
     * above removes one.
     */
    fun getSubscribeInfo( chargeId: Int): Observable<HttpResult<ChargeSubscribeInfoModel>>{
        return api.getSubscribeInfo(chargeId)
    }
    fun chargeSubscribe(model: ChargeSubscribeCommitModel): Observable<HttpResult<ActiveChargeSubscribeModel>>{
        return api.chargeSubscribe(model)
    }
    /**
     * Takes no arguments and returns the whole list in one response, with no paging, unlike
     * getChargeHistory.
     */
    fun chargeList(): Observable<HttpResult<List<ActiveChargeListModel>>>{
        return api.chargeList()
    }

    /*
      授权充电桩
    */
    fun authorPile(request: AuthorPileRequestModel): Observable<HttpResult<Any>>{
        return api.authorPile(request)
    }

    /*
        查询用户
     */
    fun queryUser(phone: String):Observable<HttpResult<QueryChargeUserModel>>{
        // The phone string is forwarded as the query key; its format is not checked here.
        return api.queryUser(phone)
    }
    /**
     * Lists the users authorized on one pile, the read side of authorPile above.
     */
    fun authorizedUserList(pileId: Int): Observable<HttpResult<ChargeAuthorizeUserListModel>>{
        return api.authorizedUserList(pileId)
    }


    /*
        设置充电模式
     */
    fun setChargeMode(pileId: Int, mode: Int): Observable<HttpResult<Any>>{
        // Packs both ints into ChargeModeRequest(pileId, mode). For example, pile 12 with mode 2
        // becomes ChargeModeRequest(12, 2). The meaning of each mode value is not defined in this
        // object.
        return api.setChargeMode(ChargeModeRequest(pileId, mode))
    }
//获取充电专家信息列表
    fun getChargingExpertInfoList(): Observable<HttpResult<List<PowerSpeciallistModel>>>{
        // Returns the expert list in a single response, with no paging.
        return api.getChargingExpertInfoList()
    }
}
