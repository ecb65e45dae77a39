/*
 * Loads the rescue record list page by page through the inherited list-paging helpers and passes
 * each page to RescueRecordView.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.RescueRecordView

class RescueRecordPresenter : BaseKtListPresenter<RescueRecordView>() {

    override fun loadData() {
        super.loadData()
        // Set before the request is built, so each call asks CarSelService for 30 records at the
        // current page.
        pageSize = 30
        val observable = HttpServiceGenerator.create(CarSelService::class.java).getRescueRecordList(
            pageSize,
            page
        )
        responsePageList(
            request(observable),
            responseSuccess = {
                view.rescueRecordListCallback(it)
            })
    }


}
