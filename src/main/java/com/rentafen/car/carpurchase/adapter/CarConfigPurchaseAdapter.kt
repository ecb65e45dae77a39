/*
 * Binds the purchase-way list for a big-ticket booking. There are two row types: type 1 rows show
 * one payment way, and a type 2 row acts as a "more ways" footer. Neither row handles taps itself.
 * Both register child clicks, so the owning screen reacts to a chosen way or to the footer.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.BigBookPurchaseWay
import com.rentafen.toolkit.string.StringUtils

class CarConfigPurchaseAdapter(list: ArrayList<BigBookPurchaseWay.Record>) : BaseMultiItemQuickAdapter<BigBookPurchaseWay.Record, BaseViewHolder>(
        list) {
    init {
        addItemType(1,R.layout.item_car_big_book_purchase_way)
        addItemType(2,R.layout.item_car_big_book_purchase_bottom)
    }
    override fun convert(helper: BaseViewHolder, item: BigBookPurchaseWay.Record) {
        // Type 2 only makes the more-ways container clickable. Type 1 binds the way's name, tips
        // and its final payment formatted by StringUtils.getSymbolMoney. Any other type binds
        // nothing.
        when(item.getItemType()){
            2 ->{
                helper.addOnClickListener(R.id.cl_more_way)
            }
            1 ->{
                helper.getView<TextView>(R.id.tv_pay_type).text = item.upgradeName
                helper.getView<TextView>(R.id.tv_pay_tips).text = item.matchingTips
                helper.getView<TextView>(R.id.tv_pay_money).text = StringUtils.getSymbolMoney(item.finalPayment)
                // Selection is set on every bind, so a recycled row takes the current item's
                // selected flag. Taps on this container reach the child-click listener.
                helper.getView<ConstraintLayout>(R.id.cl_purchase_way).isSelected = item.selected
                helper.addOnClickListener(R.id.cl_purchase_way)
            }
        }
    }
}
