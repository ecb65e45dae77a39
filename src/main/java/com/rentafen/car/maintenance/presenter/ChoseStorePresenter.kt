/*
 * Loads the dealer stores near a position and lets the view filter them by city. loadData must run
 * first: it sends longitude, latitude and code as strings, shows the hot list and the full dealer
 * list, and caches that dealer list. changeRegion then filters only the cache and makes no network
 * call.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.DealerListItem
import com.rentafen.car.maintenance.iview.ChoseStoresView
import com.rentafen.car.maintenance.service.MaintenanceApi

class ChoseStorePresenter : BaseKtPresenter<ChoseStoresView>() {

    var longitude = 0.0
    var latitude = 0.0
    var address: String? = null //地理位置
    var code = "" //默认省市区的是域
    /**
     * Starts empty, so changeRegion before a successful loadData shows an empty list.
     */
    private var allData: List<DealerListItem> = ArrayList<DealerListItem>()

    fun loadData() {
        val nearByDealerList = HttpServiceGenerator.create(MaintenanceApi::class.java).getDealerList(longitude.toString(), latitude.toString(), code)
        response(
            request(nearByDealerList),
            onRequestFailed = { errCode, errMsg ->
                getView().showErrorView()
            }, onRequestFinished = {
                this.allData = it.dealerList
                getView().showCarStoreHotList(it.hotList)
                getView().showRegionStoreList(it.dealerList)
            })
    }

    /**
     * A null region restores the whole cached list; otherwise only dealers whose cityName equals
     * regionName exactly are kept.
     */
    fun changeRegion(regionName: String?) {
        if (regionName == null) {
            getView().showRegionStoreList(this.allData)
        } else {
            getView().showRegionStoreList(allData.filter { it.cityName == regionName })
        }

    }

}
