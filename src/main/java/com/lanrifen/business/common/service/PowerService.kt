/*
 * Wraps PowerApi for power orders, car plates, nearby and keyword POI search, staff location,
 * order status and tickets. Each function forwards to the lazily created PowerApi and returns its
 * Observable, most of them cast to a concrete HttpResult type. Nothing is sent until a caller
 * subscribes. keywordPoiSearch2d0 is the one function that reshapes its arguments before
 * forwarding.
 */
package com.lanrifen.business.common.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.MaintenancePlateSaveModel
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.common.bean.OrderStatusList
import com.lanrifen.common.bean.PlateSaveModel
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.bean.PoiServiceOptionResponseModel
import com.lanrifen.common.bean.PoiServiceOptionsModel
import com.lanrifen.common.bean.PowerCommitModel
import com.lanrifen.common.bean.PowerOrderCancelModel
import com.lanrifen.common.bean.PowerOrderCancelReasonModel
import com.lanrifen.common.bean.PowerOrderDetail
import com.lanrifen.common.bean.PowerOrderResultModel
import com.lanrifen.common.bean.PowerTicketModel
import com.lanrifen.common.bean.StaffLocation
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.PowerApi
import com.lanrifen.commonservice.car.model.PowerSimpleInfo

import io.reactivex.Observable

/**
 * Needed because most functions cast the api result to a specific generic Observable type. Type
 * arguments are erased at run time, so a wrong payload type is not caught at the cast, only where
 * a value is later used.
 */
@Suppress("UNCHECKED_CAST")
object PowerService {
    /**
     * Created once, on first access, through HttpServiceGenerator and then shared by every caller.
     */
    val api: PowerApi by lazy {
        HttpServiceGenerator.create(PowerApi::class.java)
    }

    fun userOrderInfo(vin: String): Observable<HttpResult<PowerSimpleInfo>> {
        // The cast only fixes the static type the caller sees; the data itself is whatever the api
        // call emits.
        return api.userOrderInfo(vin) as Observable<HttpResult<PowerSimpleInfo>>
    }

    fun createPowerOrder(powerCommitModel: PowerCommitModel): Observable<HttpResult<PowerOrderResultModel>> {
        return api.createPowerOrder(powerCommitModel) as Observable<HttpResult<PowerOrderResultModel>>
    }

    /**
     * Needs no cast because the api's declared return type already fits; saveCarMaintenancePlate
     * below is the same.
     */
    fun saveCarPlate(plateSaveModel: PlateSaveModel): Observable<HttpResult<Any>> {
        return api.saveCarPlate(plateSaveModel)
    }

    fun getCancelReasons(): Observable<HttpResult<PowerOrderCancelReasonModel>> {
        return api.getCancelReasons() as Observable<HttpResult<PowerOrderCancelReasonModel>>
    }

    fun commitCancel(powerOrderCancelModel: PowerOrderCancelModel): Observable<HttpResult<Any>> {
        return api.commitCancel(powerOrderCancelModel) as Observable<HttpResult<Any>>
    }

    /**
     * Longitude comes before latitude here and in keywordPoiSearch, in the same order the api call
     * receives them.
     */
    fun queryNearbyPoiInfo(
        longitude: Double,
        latitude: Double
    ): Observable<HttpResult<List<PoiInfoModel>>> {
        return api.queryNearbyPoiInfo(longitude, latitude) as Observable<HttpResult<List<PoiInfoModel>>>
    }

    fun serviceInfo(model: PoiServiceOptionsModel): Observable<HttpResult<PoiServiceOptionResponseModel>> {
        return api.serviceInfo(model) as Observable<HttpResult<PoiServiceOptionResponseModel>>
    }

    fun keywordPoiSearch(
        longitude: Double,
        latitude: Double,
        keyword: String
    ): Observable<HttpResult<List<PoiInfoModel>>> {
        return api.keywordPoiSearch(longitude, latitude, keyword) as Observable<HttpResult<List<PoiInfoModel>>>
    }

    fun keywordPoiSearch2d0(
        longitude: Double,
        latitude: Double,
        keyword: String
    ): Observable<HttpResult<List<MapSearchResultModel>>> {
        // Reorders and converts the arguments: the api takes the keyword first, then latitude and
        // longitude as strings, then an empty string. For example, longitude 121.5, latitude 31.2
        // and keyword "park" go out as ("park", "31.2", "121.5", "").
        return api.mapKeywordSearch(keyword, latitude.toString(), longitude.toString(), "") as Observable<HttpResult<List<MapSearchResultModel>>>
    }

    fun queryPowerOrderDetail(orderId: String): Observable<HttpResult<PowerOrderDetail>>{
        return api.queryPowerOrderDetail(orderId) as Observable<HttpResult<PowerOrderDetail>>
    }
    /**
     * Sends the caller's own coordinates together with the order id and gets back a StaffLocation.
     */
    fun queryStaffLocation(orderId:String, longitude: Double, latitude: Double): Observable<HttpResult<StaffLocation>>{
        return api.queryStaffLocation(orderId, longitude, latitude) as Observable<HttpResult<StaffLocation>>
    }
    fun queryOrderStatus(orderId: String):Observable<HttpResult<OrderStatusList>>{
        return api.queryOrderStatus(orderId) as Observable<HttpResult<OrderStatusList>>
    }
    /**
     * current and size are forwarded unchanged as the paging inputs, and the result is a
     * ResponseList of PowerTicketModel.
     */
    fun queryPowerTicket(current:Int, size:Int):Observable<HttpResult<ResponseList<PowerTicketModel>>>{
        return api.queryPowerTicket(current, size) as Observable<HttpResult<ResponseList<PowerTicketModel>>>
    }
    fun saveCarMaintenancePlate(plateSaveModel: MaintenancePlateSaveModel):Observable<HttpResult<Any>>{
        return api.saveCarMaintenancePlate(plateSaveModel)
    }
}
