/*
 * Fetches car-series configuration data over HTTP and passes the results to the attached
 * Z03ConfigTableDetailView. Both series fetches build a service through HttpServiceGenerator and
 * feed its observable into the base presenter's request(...).response(...) chain. Success goes to
 * a view callback specific to each call, and failure goes to the shared view.getFail with the code
 * and message. getPosterUrl does not touch the view: it serializes a map into a body and leaves
 * result handling to the caller's observer. Each fetch forwards a seriesId that may be null
 * without changing it.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.business.common.model.ParamsModel
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CommonService
import com.lanrifen.commonui.JsonUtil
import com.rentafen.car.carpurchase.iview.Z03ConfigTableDetailView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

import io.reactivex.Observable

import okhttp3.RequestBody

class Z03ConfigTableDetailPresenter : BaseKtPresenter<Z03ConfigTableDetailView>() {

    /**
     * Failure goes to the same view.getFail that getCarSeriesZ03Detail uses, so that callback
     * alone does not say which request failed; success delivers a ParamsModel to getSuccess.
     */
    fun getZ03ConfigTableDetail(seriesId: String?) {
        val z03ConfigTableDetail = HttpServiceGenerator.create(CarPurchaseService::class.java)
            .getZ03ConfigTableDetail(seriesId)
        request(z03ConfigTableDetail).response(
            onFail = { code: Int, msg: String? ->
                view.getFail(
                    code,
                    msg
                )
            },
            onSuccess = { model: ParamsModel ->
                view.getSuccess(model)
            }
        )
    }

    /**
     * The caller owns the observer, so success and failure handling for the poster URL lives
     * wherever that observer was created.
     */
    fun getPosterUrl(
        map: Map<String, Any>,
        observer: HttpResultObserver<UrlBean>
    ) {
        // The map's entries become the request body as they are, with keys and values exactly as
        // the caller supplied them.
        val body: RequestBody = JsonUtil.generateBody(map)
        val observable =
            HttpServiceGenerator.create(CommonService::class.java).getPosterUrl(body)
        // The observable and the caller's observer go to the base presenter together, and results
        // reach the caller only through that observer.
        onCallHttpRequest(observable, observer)
    }

    /**
     * 一二阶段配置单包详情/Z03大包详情
     */
    fun getCarSeriesZ03Detail(seriesId: String?) {
        // Goes through CarOrderConfigurationService, not CarPurchaseService, so this fetch uses a
        // different service interface than getZ03ConfigTableDetail even though both take a
        // seriesId.
        val z03Detail: Observable<HttpResult<CarSeriesZ03DetailModel>> =
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getCarSeriesZ03Detail(seriesId)
        request(z03Detail).response(
            onFail = { code: Int, msg: String? ->
                view.getFail(
                    code,
                    msg
                )
            },
            onSuccess = { model: CarSeriesZ03DetailModel ->
                view.getCarSeriesZ03DetailSuccess(model)
            }
        )
    }

}
