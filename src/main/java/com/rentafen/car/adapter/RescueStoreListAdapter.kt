/*
 * Binds rescue store rows with name, address, distance and a radio button checked from the bean's
 * selected flag (null counts as unchecked), and shapes the backgrounds so the list looks like one
 * rounded card.
 */
package com.rentafen.car.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.RescueStoreBean
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setVisible

class RescueStoreListAdapter(list: List<RescueStoreBean>? = null) :
    BaseQuickAdapter<RescueStoreBean, BaseViewHolder>(R.layout.item_rescue_store, list) {

    override fun convert(helper: BaseViewHolder?, item: RescueStoreBean?) {
        helper?.setText(R.id.tv_storeName, item?.name)
            ?.setText(R.id.tv_storeAddress, item?.address)
            ?.setText(R.id.tv_storeDistance, item?.distance)
            ?.setChecked(R.id.rb_store, item?.selected ?: false)
        // The top spacer shows only on the first row.
        helper?.getView<View>(R.id.vTopMargin)?.let {
            setVisible(it, helper.layoutPosition == 0)
        }
        // A single row is fully rounded. Otherwise the first row is rounded at the top, the last
        // at the bottom, and middle rows get a plain backgroundMain color. With 3 rows that gives
        // top, plain, bottom.
        if (itemCount == 1) {
            helper?.setBackgroundRes(R.id.vItemContent, R.drawable.bg_white_radius_8)
        } else if (helper?.layoutPosition == 0) {
            helper?.setBackgroundRes(R.id.vItemContent, R.drawable.bg_white_top_radius_8)
        } else if (helper?.layoutPosition == itemCount - 1) {
            helper?.setBackgroundRes(R.id.vItemContent, R.drawable.bg_while_bottom_radius_8)
        } else {
            helper?.setBackgroundColor(R.id.vItemContent, mContext.getColor(R.color.backgroundMain))
        }
    }
}
