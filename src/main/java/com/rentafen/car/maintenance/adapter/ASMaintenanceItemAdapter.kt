/*
 * Binds each project detail to an item_maintenance_item row, showing the project name and its
 * retail price.
 */
package com.rentafen.car.maintenance.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.ASCarRelationBean

class ASMaintenanceItemAdapter :
    BaseQuickAdapter<ASCarRelationBean.ProjectDetail, BaseViewHolder>(R.layout.item_maintenance_item) {

    override fun convert(helper: BaseViewHolder?, item: ASCarRelationBean.ProjectDetail?) {

        // Hides the price view when retailPrice is null or empty, so a row with no price shows
        // only its name.
        helper?.setVisible(R.id.tv_itemPrice, !item?.retailPrice.isNullOrEmpty())
        helper?.setText(R.id.tv_itemName, item?.projectName)
        helper?.setText(R.id.tv_itemPrice, if (item != null) item.retailPrice else null)
    }

}
