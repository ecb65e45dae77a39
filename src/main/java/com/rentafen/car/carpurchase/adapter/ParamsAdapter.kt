/*
 * Shows specification options as tappable labels and colors each label's text and background by
 * its selected flag.
 */
package com.rentafen.car.carpurchase.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.Specification
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car.R

class ParamsAdapter(data: List<Specification>) : BaseQuickAdapter<Specification, BaseViewHolder>(
    R.layout.layout_params,
    data
) {
    override fun convert(helper: BaseViewHolder?, item: Specification?) {
        if (helper == null) return
        helper.setText(R.id.tv, item?.title)
        // A null item or a null isSelect falls through to the log branch and sets no colors, so
        // the row keeps the colors of the recycled view.
        if (item?.isSelect == true) {
            helper.setTextColor(R.id.tv, Color.parseColor("#00B9EF"))
            helper.setBackgroundRes(R.id.ll, R.drawable.bg_shape_green_ffdbf8fa)

        } else if (item?.isSelect == false) {
            helper.setTextColor(R.id.tv, Color.parseColor("#181A24"))
            helper.setBackgroundRes(R.id.ll, R.drawable.bg_shape_gray_eef2f4)

        } else {
            CommonSimpleLog.e(TAG, "convert: else nothing", "flyme")
        }
        // Taps on the label go to the adapter's item child click listener rather than to a
        // whole-row item click.
        helper.addOnClickListener(R.id.tv)

    }
}
