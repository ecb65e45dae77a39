/*
 * Runs a map keyword search, delays it by 100 ms, drops it when the keyword is empty, and delivers
 * the list to the view on the main thread.
 */
package com.rentafen.car.maintenance.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.bean.MapSearchResultModel
import com.rentafen.car.maintenance.iview.MaintenanceSearchKeywordView
import com.rentafen.car.maintenance.service.MaintenanceService
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MaintenanceSearchKeywordPresenter : BaseKtListPresenter<MaintenanceSearchKeywordView>() {

    fun search(longitude: Double, latitude: Double, keyword: String, cityName: String) {

        // Coordinates are turned into strings and passed latitude before longitude. The filter
        // runs after the delay, so an empty keyword yields no item and the view is not updated.
        val request = request(MaintenanceService.queryMapKeywordSearch(keyword,latitude.toString(), longitude.toString(), cityName))
                .delay(100, TimeUnit.MILLISECONDS)
                .filter { !TextUtils.isEmpty(keyword) }
                .observeOn(AndroidSchedulers.mainThread())


        // The callback receives both the result and an error message, and the view gets the result
        // either way, possibly null.
        response(request,false,false
                ,null, null, null, { result: List<MapSearchResultModel>?, errorMessage: String? ->
            this.view.showSearchResult(result)
        })

    }
}
