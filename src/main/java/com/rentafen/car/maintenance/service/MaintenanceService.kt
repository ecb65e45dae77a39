/*
 * Exposes maintenance-order network calls as a singleton facade over MaintenanceApi. Each function
 * forwards its arguments to the matching api method and returns the resulting Observable
 * unchanged, so callers choose threads and subscribe themselves. One api instance is created on
 * first use and shared by every call. Only cancelOrder reshapes its input before forwarding; every
 * other function passes its values through as given.
 */
package com.rentafen.car.maintenance.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.carpurchase.bean.select.ASMaintainBean
import com.rentafen.car.maintenance.model.CancelOrderModel
import com.rentafen.car.maintenance.model.CancelUseCarTakeModel
import com.rentafen.car.maintenance.model.ConfirmRequestModel
import com.rentafen.car.maintenance.model.DateComputeModel
import com.rentafen.car.maintenance.model.DriverTrackModel
import com.rentafen.car.maintenance.model.GetCouponListRequestBean
import com.rentafen.car.maintenance.model.MaintenanceCarOrderDetail
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictRequest
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.model.MaintenanceTicketModel
import com.rentafen.car.maintenance.model.SubmitRepairPayOrderDataBean
import io.reactivex.Observable
import okhttp3.RequestBody

object MaintenanceService {

    /**
     * Built by HttpServiceGenerator the first time any function here touches it. Kotlin's default
     * synchronized lazy mode means concurrent first calls still share one instance.
     */
    val api: MaintenanceApi by lazy { HttpServiceGenerator.create(MaintenanceApi::class.java) }

    fun costPredict(request: MaintenanceCostPredictRequest): Observable<HttpResult<MaintenanceCostPredictModel>> = api.costPredict(request)

    fun getCouponList(params: GetCouponListRequestBean): Observable<HttpResult<ResponseList<MaintenanceTicketModel>>> {
        return api.getCouponList(params)
    }

    fun submitOrder(orderModel: MaintenanceOrderModel): Observable<HttpResult<ASAppointSubmitBean>> {
        return api.submitOrder(orderModel)
    }

    fun getMaintenanceUpdateConfig(): Observable<HttpResult<ASMaintainBean>> {
        return api.getMaintenanceUpdateConfig()
    }

    fun submitOnlyTakeCarOrder(takeCarModel: MaintenancePredictCarModel): Observable<HttpResult<ASAppointSubmitBean>> {
        return api.submitOnlyTakeCarOrder(takeCarModel)
    }

    /**
     * The bare id is wrapped in a CancelUseCarTakeModel before sending, so callers never build the
     * request object themselves; for example, cancelOrder(42) forwards CancelUseCarTakeModel(42).
     */
    fun cancelOrder(carUseId:Int): Observable<HttpResult<CancelOrderModel>> {
        return api.cancelOrder(CancelUseCarTakeModel(carUseId))
    }

    fun getOrderDetail(carUseId:Int): Observable<HttpResult<MaintenanceCarOrderDetail>> {
        return api.getOrderDetail(carUseId)
    }

    fun getDriverTrack(carUseId: Int): Observable<HttpResult<DriverTrackModel>> {
        return api.getDriverTrack(carUseId)
    }

    /**
     * orderId may be null and is passed through as null, while dealerCode and appointTime are
     * forwarded exactly as the caller formatted them.
     */
    fun dateCompute(dealerCode: String, appointTime: String, orderId: String?): Observable<HttpResult<DateComputeModel>> {
        return api.dateCompute(dealerCode, appointTime, orderId)
    }

    fun checkTakeCar(vin: String, orderId: String, dealerCode: String): Observable<HttpResult<MaintenanceCheckTakeCarModel>> {
        return api.checkTakeCar(vin, orderId, dealerCode)
    }

    /**
     * Coordinates travel as strings and are bound to the api by parameter name, so a difference in
     * parameter order between the two methods cannot swap lat and lng.
     */
    fun queryMapNearbySearch(lat: String, lng: String, cityName: String): Observable<HttpResult<List<MapSearchResultModel>>> {
        return api.mapPlaceNearbySearch(lat = lat, lng = lng, cityName = cityName)
    }

    fun queryMapKeywordSearch(keyword: String, lat: String, lng: String, cityName: String): Observable<HttpResult<List<MapSearchResultModel>>> {
        return api.mapKeywordSearch(keyword = keyword, lat = lat, lng = lng, cityName = cityName)
    }

    /**
     * The payload is typed as Any, so callers can only inspect the HttpResult wrapper, not a typed
     * result.
     */
    fun repairConfirm(confirm: ConfirmRequestModel): Observable<HttpResult<Any>> { return api.repairConfirm(confirm) }

    /**
     * Takes an already built RequestBody, so the caller decides its content type and encoding;
     * nothing is added here.
     */
    fun submitRepairPayOrder(map: RequestBody): Observable<HttpResult<SubmitRepairPayOrderDataBean>> {
        return api.submitRepairPayOrder(map)
    }
}
