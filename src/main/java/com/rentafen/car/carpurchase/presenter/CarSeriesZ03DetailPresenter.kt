/*
 * Loads detail for one car series and fetches a poster URL. The detail call sends errors back to
 * the view with their code and message. The poster call instead hands the raw call to
 * onCallHttpRequest with the caller's observer, so its result goes to that observer, not the view.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CommonService
import com.lanrifen.commonui.JsonUtil
import com.rentafen.car.carpurchase.iview.CarSeriesZ03DetailView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

import okhttp3.RequestBody

class CarSeriesZ03DetailPresenter : BaseKtPresenter<CarSeriesZ03DetailView>() {

    /**
     * seriesId may be null and is passed straight to the service without a check.
     */
    fun getCarSeriesZ03Detail(seriesId: String?) {
        val request = request(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getCarSeriesZ03Detail(seriesId)
        )
        response(
            request, onError = { code, msg ->
                getView().getFail(code, msg)
            },
            onSuccess = { result: CarSeriesZ03DetailModel -> getView().getSuccess(result) })
    }

    fun getPosterUrl(map: Map<String, Any?>, observer: HttpResultObserver<UrlBean?>) {
        // The map, whose values may be null, is turned into a RequestBody by JsonUtil before the
        // call is made.
        val body: RequestBody = JsonUtil.generateBody(map)
        onCallHttpRequest(
            HttpServiceGenerator.create(CommonService::class.java)
                .getPosterUrl(body), observer
        )

    }
}
