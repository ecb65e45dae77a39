/*
 * Binds medal records into icon tiles with a title, styled by status. Status 0 gives
 * half-transparent white text and a gray image, and status 1 gives white text and the normal
 * image.
 */
package com.dalviren.community.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadGray
import com.dalviren.community.R
import com.dalviren.community.bean.MedalRecords

class MedalAdapter : BaseQuickAdapter<MedalRecords, BaseViewHolder>(R.layout.item_medal_icon) {
    override fun convert(helper: BaseViewHolder?, item: MedalRecords?) {
        val ivMedal = helper?.getView<ImageView>(com.rentafen.car.R.id.ivIconView)
        item?.let {
            helper?.setText(R.id.tvTitle, item.title)
            // Any status other than 0 or 1 sets neither the text color nor the image, so the view
            // keeps its layout default or a recycled row's earlier state.
            when (it.status) {
                0 -> {
                    helper?.setTextColor(R.id.tvTitle, mContext.resources.getColor(R.color.translucent_white_50))
                    ivMedal?.loadGray(item.imageUrl)
                }
                1 -> {
                    helper?.setTextColor(R.id.tvTitle, mContext.resources.getColor(R.color.white))
                    ivMedal?.load(item.imageUrl)
                }
            }
        }
    }
}
