/*
 * Binds a sectioned bill list. Header rows show a title and subtitle. Each body row shows a
 * payment's channel, time, amount and status text, which come from the item's pay and t fields.
 */
package com.rentafen.car.carpurchase.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.BillCovertItemInfo
import com.rentafen.car.R

class BillDetailAdapter(data: List<BillCovertItemInfo>) :
    BaseSectionQuickAdapter<BillCovertItemInfo, BaseViewHolder>(
        R.layout.adapter_car_bill_body,
        R.layout.adapter_car_bill_header,data
    ) {

    override fun convertHead(helper: BaseViewHolder, item: BillCovertItemInfo) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_sub_title, item.subTitle)
    }

    override fun convert(helper: BaseViewHolder, item: BillCovertItemInfo) {
        // Each body row needs a non-null pay, and t is read directly for the time, amount and
        // status.
        helper.setText(R.id.tv_name, item.pay!!.payChannel)
        helper.setText(R.id.tv_sub_title, item.t.payTime)
        helper.setText(R.id.tv_price, item.t.payMoney)
        helper.setText(R.id.tv_status, item.t.payStatusStr)
    }
}
