/*
 * Wraps planner data as a multi-type list row whose view type is its type field.
 */
package com.rentafen.car.carpurchase.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanrifen.common.bean.PlannerData

data class AfterSaleCustomerBean(
    val plannerData: PlannerData,
    val type: Int,
    val userType: Int
) : MultiItemEntity {
    /**
     * Returns the constructor's type unchecked against Header or Content.
     */
    override fun getItemType(): Int {
        return type
    }

    companion object{

         const val Header = 1//客服头部类型

         const val Content = 2//客服内容item


    }
}
