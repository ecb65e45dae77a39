/*
 * Presenter that requests nearby POI info, service pricing and order info from the power services,
 * then passes each result to the view. serviceInfo stores its options in optionsModel so that
 * refreshServiceInfo can later repeat the same pricing request. refreshServiceInfo subscribes
 * directly and keeps the Disposable, which cancelSubscribe then disposes. serviceInfo must run
 * before refreshServiceInfo or cancelSubscribe can have any effect.
 */
package com.lanrifen.business.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.service.PowerService
import com.lanrifen.business.power.iview.OneKeyPowerMainView
import com.lanrifen.common.bean.PoiServiceOptionResponseModel
import com.lanrifen.common.bean.PoiServiceOptionsModel
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.PowerApi
import com.dalviren.map.api.model.HLatLng
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OneKeyPowerMainPresenter : BaseKtPresenter<OneKeyPowerMainView>() {
    /**
     * Set by serviceInfo; reading it in refreshServiceInfo before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var optionsModel: PoiServiceOptionsModel

    /**
     * Each refresh overwrites this in onSubscribe, so cancelSubscribe disposes only the latest
     * refresh.
     */
    var mDisposable: Disposable? = null
    /**
     * Filled from ticketMsg in ticketInfo.
     */
    var markMsg: String? = null//标价信息
    var stopRefresh: Boolean = false//是否停止刷新

    fun queryNearbyPoiInfo(hLatLng: HLatLng, loadAnim: Boolean = true, showLoading: Boolean = false, onlyShowAddress: Boolean = false) {
        // onlyShowAddress is never sent in the request; it only goes to the view along with the
        // result list.
        response(request(PowerService.queryNearbyPoiInfo(hLatLng.longitude, hLatLng.latitude)), loadAnim, showLoading,
            success = { view.showPoiInfoList(it, onlyShowAddress) }
        )
    }

    //获取标价信息
    fun serviceInfo(powerServiceOptions: PoiServiceOptionsModel) {
        optionsModel = powerServiceOptions
        response(request(PowerService.serviceInfo(powerServiceOptions)), false, false,
            onError = { _, err -> view.showErrorCalculate(err, powerServiceOptions) },
            success = { view.showServiceInfo(it, powerServiceOptions) }
        )
    }

    //刷新
    fun refreshServiceInfo() {
        Log.e(TAG, "当前开始执行2分钟的刷新")
        // Captured locally so the view gets the options this request used, even if serviceInfo
        // replaces optionsModel before the reply arrives.
        val powerServiceOptions = optionsModel
        // Unlike serviceInfo, this bypasses response(), so failures are only logged and never
        // reach view.showErrorCalculate.
        request(PowerService.serviceInfo(optionsModel)).subscribe(object : Observer<HttpResult<PoiServiceOptionResponseModel>> {
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
                Log.e(TAG, "当前开始预订")
            }

            override fun onNext(t: HttpResult<PoiServiceOptionResponseModel>) {
                // A reply with null data is dropped without updating the view.
                t.data?.let {
                    view.showServiceInfo(it, powerServiceOptions)
                }
            }

            override fun onError(e: Throwable) {
                Log.e(TAG, "两分钟刷新数据问题: ${e.stackTrace}")
            }

            override fun onComplete() {
            }

        })

    }

    fun cancelSubscribe() {
        // Skips the call when no refresh has subscribed yet or it is already disposed.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable?.let {
                it.dispose()
            }
        }
    }

    //订单状态
    fun ticketInfo(vin: String) {
        // it!! throws on a null payload; ticketMsg is kept in markMsg while only topMsg goes to
        // the view.
        response(request(HttpServiceGenerator.create<PowerApi>(PowerApi::class.java).userOrderInfo(vin)), false, true,
            success = {
                markMsg = it!!.ticketMsg
                view.orderInfo(it.topMsg)
            }
        )
    }

    /**
     * Same request as ticketInfo; ticketId isn't sent, only handed back to the view with
     * ticketCount.
     */
    fun refreshTicketInfo(vin: String, ticketId: String) {
        response(request(HttpServiceGenerator.create<PowerApi>(PowerApi::class.java).userOrderInfo(vin)), false, true,
            success = {
                view.refreshTicketInfo(it!!.ticketCount, ticketId)
            }
        )
    }

}
