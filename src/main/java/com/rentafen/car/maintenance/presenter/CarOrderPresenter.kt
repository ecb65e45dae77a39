/*
 * Exposes the car orders as a coroutine Flow taken from the shared CarHomeOrderImpl instance, and
 * gives the list base class no HTTP request observable to load from.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.mvpview.BaseListRAMView
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarHomeOrderImpl
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

class CarOrderPresenter : BaseListRAMPresenter<BaseListRAMView>() {

    override fun <Data : Any?> onLoadDataHttpRequest(): Observable<HttpResult<Data>>? {
        return null
    }

    /**
     * Collect the returned Flow inside a coroutine; each emission is an order list as produced by
     * updateCarOrders.
     */
    suspend fun getOrders(): Flow<List<SelectOrderCarsBean>> {
       return CarHomeOrderImpl.getInstance().updateCarOrders()
    }

}
