/*
 * Binds each delivery plan to a list row: it loads the background image with 10-radius top
 * corners, fills in the name, button text and introduction, and registers ll_bg so that the
 * adapter's item-child click listener receives taps on it.
 */
package com.rentafen.car.carpurchase.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.CarDeliverPlans
import com.rentafen.car.R
import com.rentafen.toolkit.extension.loadPicWithTopRadius

class PlansAdapter : BaseQuickAdapter<CarDeliverPlans.PlansBean, BaseViewHolder>(R.layout.item_car_deliver_plans) {

    override fun convert(helper: BaseViewHolder?, item: CarDeliverPlans.PlansBean?) {
        helper?.getView<ImageView>(R.id.iv_cover)?.loadPicWithTopRadius(item?.bgImg, 10F)
        helper?.setText(R.id.tvPlanName, item?.planName)
        helper?.setText(R.id.tvPlanBtn, item?.buttonName)
        helper?.setText(R.id.tvPlanDesc, item?.introduction)
        helper?.addOnClickListener(R.id.ll_bg)
    }
}
