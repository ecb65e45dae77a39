package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.PowerOrderDetailView
import com.rentafen.car.power.service.CarPowerApi
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Drives the power order detail screen: the order load, the staff position, and a status poll
 * (every [INTERVAL_TIME] seconds) that onResume starts and onPause stops.
 */
class OrderDetailPresenter : BaseKtPresenter<PowerOrderDetailView>() {

    private val api: CarPowerApi get() = HttpServiceGenerator.create(CarPowerApi::class.java)

    /** Polling period in seconds of the order status refresh. */
    val INTERVAL_TIME = 15L

    private var orderId: String? = null
    private var statusPolling: Disposable? = null

    /** Loads the order; [needRequest] is handed back to the view with it. */
    fun requestOrder(orderId: String, loadAnim: Boolean, showLoading: Boolean, needRequest: Boolean = true) {
        this.orderId = orderId
        request(api.queryPowerOrderDetail(orderId)).response(loadingAnim = loadAnim, showLoading = showLoading) {
            view.showOrderDetail(it, needRequest)
            view.showOrderStatus(it)
        }
    }

    /** The staff member's position for the order, measured from the given car position. */
    fun requestStaffLocation(orderId: String, longitude: Double = 0.0, latitude: Double = 0.0) {
        request(api.queryStaffLocation(orderId, longitude, latitude))
            .response(loadingAnim = false, showLoading = false, showErrorMsg = false,
                onDisposeEmptyResult = { location, _ -> view.updateStaffLocation(location) })
    }

    /** Starts the status poll of the loaded order, unless it already runs. */
    fun onResume(refresh: Boolean) {
        val id = orderId ?: return
        if (!refresh || statusPolling?.isDisposed == false) {
            return
        }
        statusPolling = request(Observable.interval(INTERVAL_TIME, INTERVAL_TIME, TimeUnit.SECONDS))
            .flatMap { request(api.queryPowerOrderDetail(id)) }
            .subscribe({ result ->
                result.data?.let { view.showOrderStatus(it) }
            }, { e -> Log.e(LOG_TAG, "定时刷新订单状态出现问题: $e") })
    }

    /** Stops the status poll. */
    fun onPause(stop: Boolean) {
        if (stop) {
            statusPolling?.dispose()
            statusPolling = null
        }
    }

    /** Ends every refresh when the screen (and its map) goes away. */
    fun mapDestory() {
        onPause(true)
    }

    companion object {
        const val LOG_TAG = "OrderDetailPresenter"
    }
}
