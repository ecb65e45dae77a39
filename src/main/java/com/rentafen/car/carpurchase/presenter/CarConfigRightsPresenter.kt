/*
 * Loads an order's rights images by its rights-order id through CarOrderConfigurationService and
 * hands the CarPresalesRightPic result to the caller. Only a success handler is given to response,
 * so the callback runs only on success.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarPresalesRightPic
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

class CarConfigRightsPresenter : BaseKtPresenter<BaseKtView>() {
    // 通过权益单id查询订单详情权益图片 [carOrderBaseId] 权益单id , [success] 返回数据 [CarPresalesRightPic]
    fun getOrderDetailRightsPics(carOrderBaseId: String, success: (CarPresalesRightPic) -> Unit) {
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                                 .getOrderDetailRightsPics(carOrderBaseId)), success = { success(it) })
    }
}
