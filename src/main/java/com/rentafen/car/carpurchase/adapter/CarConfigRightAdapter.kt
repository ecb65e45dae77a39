/*
 * Binds each benefit of a car configuration to a one-line list row, showing only its name in the
 * tv_rightName text view.
 */
package com.rentafen.car.carpurchase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.BaseCarMessage
import com.rentafen.car.R

class CarConfigRightAdapter(list: ArrayList<BaseCarMessage.Benefit>) : BaseQuickAdapter<BaseCarMessage.Benefit, BaseViewHolder>(R.layout.item_car_book_confirm_right_list, list) {

    override fun convert(helper: BaseViewHolder?, item: BaseCarMessage.Benefit?) {
        // A null helper skips binding entirely.
        helper?.setText(R.id.tv_rightName, item?.name)
    }
}
