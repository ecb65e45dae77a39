/*
 * Loads an order's bill from CarSelService, obtained from HttpServiceGenerator on each call, in
 * one of two variants. Standard bills go to showBill and Z03 bills go to showZ03Bill, so each
 * request maps to its own view method.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.BillDetailView

/**
 * desc  : Bill detail presenter
 */
class BillDetailPresenter : BaseKtPresenter<BillDetailView>() {

    fun getBillDetail(orderId: String) {
        val billDetail = HttpServiceGenerator.create(CarSelService::class.java).getBillDetail(orderId)
        response(
            request(billDetail),
            callBack = {
                getView().showBill(it)
            }
        )
    }

    /**
     * Get Z03 bill detail
     *
     * @param orderId
     */
    fun getBillZ03Detail(orderId: String) {
        // Same flow as getBillDetail. Only the endpoint and the view method that receives the
        // result differ, so changing one leaves the other untouched.
        val billDetail = HttpServiceGenerator.create(CarSelService::class.java).getBillZ03Detail(orderId)
        response(
            request(billDetail),
            callBack = {
                getView().showZ03Bill(it)
            }
        )
    }

}
