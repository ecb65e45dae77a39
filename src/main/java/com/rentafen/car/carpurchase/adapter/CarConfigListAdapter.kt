/*
 * Lists optional configuration entries, one row per OptionalVo. Each row shows the entry's group
 * type, name and display price.
 */
package com.rentafen.car.carpurchase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.BaseCarMessage
import com.rentafen.car.R

class CarConfigListAdapter(list: ArrayList<BaseCarMessage.OptionalVo>) :BaseQuickAdapter<BaseCarMessage.OptionalVo, BaseViewHolder>(R.layout.item_car_book_confirm_config_list,list) {
    override fun convert(helper: BaseViewHolder?, item: BaseCarMessage.OptionalVo?) {
        helper?.let {
            it.setText(R.id.tv_configType, item?.groupTypeDesc)
            it.setText(R.id.tv_configName, item?.name)
            it.setText(R.id.tv_configValue, item?.displayPrice)
        }
    }
}
