/*
 * Pre-sales screen callbacks: shop by id, nearest shop by coordinates, booking configuration, and
 * a booking save result that the presenter sends to either showExcessDialog or showPayDialog.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveResult
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.DmsShopBean
import com.rentafen.car.carpurchase.bean.DmsShopResultBean

interface CarPreSalesActivityView : BaseKtView {
    fun getShopByIdSuccess(data: DmsShopResultBean)

    fun getDmsShopByCoordSuccess(data: DmsShopBean)

    fun getBookingInfoSuccess(data: CarPresalesConfiguration)

    fun showExcessDialog(data: CarConfigBookingSaveResult)

    fun showPayDialog(data: CarConfigBookingSaveResult)
}
