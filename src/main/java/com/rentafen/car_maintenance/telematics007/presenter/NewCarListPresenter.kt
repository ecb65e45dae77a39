/*
 * Loads the user's car list as a Flow for a detail view. It turns off the base detail presenter's
 * HTTP loading and gets the cars from CarHomeControlImpl instead.
 */
package com.rentafen.car_maintenance.telematics007.presenter

import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter
import com.bigkoo.kataframework.mvpview.BaseDetailView
import com.lanrifen.commonservice.car.model.CarModelItemBean
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

class NewCarListPresenter : BaseDetailPresenter<BaseDetailView>() {

    /**
     * Returning null gives the base detail presenter no HTTP request to run when it loads data.
     */
    override fun <Data> onLoadDataHttpRequest(): Observable<HttpResult<Data>>?=null

    suspend fun getCarList() : Flow<List<CarModelItemBean>>{
        // The cast is unchecked, so a Flow of other element types only fails later, when an
        // element is read as a CarModelItemBean.
        @Suppress("UNCHECKED_CAST")
        return CarHomeControlImpl.Instance.updateCars() as Flow<List<CarModelItemBean>>
    }

}
