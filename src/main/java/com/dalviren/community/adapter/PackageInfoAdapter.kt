/*
 * Lists logistics packages as selectable tabs. Each tab is titled by its one-based position,
 * colored by selection, and shows a product count and up to three product thumbnails built in
 * code.
 */
package com.dalviren.community.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.R
import com.dalviren.community.bean.LogisticsPackageBean

class PackageInfoAdapter : BaseQuickAdapter<LogisticsPackageBean, BaseViewHolder>(R.layout.item_logistics_package) {

    override fun convert(holder: BaseViewHolder?, item: LogisticsPackageBean?) {

        // layoutPosition is zero-based, so the first row reads 包裹 1.
        holder?.setText(R.id.tv_packageTitle, "包裹 ${holder.layoutPosition + 1}")

        holder?.setTextColor(R.id.tv_packageTitle,
            mContext.getColor(if (item?.isSelected == true) R.color.primary else R.color.contentSub))

        holder?.setText(R.id.tv_goodsCount, "共 ${item?.productCount} 件")

        // Clearing first is needed because holders are reused; without it, thumbnails from an
        // earlier bind would pile up.
        holder?.getView<LinearLayout>(R.id.ll_packageImg)?.removeAllViews()

        item?.productList?.forEachIndexed { index, sku ->
            if (index < 3) {
                val iv = ImageView(mContext)
                val lp = ViewGroup.MarginLayoutParams(
                    ScreenUtils.dp2px(mContext, 50F),
                    ScreenUtils.dp2px(mContext, 50F)
                )
                lp.marginStart = ScreenUtils.dp2px(mContext, 5F)

                iv.layoutParams = lp
                iv.load(sku.imgUrl, 8F)

                holder?.getView<LinearLayout>(R.id.ll_packageImg)?.addView(iv)
                holder?.itemView?.isSelected = item.isSelected
            }
        }
    }
}
