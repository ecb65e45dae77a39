/*
 * Callbacks for a configure-and-book screen: car configuration, booking info, purchase ways, price
 * detail, nearest shop by coordinates and wish card detail. A placed order's BigCarOrderResult
 * goes to either showExcessDialog or showPayDialog, and the presenter decides which one.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.BigCarOrderResult
import com.lanrifen.common.bean.CarSelBottomBean
import com.rentafen.car.carpurchase.bean.BigBookPurchaseWay
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.CarZ03BookData
import com.rentafen.car.carpurchase.bean.DmsShopBean
import com.rentafen.car.carpurchase.bean.WishCardData

interface CarConfigBigBookView : BaseKtView {

    fun getCarConfigSuccess(data: CarPresalesConfiguration)

    fun getPreBookInfoSuccess(data: CarZ03BookData)

    fun getBuyTypListSuccess(data: BigBookPurchaseWay)

    fun getSelPriceDetailSuccess(data: CarSelBottomBean)

    fun getDmsShopByCoordSuccess(data: DmsShopBean)

    fun showExcessDialog(data: BigCarOrderResult)

    fun showPayDialog(data: BigCarOrderResult)

    fun getWishDetailSuccess(data: WishCardData)
}
