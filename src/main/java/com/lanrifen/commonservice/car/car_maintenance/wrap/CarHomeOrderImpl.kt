package com.lanrifen.commonservice.car.car_maintenance.wrap

import androidx.fragment.app.Fragment
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean
import com.lanrifen.commonservice.car.page.ICarHomeOrder
import com.lanrifen.commonservice.car.repository.api.ICarOrderService
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.toolkit.storage.SPUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The order side of the car home page: loads the user's car orders, remembers the order shown
 * last and shows an order's page in the host fragment.
 */
class CarHomeOrderImpl private constructor() : ICarHomeOrder {

    companion object {
        private const val CODE_LAST_ORDER_ID = "CODE_LAST_ORDER_ID"

        @JvmField
        val instance = CarHomeOrderImpl()

        @JvmStatic
        fun getInstance(): CarHomeOrderImpl = instance
    }

    private val carOrders = ArrayList<SelectOrderCarsBean>()
    private var hostFragment: Fragment? = null
    private var rootId = 0

    override fun getLastShowCarOrderId(): String? {
        val id = SPUtils.getString(CODE_LAST_ORDER_ID, "")
        return if (id.isNullOrEmpty()) null else id
    }

    override fun updateCarOrders(): Flow<List<SelectOrderCarsBean>> = flow {
        val result = CoroutinesRetrofitManager.create(ICarOrderService::class.java).carOrders("2")
        if (result == null || result.code != 0) {
            throw IllegalStateException(result?.msg ?: "carOrders failed")
        }
        val list = result.data?.carOrders ?: emptyList()
        synchronized(carOrders) {
            carOrders.clear()
            carOrders.addAll(list)
        }
        emit(list)
    }

    override fun hasCarOrder(): Boolean = carOrders.isNotEmpty()

    override fun orderExist(orderId: String?): Boolean {
        if (orderId.isNullOrEmpty()) return false
        return carOrders.any { it.carOrderBaseId == orderId }
    }

    override fun showCarOrder(orderId: String?): Boolean {
        val order = if (orderId.isNullOrEmpty()) carOrders.firstOrNull()
        else carOrders.firstOrNull { it.carOrderBaseId == orderId }
        order ?: return false
        val host = hostFragment ?: return false
        if (!host.isAdded) return false
        CarSPUtil.putCarOrderBaseId(order.carOrderBaseId)
        CarSPUtil.putCarOrderType(order.carOrderType)
        CarSPUtil.putCarWishId(order.carWishId)
        val page = ReactNativeWrapService.instance.createRNFragment(
            ScreenEnum.loveCar2,
            false,
            mapOf("carOrderBaseId" to order.carOrderBaseId, "carOrderType" to order.carOrderType)
        )
        host.childFragmentManager.beginTransaction()
            .replace(rootId, page, "CAR_ORDER_PAGE")
            .commitAllowingStateLoss()
        SPUtils.put(CODE_LAST_ORDER_ID, order.carOrderBaseId ?: "")
        return true
    }

    override fun bindHostFragment(fragment: Fragment, rootId: Int) {
        hostFragment = fragment
        this.rootId = rootId
    }

    override fun logOut() {
        carOrders.clear()
        SPUtils.put(CODE_LAST_ORDER_ID, "")
    }
}
