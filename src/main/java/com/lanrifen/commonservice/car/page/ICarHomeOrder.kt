package com.lanrifen.commonservice.car.page

import androidx.fragment.app.Fragment
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean
import kotlinx.coroutines.flow.Flow

/**
 * The order side of the car home page (CarHomePage): the user's car orders and the page of one.
 */
interface ICarHomeOrder {
    /** Order shown last time, or null. */
    fun getLastShowCarOrderId(): String?

    /** Reloads the car orders and emits them. */
    fun updateCarOrders(): Flow<List<SelectOrderCarsBean>>

    fun hasCarOrder(): Boolean

    fun orderExist(orderId: String?): Boolean

    /** Shows that order (the first one when null); false when there is no such order. */
    fun showCarOrder(orderId: String?): Boolean

    fun bindHostFragment(fragment: Fragment, rootId: Int)

    fun logOut()
}
