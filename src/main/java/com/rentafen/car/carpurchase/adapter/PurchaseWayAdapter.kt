/*
 * Lists purchase options, one row per record, and marks the selected record.
 */
package com.rentafen.car.carpurchase.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.BigBookPurchaseWay

class PurchaseWayAdapter(list: ArrayList<BigBookPurchaseWay.Record>) :
    BaseQuickAdapter<BigBookPurchaseWay.Record, BaseViewHolder>(
        R.layout.item_car_purchase_way,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: BigBookPurchaseWay.Record) {
        val ivSelect: ImageView = helper.getView(R.id.iv_select)
        val tvTitle: TextView = helper.getView(R.id.tv_title)
        val tvPrice: TextView = helper.getView(R.id.tv_price)
        val tvTips: TextView = helper.getView(R.id.tv_tips)
        val clMain: ConstraintLayout = helper.getView(R.id.cl_main)
        // Selection is shown in two ways: the selected state of the row container, and iv_select,
        // which appears only on the selected row. Unselected rows use GONE, so the icon takes no
        // space there.
        clMain.setSelected(item.selected)
        ivSelect.visibility = if (item.selected) View.VISIBLE else View.GONE
        tvTips.text = item.matchingTips
        // The price is finalPayment in its string form after a yuan sign; for example, 1999 gives
        // ￥1999.
        tvPrice.text = "￥${item.finalPayment}"
        tvTitle.text = item.upgradeName

    }

}
