/*
 * Binds each string item, as an image source, into the label image view through the toolkit load
 * extension.
 */
package com.rentafen.car.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.toolkit.extension.load

class CarLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_car_label) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.getView<ImageView>(R.id.iv_carLabel)?.let { imageView ->
            imageView.load(item)
        }
    }
}
