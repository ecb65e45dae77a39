/*
 * Binds color option cells, each showing a swatch image, a name and an optional price. The chosen
 * color is marked through the item view's selected state.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CarColor
import com.rentafen.car.R
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setVisible

class CarConfigColorItemAdapter(list: ArrayList<CarColor>?) :BaseQuickAdapter<CarColor, BaseViewHolder>(R.layout.item_car_config_color,list) {
    override fun convert(helper: BaseViewHolder?, item: CarColor?) {
        helper?.getView<ImageView>(R.id.iv_color)?.load(item?.minorPic)
        helper?.setText(R.id.tv_title, item?.name)
        helper?.getView<TextView>(R.id.tv_subTitle)?.let {
            it.text = item?.displayPrice
            // The price label is hidden when displayPrice is null or empty.
            it.setVisible(!item?.displayPrice.isNullOrEmpty())
        }
        // Only selectStatus 1 marks the cell selected. Any other value, or a null item, clears the
        // state, which also resets recycled cells.
        helper?.itemView?.isSelected = item?.selectStatus == 1

    }
}
