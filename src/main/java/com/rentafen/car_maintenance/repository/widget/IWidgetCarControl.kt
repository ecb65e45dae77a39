/*
 * Abstract base for widget car-control data that keeps an owner flag and the permission ids
 * granted to a non-owner for one vin. vehicleCondition must run first: it sets the owner flag and,
 * for non-owners, loads the ids from the car list. haveOperationAbility4Id then checks against
 * those ids. Subclasses supply the capability check and the refresh of car state.
 */
package com.rentafen.car_maintenance.repository.widget

import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.listener.WidgetListener

/**
 * 智能小组件提供数据访问的接口
 *
 */
abstract class IWidgetCarControl<T> {
    /**
     * 观察者们
     */
    private val listener = hashSetOf<WidgetListener>()

    val coroutineApi: CarControlCoroutineApi =
        CoroutinesRetrofitManager.createWithTimeOut(
            CarControlCoroutineApi::class.java, 2000
        )

    /**
     * 是否为车主，车主全权限；非车主查询授权的权限进行操作
     */
    var isCarOwner = false

    /**
     * 用户配置
     * 非车主下需要查询, 授权用户对应的权限，换取页面组件的显示.
     */
    private var userConfigs: List<Int>? = null

    /**
     * 查询对应的车辆状态
     * 非车主时先从车辆列表中取出该车授权的用户配置
     */
    open suspend fun vehicleCondition(vinCode: String, carOwner: Boolean) {
        isCarOwner = carOwner
        if (carOwner) return
        // Cleared before the request, so a failed or unmatched lookup leaves no ids from an
        // earlier vin.
        userConfigs = null
        val result = coroutineApi.getCarList()
        // On a nonzero code or no matching vin, userConfigs stays null.
        if (result.code == 0) {
            result.data.firstOrNull { it.vin == vinCode }?.let {
                userConfigs = it.authorConfigs
            }
        }
    }

    /**
     * 是否存在某类型的操作权限
     */
    abstract fun haveAbility4Capability(
        itemType: CarControlItemType?,
        abilityType: CarControlAbility = CarControlAbility.LEAST_ONE
    ): Boolean

    /**
     * 获取最新的车辆control 和 condition状态
     */
    abstract suspend fun freshCarMessage(vin: String, listener: WidgetListener)

    /**
     * Owners get true for any id. Other users get true only if the id was loaded by
     * vehicleCondition, and false while the list is null.
     */
    fun haveOperationAbility4Id(id: Int) = if (isCarOwner) true
    else userConfigs?.contains(id) ?: false

}
