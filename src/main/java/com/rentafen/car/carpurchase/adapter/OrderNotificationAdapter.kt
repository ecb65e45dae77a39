/*
 * Lists order notifications, showing each one's name, or empty text when it is null. A red dot
 * stays visible until handleStatus equals PROCESSED, so a null item or null status keeps the dot
 * shown.
 */
package com.rentafen.car.carpurchase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.OrderNotificationModel
import com.rentafen.car.R

class OrderNotificationAdapter(models: List<OrderNotificationModel>) :
    BaseQuickAdapter<OrderNotificationModel, BaseViewHolder>(
        R.layout.item_order_notification,
        models
    ) {

    override fun convert(helper: BaseViewHolder?, item: OrderNotificationModel?) {
        helper?.setText(R.id.title, item?.notificationName ?: "")
        helper?.setGone(R.id.red_point, "PROCESSED" != item?.handleStatus)
    }
}
