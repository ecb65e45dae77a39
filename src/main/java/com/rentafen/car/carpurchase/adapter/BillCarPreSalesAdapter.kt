/*
 * Binds a sectioned car pre-sales bill list to two layouts. Header rows show a title and an
 * optional subtitle, and content rows show payment channel, pay time and amount. The base section
 * adapter picks convertHead or convert for each item.
 */
package com.rentafen.car.carpurchase.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.BillZ03CovertItemInfo
import com.rentafen.car.R

class BillCarPreSalesAdapter(data: List<BillZ03CovertItemInfo>) :
    BaseSectionQuickAdapter<BillZ03CovertItemInfo, BaseViewHolder>(
        R.layout.adapter_car_presales_bill_content,
        R.layout.adapter_car_presales_bill_header,data
    ) {

    override fun convert(helper: BaseViewHolder, item: BillZ03CovertItemInfo) {
        helper.setText(R.id.tv_name, item.pay?.payChannel)
        helper.setText(R.id.tv_sub_title, item.t?.payTime)
        // If t or payMoney is null, the string template prints "null" after the label instead of
        // leaving it blank.
        helper.setText(R.id.tv_price, "实付 ${item.t?.payMoney}")
    }

    override fun convertHead(helper: BaseViewHolder, item: BillZ03CovertItemInfo) {
        helper.setText(R.id.tv_title, item.title)
        val tvSubTitle = helper.getView<TextView>(R.id.tv_sub_title)

        // A holder recycled from a header with an empty subtitle may arrive GONE, so the else
        // branch makes the view visible again.
        if (TextUtils.isEmpty(item.subTitle)) {
            // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle.
            tvSubTitle.visibility = View.GONE
        } else {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = item.subTitle
        }
    }
}
