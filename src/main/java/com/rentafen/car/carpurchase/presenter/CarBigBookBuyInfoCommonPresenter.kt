/*
 * Submits the owner information a user filled in for a large deposit order, and loads order detail
 * by the order's base id. Each success is reported to its own view method. The two requests go
 * through different services, CarSelService and CarOrderConfigurationService.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.CarOwnerInfoBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.rentafen.car.carpurchase.view.CarBigBookBuyInfoCommonView

/**
 * desc   : 大定完善信息 presenter
 */
class CarBigBookBuyInfoCommonPresenter : BaseKtPresenter<CarBigBookBuyInfoCommonView>() {

    /**
     * @param carOwnerInfoBean CarOwnerInfoBean 用户填写信息
     */
    fun postInfo(carOwnerInfoBean: CarOwnerInfoBean) {
        val observable = HttpServiceGenerator.create(CarSelService::class.java).postCarOwnerInfo(carOwnerInfoBean)
        // Uses the longer response overload with two flags and a submitting message. The success
        // callback ignores both values it receives and only signals postInfoSucceed.
        response(request(observable), false, true, "正在提交...", successCallBack = { _, _ ->

            view.postInfoSucceed()
        })
    }

    /**
     * By car order baseId Get order detail
     *
     * @param carOrderBaseId String
     */
    fun getOrderDetail(carOrderBaseId: String) {
        // Order detail comes from CarOrderConfigurationService, not CarSelService, and the result
        // goes to getOrderDetailSuccess.
        val service = HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
        response(
            request(service.getOrderDetailByCarOrderBaseId(carOrderBaseId)),
            callBack = {
                view.getOrderDetailSuccess(it)
            }
        )
    }
}
