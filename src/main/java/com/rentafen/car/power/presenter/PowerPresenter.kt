package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.dalviren.map.api.model.HLatLng
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.PowerMainView
import com.rentafen.car.power.model.PoiServiceOptionsModel
import com.rentafen.car.power.service.CarPowerApi

/**
 * Drives the one-key power screen: the places around the car, the service times at the chosen
 * place (refreshable), the user's ticket count and the notice of the power service.
 */
class PowerPresenter : BaseKtPresenter<PowerMainView>() {

    private val api: CarPowerApi get() = HttpServiceGenerator.create(CarPowerApi::class.java)

    private var lastOptionsModel: PoiServiceOptionsModel? = null
    private var markMsg: String? = null

    /** The places around [location]; [vehicleRangeKnown] is handed back with the list. */
    fun requestPoi(location: HLatLng, vehicleRangeKnown: Boolean) {
        request(api.queryNearbyPoiInfo(location.longitude, location.latitude))
            .response(loadingAnim = false, showLoading = true) { list ->
                val places = list?.filterNotNull()?.toMutableList() ?: mutableListOf()
                if (places.isNotEmpty()) {
                    view.onPoiListReceived(places, vehicleRangeKnown)
                }
            }
    }

    /** The service times at a place; a failure is shown against that place. */
    fun requestServiceOption(model: PoiServiceOptionsModel) {
        lastOptionsModel = model
        request(api.serviceInfo(model)).response(loadingAnim = false, showLoading = false, showErrorMsg = false,
            onHttpFail = { _, msg -> view.showServiceError(msg, model) },
            onNetWorkError = { msg -> view.showServiceError(msg, model) }) {
            view.onServiceOptionLoaded(it, model)
        }
    }

    /** Asks again for the service times of the last place. */
    fun refreshServiceOption() {
        lastOptionsModel?.let { requestServiceOption(it) }
    }

    /** The user's current ticket count, for the ticket product [productId]. */
    fun getTicketCount(vin: String, productId: String) {
        request(api.userOrderInfo(vin)).response(loadingAnim = false, showLoading = false) {
            view.onTicketUpdated(it.ticketCount, productId)
        }
    }

    /** The power service notice of the car, and the ticket note kept for the order form. */
    fun loadTagMessage(vin: String) {
        request(api.userOrderInfo(vin)).response(loadingAnim = false, showLoading = false) {
            markMsg = it.ticketMsg
            view.showTagMessage(it.topMsg)
        }
    }

    fun getMarkMsg(): String? = markMsg

    /** Forgets the last place, so no refresh is sent after the screen has gone. */
    fun release() {
        lastOptionsModel = null
    }
}
