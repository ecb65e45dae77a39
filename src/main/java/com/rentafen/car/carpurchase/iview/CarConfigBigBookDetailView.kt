/*
 * Success callbacks for a booking voucher detail screen: voucher detail, price detail, a contract
 * record, finance plan status and the delivery date save.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean

interface CarConfigBigBookDetailView : BaseKtView {
    fun getVoucherDetailSuccess(data: CarConfigBookingVoucherDetailBean)

    fun getSelPriceDetailSuccess(data: CarSelBottomBean)

    /**
     * The order id is passed alongside the contract record rather than inside it.
     */
    fun showContract(model: ContractRecordModel, orderId: String)

    fun getLastFinPlanStatusSuccess(data: LastFinPlanStatusDataBean)

    fun postDeliveryDateSuccess()
}
