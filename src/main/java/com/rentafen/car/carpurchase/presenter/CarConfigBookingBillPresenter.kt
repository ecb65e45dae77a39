/*
 * Loads an order's payment bill and flattens its grouped sections into one list for the view.
 * getBillDetail requests the pay detail list for the order id, turns each group into a header row
 * followed by its detail rows, and passes the whole list to showBillDetail.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.chad.library.adapter.base.entity.SectionEntity
import com.lanrifen.common.bean.BillZ03CovertItemInfo
import com.lanrifen.common.bean.BillZ03DetailModel
import com.lanrifen.common.bean.PayDetail
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.CarConfigBookingBillView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

class CarConfigBookingBillPresenter:BaseKtPresenter<CarConfigBookingBillView>(){
    fun getBillDetail(orderId: String) {
        HttpServiceGenerator.create(CarOrderConfigurationService::class.java).let {
            response(request(it.getPayDetailList(orderId))) {
                mutableListOf<BillZ03CovertItemInfo>().apply {
                    // Each header is added just before its own details, so groups with 2 and 1
                    // details give header, detail, detail, header, detail. Header rows carry null
                    // where detail rows carry their PayDetail.
                    it.forEach { model: BillZ03DetailModel ->
                        add(BillZ03CovertItemInfo(model.title, model.subTitle, null).apply {
                            isHeader = true
                        })
                        model.payDetailList.forEach { detail: PayDetail ->
                            add(BillZ03CovertItemInfo(detail.title, detail.subtitle, detail))
                        }
                    }
                }.run {
                    view.showBillDetail(this)
                }
            }
        }
    }


}
