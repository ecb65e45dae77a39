/*
 * Helpers for the charging progress adapter: position checks on a view holder, and node text that
 * prefers the State's value over the node's fixed text.
 */
@file:JvmName("ChargingInfoProgressAdapterKt")

package com.rentafen.car.charging.adapter

import com.chad.library.adapter.base.BaseViewHolder

fun BaseViewHolder.isFirst() = this.adapterPosition == 0

fun BaseViewHolder.isLast(size: Int) = this.adapterPosition == size - 1

fun ChargingNode.title2(): String? {
    // An empty statusName counts like null, so "" falls back to title.
    return if (this.state?.statusName.isNullOrEmpty()) {
        this.title
    } else {
        this.state?.statusName
    }
}

fun ChargingNode.getRemark(): String? {
    return if (this.state?.remark.isNullOrEmpty()) {
        this.subTitle
    } else {
        this.state?.remark
    }
}
