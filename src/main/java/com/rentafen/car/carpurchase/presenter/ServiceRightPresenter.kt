/*
 * Drives the service-rights list page. loadData fetches identity data for the vehicle,
 * getServiceData fetches service items, and the grid shows them in columns. Both requests read
 * vin, so it must be set before either call, and a null vin is sent as it is.
 */
package com.rentafen.car.carpurchase.presenter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.ServiceRightView

/**
 * 服务权益页面
 */
class ServiceRightPresenter : BaseKtListPresenter<ServiceRightView>() {

    val SPANCOUNT: Int = 2
    var vin: String? = null

    override fun loadData() {
        super.loadData()
        // This runs after the base loadData, and the identity response is read as a plain list
        // with no paging.
        val getIdentityData = HttpServiceGenerator.create(CarSelService::class.java).getIdentityData(vin)
        getIdentityData.request().responseNoPageList(onData = {
            view.onGetIdentityDataSuccess(it)
        })
    }

    fun getServiceData() {
        // Sends pageSize and page from the base list presenter along with vin, but reads the
        // result with responseNoPageList, as loadData does.
        val getServiceData = HttpServiceGenerator.create(CarSelService::class.java).getServiceData(vin, pageSize, page)
        getServiceData.request().responseNoPageList(onData = {
            view.onGetServiceDataSuccess(it)
        })
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // SPANCOUNT of 2 lays the items out two per row.
        return GridLayoutManager(context, SPANCOUNT)
    }

}
