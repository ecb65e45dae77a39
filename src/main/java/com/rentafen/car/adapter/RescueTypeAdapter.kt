/*
 * Binds rescue type items: the name text, and a selected state on the whole item view taken from
 * the bean's selected flag, with null treated as unselected.
 */
package com.rentafen.car.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.RescueTypeListBean
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setVisible

class RescueTypeAdapter(list: List<RescueTypeListBean>? = null) :
    BaseQuickAdapter<RescueTypeListBean, BaseViewHolder>(R.layout.item_rescue_type, list) {
    override fun convert(helper: BaseViewHolder?, item: RescueTypeListBean?) {
        helper?.setText(R.id.tv_type, item?.name)
        helper?.itemView?.isSelected = item?.selected ?: false
        // Edge spacers: the left one shows only at position 0 and the right one only at the last
        // position, so a one-item list shows both.
        helper?.getView<View>(R.id.leftMargin)?.let {
            setVisible(it, helper.layoutPosition == 0)
        }
        helper?.getView<View>(R.id.rightMargin)?.let {
            setVisible(it, helper.layoutPosition == itemCount - 1)
        }
    }
}
