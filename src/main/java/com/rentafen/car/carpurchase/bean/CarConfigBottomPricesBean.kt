/*
 * Carries nullable car-selection and discount data for one multi-type list row; getItemType hands
 * layoutType to the adapter unchecked.
 */
package com.rentafen.car.carpurchase.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanrifen.common.bean.CarDiscountBean
import com.lanrifen.common.bean.CarSelItem

data class CarConfigBottomPricesBean(
    val carSelItem: CarSelItem?,
    val discountBean: CarDiscountBean?,
    val layoutType: Int
) : MultiItemEntity {
    override fun getItemType(): Int = layoutType
    companion object {
        /**
         * These are the allowed layoutType values, one per row kind.
         */
        const val TYPE_PRICE = 1
        const val TYPE_TITLE = 2
        const val TYPE_DISCOUNT = 3
    }
}
