/*
 * Binds a sectioned bill list over BillZ03CovertItemInfo rows. It uses the same body and header
 * layouts as BillDetailAdapter, with the same title, channel, time, amount and status bindings.
 */
package com.rentafen.car.carpurchase.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.BillZ03CovertItemInfo
import com.rentafen.car.R

class BillZ03DetailAdapter(data: List<BillZ03CovertItemInfo>):
    BaseSectionQuickAdapter<BillZ03CovertItemInfo, BaseViewHolder>(
        R.layout.adapter_car_bill_body,
        R.layout.adapter_car_bill_header,data) {
    override fun convertHead(helper: BaseViewHolder, item: BillZ03CovertItemInfo) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_sub_title, item.subTitle)
    }

    /**
     * Body rows require a non-null pay, and t is read directly for the time, amount and status
     * fields.
     */
    override fun convert(helper: BaseViewHolder, item: BillZ03CovertItemInfo) {
        helper.setText(R.id.tv_name, item.pay!!.payChannel)
        helper.setText(R.id.tv_sub_title, item.t.payTime)
        helper.setText(R.id.tv_price, item.t.payMoney)
        helper.setText(R.id.tv_status, item.t.payStatusStr)
    }
}
