/*
 * Models a paged result of purchase upgrade records, each of which doubles as a multi-type list
 * row. Setting a record's mutable rvType picks its row layout, content or bottom agreement, and
 * selected can change in place.
 */
package com.rentafen.car.carpurchase.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BigBookPurchaseWay(
    val current: Double,
    val pages: Double,
    val records: List<Record>?,
    val size: Double,
    val total: Double
) {
    data class Record(
        val carOrderBaseId: String = "",
        val carSaleApolegamyId: Number = 0,
        val carSaleApolegamyUpgradeId: Number = 0,
        val finalPayment: Double = 0.0,
        val matchingTips: String = "",
        val upgradableSourceDescribed: String = "",
        val upgradeName: String = "",
        var selected: Boolean = false,
        var rvType: Int = PURCHASE_CONTENT
    ) : MultiItemEntity {
        companion object {

            /**
             * 升级包内容
             */
            const val PURCHASE_CONTENT = 0x001

            /**
             * 底部 协议
             */
            const val PURCHASE_BOTTOM = 0x002
        }

        /**
         * Returns rvType rather than a fixed value, so setting rvType to PURCHASE_BOTTOM makes the
         * list treat this record as the bottom row.
         */
        override fun getItemType(): Int = rvType
    }
}
